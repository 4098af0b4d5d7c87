/*
 * Three default sizes, each returned as an int.
 */
package app.dimens;

public interface DimensionProvider {
    int getDefaultWidth();
    int getDefaultHeight();
    int getDefaultPadding();
}
