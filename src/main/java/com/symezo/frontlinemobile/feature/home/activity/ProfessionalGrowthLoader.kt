package com.symezo.frontlinemobile.feature.home.activity

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO

class ProfessionalGrowthLoader(
    private val activity: HomeActivity
) : TokenCallback {

    /**
     * Each received token starts a new request with its own observer.
     */
    override fun onTokenReceived(token: TokenResponseVO) {
        val disposable = activity.disposable
        val single = activity.professionalGrowthService.getActivitiesSingle(token)
            .g(Yb.a_2.a)
            .d(Lb.a_2.a())
        // Both success and failure lead to the welcome update.
        val observer = Rb.d_2<Any?>(
            HomeActivityResultCallback(activity, 2),
            Ob.c_2<Throwable> { activity.postWelcomeUpdate() }
        )
        single.a(observer)
        disposable.c(observer)
    }
}
