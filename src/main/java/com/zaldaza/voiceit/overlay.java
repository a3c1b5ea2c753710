/*
 * Runs a floating icon as an Android service. The icon sits in an overlay window that can be
 * dragged, short-clicked or long-clicked. onCreate builds the shared BA runtime once per process.
 * onStartCommand routes each start through handleStart to _service_start, which prepares the two
 * timers and may reshow the icon from saved settings. _paused and _resumed, together with the
 * display timer, decide when the icon is shown or hidden. All handlers share static state: the
 * window, the icon coordinates, the drag flag and the press time.
 */
package com.zaldaza.voiceit;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class overlay extends Service {
    /**
     * Forwards any broadcast to the overlay service, nesting the received intent under
     * "b4a_internal_intent" so handleStart can unwrap it.
     */
    public static class overlay_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, overlay.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);

        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers reach the misc and voiceit
     * module fields through it, so they need a live instance.
     */
    static overlay mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Replaced with a fresh, uninitialized window in _process_globals; _showicon initializes it
     * lazily through _createiconwindow.
     */
    public static b4a.flm.overlaywdw.OverlayWindow _window = null;
    public static int _iconsize = 0;
    /**
     * _iconx and _icony hold two meanings: the window's start position while it is created, then
     * the finger's offset inside the window during a touch.
     */
    public static int _iconx = 0;
    public static int _icony = 0;
    public static anywheresoftware.b4a.objects.Timer _longclicktimer = null;
    public static anywheresoftware.b4a.objects.Timer _displaytimer = null;
    /**
     * Set once the icon is dragged or the long-click timer fires, so that ACTION_UP reports no
     * click.
     */
    public static boolean _moved = false;
    public static long _presstime = 0L;
    public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
    public com.zaldaza.voiceit.main _main = null;
    public com.zaldaza.voiceit.starter _starter = null;
    public com.zaldaza.voiceit.voiceit _voiceit = null;
    public com.zaldaza.voiceit.misc _misc = null;
    public com.zaldaza.voiceit.search _search = null;
    public com.zaldaza.voiceit.settings _settings = null;
    public com.zaldaza.voiceit.comment _comment = null;
    public com.zaldaza.voiceit.icon _icon = null;
    public com.zaldaza.voiceit.crop _crop = null;
    public com.zaldaza.voiceit.default_textmessage _default_textmessage = null;
    public com.zaldaza.voiceit.me_2 _me_2 = null;
    public com.zaldaza.voiceit.help _help = null;
    public com.zaldaza.voiceit.playstore _playstore = null;
    public com.zaldaza.voiceit.beta_info _beta_info = null;
    public com.zaldaza.voiceit.dbutils _dbutils = null;
    public com.zaldaza.voiceit.mycolors _mycolors = null;

