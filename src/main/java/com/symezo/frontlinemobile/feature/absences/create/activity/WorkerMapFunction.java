package com.symezo.frontlinemobile.feature.absences.create.activity;

import com.symezo.frontlinemobile.model.Worker;

import app.diagnostics5.SdkHelper;

import java8.util.function.Function;

/**
 * Items must be Worker instances; anything else fails the cast with ClassCastException.
 */
public final class WorkerMapFunction implements Function<Worker, CharSequence> {
    @Override
    public final CharSequence apply(Worker worker) {
        int defaultInt = CreateAbsenceWhoActivity.DEFAULT_INT;
        return SdkHelper.getTrimmedFullName(worker);
    }
}
