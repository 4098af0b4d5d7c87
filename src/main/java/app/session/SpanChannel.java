/*
 * Generic ReplayFunction subtype with type parameters bounded by FileSession and SessionBase.
 */
package app.session;

public interface SpanChannel<In extends FileSession, SpanDir extends SessionBase> extends ReplayFunction {}
