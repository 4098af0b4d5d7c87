/*
 * Finishes a Single according to a numeric type code chosen at construction, which decides how the
 * callback value is read. Most codes treat the value as an error, one reports plain success, and
 * one groups shift types by date before emitting them.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import com.symezo.frontlinemobile.feature.timesheets.model.LocationShiftType
import com.symezo.frontlinemobile.service.AbsenceService
import io.reactivex.SingleEmitter
import java.util.Date
import java.util.HashMap

class ErrorDispatcher(
    val emitter: SingleEmitter<Any?>,
    val type: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                emitter.onSuccess(true)
            }

            1 -> {
                val e: Throwable? = (value as Throwable?)
                if (e != null) {
                    emitter.onError(e)
                }
                // The shared create-absence Single is reset even when no error was passed, so the
                // next AbsenceFetchEmitter creates a new one.
                AbsenceService.createAbsenceDataSingle = null
            }

            2 -> {
                // Codes 2 to 5 need a non-null Throwable; a null or other value makes the cast
                // throw.
                val e: Throwable = (value as Throwable)
                emitter.onError(e)
            }

            3 -> {
                val e: Throwable = (value as Throwable)
                emitter.onError(e)
            }

            4 -> {
                val e: Throwable = (value as Throwable)
                emitter.onError(e)
            }
            5 -> {
                val e: Throwable = (value as Throwable)
                emitter.onError(e)
            }

            6 -> {
                val e: Throwable? = (value as Throwable?)
                if (e != null) {
                    emitter.onError(e)
                }
            }

            7 -> {
                val locationShiftTypeList: List<LocationShiftType> =
                        (value as List<LocationShiftType>)

                // Example: shifts dated A, A and null give one key A holding two entries; shifts
                // without a date are dropped.
                val data = HashMap<Date, MutableList<LocationShiftType>>()
                locationShiftTypeList.forEach { dayShiftType ->
                    dayShiftType.date?.let { startDate ->
                        data.getOrPut(startDate) { mutableListOf() }.add(dayShiftType)
                    }
                }

                emitter.onSuccess(data)
            }

            8 -> {
                val e: Throwable = (value as Throwable?)!!
                emitter.onError(e)
            }

            else -> {
                val e: Throwable? = (value as Throwable?)
                if (e != null) {
                    emitter.onError(e)
                }
            }
        }
    }
}
