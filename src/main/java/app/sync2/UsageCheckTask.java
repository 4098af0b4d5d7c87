package app.sync2;

import app.executor.BackgroundExecutor;
import app.task.MultiTaskRunnable;

/**
 * Runs a {@link ThrowingRunnable}, optionally after the {@link ApiChecker} checks,
 * and logs failed checks and errors under the given tag.
 */
public final class UsageCheckTask implements Runnable {
    /**
     * The task to be executed.
     */
    private final ThrowingRunnable action;

    /**
     * A descriptive tag used when logging failures.
     */
    private final String tag;

    /**
     * Selects the branch in run(); see the constructor for its values.
     */
    private final int mode;

    /**
     * @param action the task to execute
     * @param tag    a descriptive identifier used when logging failures
     * @param mode   0 runs the checks and then posts the task to {@link BackgroundExecutor},
     *               1 runs the checks and then the task directly,
     *               any other value runs the task directly without checks
     */
    public UsageCheckTask(ThrowingRunnable action, String tag, int mode) {
        this.mode = mode;
        this.action = action;
        this.tag = tag;
    }

    /**
     * Runs the task directly without checks, using a fixed tag.
     *
     * @param action the task to execute
     */
    public UsageCheckTask(com.google.firebase.c_2 action) {
        // Mode 2 falls into the default branch, so this task never runs the checks.
        mode = 2;
        this.action = action;
        tag = "LanvaLin.getUsageExceeded";
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    // ensureReady runs before ensureAllowed, so a not-ready state is logged as
                    // such even when it would also be disallowed.
                    ApiChecker.ensureReady();
                    ApiChecker.ensureAllowed();
                    // The catches below cover the checks and the posting, not the task if it runs
                    // after run() returns.
                    BackgroundExecutor.postTask(new MultiTaskRunnable(action, 12));
                } catch (com.instabug.library.apichecker.a_2 e) {
                    ApiChecker.logNotReady(tag);
                } catch (com.instabug.library.apichecker.b_2 e) {
                    ApiChecker.logNotAllowed(tag);
                } catch (Exception e) {
                    // Any other failure from the checks or the posting is logged under the tag.
                    ApiChecker.logError(tag, e);
                }
                return;
            case 1:
                try {
                    ApiChecker.ensureReady();
                    ApiChecker.ensureAllowed();
                    // The task runs on the calling thread, only after both checks pass.
                    action.run();
                } catch (com.instabug.library.apichecker.a_2 e) {
                    ApiChecker.logNotReady(tag);
                } catch (com.instabug.library.apichecker.b_2 e) {
                    ApiChecker.logNotAllowed(tag);
                } catch (Exception e) {
                    ApiChecker.logError(tag, e);
                }
                return;
            default:
                try {
                    // No checks here, so only errors from the task itself are logged.
                    action.run();
                } catch (Exception e) {
                    ApiChecker.logError(tag, e);
                }
                return;
        }
    }
}
