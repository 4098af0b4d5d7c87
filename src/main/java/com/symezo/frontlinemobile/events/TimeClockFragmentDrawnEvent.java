package com.symezo.frontlinemobile.events;

/**
 * Class that acts as a simple pub/sub Event for using EventBus
 */
public class TimeClockFragmentDrawnEvent {
    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public TimeClockFragmentDrawnEvent() {}
}
