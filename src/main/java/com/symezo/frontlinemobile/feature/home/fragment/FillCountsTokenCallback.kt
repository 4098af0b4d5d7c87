/*
 * Receives the access token for an admin overview load, fetches fill counts for the selected
 * organization and applies them to the AdminOverviewFragment that asked for them. The request runs
 * on the io scheduler and the result is handled on the main thread. On success the counts are
 * copied into the fragment's arrays, both graphs are scaled and the content is shown. On failure
 * the error view is shown, and both outcomes post FinishedLoadingWidget on the default EventBus.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.FLApplication
import org.greenrobot.eventbus.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

import android.view.View
import com.symezo.frontlinemobile.events.FinishedLoadingWidget
import com.symezo.frontlinemobile.model.FillCount
import com.symezo.frontlinemobile.service.CacheKey
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback

class FillCountsTokenCallback(private val fragment: AdminOverviewFragment, val query: CacheKey) : TokenCallback {

    override fun onTokenReceived(token: TokenResponseVO) {

        val disposables = fragment.disposable
        val component = (fragment.requireActivity().application as FLApplication).mainComponent
        // The counts are for the selected organization; the token goes out with every call.
        val organizationId = component.userProductsServiceProvider.get().getSelectedOrganizationId()
        // query.key and query.scope come from the CacheKey built in loadFillCounts.
        val fillCounts = component.absenceAPIProvider.get().getFillCounts(organizationId, query.key, query.scope)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<List<FillCount>>(
                            { filledCountList ->
                                var i = 0
                                // Entry i goes into slot i of both arrays, matching the day
                                // indexes the fragment uses. Slots past the end of the list keep
                                // their earlier values.
                                for (filledCount in filledCountList) {
                                    fragment.filledCounts[i] = filledCount.filled
                                    fragment.unfilledCounts[i] = filledCount.unfilled
                                    i += 1
                                }

                                // The graphs get data, scale and fills only while the fragment is
                                // active. The day buttons, styles and containers below are updated
                                // in either case.
                                if (fragment.isActive()) {
                                    // Both graphs share the larger maximum, so their heights
                                    // compare directly. Example: filled [1,4,2,0,3] and unfilled
                                    // [5,2,0,1,0] give a maximum of 5 for both.
                                    var maxValue = AdminOverviewFragment.maxOf(fragment.filledCounts)
                                    if (AdminOverviewFragment.maxOf(fragment.unfilledCounts) > maxValue) {
                                        maxValue = AdminOverviewFragment.maxOf(fragment.unfilledCounts)
                                    }

                                    fragment.graphViewFilled.maxValue = maxValue
                                    fragment.graphViewUnfilled.maxValue = maxValue
                                    fragment.graphViewFilled.dataList = fragment.filledCounts
                                    fragment.graphViewUnfilled.dataList = fragment.unfilledCounts
                                    fragment.graphViewFilled.setPaintFill(fragment.selectedChartAttrId)
                                    fragment.graphViewUnfilled.setPaintFill(fragment.selectedChartAttrId)
                                    fragment.graphViewUnfilled.pointToDraw = 2
                                    fragment.selectedGraph = fragment.graphViewUnfilled
                                }

                                // These run after the fills set above. updateDayButtons selects
                                // today, and updateGraphStyles then gives the filled graph the
                                // not-selected fill.
                                fragment.updateDayButtons()
                                fragment.updateGraphStyles()
                                fragment.progressContainer.setVisibility(View.GONE)
                                fragment.graphContainer.setVisibility(View.VISIBLE)
                                fragment.summaryContainer.setVisibility(View.VISIBLE)
                                fragment.dayContainer.setVisibility(View.VISIBLE)
                                fragment.errorView.setVisibility(View.GONE)
                                EventBus.getDefault().post(FinishedLoadingWidget())
                            }) { t: Throwable ->
                fragment.errorView.setVisibility(View.VISIBLE)
                fragment.progressContainer.setVisibility(View.GONE)
                fragment.hideContainers()
                EventBus.getDefault().post(FinishedLoadingWidget())
            }
        fillCounts.subscribe(observer)
        // Adding the observer to the fragment's disposable lets this subscription be disposed
        // together with the fragment's others.
        disposables.add(observer)
    }

}
