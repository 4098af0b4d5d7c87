/*
 * Delayed runnable that AbstractCardWidget posts to move a card out of loading into the error or
 * the no-data state. Both modes clear the loading views, hide the footer and the content, and post
 * FinishedLoadingWidget.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.view.View
import com.symezo.frontlinemobile.events.FinishedLoadingWidget
import com.symezo.frontlinemobile.view.ErrorView
import org.greenrobot.eventbus.EventBus

// Mode 0 shows the error view with a reload action, any other mode shows the no-data view.
class ViewUpdateTask(val owner: AbstractCardWidget, val mode: Int) : Runnable {
    /**
     * It runs 250 ms after being posted, so each branch first checks isActive and does nothing if
     * the widget is no longer active.
     */
    override fun run() {
        when (mode) {
            0 -> {
                val widget = owner
                if (widget.isActive()) {
                    widget.widgetHeader.showTitle()
                    widget.widgetFooter.setProgressVisible(false)
                    // Unlike showDelayed, neither branch sets loaded, so isReady stays false after
                    // an error or an empty result.
                    widget.hideFooter()
                    widget.loadingContent.removeAllViews()
                    widget.loadingContent.visibility = View.GONE
                    widget.mainContent.visibility = View.GONE
                    widget.noDataAvailableView.visibility = View.GONE
                    val errorView: ErrorView = widget.errorView
                    errorView.show()
                    // Only the error state gets a reload action. The button runs
                    // reloadClickListener, which goes back to the loading container and calls
                    // onReload.
                    widget.errorView.setReloadClickListener(widget.reloadClickListener)
                    EventBus.getDefault().post(FinishedLoadingWidget())
                }
            }
            else -> {
                val widget = owner
                if(widget.isActive()){
                    widget.widgetHeader.showTitle()
                    widget.widgetFooter.setProgressVisible(false)
                    widget.hideFooter()
                    widget.loadingContent.removeAllViews()
                    widget.loadingContent.visibility = View.GONE
                    widget.mainContent.visibility = View.GONE
                    widget.noDataAvailableView.visibility = View.VISIBLE
                    widget.errorView.hide()
                    widget.errorView.setReloadClickListener(null)
                    // The event is posted in both modes, so listeners learn that loading has
                    // finished even when nothing is shown.
                    EventBus.getDefault().post(FinishedLoadingWidget())
                }
            }
        }
    }
}
