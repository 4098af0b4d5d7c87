/*
 * TaggedHandler subclass built with tag 15 that holds a static instance slot and an Android
 * Configuration.
 */
package app.singleton;

import android.content.res.Configuration;

import app.onboarding.TaggedHandler;

public final class ConfigHolder extends TaggedHandler {
    public static ConfigHolder instance;
    public Configuration configuration;

    public ConfigHolder() {
        super(15);
    }
}
