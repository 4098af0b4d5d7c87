/*
 * Callback that receives a single object and has no return value.
 */
package app.cleansing;

public interface ObjectCallback {

    void invoke(Object compName);
}
