/*
 * Int-keyed watcher registry that CleansingController implements to gate cleansing on consent.
 */
package app.cleansing;

public interface WatcherRegistry {

    void addWatcher(int watcher);

    void consentOnCleansing(int watcher);

    void removeWatcher(int watcher);
}
