// Stand-in for the B4A runtime's PanelWrapper: an AbsoluteLayout that layouts are loaded into.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    /**
     * Ignored here; B4A's Panel raises its Touch and Click events under this name.
     */
    public void Initialize(BA ba, String eventName) { setObject(new AbsoluteLayout(ba.context)); }

    public void LoadLayout(String file, BA ba) throws Exception { LayoutBuilder.LoadLayout(file, ba, getObject()); }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public int getNumberOfViews() { return getObject().getChildCount(); }
}
