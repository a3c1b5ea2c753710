/*
 * Edits one stored setting, the key Default_TextMessage. _activity_create loads the screen, puts
 * the editor inside the scroll view's panel and fills it from the settings file, leaving it empty
 * when nothing was saved. _activity_pause writes the editor's text back. Because saving happens on
 * each pause, leaving the screen by any route keeps the latest text.
 */
package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

/** Edits the default text message that new favourites and groups start with. */
public class default_textmessage extends screen {
    public static default_textmessage mostCurrent;
    public static BA processBA;
    public ACToolbarDarkWrapper _actionbar = null;
    public ScrollViewWrapper _svmessage = null;
    public EditTextWrapper _txtmessage = null;

    public static Class<?> getObject() {
        return default_textmessage.class;
    }

    public static String _globals() throws Exception {
        mostCurrent._actionbar = new ACToolbarDarkWrapper();
        mostCurrent._svmessage = new ScrollViewWrapper();
        mostCurrent._txtmessage = new EditTextWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("default_textmessage", mostCurrent.activityBA);
        mostCurrent._svmessage.getPanel().LoadLayout("default_textmessage_scroll", mostCurrent.activityBA);
        mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Default Text Message"));
        mostCurrent._actionbar.InitMenuListener();
        mostCurrent._txtmessage.setText(misc._getstoredstring(processBA, "Default_TextMessage", ""));
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // setSetting stores the text as a string and commits at once, so the value is already
        // written when another screen reads it.
        misc.setSetting(processBA, "Default_TextMessage", mostCurrent._txtmessage.getText());
        return "";
    }
}
