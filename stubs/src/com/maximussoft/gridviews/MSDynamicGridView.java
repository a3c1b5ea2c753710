// Stand-in for the MSDynamicGridView library's grid: a GridView whose item click and long click
// raise <event>_itemclick(position, value) and <event>_itemlongclick(position, value).
package com.maximussoft.gridviews;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class MSDynamicGridView extends ViewWrapper<GridView> {
    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final String ev = this.eventName;
        getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), ev + "_itemclick", position, parent.getItemAtPosition(position));
            }
        });
        getObject().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), ev + "_itemlongclick", position, parent.getItemAtPosition(position));
                return true;
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        getObject().setAdapter(adapter);
    }
}
