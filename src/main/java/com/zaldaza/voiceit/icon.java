/*
 * Runs the screen that creates or edits one favorite, group or ME icon: its name, picture,
 * recipient list and default text message. The Activity lifecycle methods wait for the first
 * layout pass, build the per-activity BA context and then raise the script-style events (globals,
 * activity_create, activity_resume) that the static underscore methods handle. Those handlers
 * share state through the static mostCurrent instance and the record in
 * mostCurrent._voiceit._editfavorite, which create reads and _saveicon writes back. Picture
 * changes go through the content chooser, the crop activity and _cropdone, and recipients arrive
 * through the search activity and _addtolist.
 */
package com.zaldaza.voiceit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4j.object.JavaObject;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

import java.lang.ref.WeakReference;

/**
 * Only one instance is meant to be live: onCreate finishes a remembered earlier instance, and
 * static handlers reach the views through mostCurrent.
 */
public class icon extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so static handlers that run while the
	 * screen is paused see null.
	 */
	public static icon mostCurrent;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context created once by the first onCreate and reused by later instances; every
	 * event below is raised through it.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak so that an instance paused without finishing is not kept alive; the next onCreate
     * finishes it if it still exists.
     */
    public static WeakReference<Activity> previousOne;

/**
 * Static so the chooser and the helper survive activity recreation; they are initialized only when
 * activity_create gets firstTime true.
 */
public static Phone.ContentChooser _contentchooser = null;
public static JavaObject _bitmaphelper = null;
/**
 * True once the user picks a new picture in this session; _confirmabort and _saveicon use it to
 * decide whether the picture needs asking about or storing.
 */
public static boolean _imagechanged = false;
public Common __c = null;
public ACToolbarDarkWrapper _actionbar = null;
public ACActionBar actionBarCompat = null;
public ImageViewWrapper _imgicon = null;
public ACEditTextWrapper _txtname = null;
public IME ime = null;
public ACButtonWrapper _cmdadd = null;
public ListViewWrapper _lstdests = null;
public TabStripViewPager _tabicon = null;
public ACEditTextWrapper _txttextmessage = null;
public ScrollViewWrapper _sv = null;
public PanelWrapper _pnlnamepic = null;
public httputils2service _httpservice = null;
public main _main = null;
public starter _starter = null;
public voiceit _voiceit = null;
public misc _misc = null;
public search _search = null;
public settings _settings = null;
public comment _comment = null;
public crop _crop = null;
public default_textmessage _default_textmessage = null;
public me_2 _me_2 = null;
public help _help = null;
public playstore _playstore = null;
public beta_info _beta_info = null;
public dbutils _dbutils = null;
public overlay _overlay = null;
public mycolors _mycolors = null;

/**
 * Looks up the main class by package name through reflection and runs its process-globals setup;
 * any failure is rethrown unchecked, so creation stops instead of continuing with globals that
 * were never set.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Polls every 5 ms until the root layout has a non-zero width, then pins its layout params to the
 * measured size and runs afterFirstLayout exactly once per creation.
 */
