// Stand-in for B4A's runtime (anywheresoftware.b4a): a ListView of one- or two-line items, each
// with a value; a click raises <event>_itemclick(position, value), a long click _itemlongclick.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object[]> items = new ArrayList<Object[]>();
    private TwoLinesLayout twoLines;
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position)[2];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Object[] item = items.get(position);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(getTwoLinesLayout().itemHeight);
            row.addView(line(parent, getTwoLinesLayout().Label.getObject(), (CharSequence) item[0]));
            if (item[1] != null)
                row.addView(line(parent, getTwoLinesLayout().SecondLabel.getObject(), (CharSequence) item[1]));
            return row;
        }
    };

    private static TextView line(ViewGroup parent, TextView template, CharSequence text) {
        TextView t = new TextView(parent.getContext());
        t.setText(text);
        t.setTextColor(template.getCurrentTextColor());
        t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
        t.setGravity(template.getGravity());
        return t;
    }

    /** The look of the two-line items: two template labels and the item height. */
    public static class TwoLinesLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();
        int itemHeight;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final String ev = this.eventName;
        getObject().setAdapter(adapter);
        getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), ev + "_itemclick", position, GetItem(position));
            }
        });
        getObject().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), ev + "_itemlongclick", position, GetItem(position));
                return true;
            }
        });
    }

    public TwoLinesLayout getTwoLinesLayout() {
        if (twoLines == null) {
            twoLines = new TwoLinesLayout();
            twoLines.Label.setObject(new TextView(getObject().getContext()));
            twoLines.SecondLabel.setObject(new TextView(getObject().getContext()));
            twoLines.itemHeight = (int) (60 * getObject().getResources().getDisplayMetrics().density);
        }
        return twoLines;
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        items.add(new Object[] {text1, text2, value});
        adapter.notifyDataSetChanged();
    }

    public Object GetItem(int index) {
        return items.get(index)[2];
    }

    public void RemoveAt(int index) {
        items.remove(index);
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public int getSize() {
        return items.size();
    }
}
