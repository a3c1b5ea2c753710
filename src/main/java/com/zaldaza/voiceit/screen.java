/*
 * Runs the Android activity lifecycle for B4A screens, reaching each subclass's public static
 * processBA and mostCurrent fields by reflection. onCreate builds the process BA once per class,
 * marks this instance as current and installs an empty BALayout. If
 * ServiceHelper.StarterHelper.startFromActivity returns true, it posts waitForLayout. That
 * runnable polls until the layout is measured, then builds the activity BA and raises globals,
 * activity_create and activity_resume in that order. onPause and onResume keep mostCurrent in step
 * with the visible instance, so callbacks posted for a replaced or paused instance return without
 * effect.
 */
package com.zaldaza.voiceit;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The activity lifecycle that B4A generates for each activity (as icon.java holds it), written once
 * for the app's smaller screens. Each screen declares its static processBA and mostCurrent, its
 * _globals and its event subs: activity_create, activity_resume, activity_pause, menu and view events.
 */
public abstract class screen extends Activity implements B4AActivity {
    /** The screens whose first create ran in this process. */
    static final HashSet<Class<?>> created = new HashSet<Class<?>>();
    BALayout layout;
    public BA activityBA;
    public ActivityWrapper _activity;
    /**
     * Stays null until the first addMenuItem; while null, onCreateOptionsMenu returns false and no
     * menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Set once the creation in waitForLayout has begun, so a second post of the runnable does
     * nothing.
     */
    private boolean afterFirstLayout;

    /**
     * getField finds only public fields, so a subclass without a public static processBA makes
     * this throw, wrapped as a RuntimeException.
     */
    BA processBA() {
        try {
            return (BA) getClass().getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    Object mostCurrent() {
        try {
            return getClass().getField("mostCurrent").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    void setMostCurrent(Object value) {
        try {
            getClass().getField("mostCurrent").set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // processBA is static, so it survives recreation of the same class in this process; only
        // the first instance builds it.
        if (processBA() == null) {
            BA ba = new BA(getApplicationContext(), null, null, "com.zaldaza.voiceit", getClass().getName());
            ba.loadHtSubs(getClass());
            BALayout.setDeviceScale(getResources().getDisplayMetrics().density);
            try {
                getClass().getField("processBA").set(null, ba);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        // Must come before the post, because waitForLayout returns at once unless this instance is
        // mostCurrent.
        setMostCurrent(this);
        // Drops any activity BA left from an earlier instance; waitForLayout stores the new one
        // once it exists.
        processBA().sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // When this returns false, nothing is posted here.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA(), null, false))
            BA.handler.post(waitForLayout);
    }

    /** Waits until the root layout has its size, then creates the B4A activity. */
    private final Runnable waitForLayout = new Runnable() {
        public void run() {
            // This guard skips an instance that is no longer current, such as one replaced before
            // its layout was measured.
            if (afterFirstLayout || mostCurrent() != screen.this)
                return;
            // A width of 0 means the root has not been measured yet, so the check repeats every 5
            // ms.
            if (layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the root's layout params to its first measured size, in pixels.
            layout.getLayoutParams().width = layout.getWidth();
            layout.getLayoutParams().height = layout.getHeight();
            afterFirstLayout = true;
            BA processBA = processBA();
            activityBA = new BA(screen.this, layout, processBA, "com.zaldaza.voiceit", getClass().getName());
            processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
            _activity = new ActivityWrapper(activityBA, "activity");
            // Globals are filled before activity_create; both reach the views through the static
            // mostCurrent set in onCreate.
            main.initializeProcessGlobals();
            processBA.raiseEvent2(null, true, "globals", false);
            // HashSet.add returns true only the first time a class is added, so activity_create
            // gets FirstTime true once per screen class per process.
            boolean isFirst = created.add(getClass());
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // If activity_create paused this screen or started another, mostCurrent has changed
            // and the resume steps are skipped.
            if (mostCurrent() != screen.this)
                return;
            processBA.setActivityPaused(false);
            processBA.raiseEvent(null, "activity_resume");
            overlayEvent("Resumed");
            // Rebuilds the options menu so that items added in activity_create appear.
            invalidateOptionsMenu();
        }
    };

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (bmi.addToBar)
                mi.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
            mi.setOnMenuItemClickListener(new android.view.MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(android.view.MenuItem item) {
                    // The sender is the item's title and the sub is the lower-cased event name
                    // plus "_click"; settings' "Reset" item reaches _reset_click.
                    processBA().raiseEventFromUI(item.getTitle(), bmi.eventName.toLowerCase(BA.cul) + "_click");
                    return true;
                }
            });
        }
        return true;
    }

    /** Back goes to activity_keypress where the screen has one; a False answer closes the screen. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (_activity != null && processBA().subExists("activity_keypress")) {
            Boolean res = (Boolean) processBA().raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or True answer consumes the key; False lets Back close the screen and passes
            // any other key to Activity.
            if (res == null || res)
                return true;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // activity_pause receives isFinishing() as its UserClosed argument.
        if (mostCurrent() != null)
            processBA().raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        overlayEvent("Paused");
        processBA().setActivityPaused(true);
        // Clearing mostCurrent makes the posted resume runnables and waitForLayout return early
        // until onResume sets it again.
        setMostCurrent(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        setMostCurrent(this);
        // Before the first layout there is no activityBA; waitForLayout raises that first
        // activity_resume itself.
        if (activityBA != null)
            BA.handler.post(new Runnable() {
                public void run() {
                    if (mostCurrent() != screen.this)
                        return;
                    processBA().setActivityPaused(false);
                    processBA().raiseEvent(_activity, "activity_resume");
                    overlayEvent("Resumed");
                }
            });
    }

    /** The floating icon hears of each pause and resume: a click on it reopens this screen (main's: the app). */
    void overlayEvent(String sub) {
        try {
            // Calls the overlay's Paused or Resumed sub with "" for main and the simple class name
            // otherwise, e.g. "settings".
            Common.CallSubDelayed2(processBA(), overlay.getObject(), sub, this instanceof main ? "" : getClass().getSimpleName());
        } catch (Exception e) {
            throw BA.rethrow(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        processBA().onActivityResult(requestCode, resultCode, data);
    }
}
