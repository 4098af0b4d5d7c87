/*
 * Holds a NetworkManager created with each holder, plus a static field for a shared holder.
 */
package app.network2;

import com.instabug.library.networkv2.NetworkManager;

import services.BaseService;

public final class NetworkManagerHolder extends BaseService {
    public static NetworkManagerHolder instance;
    public final NetworkManager networkManager = new NetworkManager();
}
