/*
 * Sends each accept call to one of four actions chosen by kind, casting target to the matching
 * type. Kind 0 marks an AbsenceRequestService session as started on a session-start key. Kind 1
 * releases an ActivityLifecycleHandler when the activity stops, or when it is destroyed while the
 * activity counter is zero and current is set. Kind 2 forwards the key to FeaturesRequestPlugin.
 * Any other kind refreshes replies on user-attribute keys, or on feature-settings keys while
 * REPLIES is disabled.
 */
package capture;

import app.callback2.Consumer2;
import app.core.ActivityLifecycleHandler;
import app.screens.ActivityLifecycleEvent;
import app.screens.SettingsHolder;
import app.screens.UserStepsHolder;
import app.screenshot.FeatureFlags;
import locator.ServiceLocator;
import replies.RepliesRefresher;
import statekeys.StateKey;

import com.instabug.featuresrequest.FeaturesRequestPlugin;

public final class EventCallback implements Consumer2 {
    /**
     * Selects the branch in accept. Both target and the accepted value must have that branch's
     * types, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public EventCallback(Object obj,int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object stateKey) {
        StateKey key;
        switch (kind) {
            case 0:
                key = (StateKey) stateKey;
                AbsenceRequestService absenceRequestService = (AbsenceRequestService) target;
                if (key instanceof StateKey.SessionKey.SessionStartKey) {
                    absenceRequestService.sessionStarted = true;
                    return;
                }
                return;
            case 1:
                ActivityLifecycleHandler handler = (ActivityLifecycleHandler) target;
                ActivityLifecycleEvent lifecycleEvent = (ActivityLifecycleEvent) stateKey;
                if (lifecycleEvent == ActivityLifecycleEvent.STOPPED) {
                    handler.release();
                } else if (lifecycleEvent == ActivityLifecycleEvent.DESTROYED) {
                    UserStepsHolder userStepsHolder = ServiceLocator.userStepsHolder;
                    if (SettingsHolder.instance.activityCounter.count == 0 && handler.current != null) {
                        handler.release();
                    }
                }
                return;
            case 2:

                FeaturesRequestPlugin.a((FeaturesRequestPlugin) target,(StateKey) stateKey);
                return;
            default:
                key = (StateKey) stateKey;
                RepliesRefresher refresher = (RepliesRefresher) target;
                // Feature-settings keys trigger a refresh only while the REPLIES flag is off.
                // User-attribute keys always do.
                boolean repliesDisabled = (key instanceof StateKey.FeaturesKey.FeatureSettingsKey) && !FeatureFlags.isFeatureEnabled("REPLIES");
                if ((key instanceof StateKey.UserKey.UserAttributesKey) || repliesDisabled) {
                    refresher.refresh();
                }
                return;
        }
    }
}
