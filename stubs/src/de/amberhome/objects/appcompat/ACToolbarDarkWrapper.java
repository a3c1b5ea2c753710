// Stand-in for the AppCompat library's dark toolbar: a Toolbar that becomes the activity's action
// bar (its menu items show on it); its navigation button raises <event>_navigationitemclick.
package de.amberhome.objects.appcompat;

import android.view.View;
import android.widget.Toolbar;

import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarDarkWrapper extends ViewWrapper<Toolbar> {
    public void setTitle(CharSequence title) {
        getObject().setTitle(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        getObject().setSubtitle(subTitle);
    }

    public void setElevation(float elevation) {
        getObject().setElevation(elevation);
    }

    /** 1: light menus, 2: dark menus. */
    public void setPopupTheme(int theme) {
        getObject().setPopupTheme(theme == 2 ? android.R.style.ThemeOverlay_Material_Dark
                : android.R.style.ThemeOverlay_Material_Light);
    }

    public void InitMenuListener() {
        ba.activity.setActionBar(getObject());
        getObject().setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ba.raiseEvent(getObject(), eventName + "_navigationitemclick");
            }
        });
    }
}
