// Stand-in for B4A's runtime (anywheresoftware.b4a): the base of the view wrappers. Positions and
// sizes are the view's layout parameters, as B4A's designer sets them.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Binds the wrapper to its module: click and long click raise <event>_click / _longclick. */
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        final View v = getObject();
        if (ba.subExists(this.eventName + "_click"))
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(view, ViewWrapper.this.eventName + "_click");
                }
            });
        if (ba.subExists(this.eventName + "_longclick"))
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    ba.raiseEvent(view, ViewWrapper.this.eventName + "_longclick");
                    return true;
                }
            });
    }

    private ViewGroup.LayoutParams lp() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        if (p == null) {
            p = new AbsoluteLayout.LayoutParams(0, 0, 0, 0);
            getObject().setLayoutParams(p);
        }
        return p;
    }

    /** Moves the view; only a view in an absolute layout (BALayout) has a position of its own. */
    private void move(Integer left, Integer top) {
        ViewGroup.LayoutParams p = lp();
        if (p instanceof AbsoluteLayout.LayoutParams) {
            if (left != null)
                ((AbsoluteLayout.LayoutParams) p).x = left;
            if (top != null)
                ((AbsoluteLayout.LayoutParams) p).y = top;
            getObject().setLayoutParams(p);
        }
    }

    public int getLeft() {
        ViewGroup.LayoutParams p = lp();
        return p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).x : getObject().getLeft();
    }

    public void setLeft(int left) {
        move(left, null);
    }

    public int getTop() {
        ViewGroup.LayoutParams p = lp();
        return p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).y : getObject().getTop();
    }

    public void setTop(int top) {
        move(null, top);
    }

    public int getWidth() {
        int w = lp().width;
        return w >= 0 ? w : getObject().getWidth();
    }

    public void setWidth(int width) {
        lp().width = width;
        getObject().setLayoutParams(lp());
    }

    public int getHeight() {
        int h = lp().height;
        return h >= 0 ? h : getObject().getHeight();
    }

    public void setHeight(int height) {
        lp().height = height;
        getObject().setLayoutParams(lp());
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackground(new ColorDrawable(color));
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void SendToBack() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        if (parent != null) {
            parent.removeView(getObject());
            parent.addView(getObject(), 0);
        }
    }

    public void Invalidate() {
        getObject().invalidate();
    }
}
