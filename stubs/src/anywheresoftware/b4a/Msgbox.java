// Stand-in for B4A's runtime (anywheresoftware.b4a): the dialogs that Common shows, closed when
// their activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    static final ArrayList<Dialog> open = new ArrayList<Dialog>();

    public static void register(Dialog d) {
        open.add(d);
    }

    public static void dismiss(boolean onPause) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(open))
            if (d.isShowing())
                d.dismiss();
        open.clear();
    }
}
