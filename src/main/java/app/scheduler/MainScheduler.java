package app.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler that posts work to the main thread's Looper: RxAndroid's main-thread scheduler,
 * under the names the app's files call it by.
 */
public final class MainScheduler {
    public static final Scheduler MAIN = AndroidSchedulers.mainThread();

    public static Scheduler getMainScheduler() {
        return MAIN;
    }

    public static Scheduler mainScheduler() {
        return MAIN;
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
