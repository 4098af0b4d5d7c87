/*
 * TaggedHandler subclass whose synchronized getInstance3 creates a tag-15 instance on its first
 * call and returns that same object on every later call.
 */
package app.singleton;

import app.onboarding.TaggedHandler;

public final class PrimaryHolder extends TaggedHandler {
    public static PrimaryHolder instance;

    public static PrimaryHolder secondary;

    public PrimaryHolder(int tag) {
        super(tag);
    }

    public static synchronized PrimaryHolder getInstance3() {
        if (PrimaryHolder.instance == null) {
            PrimaryHolder.instance = new PrimaryHolder(15);
        }
        return PrimaryHolder.instance;
    }

}