public static Class<?> getObject() {
		return overlay.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA is static, so this setup runs only for the first instance in the process;
        // later instances reuse the runtime.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.zaldaza.voiceit", "com.zaldaza.voiceit.overlay");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any failure of the reflective initializeProcessGlobals call is rethrown
                // unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {   
            processBA.raiseEvent2(null, true, "CREATE", true, "com.zaldaza.voiceit.overlay", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// If the starter helper declines here, service_create is raised later, inside the
		// wait-for-layout runnable in onStartCommand, just before handleStart.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (overlay) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		}
    
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// A true result means the helper runs handleStart through the first runnable; otherwise
    	// the second runnable raises service_create first, then starts the service.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (overlay) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY lets Android recreate the service with a null intent; handleStart then
		// passes an empty wrapper.
		return Service.START_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (overlay) Start **");
        // If no service_start sub was loaded, nothing runs; a sub that declares a parameter
        // receives the intent wrapper.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                if (intent != null) {
                    // Unwraps the original broadcast that overlay_BR nested, so the handler sees
                    // that broadcast rather than the service intent.
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    else
                        iw.setObject(intent);
                }
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (overlay) Destroy **");
        // The destroy event is raised before service and mostCurrent are cleared, so its handler
        // still runs against a registered service.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static String  _hideicon() throws Exception{
// Hides the icon only if the window exists and is open; saving LastAnyIcon as false stops
// _service_start from reshowing it.
if (_window.IsInitialized() && _window.IsOpen()) { 
_window.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._misc.setSetting(processBA,"LastAnyIcon",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
return "";
}
public static String  _createiconwindow() throws Exception{
// Icon size is one fifteenth of the screen height; for example, a height of 1920 gives 128.
_iconsize = (int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(processBA).Height/(double)15);
// The default X centers the icon: with width 1080 and size 128, X is 540 - 64 = 476.
_iconx = (int) (BA.ObjectToNumber(mostCurrent._misc.getSetting(processBA,"AnyIconX",(Object)(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(processBA).Width/(double)2-_iconsize/(double)2))));
 // a stored position outside the screen falls back to the default
if (_iconx<0 || _iconx>(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(processBA).Width)*0.99) { 
_iconx = (int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(processBA).Width/(double)2-_iconsize/(double)2);};
// The default Y is 50 dip; a stored Y off screen falls back to 5% of the height, for example 96 on
// a height of 1920.
_icony = (int) (BA.ObjectToNumber(mostCurrent._misc.getSetting(processBA,"AnyIconY",(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))))));
if (_icony<0 || _icony>(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(processBA).Height)*0.99) { 
_icony = (int) ((anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(processBA).Height)*0.05);};
// Opens a square window at the chosen position; the "Pnl" prefix routes its touches to _pnl_touch.
_window.Initialize(processBA,_iconx,_icony,_iconsize,_iconsize,"Pnl");
anywheresoftware.b4a.objects.PanelWrapper _pnl = _window.getPanel();
 // transparent panel, only the icon is visible
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
anywheresoftware.b4a.objects.ImageViewWrapper _icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_icon.Initialize(processBA,"icon");
_icon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blue-circle-wave-128.png").getObject()));
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The image view covers the whole panel, so every touch on the icon reaches the panel handler.
_pnl.AddView((android.view.View)(_icon.getObject()),(int) (0),(int) (0),_iconsize,_iconsize);
return "";
}
public static String  _long_click() throws Exception{
return "";
}
/**
 * Records the paused activity's tag and arms the display timer, so the icon appears on the next
 * tick unless _resumed disables the timer first.
 */
