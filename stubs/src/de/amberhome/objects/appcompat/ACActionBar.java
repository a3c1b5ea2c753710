// Stand-in for the AppCompat library's action bar helper: the up indicator of the toolbar.
package de.amberhome.objects.appcompat;

import anywheresoftware.b4a.BA;

public class ACActionBar {
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
    }

    public void setShowUpIndicator(boolean show) {
        if (ba.activity.getActionBar() != null)
            ba.activity.getActionBar().setDisplayHomeAsUpEnabled(show);
    }
}