static class WaitForLayout implements Runnable{
		public void run() {
		// Stops when the layout was already handled or when the activity was paused (mostCurrent
		// null) before it got a size.
		if (afterFirstLayout || mostCurrent == null)
            return;
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
        mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
        mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
        afterFirstLayout = true;
        mostCurrent.afterFirstLayout();
	}
}
    /**
     * Reset to false in every onCreate so the next WaitForLayout pass runs again for the new
     * instance.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create has been raised in this process; later recreations
     * pass false.
     */
    static boolean isFirst = true;
    /**
     * Cached results of subExists, looked up on the first key event and reused for every later
     * one.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        // The first creation in the process builds processBA and sets the device scale; later
        // creations skip this and may finish the stale instance instead.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.zaldaza.voiceit", "com.zaldaza.voiceit.icon");
    
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (icon).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        
		mostCurrent = this;
        // Cleared so nothing raises events into a previous activity context before
        // afterFirstLayout makes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true the layout poll is posted here; otherwise the
        // runnable was handed to the helper to run.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Builds the per-activity context and then runs the create and resume events; this needs a
	 * measured layout, which is why WaitForLayout calls it.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout poll waited; only the current
        // one continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.zaldaza.voiceit", "com.zaldaza.voiceit.icon");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the process and activity contexts are passed out through SHELL and CREATE
        // events before the wrapper is set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.zaldaza.voiceit.icon", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the per-activity globals and before activity_create,
        // which uses the chooser and the bitmap helper.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (icon) Create, isFirst = " + isFirst + " **");
        // isFirst is read here and cleared right after, so only the first create in the process
        // initializes the static objects.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity, so the instance is checked again before it
		// is marked resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (icon) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The method is called through reflection so the menu built from AddMenuItem3 calls is
        // redrawn on API levels that have invalidateOptionsMenu.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Collects the items added by activity_create; onCreateOptionsMenu turns them into real menu
	 * entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar")
                    .getMethod("setHomeButtonEnabled", boolean.class)
                    .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// No collected items means no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items added with the bar flag appear in the action bar when there is room;
                    // the rest stay in the overflow menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			// A click raises the item's event name in lower case plus "_click"; "Save" becomes
			// save_click, handled by _save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home or up arrow raises activity_actionbarhomeclick instead of running the default
    // handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Bridges a native menu click to the named event and always reports the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return icon.class;
	}
    /**
     * Runs the keypress event either at once or, for the back key, later on the handler, with the
     * same outcome rules either way.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result from the handler consumes the key; a false result for the back
            // key finishes the activity, and any other key falls back to the default handling.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // From API 18 the back key is handled through a posted runnable and reported as
            // consumed at once; the event result then decides whether finish is called.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys get the result directly, so an unconsumed key reaches
                // super.onKeyDown.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event)  {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Key-up follows the same rule: a null or true result consumes the key.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one so later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means afterFirstLayout has not run yet, so there is no pause event to
        // raise.
        if (_activity == null)
            return;
		// Open message boxes are closed before the pause event so none stay attached to a paused
		// window.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (icon) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so a later onCreate can finish it
        // if the system still holds it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Made current again at once so static handlers reach this instance.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on the handler after onResume, skipping it if another instance became
     * current or this one was paused in between.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (icon) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first, which delivers results to objects such as the
		// content chooser, and only then to the hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which _globals handles by creating fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // permissions and grantResults are parallel arrays.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            // Each permission becomes its own activity_permissionresult event carrying the name
            // and a granted flag, raised from a different thread.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
            
    }

/**
 * Logs the key; for the back key it returns false once the abort is confirmed, which makes
 * HandleKeyDelayed finish the activity, and true when declined. Other keys return false and get
 * the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Keypress: "+BA.NumberToString(_keycode));
// the back key is consumed when the user declines to abort
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (_confirmabort()) { 
 }else {
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Runs through CallSubDelayed after activity_create; limits the name to 10 characters to match the
 * truncation used when the name is loaded, and hides the keyboard.
 */
public static String  _setkeyboard() throws Exception{
mostCurrent.ime.SetLengthFilter(mostCurrent._txtname.getObject(),(int) (10));
mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * The toolbar's up arrow closes the screen only after _confirmabort agrees, hiding the keyboard
 * first.
 */
public static String  _actionbar_navigationitemclick() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("NavItem");
if (_confirmabort()) { 
mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Starts the resumable add-recipient flow; it returns at the first wait and continues when the
 * dialog answers.
 */
public static void  _cmdadd_click() throws Exception{
ResumableSub_cmdAdd_Click rsub = new ResumableSub_cmdAdd_Click(null);
rsub.resume(processBA, null);
}
// Warns when the group grows past ten recipients, then opens the contact search.
public static class ResumableSub_cmdAdd_Click extends BA.ResumableSub {
public ResumableSub_cmdAdd_Click(icon parent) {
this.parent = parent;
}
icon parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
// A list that already has 10 or more recipients asks for confirmation first; with 9 or fewer the
// state goes straight to 8 and opens the search.
if (mostCurrent._lstdests.getSize()>9) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Most cellphone carriers limit the number of people in a group text to 10. Are you sure you want to go over this limit?"),BA.ObjectToCharSequence("Max Limit"),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
// Waits for the dialog; resume runs again with the answer in result[0] and continues at state 9.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 4;
_result = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 7;
// Only the No answer stops the flow; any other answer goes on through state 7 to the search.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 6;
;}if (true) break;

case 6:
// the user declined: stop here
this.state = 7;
return;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
// Group search mode tells the rest of the app that the contact chosen next is added as another
// member of this list.
mostCurrent._voiceit._selectedsearchmode = mostCurrent._voiceit.searchMode.modeSearchGroup;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("search"));
 if (true) break;

            }
        }
    }
}
/**
 * Decides whether leaving the screen may discard the edits; true means go ahead, false means stay.
 */
