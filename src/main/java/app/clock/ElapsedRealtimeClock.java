package app.clock;

import android.os.SystemClock;

/**
 * A {@link Clock} backed by {@link SystemClock#elapsedRealtime()}, which is
 * monotonic and not affected by changes to the wall clock.
 */
public final class ElapsedRealtimeClock implements Clock {

    /**
     * Returns a long that represents the current monotonic time.
     *
     * @return a long that represents the current monotonic time.
     */
    @Override
    public final long now() {
        // Milliseconds since boot, including time spent asleep, so differences between readings
        // stay valid when the wall clock is changed.
        return SystemClock.elapsedRealtime();
    }
}
