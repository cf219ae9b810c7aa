// Stand-in for the B4A runtime's List, over an ArrayList.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;

public class List extends AbsObjectWrapper<ArrayList<Object>> {
    public void Initialize() { setObject(new ArrayList<>()); }

    public boolean IsInitialized() { return getObject() != null; }

    public void Clear() { getObject().clear(); }

    public void Add(Object item) { getObject().add(item); }

    public void AddAll(List list) { getObject().addAll(list.getObject()); }

    public int getSize() { return getObject().size(); }

    public Object Get(int index) { return getObject().get(index); }
}
