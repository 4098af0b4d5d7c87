/*
 * Gates a cleansing action on consent from watchers, each identified by an int. Adding, consenting
 * and removing are handed to the executor as tasks rather than applied on the calling thread.
 * cleanse reads the per-watcher flags and, when allowed, runs the action and then clears every
 * flag, so each watcher must consent again before the next cleanse.
 */
package app.cleansing;

import app.dispatch.ActionRunnable;
import app.executor.ManagedExecutorService;
import app.executor.TaskExecutor;

import com.google.crypto.tink.aead.c_2;

import java.util.Iterator;
import java.util.LinkedHashMap;

import sc.ResultUtils;
import sc.Unit;

public final class CleansingController implements WatcherRegistry {

    public final NoArgAction cleanseAction;

    public final ManagedExecutorService executor;

    /**
     * Maps each watcher id to a Boolean, where true means that watcher has consented since the
     * last cleanse.
     */
    public final LinkedHashMap watcherStates;

    public CleansingController(TaskExecutor taskExecutor, org.greenrobot.eventbus.g_2 cleanseAction2) {
        this.executor = taskExecutor;
        this.cleanseAction = cleanseAction2;
        this.watcherStates = new LinkedHashMap();
    }

    public final void cleanse() {
        Object result;
        try {
            boolean flushNeeded = this.watcherStates.isEmpty();

            // cleansing runs only when no watcher is registered or every watcher has consented
            if (!flushNeeded) {
                Iterator iterator = this.watcherStates.values().iterator();
                // Example: {3=true, 7=false} stops at 7 and skips cleansing, while {3=true,
                // 7=true} exhausts the iterator and sets the flag.
                while (true) {
                    if (!iterator.hasNext()) {
                        flushNeeded = true;
                        break;
                    }
                    if (!((Boolean) iterator.next())) {
                        break;
                    }
                }
            }

            if (flushNeeded) {
                this.cleanseAction.invoke();

                // The flags are reset only after the action has run, so {3=true, 7=true} becomes
                // {3=false, 7=false}.
                for (Object num : this.watcherStates.keySet()) {
                    this.watcherStates.put(((Number) num).intValue(), Boolean.FALSE);
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultUtils.failure(th);
        }

        c_2.j("Couldn't cleanse", null, 6, result);
    }

    @Override
    public final void addWatcher(int componentName) {
        ManagedExecutorService managedExecutorService = this.executor;
        ((TaskExecutor) managedExecutorService).execute("dh-controller-exec", new MapUpdateRunnable(this, componentName, 1));
    }

    @Override
    public final void consentOnCleansing(int componentName) {
        ManagedExecutorService managedExecutorService = this.executor;
        ((TaskExecutor) managedExecutorService).execute("dh-controller-exec", new MapUpdateRunnable(this, componentName, 0));
    }

    @Override
    public final void removeWatcher(int componentName) {
        ManagedExecutorService managedExecutorService = this.executor;
        ((TaskExecutor) managedExecutorService).execute("dh-controller-exec", new ActionRunnable(this, componentName, 1));
    }
}
