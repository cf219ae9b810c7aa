// Stand-in for the B4A JavaObject library: reflection on a static class or on a module's context.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> staticClass;

    private Class<?> target() { return getObject() != null ? getObject().getClass() : staticClass; }

    public void InitializeStatic(String className) throws ClassNotFoundException {
        staticClass = Class.forName(className);
        setObject(null);
    }

    public void InitializeContext(BA ba) { setObject(ba.context); }

    public JavaObject GetFieldJO(String field) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(target().getField(field).get(getObject()));
        return jo;
    }

    public Object RunMethod(String method, Object[] params) throws Exception {
        // Picks the first public method with this name and argument count, without checking
        // argument types, and a null params array throws here; B4A's JavaObject matches argument
        // types and accepts Null for no arguments.
        for (Method m : target().getMethods())
            if (m.getName().equals(method) && m.getParameterTypes().length == params.length) return m.invoke(getObject(), params);
        throw new NoSuchMethodException(method);
    }

    // Each call on the returned listener raises <eventName>_event(methodName, args) on the main looper.
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object returnValue) throws ClassNotFoundException {
        Class<?> type;
        try {
            type = Class.forName(interfaceName);
        } catch (ClassNotFoundException e) {
            int dot = interfaceName.lastIndexOf('.');
            type = Class.forName(interfaceName.substring(0, dot) + "$" + interfaceName.substring(dot + 1));
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            ba.raiseEventFromDifferentThread(proxy, null, 0, eventName + "_event", false, new Object[] {m.getName(), args});
            return returnValue;
        });
    }
}
