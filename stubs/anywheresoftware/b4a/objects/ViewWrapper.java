// Stand-in for the B4A runtime's ViewWrapper: position and size of a view inside an AbsoluteLayout.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    private AbsoluteLayout.LayoutParams lp() { return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams(); }

    public int getLeft() { return lp().x; }

    public int getTop() { return lp().y; }

    public int getWidth() { return lp().width; }

    public int getHeight() { return lp().height; }

    public void setLeft(int left) { lp().x = left; getObject().requestLayout(); }

    public void setTop(int top) { lp().y = top; getObject().requestLayout(); }

    public void setWidth(int width) { lp().width = width; getObject().requestLayout(); }

    public void setHeight(int height) { lp().height = height; getObject().requestLayout(); }
}
