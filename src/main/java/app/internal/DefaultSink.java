/*
 * Sink implementation with no members of its own.
 */
package app.internal;

public final class DefaultSink implements Sink {}
