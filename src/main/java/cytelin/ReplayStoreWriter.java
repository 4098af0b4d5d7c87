/*
 * Store callbacks plus requests to remove a session by string and to shut down.
 */
package cytelin;

public interface ReplayStoreWriter extends ReplayStoreCallbacks {
    void removeSession(String str);

    void shutdown();
}
