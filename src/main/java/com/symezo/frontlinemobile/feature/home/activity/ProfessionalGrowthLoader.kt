/*
 * Fetches professional growth activities once an auth token arrives, running the request on an IO
 * thread and handling the reply on the main thread.
 */
package com.symezo.frontlinemobile.feature.home.activity

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProfessionalGrowthLoader(
    private val activity: HomeActivity
) : TokenCallback {

    override fun onTokenReceived(token: TokenResponseVO) {
        val disposable = activity.disposable
        // Both success and failure lead to the welcome update.
        val observer = activity.professionalGrowthService.getActivitiesSingle(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                HomeActivityResultCallback(activity, 2),
                Consumer<Throwable> { activity.postWelcomeUpdate() }
            )
        // The success consumer is the result callback, whose accept posts the welcome update
        // without reading the value. The subscription is kept with the activity's disposable.
        disposable.add(observer)
    }
}
