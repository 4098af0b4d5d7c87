package app.config3;

import com.dynatrace.android.agent.t_2;

import timing.TimedValue;

/** Adjusts timestamps by subtracting an offset. */
public final class TimestampShifter {

    static {
        boolean agentFlag = t_2.a;
    }

    /** Subtracts {@code offset} from {@code ts.timestamp}; returns {@code null} if {@code ts} is null. */
    public static TimedValue subtractOffset(long offset, TimedValue ts) {
        if (ts != null) {
            // Builds a new value and leaves ts unchanged. Example: timestamp 1000 with offset 250
            // gives 750, and the value carries over.
            return new TimedValue(ts.timestamp - offset, ts.value);
        }
        return null;
    }
}
