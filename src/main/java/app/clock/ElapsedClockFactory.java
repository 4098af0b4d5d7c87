package app.clock;

import app.di2.InjectableProvider;

/**
 * Provider that creates a new {@link ElapsedRealtimeClock} on every call.
 */
public final class ElapsedClockFactory implements InjectableProvider {

    /**
     * Provides a {@link ElapsedRealtimeClock}.
     *
     * @return a {@link ElapsedRealtimeClock}.
     */
    @Override
    public final Object get() {
        return new ElapsedRealtimeClock();
    }

    /**
     * The holder class keeps one shared factory, created by the JVM the first time the holder is
     * accessed, not when this factory loads.
     */
    public static final class ElapsedClockFactoryHolder {
        public static final ElapsedClockFactory instance = new ElapsedClockFactory();
    }
}
