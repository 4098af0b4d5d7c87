/*
 * Contract for agent settings: enabled state, elapsed time, duration in milliseconds, active flag
 * and sample rate.
 */
package app.repro;

import app.repro2.MapEntryIteratorBase;

public interface AgentSettings extends MapEntryIteratorBase {

    boolean isEnabled();

    long getElapsedTime();

    void setDurationMillis(long durationMillis);

    void setActive(boolean active);

    void setSampleRate(float sampleRate);

}
