package capture;

public interface GestureTracker {

    /**
     * Initialize the gesture detector.
     */
    void initialize();

    /**
     * @return true if the detector has been previously initialized.
     * false otherwise.
     */
    boolean isInitialized();

    /**
     * Takes an Object. DefaultGestureTracker casts it to MotionEvent, so any other type throws
     * there.
     */
    void handleTouchEvent(Object event);

    /**
     * Reset the previously initialized state.
     *
     * A call to {@link #initialize()} will be necessary before the
     * gesture detector can be used after calling this method.
     */
    void reset();
}
