/*
 * Two lazily created, separate SmallCache singletons, both built with capacity 15. The
 * synchronized getters ensure each is created at most once, even when threads race.
 */
package app.screenshot;

import app.onboarding.TaggedHandler;

public final class SmallCache extends TaggedHandler {
    public static SmallCache secondaryInstance;
    public static SmallCache instance;

    public static synchronized SmallCache getPrimaryInstance() {
        if (instance == null) {
            instance = new SmallCache(15);
        }
        return instance;
    }

    /**
     * Returns a distinct object from getPrimaryInstance, although both use the same capacity.
     */
    public static synchronized SmallCache getSecondaryInstance() {
        if (secondaryInstance == null) {
            secondaryInstance = new SmallCache(15);
        }
        return secondaryInstance;
    }

    public SmallCache(int maxCapacity) {
        super(maxCapacity);
    }
}
