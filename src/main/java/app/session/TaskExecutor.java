/*
 * Runs FileSession work as FutureTasks, with removal by session id, stop and shutdown.
 */
package app.session;

import java.util.concurrent.FutureTask;

public interface TaskExecutor {

    FutureTask pending();

    void remove(String sessionId);

    void stop();

    FutureTask enqueue(FileSession session);

    FutureTask shutdown();
}
