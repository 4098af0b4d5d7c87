/*
 * Marker extension of the raw ThrowingFunction that declares no additional methods.
 */
package app.session;

public interface ReplayFunction
        extends ThrowingFunction {}
