/*
 * Tests main's start: the favourites grid, sending a favourite by SMS, the long-press editor, the
 * options menu, the licence check run at start, and the progress ring. Each test begins with a
 * process reset and a start of main; purchases placed in the billing manager before the start
 * decide the licence. next takes started-activity intents one at a time in order, so a test drains
 * the intents it does not check.
 */
package com.zaldaza.voiceit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.inappbilling3.BillingManager3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** The start, the licence check through the billing stand-in, the progress ring. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
    /**
     * Returns and removes the oldest started-activity intent, or null when none is left.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startShowsTheGridAndSendsAFavourite() throws Exception {
        Host.newProcess();
        main m = Host.start(main.class).get();
        // The start asks for the overlay service.
        assertEquals(overlay.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        GridView grid = main.mostCurrent._gvfavorites.getObject();
        // A first start with an empty database shows only the "New/Other" entry.
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(Host.describe(m.getWindow().getDecorView()).contains("\"New/Other\""));
        BA ba = m.activityBA;
        for (String[] f : new String[][] {{"Team", "<destinations=111|ann@x.org|222><icontextmessage=Hello>"},
                {"Carl", "<destinations=333>"}}) {
            voiceit._favformat F = FavoritesTest.fav(0, f[0], f[1]);
            F.Sort = voiceit.favorites.getSize() + 1;
            voiceit.saveFavorite(ba, F);
        }
        // a new process reads them back in their order
        Host.newProcess();
        m = Host.start(main.class).get();
        grid = main.mostCurrent._gvfavorites.getObject();
        // After a second start, both saved favourites are read back after "New/Other", giving
        // three items.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Team", ((voiceit._favformat) voiceit.favorites.Get(1)).Name);
        // Drops the intent still pending, so the next call returns the one the click starts.
        next();
        // Tapping Team starts an SMS intent to 111 and 222 joined by a comma, without the mail
        // entry, with the favourite's icon text as its body.
        grid.performItemClick(null, 1, 1);
        Intent sms = next();
        assertEquals("smsto:111,222", sms.getDataString());
        assertEquals(voiceit.getIconText(ba, (voiceit._favformat) voiceit.favorites.Get(1)), sms.getStringExtra("sms_body"));
        // a long press opens the editor on that favourite
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
        assertEquals(icon.class.getName(), next().getComponent().getClassName());
        assertEquals("Carl", voiceit._editfavorite.Name);
        RoboMenu menu = new RoboMenu();
        m.onCreateOptionsMenu(menu);
        // The menu's first five items open these screens in this order; each click is followed by
        // idle so the started intent is recorded.
        String[] screens = {"settings", "me_2", "help", "comment", "beta_info"};
        for (int i = 0; i < screens.length; i++) {
            ((RoboMenuItem) menu.getItem(i)).click();
            Host.idle();
            assertEquals("com.zaldaza.voiceit." + screens[i], next().getComponent().getClassName());
        }
        // Opening the comment screen from main records "Main" as where it came from.
        assertEquals("Main", voiceit._comment_activity);
        // "New/Other" offers a new favourite or a new group
        grid.performItemClick(null, 0, 0);
        // The dialog offers two choices: a new favourite or a new group.
        assertEquals(2, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
    }

    @Test
    public void unpaidStoreLeavesTheAppUnlicensed() throws Exception {
        Host.newProcess();
        Host.start(main.class);
        // With no purchase owned the check still runs to completion and billing counts as
        // supported, but nothing is licensed, no "LD" record is stored and the elapsed days read
        // 0.
        assertTrue(starter._licencechecked);
        assertTrue(playstore._billingsupported);
        assertFalse(voiceit.isProLicensed);
        assertEquals("", misc._mypreferencesload(starter.processBA, "LD", ""));
        assertEquals(0, playstore._getelapseddays(starter.processBA));
    }

    @Test
    public void ownedPurchaseLicensesAndIsStoredEncrypted() throws Exception {
        Host.newProcess();
        // Only the "pro_upgrade" purchase licenses; the other product is passed over.
        BillingManager3.addOwnedPurchaseForTest(new BillingManager3.Prchase("other", 0));
        BillingManager3.addOwnedPurchaseForTest(new BillingManager3.Prchase("pro_upgrade", 0));
        Host.start(main.class);
        assertTrue(voiceit.isProLicensed);
        // The "LD" record is stored encrypted with "PRO_UPGRADE" as the key: the plain id is
        // absent, yet decrypting with that key gives text starting with it.
        String stored = (String) misc._mypreferencesload(starter.processBA, "LD", "");
        assertEquals(-1, stored.indexOf("PRO_UPGRADE"));
        assertTrue(misc._mydecrypt(starter.processBA, stored, "PRO_UPGRADE").startsWith("PRO_UPGRADE"));
        // _getelapseddays reports 1 while a record that decrypts is stored and 0 when it is
        // missing or does not decrypt, as the later steps show.
        assertEquals(1, playstore._getelapseddays(starter.processBA));
        // the next start is licensed from the stored record, though the store no longer lists it
        Host.newProcess();
        // The store lists no purchase on this start, so the licence comes from the stored record
        // alone.
        Host.start(main.class);
        assertTrue(playstore._licensed);
        assertTrue(voiceit.isProLicensed);
        // a record that does not decrypt with the product id does not license
        misc._mypreferencessave(starter.processBA, "LD", misc._myencrypt(starter.processBA, "PRO_UPGRADE1", "KEY"));
        assertEquals(0, playstore._getelapseddays(starter.processBA));
        // nor does a settings reset remove the record
        misc._mypreferencessave(starter.processBA, "LD", stored);
        // resetSettings leaves the "LD" record in place.
        voiceit.resetSettings(starter.processBA);
        assertEquals(1, playstore._getelapseddays(starter.processBA));
    }

    @Test
    public void purchaseCompletedLicensesOnlyTheProduct() throws Exception {
        Host.newProcess();
        Host.start(main.class);
        // Returns false for a product other than "pro_upgrade", and also when the first argument
        // is false.
        assertFalse(playstore._inappbill_purchasecompleted(starter.processBA, true, new BillingManager3.Prchase("x", 0)));
        assertFalse(playstore._inappbill_purchasecompleted(starter.processBA, false, new BillingManager3.Prchase("pro_upgrade", 0)));
        starter._inappbill_purchasecompleted(true, new BillingManager3.Prchase("pro_upgrade", 0));
        assertTrue(voiceit.isProLicensed);
    }

    @Test
    public void progressRingAnimatesSwapsAndRestores() throws Exception {
        Host.newProcess();
        main m = Host.start(main.class).get();
        progresscircle p = main.mostCurrent._progress;
        assertFalse(p._bgpanel.getVisible());
        // Keeps the starting colours so the swap after a full turn can be checked.
        int ring = p._ringcolor, sweep = p._sweepcolor;
        // the whole ring, then a sweep of 20 degrees clockwise from the top
        Bitmap b = ((BitmapDrawable) p._ringpanel.getObject().getBackground()).getBitmap();
        // c is the bitmap's centre and r is c minus the ring width; (c, c + r) is the bottom of
        // the ring, which a sweep starting at the top does not reach until it passes 180 degrees.
        int c = b.getWidth() / 2, r = c - p._ringwidth;
        assertEquals(ring, b.getPixel(c, c + r));
        p._startanimation();
        assertTrue(p._bgpanel.getVisible());
        // One 50 ms tick adds 20 degrees to the sweep.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertEquals(20, p._sweepangle);
        // PI / 18 is 10 degrees, the middle of the 20-degree sweep; its point lies at c + r sin
        // 10° across and c - r cos 10° down from the top.
        assertEquals(sweep, b.getPixel(c + (int) (r * Math.sin(Math.PI / 18)), c - (int) (r * Math.cos(Math.PI / 18))));
        assertEquals(ring, b.getPixel(c, c + r));
        // 18 ticks make a full turn; the next one swaps the colours and starts over
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(18 * 50));
        assertEquals(20, p._sweepangle);
        assertEquals(sweep, p._ringcolor);
        assertEquals(ring, p._sweepcolor);
        // Stopping hides the panel and puts the original ring colour back.
        p._stopanimation();
        assertFalse(p._bgpanel.getVisible());
        assertEquals(ring, p._ringcolor);
        // 200 ms covers four tick periods, yet the angle stays at 20, so no tick runs after the
        // stop.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(20, p._sweepangle);
    }
}
