/*
 * Schedules Rx work by posting it as messages to one Android Handler, which runs it on that
 * handler's thread. Each task is wrapped in a ScheduledRunnable that sends anything it throws to
 * RxPlugins.onError. Its dispose removes the pending post from the handler. Workers tag their
 * messages with themselves, so one dispose call cancels everything that worker has queued and
 * blocks later scheduling. Messages are sent with zero delay, and the single constructor sets
 * async to false.
 */
package app.scheduler;

import app.rx.core.RxScheduler;

import app.rx.plugins.RxPlugins;

import app.rx.Disposable;

import app.rx.disposable.EmptyDisposable;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends RxScheduler {
    public final Handler handler;
    public final boolean async;

    /**
     * One object serves as the posted Runnable and as the Disposable handed back, so cancelling
     * uses the same reference the handler queued.
     */
    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public final void dispose() {
            // Removes this runnable from the handler's queue; if it has already run or is running,
            // nothing changes.
            this.handler.removeCallbacks(this);
        }

        @Override // java.lang.Runnable
        public final void run() {
            try {
                this.runnable.run();
            } catch (Throwable th) {
                // Errors are not rethrown on the handler thread; they go to the global Rx error
                // hook instead.
                RxPlugins.onError(th);
            }
        }
    }

    public static final class HandlerWorker extends RxScheduler.Worker {
        /**
         * Volatile because dispose may run on a different thread from schedule, which reads the
         * flag before and after posting.
         */
        public volatile boolean disposed;
        public final Handler handler;
        public final boolean async;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        @SuppressLint({"NewApi"})
        public final Disposable schedule(RxScheduler.ScheduledTask task, TimeUnit timeUnit) {
            // The unit is checked first, so a null unit throws even on a disposed worker.
            if (timeUnit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            } else {
                ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, task);
                Message obtain = Message.obtain(this.handler, scheduledRunnable);
                // Tagging the message with this worker lets dispose remove all of the worker's
                // pending messages in a single call.
                obtain.obj = this;
                if (this.async) {
                    obtain.setAsynchronous(true);
                }
                // toMillis(0) is always 0, so the message goes to the end of the handler's queue
                // with no delay.
                this.handler.sendMessageDelayed(obtain, timeUnit.toMillis(0));
                // the worker may have been disposed while the message was being posted
                if (!this.disposed) {
                    return scheduledRunnable;
                }
                this.handler.removeCallbacks(scheduledRunnable);
                return EmptyDisposable.INSTANCE;
            }
        }

        @Override
        public final void dispose() {
            this.disposed = true;
            // removeCallbacksAndMessages with this worker as token drops every queued message
            // whose obj is this worker; messages sent by scheduleDirect have no such tag and are
            // not affected.
            this.handler.removeCallbacksAndMessages(this);
        }
    }

    /**
     * async is always false for instances built here, so messages are posted as ordinary
     * synchronous ones.
     */
    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = false;
    }

    @Override
    public final RxScheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    @SuppressLint({"NewApi"})
    @Override
    public final Disposable scheduleDirect(Runnable runnable, TimeUnit timeUnit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        } else if (timeUnit != null) {
            // Unlike a worker's messages, this message carries no token, so only the returned
            // runnable's dispose can cancel it.
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, runnable);
            Message obtain = Message.obtain(this.handler, scheduledRunnable);
            if (this.async) {
                obtain.setAsynchronous(true);
            }
            this.handler.sendMessageDelayed(obtain, timeUnit.toMillis(0));
            return scheduledRunnable;
        } else {
            // Reached only when the runnable is non-null and the unit is null.
            throw new NullPointerException("unit == null");
        }
    }
}
