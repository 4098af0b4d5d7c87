/*
 * Undoes the fragment's check-in. It shows the loader and calls the service on the io scheduler.
 * Then, on the main thread, it shows the not-checked-in state with the response end time, or an
 * error dialog.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.model.BFFErrorThrowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun undoCheckIn(fragment: ProfessionalGrowthActivityCheckInWidgetFragment){
    fragment.showInPlaceLoader()
    fragment.disposable.add(
        fragment.professionalGrowthService.undoCheckIn(fragment.pgActivity!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response
                ->
                fragment.showNotCheckedIn(response.endDateTime, true)

            }, { error -> fragment.showErrorDialog(error as BFFErrorThrowable)})
    )
}
