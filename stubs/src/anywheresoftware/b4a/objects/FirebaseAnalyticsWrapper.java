// Plain stand-in for the Firebase analytics library that B4A code calls: it only logs what it is sent.
package anywheresoftware.b4a.objects;

import android.util.Log;

import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseAnalyticsWrapper {
    public void SendEvent(String event, Map parameters) {
        Log.i("Analytics", "firebase " + event);
    }
}
