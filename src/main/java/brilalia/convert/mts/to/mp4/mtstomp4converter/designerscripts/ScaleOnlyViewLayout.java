/*
 * Uses the same 0.3 scale rate to scale the whole view map, and adjusts no individual view
 * afterwards.
 */
package brilalia.convert.mts.to.mp4.mtstomp4converter.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ScaleOnlyViewLayout {
    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
    }
}
