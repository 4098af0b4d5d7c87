package com.symezo.frontlinemobile.feature.absences.create.activity;

import com.symezo.frontlinemobile.model.Worker;

import java8.util.function.Function;

/**
 * Items must be Worker instances; anything else fails the cast with ClassCastException.
 */
public final class WorkerMapFunction implements Function<Worker, CharSequence> {
    @Override
    public final CharSequence apply(Worker worker) {
        // Worker carries one full name (no first and last name): shown trimmed.
        return worker.getFullName() == null ? "" : worker.getFullName().trim();
    }
}
