// Stand-in for the B4A runtime's AbsObjectWrapper: holds the wrapped object.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private Object object;

    @SuppressWarnings("unchecked")
    public T getObject() { return (T) object; }

    public void setObject(T object) { this.object = object; }

    public static AbsObjectWrapper<?> ConvertToWrapper(AbsObjectWrapper<?> wrapper, Object object) {
        wrapper.object = object;
        return wrapper;
    }
}
