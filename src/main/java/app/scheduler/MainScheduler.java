package app.scheduler;

import app.rx.util.ExceptionHelper;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the single HandlerScheduler that posts work to the main thread's Looper.
 */
public final class MainScheduler {
    public static final HandlerScheduler MAIN;

    static {
        HandlerScheduler handlerScheduler;
        try {
            // Reading the holder's field initializes that class, so the main-thread Handler is
            // created only here. Any failure is rethrown through ExceptionHelper.wrapOrThrow.
            handlerScheduler = MainSchedulerHolder.scheduler;
            if (handlerScheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
        MAIN = handlerScheduler;
    }

    public static HandlerScheduler getMainScheduler() {
        HandlerScheduler handlerScheduler = MAIN;
        if (handlerScheduler != null) {
            return handlerScheduler;
        }
        throw new NullPointerException("scheduler == null");
    }

    public static final class MainSchedulerHolder {
        public static final HandlerScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
