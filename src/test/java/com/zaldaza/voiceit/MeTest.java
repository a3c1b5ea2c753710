/*
 * Tests the ME screen and the beta info screen, both reached from main. The first test follows the
 * whole path: opening the ME screen, creating the ME favourite in the icon editor with a contact
 * picked from a test contacts provider, saving, returning, and a second tap that edits the stored
 * favourite. Activities are paused, stopped and resumed by hand in the order Android would use
 * while one screen covers another.
 */
package com.zaldaza.voiceit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ME screen and the beta info, both opened from main's menu. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Test
    public void theMeIconMadeFromTheMeScreenShowsThereAndIsEditedOnTheNextTap() throws Exception {
        Host.newProcess();
        // Registers EditorTest's contacts provider under the contacts authority, so the contact
        // pick reads from it.
        Robolectric.setupContentProvider(EditorTest.Contacts.class, ContactsContract.AUTHORITY);
        ActivityController<main> mc = Host.start(main.class);
        // The click starts the ME screen; main is then paused and stopped as it would be once that
        // screen covers it.
        main._meicon_click();
        mc.pause().stop();
        ActivityController<me_2> c = EditorTest.open(mc.get(), me_2.class);
        me_2 m = c.get();
        // With no ME favourite stored, the phone label is empty.
        assertEquals("", m._lblphone.getText());
        m._imgme.getObject().performClick();
        c.pause();
        ActivityController<icon> ic = EditorTest.open(m, icon.class);
        icon e = ic.get();
        assertEquals(voiceit.iconType.typeME, voiceit._editfavorite.IconType);
        // Tapping the picture with no ME favourite opens the editor on a new ME-type favourite;
        // DBid -1 means no stored row yet.
        assertEquals(-1, voiceit._editfavorite.DBid);
        e._txtname.setText("Me");
        e._cmdadd.getObject().performClick();
        ic.pause();
        // The pick is delivered while the editor is paused, and resume then applies the picked
        // contact.
        EditorTest.pick(e, "bob");
        ic.resume();
        Host.idle();
        // Saving finishes the editor and stores the ME favourite; the resumed ME screen shows its
        // name, its number and the very bitmap object held in the list.
        icon._save_click();
        assertTrue(e.isFinishing());
        c.resume();
        Host.idle();
        voiceit._favformat me = (voiceit._favformat) voiceit.favorites.Get(voiceit.indexOfIconType(main.processBA,
                voiceit.iconType.typeME));
        assertEquals("Me", m._lblname.getText());
        assertEquals("555-0101", m._lblphone.getText());
        assertSame(me.Pic.getObject(), m._imgme.getBitmap());
        // With an ME favourite stored, the tap opens the editor on that same object, under the
        // "Edit ME Icon" subtitle.
        m._imgme.getObject().performClick();
        assertEquals("Edit ME Icon", EditorTest.open(m, icon.class).get()._actionbar.getObject().getSubtitle());
        assertSame(me, voiceit._editfavorite);
        // On return main reloads its grid: "New/Other" plus the ME favourite.
        mc.restart().resume();
        Host.idle();
        assertEquals(2, voiceit.favAdapter.GetCount());
    }

    @Test
    public void betaInfoOpensWithItsTextHidden() throws Exception {
        Host.newProcess();
        Host.start(main.class);
        // The click starts beta_info, and its label with tag "lblbetainfo" starts out empty.
        main._betainfo_click();
        beta_info b = Host.start(beta_info.class, OverlayTest.next()).get();
        TextView t = b.getWindow().getDecorView().findViewWithTag("lblbetainfo");
        assertEquals("", t.getText().toString());
    }
}
