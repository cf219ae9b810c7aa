// Stand-in for the B4A runtime's Map, over a LinkedHashMap.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    public static class MyMap extends java.util.LinkedHashMap<Object, Object> {}

    public void Initialize() { setObject(new MyMap()); }

    public void Put(Object key, Object value) { getObject().put(key, value); }

    public Object Get(Object key) { return getObject().get(key); }
}
