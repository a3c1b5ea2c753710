// Stand-in for B4A's runtime (anywheresoftware.b4a): the keyboard: hides it, limits a field's
// length, and raises <event>_heightchanged(new, old) when the window's visible height changes.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.graphics.Rect;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class IME {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void AddHeightChangedEvent(final BA ba) {
        final View root = ba.activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int last = -1;

            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (last != -1 && height != last)
                    ba.raiseEvent(null, eventName + "_heightchanged", height, last);
                last = height;
            }
        });
    }

    public void HideKeyboard(BA ba) {
        Activity a = ba.activity;
        View focus = a.getCurrentFocus() != null ? a.getCurrentFocus() : a.getWindow().getDecorView();
        ((InputMethodManager) a.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public void SetLengthFilter(EditText et, int length) {
        et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
    }
}
