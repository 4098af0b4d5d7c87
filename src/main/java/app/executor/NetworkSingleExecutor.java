/*
 * Executor base with a 15-second keep-alive, an unbounded LinkedBlockingQueue and threads from a
 * NamedThreadFactory.
 */
package app.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NetworkSingleExecutor extends AbsenceRequestService {

    public NetworkSingleExecutor(String threadName) {
        // The factory name is fixed for every instance; only threadName varies.
        super(threadName,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory("network-single-executor"));
    }


}
