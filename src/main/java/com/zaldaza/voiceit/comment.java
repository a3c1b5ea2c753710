/*
 * Lets the user write a comment and send it by mail. _activity_create loads the screen and its
 * views, logs an analytics event and titles the toolbar. The Send button hands the text to
 * misc.sendEvent and then closes the screen. The screen the user came from is read from
 * voiceit._comment_activity, which the calling screen sets before starting this activity.
 */
package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

/** Comment: the user's comment goes out by mail, naming the screen it was written from. */
public class comment extends screen {
    public static comment mostCurrent;
    public static BA processBA;
    public ACToolbarDarkWrapper _actionbar = null;
    public EditTextWrapper _txtcomment = null;
    public ButtonWrapper _cmdsend = null;

    public static Class<?> getObject() {
        return comment.class;
    }

    public static String _globals() throws Exception {
        mostCurrent._actionbar = new ACToolbarDarkWrapper();
        mostCurrent._txtcomment = new EditTextWrapper();
        mostCurrent._cmdsend = new ButtonWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("comment", mostCurrent.activityBA);
        mostCurrent._activity.LoadLayout("comment_views", mostCurrent.activityBA);
        voiceit.trackAnalyticsEvent(mostCurrent.activityBA, "Comment", "", "");
        mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Send us a Comment"));
        mostCurrent._actionbar.InitMenuListener();
        return "";
    }

    public static String _cmdsend_click() throws Exception {
        // The sixth argument is forceMail, so misc.sendEvent always opens a mail intent here; for
        // example, _comment_activity "Main" and typed text "Hi" give the body "Activity: Main", a
        // newline, then "Hi".
        misc.sendEvent(mostCurrent.activityBA, misc.eventTypes.eventComment, "Activity: " + voiceit._comment_activity
                + "\n" + mostCurrent._txtcomment.getText(), Common.False, Common.False, Common.True,
                Common.False, Common.False, "");
        mostCurrent._activity.Finish();
        return "";
    }
}
