/*
 * Hands out the SessionDataCollector given at construction as its SessionDataController. The
 * assignment compiles only because the collector is a controller, and every call returns that same
 * instance.
 */
package cytelin;

import app.session6.SessionDataController;
import app.session6.SessionDataControllerProvider;

public final class SessionDataProvider implements SessionDataControllerProvider {
    public final SessionDataController sessionDataController;

    public SessionDataProvider(SessionDataCollector sessionDataCollector) {
        this.sessionDataController = sessionDataCollector;
    }

    @Override
    public final SessionDataController getSessionDataController() {
        return this.sessionDataController;
    }
}
