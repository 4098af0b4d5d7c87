/*
 * Declared in the order app creation, activity creation, activity start, which fixes their
 * ordinals.
 */
package apm;

public enum LifecycleStage {
    APP_CREATION,
    ACTIVITY_CREATION,
    ACTIVITY_START,
}
