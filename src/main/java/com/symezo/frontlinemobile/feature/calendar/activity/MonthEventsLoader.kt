package com.symezo.frontlinemobile.feature.calendar.activity

import android.widget.Toast
import I2.MonthActivitiesTask
import Kb.RxSingle
import Lb.MainScheduler
import Mb.CompositeDisposable
import O8.TaskDispatcher
import R1.ThrowableConsumerAdapter
import Rb.CallbackObserver
import Yb.Schedulers
import io.reactivex.internal.operators.single.b_2
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import org.joda.time.LocalDate
import auth.TokenCallback

/**
 * After a token is issued, loads the month's activities on the IO scheduler and delivers results
 * on the main thread.
 */
class MonthEventsLoader(
    private val activity: CalendarActivity,
    private val firstDayOfMonth: LocalDate
) : TokenCallback {
    override fun onTokenReceived(instance: TokenResponseVO) {
        val disposable: CompositeDisposable = activity.disposable
        val professionalGrowthService = activity.professionalGrowthService
        val monthActivities: RxSingle<*> =
            b_2(MonthActivitiesTask(firstDayOfMonth, professionalGrowthService, instance, 7))
                .subscribeOn(Schedulers.io)
                .observeOn(MainScheduler.getMainScheduler())
        val observer = CallbackObserver(
            TaskDispatcher(6, activity, firstDayOfMonth),
            ThrowableConsumerAdapter({ throwable: Throwable ->
                val message = throwable.localizedMessage
                // Errors without a message are dropped instead of showing an empty toast.
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            }, 25)
        )
        monthActivities.subscribe(observer)
        // Registered so that disposing the activity's composite cancels this load.
        disposable.add(observer)
    }
}
