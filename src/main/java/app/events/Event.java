/*
 * Small event hierarchy: Timed carries a timestamp, Labeled carries a timestamp plus a label, and
 * Idle carries nothing.
 */
package app.events;

public abstract class Event {

    public static final class Timed extends Event {

        public final long timestamp;

        public Timed(final long timestamp) {
            this.timestamp = timestamp;
        }
    }

    public static final class Labeled extends Event {
        public final String label;
        public final long timestamp;

        public Labeled(final long timestamp, final String label) {
            this.timestamp = timestamp;
            this.label = label;
        }
    }

    public static final class Idle extends Event {
        /**
         * The argument is accepted but dropped, so an Idle keeps no timestamp.
         */
        public Idle(final long ignored) {}
    }
}
