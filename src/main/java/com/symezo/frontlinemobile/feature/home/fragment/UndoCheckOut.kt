/*
 * Undoes the fragment's check-out. It shows the loader and calls the service on the io scheduler.
 * Then, on the main thread, it restores the checked-in state from the stored check-in date and the
 * response end time, or shows an error dialog. The subscription is held in the fragment's
 * disposable.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.model.BFFErrorThrowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun undoCheckOut(fragment: ProfessionalGrowthActivityCheckInWidgetFragment){
    fragment.showInPlaceLoader()
    fragment.disposable.add(
        fragment.professionalGrowthService.undoCheckOut(fragment.pgActivity!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response
                ->
                fragment.showCheckedIn(
                    fragment.pgActivity?.checkInDate,
                    response.endDateTime,
                    true)
            }, { error -> fragment.showErrorDialog(error as BFFErrorThrowable)})
    )
}
