/*
 * Supplies default width, height and padding by passing fixed base values to the source's
 * scaleTimeout and truncating each result to int.
 */
package app.dimens;

import app.onboarding.TaggedHandler;

/**
 * Dimensions read from the given source.
 */
public final class ConfigDimensions implements DimensionProvider {
    public final TaggedHandler source;

    public ConfigDimensions(TaggedHandler source) {
        this.source = source;
    }

    @Override
    public int getDefaultWidth() {
        // Width and padding use the same base value of 200, so they always match; height uses 100.
        return (int) source.scaleTimeout(200);
    }

    @Override
    public int getDefaultHeight() {
        return (int) source.scaleTimeout(100);
    }

    @Override
    public int getDefaultPadding() {
        return (int) source.scaleTimeout(200);
    }
}
