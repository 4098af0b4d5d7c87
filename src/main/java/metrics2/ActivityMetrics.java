/*
 * Immutable screen metrics copied once from a mutable Builder, with equals, hashCode and toString
 * all built from the same four fields.
 */
package metrics2;

public final class ActivityMetrics {
    public final int screenDensityDpi;
    public final float screenDensityFactor;
    public final int screenHeight;
    public final int screenWidth;

    public static final class Builder {
        /**
         * Unset Builder fields keep Java's default of zero, so an empty Builder yields all-zero
         * metrics.
         */
        public int screenDensityDpi;
        public float screenDensityFactor;
        public int screenHeight;
        public int screenWidth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActivityMetrics activityMetrics = (ActivityMetrics) obj;
        // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, which plain == would
        // get the other way round.
        return this.screenWidth == activityMetrics.screenWidth && this.screenHeight == activityMetrics.screenHeight && this.screenDensityDpi == activityMetrics.screenDensityDpi && Float.compare(activityMetrics.screenDensityFactor, this.screenDensityFactor) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31. For width 2, height 3, dpi 4 and factor 0.0f this
        // gives ((2*31+3)*31+4)*31 = 62589, and the zero factor adds 0.
        int result = ((((this.screenWidth * 31) + this.screenHeight) * 31) + this.screenDensityDpi) * 31;
        float densityFactor = this.screenDensityFactor;
        return result + (densityFactor != 0.0f ? Float.floatToIntBits(densityFactor) : 0);
    }

    @Override
    public final String toString() {
        return "ActivityMetrics{screenWidth=" + this.screenWidth + ", screenHeight=" + this.screenHeight + ", screenDensityDpi=" + this.screenDensityDpi + ", screenDensityFactor=" + this.screenDensityFactor + '}';
    }

    public ActivityMetrics(Builder builder) {
        this.screenWidth = builder.screenWidth;
        this.screenHeight = builder.screenHeight;
        this.screenDensityFactor = builder.screenDensityFactor;
        this.screenDensityDpi = builder.screenDensityDpi;
    }
}
