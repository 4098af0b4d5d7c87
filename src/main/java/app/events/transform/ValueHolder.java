/*
 * Final generic InjectRegistry subclass that adds no members of its own.
 */
package app.events.transform;

import app.callback2.InjectRegistry;

public final class ValueHolder<T> extends InjectRegistry<T> {
}
