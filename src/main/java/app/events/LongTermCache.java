/*
 * Shared TaggedHandler whose single instance is built eagerly, with a capacity of 17, when the
 * class loads.
 */
package app.events;

import app.onboarding.TaggedHandler;

public final class LongTermCache extends TaggedHandler {

    public static final LongTermCache instance = new LongTermCache(17);

    public LongTermCache(int maxCapacity) {
        super(maxCapacity);
    }
}
