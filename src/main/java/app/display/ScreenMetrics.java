/*
 * Interface giving two float screen values: a maximum height ratio and the screen height.
 */
package app.display;

public interface ScreenMetrics {

    float getMaxHeightRatio();

    float getScreenHeight();
}
