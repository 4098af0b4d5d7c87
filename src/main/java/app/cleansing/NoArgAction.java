/*
 * Parameterless callback that CleansingController runs as the cleansing step.
 */
package app.cleansing;

public interface NoArgAction {

    void invoke();
}
