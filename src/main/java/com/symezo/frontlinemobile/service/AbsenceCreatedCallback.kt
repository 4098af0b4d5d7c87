/*
 * Records a newly created absence on the AbsenceRequestService, with a current timestamp, then
 * completes the waiting single with it.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import app.analytics.DateTimeUtils
import io.reactivex.SingleEmitter

internal class AbsenceCreatedCallback(
    private val absenceRequestService: AbsenceRequestService,
    private val emitter: SingleEmitter<CreateAbsenceData>
) : Function1<CreateAbsenceData, Unit> {
    override fun invoke(createAbsenceData: CreateAbsenceData) {
        absenceRequestService.dateService
        absenceRequestService.createAbsenceDataTimestamp = DateTimeUtils.currentDateTime().toDate().time
        absenceRequestService.createAbsenceData = createAbsenceData

        emitter.onSuccess(createAbsenceData)
        // The emitter is completed before the shared pending single on the companion is cleared.
        AbsenceRequestService.createAbsenceDataSingle = null
    }
}