public static boolean  _confirmabort() throws Exception{
Integer _result = null;
// nothing to lose when editing an existing icon whose image is unchanged
if (mostCurrent._voiceit._editfavorite.DBid>0 && _imagechanged==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
// With recipients present, a modal dialog asks; with an empty list nothing would be lost and true
// is returned without asking.
if (mostCurrent._lstdests.getSize()>0) { 
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to abort creating this Icon?"),BA.ObjectToCharSequence("Cancel"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// switchObjectToInt gives 0 only for No, which returns false; Yes and a dismissed dialog fall
// through to true.
switch (BA.switchObjectToInt(_result,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) {
case 0:
return anywheresoftware.b4a.keywords.Common.False;
}
;
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Runs for every new instance, so each activity gets its own view wrappers and starts with the
 * picture marked unchanged.
 */
public static String  _globals() throws Exception{
mostCurrent._actionbar = new ACToolbarDarkWrapper();
mostCurrent.actionBarCompat = new ACActionBar();
mostCurrent._imgicon = new ImageViewWrapper();
mostCurrent._txtname = new ACEditTextWrapper();
mostCurrent.ime = new IME();
mostCurrent._cmdadd = new ACButtonWrapper();
mostCurrent._lstdests = new ListViewWrapper();
mostCurrent._tabicon = new TabStripViewPager();
_imagechanged = false;
mostCurrent._txttextmessage = new ACEditTextWrapper();
mostCurrent._sv = new ScrollViewWrapper();
mostCurrent._pnlnamepic = new PanelWrapper();
return "";
}
/**
 * Creates the static chooser and helper objects; they are initialized in activity_create only when
 * firstTime is true.
 */
public static String  _process_globals() throws Exception{
_contentchooser = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_bitmaphelper = new anywheresoftware.b4j.object.JavaObject();
return "";
}
/**
 * Tells the overlay activity that this screen paused, tagged "Icon"; it is delayed so the overlay
 * handles it after this event returns.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._overlay.getObject()),"Paused",(Object)("Icon"));
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._overlay.getObject()),"Resumed",(Object)("Icon"));
return "";
}
/**
 * Loads the layout and toolbar, adds the menu items, builds three pages (name and picture,
 * recipients, message) and then fills them from _editfavorite; a DBid below 1 means a new icon.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
slinptypeconst _slinp = null;
mostCurrent._activity.LoadLayout("icon",mostCurrent.activityBA);
mostCurrent._voiceit.trackAnalyticsEvent(mostCurrent.activityBA,"Icon","","");
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Voice iT"));
mostCurrent._actionbar.setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setPopupTheme((int) (2));
mostCurrent.actionBarCompat.Initialize(mostCurrent.activityBA);
mostCurrent.actionBarCompat.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
// Only Save is added with the bar flag; Comment and Help go to the overflow menu. Their event
// names lead to _save_click, _comment_click and _help_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Save"),"Save",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Send us a Comment"),"Comment",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bulb-128-1.png").getObject(),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Help about this Screen"),"Help",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"help-circle-white-128.png").getObject(),anywheresoftware.b4a.keywords.Common.False);
// The grey_sv layout is loaded for two pages; each LoadLayout rebinds _sv to the scroll view just
// added, so the next panel layout lands on that page.
mostCurrent._tabicon.LoadLayout("grey_sv",BA.ObjectToCharSequence("Icon/Name"));
mostCurrent._sv.getPanel().LoadLayout("icon_namepic",mostCurrent.activityBA);
// The inner panel gets the scroll view's height so the loaded views have room for their positions.
mostCurrent._sv.getPanel().setHeight(mostCurrent._sv.getHeight());
mostCurrent._tabicon.LoadLayout("icon_dests",BA.ObjectToCharSequence("Recipients"));
mostCurrent._tabicon.LoadLayout("grey_sv",BA.ObjectToCharSequence("Message"));
mostCurrent._sv.getPanel().LoadLayout("icon_textmessage",mostCurrent.activityBA);
mostCurrent._sv.getPanel().setHeight(mostCurrent._sv.getHeight());
// The static chooser and helper only need one initialization per process.
if (_firsttime) { 
_contentchooser.Initialize("chooser");
_bitmaphelper.InitializeContext(processBA);
 };
mostCurrent._lstdests.getTwoLinesLayout().Label.setTextColor((int) (-16090914));
mostCurrent._lstdests.getTwoLinesLayout().Label.setTextSize((float) (16));
mostCurrent._lstdests.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lstdests.getTwoLinesLayout().SecondLabel.setTextSize((float) (14));
mostCurrent._lstdests.getTwoLinesLayout().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._lstdests.getTwoLinesLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_imagechanged = anywheresoftware.b4a.keywords.Common.False;
// The stored name is cut to 10 characters, the same limit that _setkeyboard sets on the field, and
// the cursor is put at its end.
mostCurrent._txtname.setText((Object)(mostCurrent._misc._truncate(mostCurrent.activityBA,mostCurrent._voiceit._editfavorite.Name,(long) (10))));
mostCurrent._txtname.setSelectionStart(mostCurrent._txtname.getText().length());
_slinp = new slinptypeconst();
// Text class with capitalized sentences is OR-ed into the existing input type so other flags
// already set on the field stay.
mostCurrent._txtname.setInputType(anywheresoftware.b4a.keywords.Common.Bit.Or(mostCurrent._txtname.getInputType(),anywheresoftware.b4a.keywords.Common.Bit.Or(_slinp._type_class_text(),_slinp._type_text_flag_cap_sentences())));
// A new group starts with the default group picture; a new favorite tries the contact photo. Both
// take the message stored under Default_TextMessage, or an empty string.
if (mostCurrent._voiceit._editfavorite.DBid<1) { 
switch (BA.switchObjectToInt(mostCurrent._voiceit._editfavorite.IconType,mostCurrent._voiceit.iconType.typeGroup)) {
case 0:
mostCurrent._actionbar.setSubTitle(BA.ObjectToCharSequence("New Group"));
_seticonpicture(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txttextmessage.setText((Object)(mostCurrent._misc._getstoredstring(mostCurrent.activityBA,"Default_TextMessage","")));
 break;
default:
mostCurrent._actionbar.setSubTitle(BA.ObjectToCharSequence("New Favorite"));
_seticonpicture(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txttextmessage.setText((Object)(mostCurrent._misc._getstoredstring(mostCurrent.activityBA,"Default_TextMessage","")));
 break;
}
;
 }else {
// An existing icon takes its subtitle from its type, its message from the IconTextMessage tag, its
// stored picture or a default, and its recipients from the tag config.
switch (BA.switchObjectToInt(mostCurrent._voiceit._editfavorite.IconType,mostCurrent._voiceit.iconType.typeGroup,mostCurrent._voiceit.iconType.typeME)) {
case 0:
mostCurrent._actionbar.setSubTitle(BA.ObjectToCharSequence("Edit Group"));
 break;
case 1:
mostCurrent._actionbar.setSubTitle(BA.ObjectToCharSequence("Edit ME Icon"));
 break;
default:
mostCurrent._actionbar.setSubTitle(BA.ObjectToCharSequence("Edit Favorite"));
 break;
}
;
mostCurrent._txttextmessage.setText((Object)(mostCurrent._misc.tagValue(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.False,mostCurrent._voiceit._editfavorite.TagConfig,"IconTextMessage","")));
_seticonpicture(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
_loaddestinations();
 };
mostCurrent._txttextmessage.setInputType(anywheresoftware.b4a.keywords.Common.Bit.Or(mostCurrent._txttextmessage.getInputType(),anywheresoftware.b4a.keywords.Common.Bit.Or(_slinp._type_class_text(),_slinp._type_text_flag_cap_sentences())));
mostCurrent.ime.Initialize("IME");
mostCurrent.ime.AddHeightChangedEvent(mostCurrent.activityBA);
// Delayed so the length filter and keyboard hiding run after the layout and fields are set up.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,icon.getObject(),"SetKeyboard");
return "";
}
/**
 * Rebuilds the recipient list from the Names and Destinations tags of _editfavorite; each row
 * shows the name above the indented destination and holds a favformat as its value.
 */
public static String  _loaddestinations() throws Exception{
anywheresoftware.b4a.objects.collections.List _ldest = null;
anywheresoftware.b4a.objects.collections.List _ltemp = null;
voiceit._favformat _f = null;
String _names = "";
String _temp = "";
_f = new voiceit._favformat();
_names = mostCurrent._misc.tagValue(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.False,mostCurrent._voiceit._editfavorite.TagConfig,"Names","");
_temp = mostCurrent._misc.tagValue(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.False,mostCurrent._voiceit._editfavorite.TagConfig,"Destinations","");
// No stored destinations leaves the list empty.
if ((_temp).equals("")) { 
return "";};
// a single destination is stored without separators
if (_temp.indexOf("|")<0) { 
// With one destination and no stored name, the icon's own name labels the row.
if (_names.trim().equals("")) { 
_names = mostCurrent._voiceit._editfavorite.Name;
 };
_f.Name = _names;
_f.TempDest = _temp;
mostCurrent._lstdests.AddTwoLines2(BA.ObjectToCharSequence(_names),BA.ObjectToCharSequence("   "+_temp),(Object)(_f));
 }else {
// Multiple entries are split on "|" into parallel lists: Names "Ann|Bob" and Destinations
// "555|666" give two rows, Ann with 555 and Bob with 666.
_ltemp = mostCurrent._misc._splittolist(mostCurrent.activityBA,_names,"|",anywheresoftware.b4a.keywords.Common.True);
_ldest = mostCurrent._misc._splittolist(mostCurrent.activityBA,_temp,"|",anywheresoftware.b4a.keywords.Common.True);
{
final int step9 = 1;
// The loop runs over the names list and reads the destination at the same index.
final int limit9 = (int) (_ltemp.getSize()-1);
for (int _i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_f = new voiceit._favformat();
_f.Name = BA.ObjectToString(_ltemp.Get(_i));
_f.TempDest = BA.ObjectToString(_ldest.Get(_i));
mostCurrent._lstdests.AddTwoLines2(BA.ObjectToCharSequence(_f.Name),BA.ObjectToCharSequence("   "+_f.TempDest),(Object)(_f));
 }
};
 };
return "";
}
/**
 * Picks the picture: the contact-photo flag wins, then the default flag or a missing stored
 * picture chooses an asset by icon type, and otherwise the stored Pic is shown.
 */
public static String  _seticonpicture(boolean _defaultpic,boolean _usecontacticon) throws Exception{
CanvasWrapper.BitmapWrapper _b = null;
if (_usecontacticon) { 
_b = mostCurrent._voiceit.contactsUtils._getcontactphoto(mostCurrent._voiceit._editfavorite.IconType);
// A contact photo is clipped to a circle through the bitmap helper; without one the no-photo asset
// is shown.
if (_b.IsInitialized()) { 
mostCurrent._imgicon.setBitmap((android.graphics.Bitmap)(_bitmaphelper.RunMethod("getRoundBitmap",new Object[]{(Object)(_b.getObject())})));
 }else {
mostCurrent._imgicon.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"no-photo-128-rev-circle.png").getObject());
 };
 }else {
if ((_defaultpic) || (mostCurrent._voiceit._editfavorite.Pic.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
// Group and ME types have their own default assets; every other type gets the no-photo picture.
switch (BA.switchObjectToInt(mostCurrent._voiceit._editfavorite.IconType,mostCurrent._voiceit.iconType.typeGroup,mostCurrent._voiceit.iconType.typeME)) {
case 0:
mostCurrent._imgicon.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"group-128.png").getObject());
 break;
case 1:
mostCurrent._imgicon.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"smiley-face-128-rev-circle.png").getObject());
 break;
default:
mostCurrent._imgicon.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"no-photo-128-rev-circle.png").getObject());
 break;
}
;
 }else {
mostCurrent._imgicon.setBitmap(mostCurrent._voiceit._editfavorite.Pic.getObject());
 };
 };
