/*
 * TaggedHandler subclass whose synchronized getInstance5 lazily creates one tag-15 instance and
 * returns it on every call.
 */
package app.singleton;

import app.onboarding.TaggedHandler;

public final class SimpleHolder extends TaggedHandler {
    public static SimpleHolder instance;

    public SimpleHolder(int tag) {
        super(tag);
    }

    public static synchronized SimpleHolder getInstance5() {
        if (SimpleHolder.instance == null) {
            SimpleHolder.instance = new SimpleHolder(15);
        }
        return SimpleHolder.instance;
    }

}
