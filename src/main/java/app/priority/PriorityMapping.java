/*
 * Two-way mapping between Priority values and the integers 0, 1 and 2, built once in a static
 * block. The HashMap is filled first, and the SparseArray is derived from it. toInt and fromInt
 * throw for values outside the mapping instead of returning null.
 */
package app.priority;

import android.util.SparseArray;

import app.scheduling.Priority;
import app.sessions3.SessionTaskHandler;

import java.util.HashMap;

public final class PriorityMapping {

    public static final SparseArray<Priority> valueToPriority = new SparseArray<>();
    public static final HashMap<Priority,Integer> priorityToValue = new HashMap<>();

    static {
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        // HashMap iteration order is unspecified, but SparseArray.append falls back to an ordinary
        // put when a key arrives out of order, so the keys stay sorted.
        for (Priority priority : priorityToValue.keySet()) {
            valueToPriority.append(priorityToValue.get(priority), priority);
        }
    }

    public static int toInt(Priority priority) {
        Integer value = priorityToValue.get(priority);
        if (value != null) {
            return value.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority fromInt(int value) {
        Priority priority = valueToPriority.get(value);
        if (priority != null) {
            return priority;
        }
        // For example, fromInt(3) throws IllegalArgumentException, since only 0, 1 and 2 are
        // mapped.
        throw new IllegalArgumentException(SessionTaskHandler.concatIntAndString(value, "Unknown Priority for value "));
    }
}
