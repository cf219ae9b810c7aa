/*
 * Scales all views, centers the main download button across the width, and stacks the
 * current-download panel 10*scale below it. It then stretches that panel, and after it the input
 * list, down toward their containers' bottoms with 5*scale margins.
 */
package brilalia.convert.mts.to.mp4.mtstomp4converter.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class DownloadPanelLayout {
    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("btn_downloadmain").vw.setLeft((int)(1.0d * width / 2 - (views.get("btn_downloadmain").vw.getWidth() / 2.0)));
        views.get("btn_convert").vw.setLeft((int)((views.get("pnl_currentdown").vw.getWidth() / 2.0) - (views.get("btn_convert").vw.getWidth() / 2.0)));
        // This must come before the height step, which reads this top; for example, button top 0,
        // height 100 and scale 2 give 120.
        views.get("pnl_currentdown").vw.setTop((int)(views.get("btn_downloadmain").vw.getTop() + views.get("btn_downloadmain").vw.getHeight() + 10.0d * scale));
        views.get("pnl_currentdown").vw.setHeight((int)(views.get("pnl_download").vw.getHeight() - views.get("pnl_currentdown").vw.getTop() - 5.0d * scale));
        views.get("clv_input").vw.setHeight((int)(views.get("pnl_currentdown").vw.getHeight() - views.get("clv_input").vw.getTop() - 5.0d * scale));
    }
}
