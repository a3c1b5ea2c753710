// Stand-in for B4A's TabStripViewPager library: pages loaded from layouts under a row of tab
// titles (scrolling when they are wider than the strip); a tap on a title or ScrollTo shows its
// page and raises <event>_pageselected(position).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * Pages change only through a tap on a title or through ScrollTo; there is no swiping between
 * pages, unlike the library, which shows its pages in a ViewPager.
 */
public class TabStripViewPager extends ViewWrapper<TabStripViewPager.TabStrip> {
    /** The view: a row of titles above the page area, one page showing at a time. */
    public static class TabStrip extends LinearLayout {
        final LinearLayout titles;
        final FrameLayout pages;
        int current;
        BA ba;
        String eventName;

        public TabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
            titles = new LinearLayout(context);
            HorizontalScrollView bar = new HorizontalScrollView(context);
            bar.setFillViewport(true);
            bar.setBackgroundColor(0xFF1565C0);
            bar.addView(titles);
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight()));
            pages = new FrameLayout(context);
            addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }

        int titleHeight() {
            return (int) (48 * getResources().getDisplayMetrics().density);
        }

        void show(int page, boolean raise) {
            boolean changed = page != current;
            current = page;
            for (int i = 0; i < pages.getChildCount(); i++) {
                pages.getChildAt(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
                ((TextView) titles.getChildAt(i)).setTextColor(i == page ? android.graphics.Color.WHITE : 0xFFB0C4DE);
            }
            if (changed && raise && ba != null)
                ba.raiseEvent(this, eventName + "_pageselected", page);
        }
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        getObject().ba = ba;
        getObject().eventName = this.eventName;
    }

    /** Adds a page: the layout is loaded into a new panel of the page area's size. */
    public void LoadLayout(String layout, CharSequence title) throws Exception {
        final TabStrip strip = getObject();
        final int index = strip.pages.getChildCount();
        int[] size = LayoutBuilder.sizeOf(strip);
        BALayout page = new BALayout(strip.getContext());
        strip.pages.addView(page, new FrameLayout.LayoutParams(size[0], size[1] - strip.titleHeight()));
        TextView t = new TextView(strip.getContext());
        t.setText(title);
        t.setGravity(Gravity.CENTER);
        t.setPadding(strip.titleHeight() / 4, 0, strip.titleHeight() / 4, 0);
        t.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                strip.show(index, true);
            }
        });
        strip.titles.addView(t, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LayoutBuilder.loadLayout(layout, strip.ba, page);
        strip.show(strip.current, false);
    }

    public int getCurrentPage() {
        return getObject().current;
    }

    /**
     * The smooth argument is ignored and the page switches at once, whereas the library animates
     * the move to the page when smooth is true.
     */
    public void ScrollTo(int page, boolean smooth) {
        getObject().show(page, true);
    }
}
