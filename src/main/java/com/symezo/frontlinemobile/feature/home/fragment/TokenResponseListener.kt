package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.scheduler.MainScheduler
import schedulers.Schedulers
import auth.TokenCallback

class TokenResponseListener(
  private val fragment: ProfessionalGrowthMainFragment
) : TokenCallback {

  /**
   * Activities load on the IO scheduler and render on the main thread. The subscription is kept in
   * the fragment's disposables.
   */
  override fun onTokenReceived(vo: TokenResponseVO) {
    fragment.disposables.add(
        fragment.professionalGrowthService.activitiesSingle(vo)
            .subscribeOn(Schedulers.IO)
            .observeOn(MainScheduler.mainScheduler())
            // On failure the fragment falls back to its empty content.
            .subscribe(fragment::render, { fragment.render(fragment.emptyContent()) })
    )
  }
}
