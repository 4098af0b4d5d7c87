/*
 * Marker subtype of Provider that ScopedProvider.of accepts as the delegate it wraps.
 */
package app.di2;

import javax.inject.Provider;

public interface InjectableProvider<T> extends Provider<T> {}
