/*
 * Callback that takes one object argument and returns nothing.
 */
package app.cleansing;

public interface ObjectAction {

    void invoke(Object obj);
}
