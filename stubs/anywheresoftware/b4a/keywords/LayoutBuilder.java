// Stand-in for the B4A runtime's LayoutBuilder: loads res/layout/<file>.xml (a <merge> of AbsoluteLayout
// children), runs the file's designer script, binds the module's view fields and click subs.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.*;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<View> vw;
        // A side that fills its parent (match_parent) keeps the parent's size through scaleAll.
        public boolean fillWidth, fillHeight;
    }

    public static void setScaleRate(double rate) { scaleRate = rate; }

    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double scale = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / (750 * dm.density) - 1);
        // Only position and size are scaled in this stub; B4A's AutoScaleAll also scales each
        // view's text size.
        for (ViewWrapperAndAnchor v : views.values()) {
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.vw.getObject().getLayoutParams();
            lp.x *= scale;
            lp.y *= scale;
            if (!v.fillWidth) lp.width *= scale;
            if (!v.fillHeight) lp.height *= scale;
        }
    }

    public static void LoadLayout(String file, BA ba, ViewGroup parent) throws Exception {
        Context c = ba.context;
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams plp = parent.getLayoutParams();
        int width = plp != null && plp.width >= 0 ? plp.width : dm.widthPixels;
        int height = plp != null && plp.height >= 0 ? plp.height : dm.heightPixels;
        int first = parent.getChildCount();
        // B4A's own LayoutBuilder reads .bal files from the assets; this stub inflates the Android
        // layout resource with the lowercased name instead.
        LayoutInflater.from(c).inflate(c.getResources().getIdentifier(file.toLowerCase(), "layout", c.getPackageName()), parent, true);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = first; i < parent.getChildCount(); i++) collect(parent.getChildAt(i), width, height, views);
        Class.forName(c.getPackageName() + ".designerscripts." + file + "Layout")
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views, width, height, dm.density);
        for (String name : views.keySet()) {
            View v = views.get(name).vw.getObject();
            try {
                Field f = c.getClass().getField("_" + name);
                AbsObjectWrapper<View> w = (AbsObjectWrapper<View>) f.getType().getDeclaredConstructor().newInstance();
                w.setObject(v);
                f.set(c, w);
            } catch (NoSuchFieldException e) {
            }
            if (ba.htSubs.containsKey(name + "_click")) v.setOnClickListener(x -> ba.raiseEvent(x, name + "_click"));
        }
    }

    // Fills match_parent sides with the parent's size and collects the views that have ids, in layout order.
    private static void collect(View v, int parentWidth, int parentHeight, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
        a.fillWidth = lp.width == ViewGroup.LayoutParams.MATCH_PARENT;
        a.fillHeight = lp.height == ViewGroup.LayoutParams.MATCH_PARENT;
        if (a.fillWidth) lp.width = parentWidth;
        if (a.fillHeight) lp.height = parentHeight;
        if (v.getId() != View.NO_ID) {
            a.vw = new ViewWrapper<>();
            a.vw.setObject(v);
            views.put(v.getResources().getResourceEntryName(v.getId()), a);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), lp.width, lp.height, views);
    }
}
