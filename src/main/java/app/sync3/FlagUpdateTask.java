/*
 * Runs on BatchRunner's executor: it sends the entry keys to the owner's ValueStore in one
 * updateInBatch call, sets the owner's hasPendingChanges when any key comes back, and clears dirty
 * on each returned flag.
 */
package app.sync3;

import app.readiness.Flag;
import app.runtime.Unit;
import apm.flow.ValueStore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.collections.t_2;

/**
 * Passes the keys of the given flags to the owner's {@link ValueStore} and
 * clears {@link Flag#dirty} on every flag whose key comes back.
 */
public final class FlagUpdateTask implements Callable {
    public final BatchRunner owner;
    public final Map entries;

    public FlagUpdateTask(BatchRunner owner, LinkedHashMap entries) {
        this.owner = owner;
        this.entries = entries;
    }

    @Override
    public final Object call() {
        Unit unit = null;

        List updated;
        ValueStore repository = owner.repository;

        Set<String> keys = entries.keySet();

        // The key set is passed through t_2.O before the store sees it.
        updated = repository.updateInBatch(t_2.O(keys));

        if (updated != null) {
            if (!updated.isEmpty()) {
                owner.hasPendingChanges = true;
            }

            for (Object keyObject : updated) {
                // A returned key that is not in entries gives null and is skipped.
                Flag flag = (Flag) this.entries.get((String) keyObject);

                if (flag != null) {
                    flag.dirty = false;
                }
            }

            unit = Unit.INSTANCE;
        }

        // Null when the store returns null; BatchRunner passes this result to
        // ResultUtils.exceptionOrNull.
        return unit;
    }
}
