/*
 * Binds five views to static voiceit fields. activity_resume calls voiceit._syncsettings with
 * False and then fills the views. activity_pause copies the views back into the fields, then calls
 * _syncsettings with True. The Reset menu item and the default-message label route to
 * voiceit.resetSettings and to the default_textmessage screen.
 */
package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

/** The settings screen: recording beeps, vibration and volume, the floating icon, record on start. */
public class settings extends screen {
    public static settings mostCurrent;
    public static BA processBA;
    public ACToolbarDarkWrapper _actionbar = null;
    public ScrollViewWrapper _svsettings = null;
    public CheckBoxWrapper _chkrecbeeps = null;
    public CheckBoxWrapper _chkrecvibs = null;
    public CheckBoxWrapper _chkanyicon = null;
    public CheckBoxWrapper _chkrecordonstart = null;
    public SeekBarWrapper _sbbeepvolume = null;
    public LabelWrapper _lbldefaultmessage = null;

    public static Class<?> getObject() {
        return settings.class;
    }

    public static String _globals() throws Exception {
        mostCurrent._actionbar = new ACToolbarDarkWrapper();
        mostCurrent._svsettings = new ScrollViewWrapper();
        mostCurrent._chkrecbeeps = new CheckBoxWrapper();
        mostCurrent._chkrecvibs = new CheckBoxWrapper();
        mostCurrent._chkanyicon = new CheckBoxWrapper();
        mostCurrent._chkrecordonstart = new CheckBoxWrapper();
        mostCurrent._sbbeepvolume = new SeekBarWrapper();
        mostCurrent._lbldefaultmessage = new LabelWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("settings", mostCurrent.activityBA);
        // The scroll view's inner panel gets its own layout, which holds the controls that
        // _globals created.
        mostCurrent._svsettings.getPanel().LoadLayout("settings_scroll", mostCurrent.activityBA);
        mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Settings"));
        mostCurrent._actionbar.InitMenuListener();
        // Event name "Reset" turns into the sub reset_click when the screen builds its menu.
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Reset"), "Reset");
        return "";
    }

    public static String _activity_resume() throws Exception {
        // The sync runs before _showsettings so the views show the fields as they are after it.
        voiceit._syncsettings(processBA, Common.False);
        _showsettings();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // The fields must hold the views' values before the sync call at the end, because that
        // call receives whatever the fields contain.
        voiceit.recBeeps = mostCurrent._chkrecbeeps.getChecked();
        voiceit.recVibs = mostCurrent._chkrecvibs.getChecked();
        voiceit.beepVolume = mostCurrent._sbbeepvolume.getValue();
        voiceit.anyIcon = mostCurrent._chkanyicon.getChecked();
        voiceit.recordOnStart = mostCurrent._chkrecordonstart.getChecked();
        voiceit._syncsettings(processBA, Common.True);
        return "";
    }

    /** The views show the settings' fields. */
    public static String _showsettings() throws Exception {
        mostCurrent._chkrecbeeps.setChecked(voiceit.recBeeps);
        mostCurrent._chkrecvibs.setChecked(voiceit.recVibs);
        // The seek bar takes an int, so beepVolume is cast here.
        mostCurrent._sbbeepvolume.setValue((int) voiceit.beepVolume);
        mostCurrent._chkanyicon.setChecked(voiceit.anyIcon);
        mostCurrent._chkrecordonstart.setChecked(voiceit.recordOnStart);
        return "";
    }

    public static String _reset_click() throws Exception {
        // After the reset the steps match activity_resume: sync with False, then refresh the
        // views.
        voiceit.resetSettings(processBA);
        voiceit._syncsettings(processBA, Common.False);
        _showsettings();
        return "";
    }

    public static String _lbldefaultmessage_click() throws Exception {
        // Opens the default_textmessage screen by its name.
        Common.StartActivity(processBA, "default_textmessage");
        return "";
    }
}
