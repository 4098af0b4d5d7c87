package app.clock;

/**
 * A {@link Clock} backed by {@link System#currentTimeMillis()}.
 */
public final class WallClock implements Clock {

    /**
     * Returns a long that represents the current time.
     *
     * @return a long that represents the current time.
     */
    @Override
    public final long now() {
        // Milliseconds since the epoch; readings can jump either way when the system time is
        // changed.
        return System.currentTimeMillis();
    }
}
