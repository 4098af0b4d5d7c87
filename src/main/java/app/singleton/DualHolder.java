/*
 * TaggedHandler subclass with two lazily created instances, both built with tag 15. getInstance4
 * is synchronized on the class and returns the same instance after its first call. getSecondary
 * fills a separate field, so it returns a different object from getInstance4.
 */
package app.singleton;

import app.onboarding.TaggedHandler;

public final class DualHolder extends TaggedHandler {
    public static DualHolder instance;

    public static DualHolder secondary;

    public DualHolder(int tag) {
        super(tag);
    }

    public static synchronized DualHolder getInstance4() {
        if (DualHolder.instance == null) {
            DualHolder.instance = new DualHolder(15);
        }
        return DualHolder.instance;
    }

    public static DualHolder getSecondary() {
        if (DualHolder.secondary == null) {
            DualHolder.secondary = new DualHolder(15);
        }
        return DualHolder.secondary;
    }
}
