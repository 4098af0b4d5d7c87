/*
 * Hands out one shared TimingReporter, held in a static map only through a weak reference so it
 * can be garbage-collected once no caller keeps it. Each lookup runs under the class lock, so
 * concurrent callers get the same instance while it is still reachable.
 */
package app.tracing;

import timing.DefaultTimingReporter;
import app.timing.TimingReporter;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public final class TracesManagerProvider {
    public static final TracesManagerProvider INSTANCE = new TracesManagerProvider();
    public static final LinkedHashMap cache = new LinkedHashMap();

    public static TimingReporter getTracesManager() {
        synchronized (TracesManagerProvider.class) {
            LinkedHashMap linkedHashMap = cache;
            WeakReference weakReference = (WeakReference) linkedHashMap.get("TracesManager");
            TimingReporter timingReporter = null;
            // A missing entry, a cleared reference or a value of another type all become null
            // here, which triggers the rebuild below.
            Object obj = weakReference != null ? weakReference.get() : null;
            boolean z = obj instanceof TimingReporter;
            Object obj2 = obj;
            if (!z) {
                obj2 = null;
            }
            timingReporter = (TimingReporter) obj2;
            if (timingReporter == null) {
                timingReporter = new DefaultTimingReporter();
                // The new weak reference replaces any stale entry under the key; only the strong
                // reference returned to the caller keeps the new reporter alive.
                linkedHashMap.put("TracesManager", new WeakReference(timingReporter));
            }
            return timingReporter;
        }
    }
}
