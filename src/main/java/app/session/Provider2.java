/*
 * Produces an instance of a SessionBase subtype from invoke, which takes no input.
 */
package app.session;

public interface Provider2<Out extends SessionBase> {

    Out invoke();
}
