/*
 * Adds open, close, finish, message and enable-state notifications to the store callbacks.
 */
package cytelin;

public interface ReplayStoreListener extends ReplayStoreCallbacks {
    void onFinish();

    void onMessage(String str);

    void onOpen();

    void setEnabled(boolean z);

    void onClose();
}
