package app.timing;

/**
 * Static timestamps from which a combined duration is computed.
 */
public final class SessionTimer {

    /**
     * Zero means unset for the foreground and background starts, which both methods below skip;
     * start and finish have no such check.
     */
    public static long start;
    public static long finish;
    public static long pauseStart;
    public static long pauseEnd;
    public static long foregroundStart;
    public static long foregroundEnd;
    public static long backgroundStart;
    public static long backgroundEnd;

    public static long extra1;
    public static long extra2;

    public static boolean isTracking;

    public static final SessionTimer INSTANCE = new SessionTimer();

    /**
     * Sum of the earliest start, extra2 - extra1, finish - start and the
     * foreground and background spans (each zero when its start is unset).
     */
    public static long totalDuration() {
        long span1 = extra2 - extra1;
        long span2 = finish - start;
        long span3 = foregroundStart != 0 ? (foregroundEnd - foregroundStart) : 0;
        long span4 = backgroundStart != 0 ? (backgroundEnd - backgroundStart) : 0;

        long firstTouch = earliestStart();

        // The earliest start is added as a plain value, not a span. For example, extra1=100,
        // extra2=150, start=0, finish=40 and no foreground or background give 50+40+0+0+100=190.
        return span1 + span2 + span3 + span4 + firstTouch;
    }

    /**
     * The smallest of extra1 and the non-zero foreground and background starts.
     */
    public static long earliestStart() {
        // extra1 seeds the minimum even when it is zero. Only non-zero foreground and background
        // starts can replace it.
        long earliest = extra1;
        if (foregroundStart != 0 && foregroundStart < earliest) {
            earliest = foregroundStart;
        }
        if (backgroundStart != 0 && backgroundStart < earliest) {
            earliest = backgroundStart;
        }
        return earliest;
    }
}
