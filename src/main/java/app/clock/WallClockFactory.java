package app.clock;

import app.di2.InjectableProvider;

/**
 * Provider that creates a new {@link WallClock} on every call.
 */
public final class WallClockFactory implements InjectableProvider {

    /**
     * Provides a {@link WallClock}.
     *
     * @return a {@link WallClock}.
     */
    @Override
    public final Object get() {
        return new WallClock();
    }

    /**
     * The holder class keeps one shared factory, created by the JVM the first time the holder is
     * accessed.
     */
    public static final class WallClockFactoryHolder {
        public static final WallClockFactory instance = new WallClockFactory();
    }
}
