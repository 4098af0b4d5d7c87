package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.home.fragment.AbstractCardWidgetFragment
import com.symezo.frontlinemobile.service.InsightsService
import io.reactivex.disposables.CompositeDisposable

/**
 * Card widget of the insights screens: a home-style card whose reports come from the insights
 * service. The main component fills insightsService and dateService when the card attaches; the
 * subscriptions a card starts are held in disposable and dropped with its view.
 */
abstract class AbstractInsightsWidgetFragment : AbstractCardWidgetFragment() {
    lateinit var insightsService: InsightsService
    lateinit var dateService: DateService
    val disposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as FLApplication).mainComponent.inject(this)
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }
}