public static String  _paused(String _tag) throws Exception{
mostCurrent._voiceit._pausedactivity /*String*/  = _tag;
_displaytimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _pnl_touch(int _action,float _x,float _y,float _rawx,float _rawy) throws Exception{
switch (_action) {
case android.view.MotionEvent.ACTION_DOWN: {
 // remember the touch offset inside the window
_iconx = (int) (_rawx-_window.getX());
_icony = (int) (_rawy-_window.getY());
_longclicktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The press time is compared on ACTION_UP; the long-click timer set above fires independently
// after 500 ms.
_presstime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_moved = anywheresoftware.b4a.keywords.Common.False;
 break; 
}
case android.view.MotionEvent.ACTION_UP: {
 // a click unless the icon was dragged or the long click timer fired
_longclicktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.Not(_moved)) { 
// If the tick already ran, _moved is true and nothing fires here. Otherwise a 120 ms press counts
// as a short click, and 500 ms or more counts as a long click.
if ((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_presstime)<500) { 
anywheresoftware.b4a.keywords.Common.Log("Short_Click");
_short_click();
 }else {
anywheresoftware.b4a.keywords.Common.Log("Long_Click");
_long_click();
 };
 };
// Resets the flag so the next touch starts clean.
_moved = anywheresoftware.b4a.keywords.Common.False;
 break; 
}
case android.view.MotionEvent.ACTION_MOVE: {
 // drag the window once the finger moved more than 5 pixels
if (anywheresoftware.b4a.keywords.Common.Abs(_iconx-(_rawx-_window.getX()))>5 || anywheresoftware.b4a.keywords.Common.Abs(_icony-(_rawy-_window.getY()))>5) { 
anywheresoftware.b4a.keywords.Common.Log("Moving...");
_moved = anywheresoftware.b4a.keywords.Common.True;
// Keeps the finger's offset: a raw X of 400 with an offset of 50 moves the window to X 350.
_window.SetPosition((int) (_rawx-_iconx),(int) (_rawy-_icony));
// The position is saved on every move event so that _createiconwindow restores it next time.
mostCurrent._misc.setSetting(processBA,"AnyIconX",(Object)(_rawx-_iconx));
mostCurrent._misc.setSetting(processBA,"AnyIconY",(Object)(_rawy-_icony));
// A drag cancels any pending long click.
_longclicktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
_window = new b4a.flm.overlaywdw.OverlayWindow();
_iconsize = 0;
_iconx = 0;
_icony = 0;
_longclicktimer = new anywheresoftware.b4a.objects.Timer();
_displaytimer = new anywheresoftware.b4a.objects.Timer();
_moved = false;
_presstime = 0L;
return "";
}
public static String  _resumed(String _tag) throws Exception{
// Disables a pending display tick before hiding, so a _paused call just before cannot reshow the
// icon.
_displaytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._voiceit._pausedactivity /*String*/  = _tag;
_hideicon();
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
// Stops both timers and closes the window only if it was initialized, so destruction works even if
// the icon was never shown.
_longclicktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_displaytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_window.IsInitialized()) { 
_window.Close();
};
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Both timers are re-initialized on every start with a 500 ms interval; they stay disabled until
// enabled, and the names tmrLong and tmrDisplay select the tick handlers.
_longclicktimer.Initialize(processBA,"tmrLong",(long) (500));
_displaytimer.Initialize(processBA,"tmrDisplay",(long) (500));
mostCurrent._voiceit._pausedactivity /*String*/  = "";
// The icon is reshown only when both LastAnyIcon and AnyIcon equal true; a stored value of another
// type does not match.
if (mostCurrent._misc.getSetting(processBA,"LastAnyIcon",(Object)(anywheresoftware.b4a.keywords.Common.False)).equals(true)) { 
if (mostCurrent._misc.getSetting(processBA,"AnyIcon",(Object)(anywheresoftware.b4a.keywords.Common.False)).equals(true)) { 
_showicon();
};
 };
return "";
}
public static String  _short_click() throws Exception{
// An empty tag means no paused activity was recorded, so the app's own package is launched;
// otherwise the activity named by the tag is started.
if (mostCurrent._voiceit._pausedactivity /*String*/ .equals("")) { 
mostCurrent._misc._launchapp (processBA,"com.zaldaza.voiceit");
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._voiceit._pausedactivity /*String*/ ));
 };
return "";
}
public static String  _showicon() throws Exception{
// Creates and opens the window only when needed, so repeated calls just make it visible again.
if (anywheresoftware.b4a.keywords.Common.Not(_window.IsInitialized())) { 
_createiconwindow();
 };
if (anywheresoftware.b4a.keywords.Common.Not(_window.IsOpen())) { 
_window.Open();
 };
_window.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._misc.setSetting(processBA,"LastAnyIcon",(Object)(anywheresoftware.b4a.keywords.Common.True));
return "";
}
public static String  _tmrdisplay_tick() throws Exception{
// Disabling first makes the timer fire once per _paused call.
_displaytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._misc.getSetting(processBA,"AnyIcon",(Object)(anywheresoftware.b4a.keywords.Common.False)).equals(true)) { 
_showicon();};
return "";
}
public static String  _tmrlong_tick() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Long_Click-Timer");
_longclicktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Fires 500 ms after ACTION_DOWN if no drag occurred; setting _moved stops ACTION_UP from also
// reporting a click.
if (_moved==anywheresoftware.b4a.keywords.Common.False) { 
_moved = anywheresoftware.b4a.keywords.Common.True;
_long_click();};
return "";
}
}
