/*
 * Declares a queue that can be started, stopped, observed through a listener, read and cleared.
 */
package app.diagnostics4;

import java.util.List;

import queue.QueueListener;

public interface TaskQueue {
    void start();

    void stop();

    void setListener(QueueListener queueListener);

    List getItems();

    void clear();
}
