/*
 * Listener that receives start, stop, pause and resume lifecycle callbacks.
 */
package app.lifecycle2;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
