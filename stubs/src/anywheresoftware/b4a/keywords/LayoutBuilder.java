// Stand-in for B4A's runtime (anywheresoftware.b4a): loads a layout (res/layout/<name>.xml, each
// view's android:tag being its B4A name), binds its views to the module's fields _<tag> and their
// events to <tag>_<event> subs, then runs the layout's designer script LS_<name>.
package anywheresoftware.b4a.keywords;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final ConcreteViewWrapper vw = new ConcreteViewWrapper();

        ViewWrapperAndAnchor(View v) {
            vw.setObject(v);
        }
    }

    /** The size that a view group offers its children: its own, else its parent's. */
    public static int[] sizeOf(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        int w = p != null && p.width >= 0 ? p.width : v.getWidth();
        int h = p != null && p.height >= 0 ? p.height : v.getHeight();
        if ((w <= 0 || h <= 0) && v.getParent() instanceof View) {
            int[] ps = sizeOf((View) v.getParent());
            w = w <= 0 ? ps[0] : w;
            h = h <= 0 ? ps[1] : h;
        }
        return new int[] {w, h};
    }

    // Reads the layout from an Android XML resource under res/layout, unlike B4A, which loads the
    // .bal file that its designer saves among the app's assets.
    public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String name, BA ba, ViewGroup parent)
            throws Exception {
        String pkg = BA.applicationContext.getPackageName();
        int id = parent.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", pkg);
        if (id == android.content.res.Resources.ID_NULL)
            throw new RuntimeException("Layout not found: " + name);
        int before = parent.getChildCount();
        LayoutInflater.from(parent.getContext()).inflate(id, parent, true);
        int[] size = sizeOf(parent);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        for (int i = before; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ViewGroup.LayoutParams p = child.getLayoutParams();
            int x = p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).x : 0;
            int y = p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).y : 0;
            if (p.width < 0)
                p.width = size[0] - x;
            if (p.height < 0)
                p.height = size[1] - y;
            collect(child, views);
        }
        Object target = ba.getEventsTarget();
        Class<?> cls = target != null ? target.getClass() : Class.forName(ba.className);
        for (String tag : views.keySet())
            bind(ba, target, cls, tag, views.get(tag).vw.getObject());
        Class.forName(pkg + ".designerscripts.LS_" + name.toLowerCase(BA.cul))
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, size[0], size[1], parent.getResources().getDisplayMetrics().density);
        return views;
    }

    private static void collect(View v, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        if (v.getTag() instanceof String)
            views.put(((String) v.getTag()).toLowerCase(BA.cul), new ViewWrapperAndAnchor(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), views);
    }

    /** Puts the view into the module's field _<tag>, wrapped in the field's type, and wires its events. */
    private static void bind(BA ba, Object target, Class<?> cls, String tag, View v) throws Exception {
        Field f = null;
        for (Class<?> c = cls; c != null && f == null; c = c.getSuperclass())
            for (Field cf : c.getDeclaredFields())
                if (cf.getName().equalsIgnoreCase("_" + tag))
                    f = cf;
        if (f == null || !AbsObjectWrapper.class.isAssignableFrom(f.getType()))
            return;
        boolean isStatic = Modifier.isStatic(f.getModifiers());
        if (!isStatic && target == null)
            return;
        f.setAccessible(true);
        AbsObjectWrapper w = (AbsObjectWrapper) f.get(isStatic ? null : target);
        if (w == null) {
            w = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
            f.set(isStatic ? null : target, w);
        }
        w.setObject(v);
        if (w instanceof ViewWrapper)
            ((ViewWrapper) w).innerInitialize(ba, tag, true);
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** B4A's auto scale: 1 + rate * ((width + height) / (320 + 480) dip - 1), on position and size. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double delta = ((dm.widthPixels + dm.heightPixels) / dm.density) / (320 + 480) - 1;
        double factor = 1 + scaleRate * delta;
        for (ViewWrapperAndAnchor a : views.values()) {
            View v = a.vw.getObject();
            if (!(v.getLayoutParams() instanceof AbsoluteLayout.LayoutParams))
                continue;
            AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
            p.x = (int) (p.x * factor);
            p.y = (int) (p.y * factor);
            p.width = p.width < 0 ? p.width : (int) (p.width * factor);
            p.height = p.height < 0 ? p.height : (int) (p.height * factor);
            v.setLayoutParams(p);
        }
    }

    /** The screen's diagonal in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return Math.hypot(dm.widthPixels / (double) dm.xdpi, dm.heightPixels / (double) dm.ydpi);
    }

    public static boolean isPortrait() {
        return BA.applicationContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
