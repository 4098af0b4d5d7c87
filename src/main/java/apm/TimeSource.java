package apm;

/**
 * The class is responsible for managing time.
 */
public class TimeSource {
    /**
     * Both readings are taken once, in the no-argument constructor, and no getter reads a clock
     * again.
     */
    public long monotonicNanos;
    public long wallClockMillis;


    public TimeSource() {
        monotonicNanos = System.nanoTime();
        wallClockMillis = System.currentTimeMillis();
    }

    /**
     * Get the monotonic clock time read from System.nanoTime() when this
     * object was created, in microseconds.
     *
     * @return long fixed monotonic time in microseconds
     */
    public long getMonotonicMicros() {
        // Integer division truncates, so 1,234,567 ns gives 1,234 µs.
        return monotonicNanos / 1000;
    }

    /**
     * Get the monotonic clock time read from System.nanoTime() when this
     * object was created.
     *
     * @return long fixed monotonic time in nanoseconds
     */
    public long getMonotonicNanos() {
        return monotonicNanos;
    }

    /**
     * Get Wall clock time in microseconds
     *
     * @return long               The wall time in microseconds
     */
    public long getWallClockMicros() {
        // Precision stays at milliseconds: 1,500 ms gives 1,500,000 µs and never a finer value.
        return wallClockMillis * 1000;
    }

    /**
     * Get Wall clock time in milliseconds
     *
     * @return long               The wall time in milliseconds
     */
    public long getWallClockMillis() {
        return wallClockMillis;
    }

    /**
     * Creates a time source without reading the clocks; both readings stay zero.
     */
    public TimeSource(int ignored) {
    }
}