return "";
}
/**
 * Pressing Enter in the name field saves, with the same checks as the Save menu item.
 */
public static String  _txtname_enterpressed() throws Exception{
_saveicon();
return "";
}
/**
 * Opens a list of picture actions whose positions _imageedit_itemselected handles; the
 * contact-photo option is offered only when IconType is above 0.
 */
public static String  _imgicon_click() throws Exception{
de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _mw = null;
_mw = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
_mw.Initialize(mostCurrent.activityBA,"ImageEdit");
_mw.Title(BA.ObjectToCharSequence("Select Action"));
// With IconType 0 only two items are shown, so position 2 can never be chosen.
if (mostCurrent._voiceit._editfavorite.IconType>0) { 
_mw.Items(new String[]{"Browser for Image","Load Default Icon","Load Contact Photo"});
 }else {
_mw.Items(new String[]{"Browser for Image","Load Default Icon"});
 };
_mw.ItemsCallback();
_mw.Show();
return "";
}
public static String  _imageedit_itemselected(de.amberhome.materialdialogs.MaterialDialogWrapper _dialog,int _position,String _title) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Item Selected: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_position))+" : "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_title)));
mostCurrent._voiceit.trackAnalyticsEvent(mostCurrent.activityBA,"Icon","ImageEdit_ItemSelected",BA.NumberToString(_position));
// Position 0 opens the image chooser, whose answer arrives later in _chooser_result, so the
// changed flag is set there through _cropdone rather than here.
switch (BA.switchObjectToInt(_position,(int) (0),(int) (1),(int) (2))) {
case 0:
_contentchooser.Show(processBA,"image/*","Select Image");
 break;
case 1:
_seticonpicture(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
// Choosing the default picture or the contact photo counts as a change, so the save stores it.
_imagechanged = anywheresoftware.b4a.keywords.Common.True;
 break;
case 2:
_seticonpicture(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
_imagechanged = anywheresoftware.b4a.keywords.Common.True;
 break;
}
;
return "";
}
/**
 * Starts the resumable confirm-and-delete flow for the row that was long-clicked.
 */
public static void  _lstdests_itemlongclick(int _position,Object _value) throws Exception{
ResumableSub_lstDests_ItemLongClick rsub = new ResumableSub_lstDests_ItemLongClick(null,_position,_value);
rsub.resume(processBA, null);
}
// Asks for confirmation and removes the long-clicked recipient.
public static class ResumableSub_lstDests_ItemLongClick extends BA.ResumableSub {
public ResumableSub_lstDests_ItemLongClick(icon parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
icon parent;
int _position;
Object _value;
voiceit._favformat _f = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The row's favformat is read before the dialog only to put its name in the question.
_f = (voiceit._favformat)(mostCurrent._lstdests.GetItem(_position));
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure you want to delete: "+_f.Name.toUpperCase()+" ?"),BA.ObjectToCharSequence("Delete"),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
// Waits for the dialog answer; resume continues at state 5 with it.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Only Yes removes the row; No or a dismissed dialog ends at state 4 with the list unchanged.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Removes by the position captured at the long click.
mostCurrent._lstdests.RemoveAt(_position);
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Hides the keyboard whenever the user switches pages.
 */
public static String  _tabicon_pageselected(int _position) throws Exception{
mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * When the keyboard changes the visible height, the scroll view around the field on the current
 * page is resized so the field stays reachable.
 */
public static String  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
Object _v = null;
// pages 0 and 2 hold the scrollable text fields
switch (BA.switchObjectToInt(mostCurrent._tabicon.getCurrentPage(),(int) (0),(int) (2))) {
case 0:
// switchObjectToInt returns the index of the matching value, so page 0 maps to case 0 and page 2
// to case 1; on the recipients page _v stays null and nothing is resized.
_v = mostCurrent._misc._findscrollparent(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._txtname.getObject()))));
 break;
case 1:
_v = mostCurrent._misc._findscrollparent(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._txttextmessage.getObject()))));
 break;
}
;
if (_v instanceof android.widget.ScrollView) { 
mostCurrent._sv.setObject((android.widget.ScrollView)(_v));
// The new height leaves out the toolbar and 50 dip: with a new height of 1200, a toolbar of 150
// and a density of 2 (50 dip = 100), the scroll view gets 950.
mostCurrent._sv.setHeight((int) (_newheight-mostCurrent._actionbar.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))));
 };
