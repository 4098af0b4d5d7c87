/*
 * Marker interface: an ExecutorService subtype that adds no methods of its own.
 */
package app.executor;

import java.util.concurrent.ExecutorService;

public interface ManagedExecutorService extends ExecutorService {
}
