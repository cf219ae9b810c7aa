/*
 * Scales all views, then places two pairs of equal-width views side by side, each pair splitting
 * the screen width with a 10*scale gap. It sizes one inner view per member 20*scale narrower, with
 * a 10*scale left inset. Each width is set before the lines that read it.
 */
package brilalia.convert.mts.to.mp4.mtstomp4converter.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class MainButtonsLayout {
    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);

        // For example, width 720 and scale 2 give (720 - 60) / 2 = 330, and the int cast drops any
        // fraction.
        views.get("jzphov96").vw.setWidth((int)((1.0d * width - 30.0d * scale) / 2));
        views.get("phbiol661").vw.setWidth(views.get("jzphov96").vw.getWidth());
        // The left adds jzphov96's own left, which is not set here, to its width plus the 10*scale
        // gap.
        views.get("phbiol661").vw.setLeft((int)(views.get("jzphov96").vw.getLeft() + views.get("jzphov96").vw.getWidth() + 10.0d * scale));
        views.get("pkphmn44").vw.setWidth((int)(views.get("jzphov96").vw.getWidth() - 20.0d * scale));
        views.get("pkphmn44").vw.setLeft((int)(10.0d * scale));
        views.get("lblicon_mainuioutput").vw.setWidth((int)(views.get("phbiol661").vw.getWidth() - 20.0d * scale));
        views.get("lblicon_mainuioutput").vw.setLeft((int)(10.0d * scale));

        // The second pair repeats the first pair's split, gap and insets.
        views.get("chlhdw580").vw.setWidth((int)((1.0d * width - 30.0d * scale) / 2));
        views.get("dzvowi160").vw.setWidth(views.get("chlhdw580").vw.getWidth());
        views.get("dzvowi160").vw.setLeft((int)(views.get("chlhdw580").vw.getLeft() + views.get("chlhdw580").vw.getWidth() + 10.0d * scale));
        views.get("lblicon_mainuigift").vw.setWidth((int)(views.get("chlhdw580").vw.getWidth() - 20.0d * scale));
        views.get("lblicon_mainuigift").vw.setLeft((int)(10.0d * scale));
        views.get("lblicon_mainuimoreapps").vw.setWidth((int)(views.get("dzvowi160").vw.getWidth() - 20.0d * scale));
        views.get("lblicon_mainuimoreapps").vw.setLeft((int)(10.0d * scale));
    }
}