return "";
}
/**
 * A picked file is prepared as a bitmap within 1000 by 1000 into voiceit.defaultBitmap and the
 * crop activity is started; a cancel or failure is only tracked.
 */
public static String  _chooser_result(boolean _success,String _dir,String _filename) throws Exception{
if (_success) { 
mostCurrent._voiceit.defaultBitmap = mostCurrent._misc._prepareimage(mostCurrent.activityBA,_dir,_filename,(int) (1000),(int) (1000),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._crop.getObject()));
 }else {
mostCurrent._voiceit.trackAnalyticsEvent(mostCurrent.activityBA,"Icon","Chooser_Result","Fail");
 };
return "";
}
/**
 * Shows voiceit.defaultBitmap clipped to a circle and marks the picture changed so _saveicon
 * stores it.
 */
public static String  _cropdone() throws Exception{
mostCurrent._imgicon.setBitmap((android.graphics.Bitmap)(_bitmaphelper.RunMethod("getRoundBitmap",new Object[]{(Object)(mostCurrent._voiceit.defaultBitmap.getObject())})));
_imagechanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Checks the input, writes the name, recipients, message and, when needed, the picture into
 * _editfavorite, stores it and closes the screen.
 */
public static String  _saveicon() throws Exception{
int _j = 0;
voiceit._favformat _listitem = null;
String _tempnames = "";
String _tempdests = "";
com.rootsoft.bitmaplibrary.BitmapLibrary _b = null;
mostCurrent._voiceit.trackAnalyticsEvent(mostCurrent.activityBA,"Icon","SaveIt","");
_b = new com.rootsoft.bitmaplibrary.BitmapLibrary();
// An empty or all-space name stops the save and scrolls to page 0; no recipients stops it and
// scrolls to page 1.
if (mostCurrent._txtname.getText().trim().equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Please specify a name for this Icon"),BA.ObjectToCharSequence("No Name"),mostCurrent.activityBA);
mostCurrent._tabicon.ScrollTo((int) (0),anywheresoftware.b4a.keywords.Common.True);
 }else {
if (mostCurrent._lstdests.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Please add at least one Recipient for this Icon"),BA.ObjectToCharSequence("No Contact(s)"),mostCurrent.activityBA);
mostCurrent._tabicon.ScrollTo((int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else {
// New icons always store the picture, existing ones only after a change; it is scaled to 32 by 32
// dip and flagged as modified.
if (_imagechanged || mostCurrent._voiceit._editfavorite.DBid<1) { 
mostCurrent._voiceit._editfavorite.Pic.setObject(_b.createScaledBitmap(mostCurrent._imgicon.getBitmap(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.False));
mostCurrent._voiceit._editfavorite.ImageMod = anywheresoftware.b4a.keywords.Common.True;
 };
_j = 0;
_tempnames = "";
_tempdests = "";
// join the recipients into "|"-separated lists
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._lstdests.getSize()-1);
// Two rows Ann/555 and Bob/666 give "Ann|Bob" and "555|666", the format _loaddestinations splits
// again.
for (_j = (int) (0); (step11 > 0 && _j <= limit11) || (step11 < 0 && _j >= limit11); _j = ((int)(0 + _j + step11)) ) {
_listitem = (voiceit._favformat)(mostCurrent._lstdests.GetItem(_j));
if (_j==0) { 
_tempnames = _listitem.Name;
_tempdests = _listitem.TempDest;
 }else {
_tempnames = _tempnames+"|"+_listitem.Name;
_tempdests = _tempdests+"|"+_listitem.TempDest;
 };
 }
};
// tagValue with true writes the key into the config string and returns the new string, so each
// call builds on the result of the one before.
mostCurrent._voiceit._editfavorite.TagConfig = mostCurrent._misc.tagValue(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.True,mostCurrent._voiceit._editfavorite.TagConfig,"Destinations",_tempdests);
mostCurrent._voiceit._editfavorite.TagConfig = mostCurrent._misc.tagValue(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.True,mostCurrent._voiceit._editfavorite.TagConfig,"Names",_tempnames);
mostCurrent._voiceit._editfavorite.Name = mostCurrent._txtname.getText();
mostCurrent._voiceit._editfavorite.TagConfig = mostCurrent._misc.tagValue(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.True,mostCurrent._voiceit._editfavorite.TagConfig,"IconTextMessage",mostCurrent._txttextmessage.getText());
mostCurrent._voiceit._editfavorite.Mod = anywheresoftware.b4a.keywords.Common.True;
// An existing icon replaces its entry at the index found by its DBid and refreshes the adapter
// before saving all favorites; a new one is sorted last (a list of 4 gives Sort 5) and saved
// alone.
if (mostCurrent._voiceit._editfavorite.DBid>0) { 
mostCurrent._voiceit.favorites.Set(mostCurrent._voiceit.indexOfDbId(mostCurrent.activityBA,mostCurrent._voiceit._editfavorite.DBid),(Object)(mostCurrent._voiceit._editfavorite));
mostCurrent._voiceit.favAdapter.NotifyDataSetChanged();
mostCurrent._voiceit.saveFavorites(mostCurrent.activityBA);
 }else {
mostCurrent._voiceit._editfavorite.Sort = (int) (mostCurrent._voiceit.favorites.getSize()+1);
mostCurrent._voiceit.saveFavorite(mostCurrent.activityBA,mostCurrent._voiceit._editfavorite);
 };
mostCurrent._voiceit.sortChanged = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 };
 };
return "";
}
public static String  _save_click() throws Exception{
_saveicon();
return "";
}
/**
 * Target of the msgbox_result waits; the answers reach the resumable subs, so the body is empty.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Records "Icon" as the screen the comment comes from before opening the comment activity.
 */
public static String  _comment_click() throws Exception{
mostCurrent._voiceit._comment_activity = "Icon";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("comment"));
return "";
}
/**
 * Chooses the help page by icon type: groups, the ME icon, or favorites for every other type.
 */
public static String  _help_click() throws Exception{
switch (BA.switchObjectToInt(mostCurrent._voiceit._editfavorite.IconType,mostCurrent._voiceit.iconType.typeGroup,mostCurrent._voiceit.iconType.typeME)) {
case 0:
mostCurrent._voiceit._helppage = mostCurrent._help._help_groups;
 break;
case 1:
mostCurrent._voiceit._helppage = mostCurrent._help._help_meicon;
 break;
default:
mostCurrent._voiceit._helppage = mostCurrent._help._help_favorites;
 break;
}
;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._help.getObject()));
return "";
}
/**
 * Adds a chosen contact as a row; in group mode the row holds voiceit._tempfavorite, otherwise
 * voiceit._editfavorite.
 */
