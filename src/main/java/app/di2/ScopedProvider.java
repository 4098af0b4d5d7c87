/*
 * Wraps a provider so that its first result is cached and returned by every later get call. The of
 * method builds the wrapper with instance set to the UNINITIALIZED sentinel. The get method uses
 * double-checked locking on the volatile instance field and calls the delegate at most once under
 * the lock.
 */
package app.di2;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    /**
     * Compared by identity and distinct from null, so a null result from the delegate is cached
     * like any other value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance;

    public volatile Provider<T> delegate;

    public static <T> javax.inject.Provider<T> of(InjectableProvider<T> delegate) {
        if ((Object) delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider<T> provider = new ScopedProvider<>();
        provider.instance = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }

    @Override
    @SuppressWarnings("DoubleCheckedLocking")
    public final T get() {
        Object result = instance;

        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();

                    // The delegate may re-enter get on the same thread because the lock is
                    // reentrant; if that inner call already stored a different value, the results
                    // conflict.
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + currentInstance + " & " + result + ". This "
                                + "is likely due to a circular dependency.");
                    }

                    instance = result;
                    // Once instance is set nothing reads the delegate again, so dropping it lets
                    // it be garbage collected.
                    delegate = null;
                }
            }
        }

        return (T) result;
    }
}
