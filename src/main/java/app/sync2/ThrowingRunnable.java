/*
 * Runnable variant whose run may throw checked exceptions; UsageCheckTask catches and logs them.
 */
package app.sync2;

@FunctionalInterface
public interface ThrowingRunnable {
    void run() throws Exception;
}
