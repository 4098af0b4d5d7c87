/*
 * Runs as a named background thread whose body passes this thread and code 3 to a
 * MultiTaskRunnable, wraps that in a SafeRunnable with 0, and runs it on this thread.
 */
package anr;

import app.executor.SafeRunnable;
import config.AnrDetectionConfig;

public final class AnrDetectorThread extends Thread {
    public AnrReporter stage;
    public AnrDetectionConfig.AnrDetectionConfigBuilder listener;
    public AnrPluginDelegate monitor;
    public boolean watching;
    public boolean stopped;
    public boolean anrReported;

    @Override
    public void interrupt() {
        super.interrupt();
        // Set after the base interrupt, so code that polls stopped also sees the interrupt.
        this.stopped = true;
    }

    @Override
    public void run() {
        this.setName("Instabug ANR detector thread");
        new SafeRunnable(new app.task.MultiTaskRunnable(this,3),0).run();
    }
}
