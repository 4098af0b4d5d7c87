/*
 * Three lifecycle hooks, each a no-op by default, so implementers override only the hooks they
 * need.
 */
package app.singleton;

public interface Lifecycle2 {
    default void onStartup() {}

    default void onShutdown() {}

    default void onReset() {}

}
