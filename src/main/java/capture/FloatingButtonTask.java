/*
 * Chooses between two actions on a FloatingButtonInvoker, based on a feature state and a target
 * activity.
 */
package capture;

import app.core.FeatureState2;
import app.core.Holder;
import app.executor.BackgroundExecutor;
import app.screenshot.FeatureFlags;

import com.instabug.bug.invocation.invoker.FloatingButtonInvoker;

public final class FloatingButtonTask implements Runnable {
    public final FloatingButtonInvoker invoker;

    public FloatingButtonTask(FloatingButtonInvoker invoker) {
        this.invoker = invoker;
    }

    public final void run() {
        // When the holder value is ENABLED and a target activity exists, c runs, field a is
        // cleared and d runs, in that order, on the caller's thread.
        if (((FeatureState2)Holder.getInstance().value == FeatureState2.ENABLED) && FeatureFlags.getTargetActivity() != null) {
            FloatingButtonInvoker invoker = this.invoker;
            invoker.c();
            invoker.a = null;
            invoker.d();
        } else {
            // Otherwise the invoker's a method is posted to the main thread instead of running
            // here.
            BackgroundExecutor.runOnMainThread(
                    new Runnable() {
                        @Override
                        public final void run() {
                            invoker.a();
                        }
                    });
        }
    }
}
