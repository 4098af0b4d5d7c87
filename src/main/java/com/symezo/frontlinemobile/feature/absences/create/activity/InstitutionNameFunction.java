/*
 * Maps a WorkerInstitution to its name, for use where a java8.util Function is expected.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity;

import com.symezo.frontlinemobile.model.WorkerInstitution;

import java8.util.function.Function;

public final class InstitutionNameFunction implements Function<WorkerInstitution, CharSequence> {
    @Override
    public final CharSequence apply(WorkerInstitution institution) {
        // A null institution throws NullPointerException.
        return institution.getName();
    }
}
