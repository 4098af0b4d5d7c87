/*
 * Exposes a host object of type C and a way to finish it.
 */
package app.ui2;

public interface ActivityHost<C> {
    C getHost();

    void finishHost();
}