public static String  _addtolist() throws Exception{
voiceit._favformat _f = null;
CanvasWrapper.BitmapWrapper _b = null;
switch (BA.switchObjectToInt(mostCurrent._voiceit._selectedsearchmode,mostCurrent._voiceit.searchMode.modeSearchGroup)) {
case 0:
_f = mostCurrent._voiceit._tempfavorite;
 break;
default:
_f = mostCurrent._voiceit._editfavorite;
 break;
}
;
// the first contact of a new favorite supplies the icon picture
if (mostCurrent._lstdests.getSize()==0 && mostCurrent._voiceit._selectedsearchmode==mostCurrent._voiceit.searchMode.modeSearchNewFav && mostCurrent._voiceit._editfavorite.IconType>0) { 
_b = mostCurrent._voiceit.contactsUtils._getcontactphoto(_f.IconType);
if (_b.IsInitialized()) { 
_b.setObject((android.graphics.Bitmap)(_bitmaphelper.RunMethod("getRoundBitmap",new Object[]{(Object)(_b.getObject())})));
 }else {
_b = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"no-photo-128-rev-circle.png");
 };
mostCurrent._imgicon.setBitmap(_b.getObject());
 };
mostCurrent._lstdests.AddTwoLines2(BA.ObjectToCharSequence(_f.Name),BA.ObjectToCharSequence("   "+_f.TempDest),(Object)(_f));
return "";
}
// Clips a bitmap to a 1000x1000 circle; called by name through bitmapHelper.RunMethod.
public static Bitmap getRoundBitmap(Bitmap source) {
    int targetWidth = 1000;
    int targetHeight = 1000;
    Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(target);
    Path path = new Path();
    // Center (999/2, 999/2) = 499.5 with radius 500 covers the whole 1000 by 1000 target.
    path.addCircle((targetWidth - 1.0F) / 2.0F, (targetHeight - 1.0F) / 2.0F,
            Math.min((float) targetWidth, (float) targetHeight) / 2.0F, Path.Direction.CCW);
    canvas.clipPath(path);
    // The whole source is scaled into the square, so a source that is not square is stretched
    // before it is clipped.
    canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()),
            new Rect(0, 0, targetWidth, targetHeight), null);
    return target;
}
/**
 * Expects a BitmapDrawable; the result wraps a new 1000 by 1000 rounded bitmap.
 */
public static Drawable getRoundDrawable(Drawable drawable) {
    Bitmap rounded = getRoundBitmap(((BitmapDrawable) drawable).getBitmap());
    return new BitmapDrawable(rounded);
}
}
