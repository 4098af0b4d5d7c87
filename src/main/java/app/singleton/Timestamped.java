/*
 * Stores the creation time in milliseconds since the epoch. Background and Foreground are marker
 * subclasses that differ only by type.
 */
package app.singleton;

public abstract class Timestamped {
    public final long createdAt;

    public Timestamped() {
        this.createdAt = System.currentTimeMillis();
    }

    public static final class Background extends Timestamped {
    }

    public static final class Foreground extends Timestamped {
    }
}
