/*
 * Maps an input of type V to a ViewGestureTarget.
 */
package app.gesture;

public interface Converter<V> {
    ViewGestureTarget convert(V input);
}
