/*
 * Drives the app's modules under Robolectric the way the Android host would. newProcess uses
 * reflection to put the modules' static fields back to their first-start values, and the tests
 * call it before start so every start runs the app's first-launch path. start builds an activity
 * through its whole lifecycle and then lets the main looper run, startOverlay does the same for
 * the overlay service the app requested, and describe prints the visible view tree.
 */
package com.zaldaza.voiceit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.objects.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** The host's part under Robolectric: a fresh process, activities and services driven as Android would. */
public final class Host {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Host() {}

    /** A new process: the modules' static state as at a first start. */
    public static void newProcess() throws Exception {
        set(main.class, "processGlobalsRun", false);
        // Each module loses its processBA and its current activity; a class with no mostCurrent
        // field throws NoSuchFieldException, which is skipped.
        for (Class<?> c : new Class<?>[] {main.class, icon.class, overlay.class, starter.class, search.class,
                settings.class, comment.class, crop.class, default_textmessage.class, me_2.class, beta_info.class,
                help.class}) {
            set(c, "processBA", null);
            try {
                set(c, "mostCurrent", null);
            } catch (NoSuchFieldException e) {
                // starter has none
            }
        }
        set(icon.class, "isFirst", true);
        set(icon.class, "previousOne", null);
        // The screen.created collection, the starter flag and BA's pending calls are emptied too,
        // so nothing recorded or queued by an earlier start carries into this one.
        screen.created.clear();
        ServiceHelper.StarterHelper.started = false;
        ((Map<?, ?>) get(BA.class, "pendingCalls")).clear();
        // Empties the billing manager's owned purchases, so a test sees only the purchases it adds
        // itself.
        BillingManager3.clearOwnedForTest();
    }

    /**
     * Writes a static field, private ones included; getDeclaredField finds only fields declared on
     * that class itself, not inherited ones, and throws NoSuchFieldException otherwise.
     */
    static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Reads a static field the same way set writes one.
     */
    static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Runs what is due on the main thread, letting short delays (layout waits) pass. */
    public static void idle() {
        // Five steps of 10 ms advance the paused main looper by 50 ms in all, running anything
        // posted with a delay up to that.
        for (int i = 0; i < 5; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and makes the activity visible, then idle
        // lets the layout callbacks the start posts run.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    /** Starts the service that the app asked for last, as Android would. */
    public static overlay startOverlay() {
        // Takes the oldest service intent the application recorded and removes it, so a second
        // call takes the next one.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as the system does
        // for a first start request.
        overlay s = Robolectric.buildService(overlay.class, i).create().startCommand(0, 1).get();
        idle();
        return s;
    }

    /** The visible views under a view: tag, type and text, one a line. */
    public static String describe(View v) {
        StringBuilder sb = new StringBuilder();
        describe(v, sb, "");
        return sb.toString();
    }

    private static void describe(View v, StringBuilder sb, String indent) {
        // A view that is not VISIBLE is left out together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE)
            return;
        // A view with no tag prints "-" in place of its tag.
        sb.append(indent).append(v.getTag() == null ? "-" : v.getTag()).append(' ').append(v.getClass().getSimpleName());
        if (v instanceof TextView)
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        // Children are listed beneath their parent, two more spaces deep for each level.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                describe(((ViewGroup) v).getChildAt(i), sb, indent + "  ");
    }
}
