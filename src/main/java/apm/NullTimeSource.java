package apm;

/**
 * A null implementation whose readings are always zero.
 *
 * None of its getters call into the system clocks.
 */
public final class NullTimeSource extends TimeSource {
    /**
     * The implicit super() still reads both clocks, so the public fields hold real values. Only
     * the getters return zero.
     */
    public NullTimeSource() {
    }

    @Override
    public long getMonotonicMicros() {
        return 0;
    }

    @Override
    public long getMonotonicNanos() {
        return 0;
    }

    @Override
    public long getWallClockMicros() {
        return 0;
    }

    @Override
    public long getWallClockMillis() {
        return 0;
    }
}
