/*
 * Posts the UserIdKey state key through SdkServiceFactory.postEvent each time it runs.
 */
package app.user;

import app.reporting.SdkServiceFactory;
import statekeys.StateKey;

public final class InitializeTask implements Task2 {
    @Override
    public final void run() {
        SdkServiceFactory.postEvent(StateKey.Keys.UserIdKey.INSTANCE);
    }
}
