/*
 * Shows a static information screen: _globals creates the toolbar and scroll-view wrappers, then
 * _activity_create loads the screen layout, fills the scroll view's inner panel with a separate
 * text layout and titles the toolbar.
 */
package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

/** The beta information: a scrolling text (hidden). */
public class beta_info extends screen {
    public static beta_info mostCurrent;
    public static BA processBA;
    public ACToolbarDarkWrapper _actionbar = null;
    public ScrollViewWrapper _svbetainfo = null;

    public static Class<?> getObject() {
        return beta_info.class;
    }

    public static String _globals() throws Exception {
        mostCurrent._actionbar = new ACToolbarDarkWrapper();
        mostCurrent._svbetainfo = new ScrollViewWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("beta_info", mostCurrent.activityBA);
        // The text goes into the scroll view's panel rather than into the activity itself, which
        // is what lets it scroll.
        mostCurrent._svbetainfo.getPanel().LoadLayout("beta_info_text", mostCurrent.activityBA);
        mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Beta Info"));
        mostCurrent._actionbar.InitMenuListener();
        return "";
    }
}
