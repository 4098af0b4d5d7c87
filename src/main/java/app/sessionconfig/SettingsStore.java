/*
 * Declares the settings contract a session configuration object offers: setters for intervals,
 * limits, flags and timestamps, plus a few getters, while value ranges and call order are left to
 * implementations.
 */
package app.sessionconfig;

public interface SettingsStore {
    void setPollInterval(int interval);

    void setBatchSize(int size);

    int getQueueSize();

    void setEnabled(boolean enabled);

    void setLastUpdated(long timestamp);

    boolean isLogging();

    void setLogging(boolean logging);

    void setStartTime(long startTime);

    boolean isActive();

    void setPriority(int priority);

    void setVisible(boolean visible);

    long getLastFetchTime();

    void setLimit(int limit);

    void setOffset(int offset);

    int getCount();

    void setTimeout(int timeout);

    void setThreshold(int threshold);
}
