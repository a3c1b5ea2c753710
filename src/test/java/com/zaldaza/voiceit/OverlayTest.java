/*
 * Tests the floating icon kept by the overlay service: it appears once the app has stayed paused
 * for a while, hides when a screen resumes, moves with a drag, opens a screen on a tap, and is
 * restored after a boot. Timing runs on the paused main looper, so the idle steps decide what has
 * happened. The helpers send touches straight to the overlay's panel, test whether it is showing,
 * and write preferences to the "settings" file before a start.
 */
package com.zaldaza.voiceit;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The floating icon: shown after a pause, hidden on resume, dragged, clicked, restored at start. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    /**
     * Advances the main looper clock by ms and runs every task that falls due within it.
     */
    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends one touch to the overlay panel at (x, y), with down time and event time both 0.
     */
    static void touch(int action, int x, int y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        overlay._window.getPanel().getObject().dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Showing means the window is initialized, open, and its panel VISIBLE.
     */
    static boolean shown() {
        return overlay._window.IsInitialized() && overlay._window.IsOpen()
                && overlay._window.getPanel().getObject().getVisibility() == View.VISIBLE;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Writes one boolean into the "settings" preferences with commit, so the write is done before
     * the next start reads it.
     */
    static void store(String key, boolean value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    @Test
    public void aNewUserTurnsTheIconOnLeavesDragsClicksAndTurnsItOff() throws Exception {
        Host.newProcess();
        ActivityController<main> m = Host.start(main.class);
        // The overlay service must be running before its window can show.
        Host.startOverlay();
        m.pause();
        main._settings_click();
        ActivityController<settings> s = Host.start(settings.class, next());
        settings.mostCurrent._chkanyicon.setChecked(true);
        idle(600);
        assertFalse(shown()); // main's pause was followed by the settings' resume within 500 ms
        s.pause();
        // Not showing after 400 ms but showing after 600 ms: the icon appears after the app has
        // stayed paused for somewhere between 400 and 600 ms.
        idle(400);
        assertFalse(shown());
        idle(200);
        assertTrue(shown());
        int x = overlay._window.getX(), y = overlay._window.getY();
        touch(ACTION_DOWN, x + 10, y + 10);
        // A move of 5 across and 5 up leaves the window where it was; the move of 50 and 100 then
        // shifts it by the same offset from the down point, and the release stores the new
        // position.
        touch(ACTION_MOVE, x + 15, y + 5);
        assertEquals(x, overlay._window.getX());
        touch(ACTION_MOVE, x + 60, y + 110);
        touch(ACTION_UP, x + 60, y + 110);
        assertEquals(x + 50, overlay._window.getX());
        assertEquals(y + 100, overlay._window.getY());
        assertEquals(x + 50, BA.ObjectToNumber(misc.getSetting(overlay.processBA, "AnyIconX", 0)), 0);
        assertEquals(y + 100, BA.ObjectToNumber(misc.getSetting(overlay.processBA, "AnyIconY", 0)), 0);
        assertNull(next()); // a drag is no click
        // Pressing and releasing with no move is a click, which opens the screen left last, here
        // settings.
        touch(ACTION_DOWN, x + 60, y + 110);
        touch(ACTION_UP, x + 60, y + 110);
        assertEquals(settings.class.getName(), next().getComponent().getClassName());
        s.resume();
        Host.idle();
        // A resumed screen hides the icon again.
        assertFalse(shown());
        settings.mostCurrent._chkanyicon.setChecked(false);
        s.pause();
        idle(600);
        // With the setting unchecked, the icon stays hidden after a pause.
        assertFalse(shown());
    }

    @Test
    public void aLongPressIsConsumedAndAShortClickWithoutTagOpensTheApp() throws Exception {
        Host.newProcess();
        // The icon is switched on before the start, so the first pause shows it.
        store("AnyIcon", true);
        ActivityController<main> m = Host.start(main.class);
        Host.startOverlay();
        m.pause();
        idle(600);
        int x = overlay._window.getX(), y = overlay._window.getY();
        // the press time is wall-clock time (DateTime.getNow), which idleFor leaves alone: the timer decides
        touch(ACTION_DOWN, x + 10, y + 10);
        idle(600);
        // The press is held for 600 ms of looper time, which makes it a long press: it is consumed
        // and starts nothing.
        touch(ACTION_UP, x + 10, y + 10);
        assertNull(next());
        touch(ACTION_DOWN, x + 10, y + 10);
        touch(ACTION_UP, x + 10, y + 10);
        assertEquals(main.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aStartRestoresTheIconOnlyWhenItWasShowingAndIsOnKeepingItOnScreen() throws Exception {
        Host.newProcess();
        // The icon was showing before the boot, and is stored at X 5000, off the screen.
        store("LastAnyIcon", true);
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putFloat("AnyIconX", 5000).putFloat("AnyIconY", 100).commit();
        // After a boot the icon returns only if both LastAnyIcon and AnyIcon are on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.idle();
        Host.startOverlay();
        assertFalse(shown()); // AnyIcon off
        store("AnyIcon", true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.idle();
        Host.startOverlay();
        assertTrue(shown());
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // An X off the screen is replaced by a centred one: half the width minus half the icon
        // size, which is heightPixels / 15 in whole numbers. On a 320 by 470 screen that is 31,
        // giving 160 - 15.5 = 144.5, cut to 144; Y keeps its stored 100.
        assertEquals((int) (dm.widthPixels / 2.0 - dm.heightPixels / 15 / 2.0), overlay._window.getX());
        assertEquals(100, overlay._window.getY());
    }
}
