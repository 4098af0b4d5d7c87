package app.core2;

import com.instabug.library.networkv2.NetworkManager;

/**
 * Holds a shared {@link NetworkManager} instance.
 */
public final class NetworkManagerHolder {

    public static NetworkManagerHolder instance;

    public NetworkManager networkManager;

    /**
     * Returns the singleton instance of the NetworkManagerHolder. If the instance is null, a new
     * NetworkManagerHolder is created with a new {@link NetworkManager}.
     *
     * @return The NetworkManagerHolder instance.
     */
    public static synchronized NetworkManagerHolder getInstance() {

        // getInstance is synchronized, so concurrent first calls still create only one holder.
        if (instance == null) {
            NetworkManagerHolder holder = new NetworkManagerHolder();
            holder.networkManager = new NetworkManager();
            // Publish only after the manager is set, so getInstance never returns a holder whose
            // manager is null.
            instance = holder;
        }
        return instance;
    }
}
