/*
 * After a token arrives, loads professional growth activities on the IO scheduler and renders the
 * fragment's main content on the main thread, whether the load succeeds or fails. The subscription
 * is tracked in the fragment's disposable.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TokenResponseListener(
  private val fragment: ProfessionalGrowthMainFragment
) : TokenCallback {

  override fun onTokenReceived(vo: TokenResponseVO) {
    fragment.disposable.add(
        fragment.professionalGrowthService.getActivitiesSingle(vo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // On failure the fragment renders what it already holds, which hides an empty card.
            .subscribe({ fragment.renderActivities(fragment.mainContent) }, { fragment.renderActivities(fragment.mainContent) })
    )
  }
}
