/*
 * TaggedHandler subclass whose shared INSTANCE_DEFAULT is created eagerly with tag 17 when the
 * class loads.
 */
package app.singleton;

import app.onboarding.TaggedHandler;

public final class DefaultHolder extends TaggedHandler {
    public static final DefaultHolder INSTANCE_DEFAULT = new DefaultHolder(17);

    public DefaultHolder(int tag) {
        super(tag);
    }
}
