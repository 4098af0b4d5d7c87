/*
 * Submits an event with a ReplayTask as a FutureTask, and receives untyped events.
 */
package app.session;

import java.util.concurrent.FutureTask;

public interface EventDispatcher {

    FutureTask submitEvent(org.greenrobot.eventbus.g_2 event, ReplayTask replayTask);

    void onEvent(Object event);
}
