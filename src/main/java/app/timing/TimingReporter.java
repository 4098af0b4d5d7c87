/*
 * Declares recording spans from millisecond start and end times, logging string events, and
 * getEvents, saveEvents, clear and flush operations.
 */
package app.timing;

import java.util.ArrayList;
import java.util.List;

/**
 * Core interface for timing events.
 */
public interface TimingReporter {

    void recordSpan(String name, long startTimeMs, long endTimeMs);

    void logEvent(String event);

    List getEvents();

    void clear();

    void saveEvents(ArrayList events);

    void flush();
}
