/*
 * When a token arrives, fetches a year-by-year insights report on the IO scheduler, delivers it on
 * the main thread and writes it into the fragment's two year rows. Labels follow the service's
 * filter state, values print as whole numbers, and a missing value shows as a dash. An empty
 * report shows the error state and a failure shows the no-data state. The observer joins the
 * fragment's disposable so it can be disposed along with the fragment's other subscriptions.
 */
package com.symezo.frontlinemobile.insights.fragment

import io.reactivex.android.schedulers.AndroidSchedulers

import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.service.InsightsReportMapper
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import auth.TokenCallback
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Token response listener that loads the report and fills the fragment's year rows.
 */
class TokenResponseListener(private val fragment: InsightsFragment) : TokenCallback {

    /**
     * Each call starts a new fetch, so every load, reload or inflation that requests a token leads
     * to a separate report request.
     */
    override fun onTokenReceived(vo: TokenResponseVO) {
        // Kept so the observer can be added to the fragment's composite after subscribing.
        val subscriptions = fragment.disposable
        val insightsService = fragment.insightsService
        // The request wraps a mapper built from the service and the received token; subscribeOn
        // runs the fetch on IO and observeOn moves the result to the main thread, where the
        // callbacks touch views.
        val report = insightsService
                .fetchReportForYear(3,
                                    InsightsRequestCall(
                                            InsightsReportMapper(
                                                    insightsService,
                                                    vo,
                                                    1)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // ConsumerSingleObserver takes a success consumer and an error consumer and is itself a
        // Disposable, which lets it be added to the composite.
        val observer = ConsumerSingleObserver<InsightsDataByYearV2>({ data ->

                                                                  if (data.data.isEmpty()) {
                                                                      // An empty report leaves every row untouched and
                                                                      // shows the error state instead.
                                                                      fragment.showErrorDelayed()
                                                                  } else {
                                                                      // Both rows get the same first label: the filter-A
                                                                      // label when filters are selected, otherwise "you".
                                                                      if(fragment.insightsService.hasSelectedFilters()){
                                                                          fragment.currentYear.setFirstLabel(fragment.getString(R.string.filter_a_label))
                                                                          fragment.lastYear.setFirstLabel(fragment.getString(R.string.filter_a_label))
                                                                      }else{
                                                                          fragment.currentYear.setFirstLabel(fragment.getString(R.string.you))
                                                                          fragment.lastYear.setFirstLabel(fragment.getString(R.string.you))
                                                                      }

                                                                      // The second label works the same way, giving the
                                                                      // filter-B label when comparison filters are set,
                                                                      // otherwise "national".
                                                                      if(fragment.insightsService.hasComparisonFilters()){
                                                                          fragment.currentYear.setSecondLabel(fragment.getString(R.string.filter_b_label))
                                                                          fragment.lastYear.setSecondLabel(fragment.getString(R.string.filter_b_label))
                                                                      }else{
                                                                          fragment.currentYear.setSecondLabel(fragment.getString(R.string.national))
                                                                          fragment.lastYear.setSecondLabel(fragment.getString(R.string.national))
                                                                      }

                                                                      // The last entry is the current year. Last year is
                                                                      // the one before it (index size - 2), and with fewer
                                                                      // than two entries it is null.
                                                                      val currentYearInsightsData = if (data.data.size > 0) data.data.last() else null
                                                                      // With three entries the current year is index 2 and
                                                                      // last year is index 1.
                                                                      val lastYearInsightsData = if (data.data.size > 1) data.data[data.data.size - 2] else null
                                                                      // One formatter serves both rows; HALF_EVEN sends
                                                                      // ties to the even neighbour, so 14.5 prints "14"
                                                                      // and 15.5 prints "16".
                                                                      val df = DecimalFormat("#0")
                                                                      df.roundingMode = RoundingMode.HALF_EVEN
                                                                      if (currentYearInsightsData == null) {
                                                                          fragment.currentYear.setFirstNumber("-")
                                                                          fragment.currentYear.setSecondNumber("-")
                                                                      } else {
                                                                          // The year label is set only here, so a row given
                                                                          // dashes keeps whatever year it showed before.
                                                                          fragment.currentYear.setyear(
                                                                                  currentYearInsightsData.schoolYear)

                                                                          // Only the first district entry is shown, and an
                                                                          // empty list prints a dash.
                                                                          if (!currentYearInsightsData.district.isEmpty()) {
                                                                              fragment.currentYear.setFirstNumber(
                                                                                      df.format(
                                                                                              currentYearInsightsData.district[0].value))
                                                                          } else {
                                                                              fragment.currentYear.setFirstNumber("-")
                                                                          }

                                                                          // The second number likewise takes only the first
                                                                          // national entry, or a dash when there is none.
                                                                          if (!currentYearInsightsData.national.isEmpty()) {
                                                                              fragment.currentYear.setSecondNumber(
                                                                                      df.format(
                                                                                              currentYearInsightsData.national[0].value))
                                                                          } else {
                                                                              fragment.currentYear.setSecondNumber("-")
                                                                          }
                                                                      }
                                                                      // The row is hidden when the report holds a single
                                                                      // year.
                                                                      if (lastYearInsightsData == null) {
                                                                          fragment.lastYear.visibility = View.GONE
                                                                      } else {
                                                                          // Visibility is set back explicitly because an
                                                                          // earlier load may have hidden this same row.
                                                                          fragment.lastYear.visibility = View.VISIBLE
                                                                          fragment.lastYear.setyear(lastYearInsightsData.schoolYear)

                                                                          if (!lastYearInsightsData.district.isEmpty()) {
                                                                              fragment.lastYear.setFirstNumber(
                                                                                      df.format(
                                                                                              lastYearInsightsData.district[0].value))
                                                                          } else {
                                                                              fragment.lastYear.setFirstNumber("-")
                                                                          }

                                                                          if (!lastYearInsightsData.national.isEmpty()) {
                                                                              fragment.lastYear.setSecondNumber(
                                                                                      df.format(
                                                                                              lastYearInsightsData.national[0].value))
                                                                          } else {
                                                                              fragment.lastYear.setSecondNumber("-")
                                                                          }
                                                                      }

                                                                      // Called last, after every label and number on both
                                                                      // rows is set.
                                                                      fragment.showDelayed(false)
                                                                  }
                                                              },
                                                              {
                                                                  // Any error from the fetch chain leads to the
                                                                  // no-data state, which differs from the error state
                                                                  // shown for an empty report.
                                                                  fragment.showNoDataDelayed()
                                                              })
        // The observer is added to the composite right after subscribing, so disposing the
        // composite also cancels a fetch still in progress.
        report.subscribe(observer)
        subscriptions.add(observer)
    }
}
