/*
 * Marker subtype of the raw ThrowingFunction that adds no members of its own.
 */
package app.session;

public interface ExportFunction
        extends ThrowingFunction {}
