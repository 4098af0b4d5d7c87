/*
 * Declares a settings contract made only of signatures: setters that take boolean, int, long or
 * float values, getters that return boolean, int or long, and operations with no arguments such as
 * load, reload, commit, flush, sync, reset, clearCache and release. No storage, defaults or
 * required call order is fixed here, so each of these is left to implementations.
 */
package app.prefs;

public interface SettingsStore {
    void reset();

    void setActive(boolean value);

    void setTimeout(long value);

    void setFavorite(boolean value);

    boolean isEnabled();

    void setLocked(boolean value);

    int getCacheSize();

    void setLastUpdate(long value);

    boolean isDebugMode();

    boolean isAutoSave();

    void setSecure(boolean value);

    void setTotalBytes(long value);

    int getRetryCount();

    void setLimited(boolean value);

    long getCreatedTime();

    void setMuted(boolean value);

    boolean isVerbose();

    void clearCache();

    void setValid(boolean value);

    boolean shouldRetry();

    boolean isConfirmed();

    boolean hasDefaults();

    void setPriority(int value);

    /**
     * Declares no checked exceptions, so an implementation that fails to commit can report it only
     * through an unchecked exception or through other state.
     */
    void commit();

    boolean isOffline();

    void setDeadline(long value);

    void setLastSync(long value);

    boolean isRequired();

    void setAvailable(boolean value);

    boolean isSelected();

    void setStarted(boolean value);

    void setLoaded(boolean value);

    boolean isVisible();

    long getLastAccess();

    void setItemCount(int value);

    void setEmpty(boolean value);

    void setRetryLimit(int value);

    boolean isAnimated();

    void setLastLaunch(long value);

    boolean isReady();

    boolean hasSupport();

    void reload();

    void setInstallTime(long value);

    int getVersion();

    void setAttached(boolean value);

    void setLastCheck(long value);

    void setCommitted(boolean value);

    void setBuilt(boolean value);

    void setChanged(boolean value);

    boolean isHidden();

    long getLastRefresh();

    void setCompact(boolean value);

    boolean isDirty();

    void load();

    void setLastBackup(long value);

    void setSynced(boolean value);

    void flush();

    /**
     * The only member that takes a key, so callers can test for an entry by name rather than
     * through a typed getter.
     */
    boolean hasKey(String key);

    void setLastReset(long value);

    boolean isConnected();

    void setWrapped(boolean value);

    void setBeta(boolean value);

    void setAlpha(boolean value);

    void setExpiry(long value);

    void sync();

    void setCacheHit(boolean value);

    boolean isRunning();

    void release();

    /**
     * Along with setOpacity, one of the two members that take a float.
     */
    void setScale(float value);

    void setDefault(boolean value);

    boolean isStale();

    void setLastOpen(long value);

    boolean isPaused();

    void setOffset(int value);

    boolean isBusy();

    void setOpacity(float value);

    void setCounter(int value);

    void setCleared(boolean value);

    void setLastPrompt(long value);

    void setSize(int value);

    void setDone(boolean value);

    /**
     * No setter for this value is declared in this interface.
     */
    long getFirstLaunch();
}
