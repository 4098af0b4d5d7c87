/*
 * Lazily supplies a shared ExperimentsCache, held only weakly in a static map keyed by the
 * interface's class name. The synchronized getter reuses the live instance. Once that instance has
 * been garbage-collected, the reference yields null and a fresh ExperimentsCacheImpl replaces the
 * map entry.
 */
package app.instance;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.experiments.ExperimentsCache;
import app.experiments.ExperimentsCacheImpl;

public abstract class ServiceCache {

    public static final HashMap instances = new HashMap();


    public static synchronized ExperimentsCache getInstance() {
        Object instance2;
        Class cls = ExperimentsCache.class;
        String key = cls.getName();

        HashMap map = instances;
        if (map.containsKey(key)) {
            WeakReference weakReference = (WeakReference) map.get(key);
            instance2 = weakReference.get();
        } else {
            instance2 = null;
        }
        if (instance2 == null) {
            instance2 = new ExperimentsCacheImpl();
            map.put(key, new WeakReference(instance2));
        }
        return (ExperimentsCache) instance2;
    }
}
