// Stand-in for the MSDynamicGridView library's adapter: a list of item values; each cell is a
// panel that the module fills in <event>_getview(panel, position, value).
package com.maximussoft.gridviews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;

public class MSDynamicAdapter {
    private final ArrayList<Object> items = new ArrayList<Object>();
    private BA ba;
    private String eventName;
    private int cellHeight;
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            BALayout cell = new BALayout(parent.getContext());
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
            PanelWrapper p = new PanelWrapper();
            p.setObject(cell);
            if (ba != null)
                ba.raiseEvent(p, eventName + "_getview", p, position, items.get(position));
            return cell;
        }
    };

    public void Initialize(BA ba, String eventName, int cellHeight) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.cellHeight = cellHeight;
    }

    public void Add(Object value) {
        items.add(value);
    }

    public void Clear() {
        items.clear();
    }

    public int GetCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public void NotifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public ListAdapter GetAdapter() {
        return adapter;
    }
}
