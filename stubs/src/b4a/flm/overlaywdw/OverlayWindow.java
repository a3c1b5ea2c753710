// Stand-in for the OverlayWindow library: a panel in a window over other apps
// (WindowManager, TYPE_APPLICATION_OVERLAY); touches on it raise <event>_touch(action, x, y, rawX, rawY).
package b4a.flm.overlaywdw;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

public class OverlayWindow {
    private BALayout panel;
    private WindowManager.LayoutParams params;
    private boolean open;

    public void Initialize(final BA ba, int x, int y, int width, int height, String eventName) {
        final String ev = eventName.toLowerCase(BA.cul) + "_touch";
        panel = new BALayout(ba.context);
        panel.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                ba.raiseEvent(v, ev, e.getAction(), e.getX(), e.getY(), e.getRawX(), e.getRawY());
                return true;
            }
        });
        params = new WindowManager.LayoutParams(width, height, x, y,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
    }

    private WindowManager windowManager() {
        return (WindowManager) panel.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject(panel);
        return p;
    }

    public boolean IsInitialized() {
        return panel != null;
    }

    public boolean IsOpen() {
        return open;
    }

    public void Open() {
        windowManager().addView(panel, params);
        open = true;
    }

    public void Close() {
        if (open)
            windowManager().removeView(panel);
        open = false;
    }

    public void setVisible(boolean visible) {
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getX() {
        return params.x;
    }

    public int getY() {
        return params.y;
    }

    public void SetPosition(int x, int y) {
        params.x = x;
        params.y = y;
        if (open)
            windowManager().updateViewLayout(panel, params);
    }
}
