/*
 * Task that returns a typed result; MonitoredSingleExecutor.runAndGet accepts one.
 */
package app.sync2;

@FunctionalInterface
public interface ValueTask<T> {
    T run();
}
