/*
 * Tests the settings screen and the default text message screen. The settings screen shows the
 * stored values, stores its controls on pause, and resets them from its Reset menu item; the
 * default message is stored when its screen closes and then fills the message field of a new group
 * opened from main.
 */
package com.zaldaza.voiceit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** The settings screen and the default text message screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsShowStoreAndResetTheSettings() throws Exception {
        Host.newProcess();
        // Only two values are stored first; the checks that follow read the defaults for the rest,
        // recording vibrations on and the floating icon off.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("RecBeeps", false).putFloat("BeepVolume", 40).commit();
        ActivityController<settings> c = Host.start(settings.class);
        settings s = settings.mostCurrent;
        assertFalse(s._chkrecbeeps.getChecked());
        assertTrue(s._chkrecvibs.getChecked());
        assertEquals(40, s._sbbeepvolume.getValue());
        assertFalse(s._chkanyicon.getChecked());
        s._chkanyicon.setChecked(true);
        s._chkrecordonstart.setChecked(false);
        s._sbbeepvolume.setValue(70);
        // Pausing stores every control; the seek bar value comes back as the float 70.
        c.pause();
        assertEquals(true, misc.getSetting(settings.processBA, "AnyIcon", null));
        assertEquals(false, misc.getSetting(settings.processBA, "RecordonStart", null));
        assertEquals(70f, misc.getSetting(settings.processBA, "BeepVolume", null));
        c.resume();
        Host.idle();
        RoboMenu menu = new RoboMenu(c.get());
        c.get().onCreateOptionsMenu(menu);
        // Reset stores the defaults and updates the controls: check boxes back on, floating icon
        // off, volume 100.
        menu.findMenuItem("Reset").click();
        Host.idle();
        assertTrue(s._chkrecbeeps.getChecked() && s._chkrecordonstart.getChecked());
        assertFalse(s._chkanyicon.getChecked());
        assertEquals(100, s._sbbeepvolume.getValue());
        s._lbldefaultmessage.getObject().performClick();
        // Tapping the default message label opens the default text message screen.
        assertEquals(default_textmessage.class.getName(), OverlayTest.next().getComponent().getClassName());
    }

    @Test
    public void theDefaultMessageIsSavedOnClosingForNewIcons() throws Exception {
        Host.newProcess();
        ActivityController<default_textmessage> c = Host.start(default_textmessage.class);
        assertEquals("", default_textmessage.mostCurrent._txtmessage.getText());
        default_textmessage.mostCurrent._txtmessage.setText("On my way");
        // The message typed here is stored when the screen closes, and the next open shows it
        // again.
        c.pause().stop().destroy();
        Host.start(default_textmessage.class);
        assertEquals("On my way", default_textmessage.mostCurrent._txtmessage.getText());
        // a new group starts with it in its message field
        Host.start(main.class);
        // Choosing item 1, "New Group", from the new-icon dialog opens the editor as a new group
        // with the stored message already filled in.
        main._newicon_itemselected(null, 1, "New Group");
        Host.start(icon.class);
        assertEquals("New Group", icon.mostCurrent._actionbar.getObject().getSubtitle());
        assertEquals("On my way", icon.mostCurrent._txttextmessage.getText());
    }
}
