// Stand-in for B4A's runtime (anywheresoftware.b4a): the keywords that B4A code calls (Log, Msgbox,
// StartActivity, CallSubDelayed, DoEvents, ...). Android's own classes do the work.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final anywheresoftware.b4a.objects.streams.File File = null;
    public static final DateTime DateTime = null;
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;
    public static float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;

    /**
     * This stub has only Black, Transparent and RGB, unlike B4A's Colors, which also has ARGB and
     * named colors such as White and Red.
     */
    public static class Colors {
        public static final int Black = android.graphics.Color.BLACK, Transparent = android.graphics.Color.TRANSPARENT;

        public static int RGB(int r, int g, int b) {
            return android.graphics.Color.rgb(r, g, b);
        }
    }

    public static class Gravity {
        public static final int FILL = android.view.Gravity.FILL, CENTER = android.view.Gravity.CENTER,
                CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL, LEFT = android.view.Gravity.LEFT,
                TOP = android.view.Gravity.TOP;
    }

    public static class Bit {
        public static int Or(int a, int b) {
            return a | b;
        }

        public static int ParseInt(String s, int radix) {
            return Integer.parseInt(s, radix);
        }
    }

    /** The buttons of a dialog, as Android numbers them. */
    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEUTRAL,
                NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    }

    public static class LayoutValues {
        public int Width, Height;
        public float Scale;
    }

    public static void Log(String s) {
        Log.i("B4A", s);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static double SinD(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    public static double CosD(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        android.util.DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    /**
     * This stub ignores the format and always gives plain text, unlike B4A, which applies the
     * format (a number format such as "1.2" in a smart string).
     */
    public static String SmartStringFormatter(String format, Object o) {
        return BA.ObjectToString(o);
    }

    public static Exception LastException(BA ba) {
        return (ba.processBA == null ? ba : ba.processBA).getLastException();
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth,
            int maxHeight) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.InitializeSample(dir, fileName, maxWidth, maxHeight);
        return b;
    }

    /** The running activity of the BA's process, else the application (a new task then). */
    static Context uiContext(BA ba) {
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        if (a != null && a.activity != null)
            return a.activity;
        return ba.activity != null ? ba.activity : BA.applicationContext;
    }

    /** A module given as its class, its name (any case) or an Intent. */
    static Class<?> moduleClass(Object module) throws ClassNotFoundException {
        if (module instanceof Class)
            return (Class<?>) module;
        return Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(module).toLowerCase(BA.cul));
    }

    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Context c = uiContext(ba);
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(c, moduleClass(activity));
        if (!(c instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void StartService(BA ba, Object service) throws ClassNotFoundException {
        BA.applicationContext.startService(new Intent(BA.applicationContext, moduleClass(service)));
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) throws Exception {
        callSubDelayed(ba, component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) throws Exception {
        callSubDelayed(ba, component, sub, argument);
    }

    /**
     * Posts the call to the module's sub; a module that is not running (paused activity, stopped
     * service) is started first and gets the call when it goes on.
     */
    static void callSubDelayed(BA ba, Object component, final String sub, final Object... args) throws Exception {
        final Class<?> cls = moduleClass(component);
        Runnable call = new Runnable() {
            public void run() {
                BA target = processBA(cls);
                if (target != null)
                    target.raiseEvent2(null, true, sub, false, args);
            }
        };
        BA target = processBA(cls);
        if (target != null && !target.isActivityPaused()) {
            BA.handler.post(call);
            return;
        }
        BA.addPendingCall(cls.getName(), call);
        if (Service.class.isAssignableFrom(cls))
            StartService(ba, cls);
        else if (staticField(cls, "mostCurrent") == null) // an activity that is being created gets it at its resume
            StartActivity(ba, new Intent(uiContext(ba), cls).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    /** Calls the module's sub now when the module is running; else nothing. */
    public static Object CallSub(BA ba, Object component, String sub) throws Exception {
        BA target = processBA(moduleClass(component));
        return target == null || target.isActivityPaused() ? null : target.raiseEvent2(null, true, sub, false);
    }

    static BA processBA(Class<?> cls) {
        return (BA) staticField(cls, "processBA");
    }

    static Object staticField(Class<?> cls, String name) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static Context dialogContext(BA ba) {
        Context c = uiContext(ba);
        if (!(c instanceof Activity))
            throw new RuntimeException("A dialog needs a running activity.");
        return c;
    }

    static AlertDialog.Builder dialog(BA ba, CharSequence message, CharSequence title, String positive,
            String cancel, String negative, Bitmap icon, DialogInterface.OnClickListener l) {
        AlertDialog.Builder b = new AlertDialog.Builder(dialogContext(ba)).setMessage(message).setTitle(title);
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        if (icon != null)
            b.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon));
        return b;
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.register(dialog(ba, message, title, "OK", "", "", null, null).show());
    }

    /** Shows the dialog and raises msgbox_result with the button pressed. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        AlertDialog d = dialog(ba, message, title, positive, cancel, negative,
                icon.IsInitialized() ? icon.getObject() : null, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ba.raiseEvent(dialog, "msgbox_result", which);
                    }
                }).setCancelable(cancelable).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        ba.raiseEvent(dialog, "msgbox_result", DialogResponse.CANCEL);
                    }
                }).show();
        Msgbox.register(d);
        return d;
    }

    /** Modal: returns the button pressed, running the main thread's messages meanwhile. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        final int[] answer = {0};
        AlertDialog d = dialog(ba, message, title, positive, cancel, negative, icon,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        answer[0] = which;
                    }
                }).setCancelable(false).show();
        Msgbox.register(d);
        MessageQueue q = Looper.myQueue();
        while (answer[0] == 0 && d.isShowing()) {
            Message m = next(q);
            if (m == null)
                break;
            dispatch(m);
        }
        return answer[0] == 0 ? DialogResponse.CANCEL : answer[0];
    }

    /**
     * This stub ignores senderFilter, so any sender resumes the sub, unlike B4A, where a Wait For
     * with a sender filter resumes only for events from that sender.
     */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.waitFor(event, rs);
    }

    /** Runs the messages that are due now, and no others. */
    public static void DoEvents() {
        final boolean[] done = {false};
        Handler.createAsync(Looper.myLooper()).post(new Runnable() {
            public void run() {
                done[0] = true;
            }
        });
        MessageQueue q = Looper.myQueue();
        while (!done[0]) {
            Message m = next(q);
            if (m == null)
                return;
            dispatch(m);
        }
    }

    private static Method nextMethod, recycleMethod;

    /** The hidden MessageQueue.next(): waits for the next due message, as Looper.loop() does. */
    static Message next(MessageQueue q) {
        try {
            if (nextMethod == null) {
                recycleMethod = Message.class.getDeclaredMethod("recycleUnchecked");
                recycleMethod.setAccessible(true);
                Method n = MessageQueue.class.getDeclaredMethod("next");
                n.setAccessible(true);
                nextMethod = n;
            }
            return (Message) nextMethod.invoke(q);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw BA.rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void dispatch(Message m) {
        m.getTarget().dispatchMessage(m);
        try {
            recycleMethod.invoke(m);
        } catch (ReflectiveOperationException ignored) {
            // a message left out of the pool costs nothing else
        }
    }
}
