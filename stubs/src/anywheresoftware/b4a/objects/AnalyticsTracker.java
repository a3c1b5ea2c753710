// Plain stand-in for the analytics tracker library that B4A code calls: it only logs what it is sent.
package anywheresoftware.b4a.objects;

import android.util.Log;

import anywheresoftware.b4a.BA;

public class AnalyticsTracker {
    public void SendScreenView(String screen) {
        Log.i("Analytics", "screen " + screen);
    }

    public void TrackEvent(BA ba, String category, String action, String label, long value) {
        Log.i("Analytics", "event " + category + "/" + action + "/" + label + "/" + value);
    }
}
