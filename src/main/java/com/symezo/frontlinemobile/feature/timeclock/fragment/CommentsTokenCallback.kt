/*
 * Once an access token arrives, this fetches the user's predefined clock event comments for the
 * selected organization and hands them to the fragment. The token becomes an authorization header.
 * The call runs on the IO scheduler and delivers its result on the main thread. Success and
 * failure both end in populateComments, so the list is shown either way. The observer is added to
 * the fragment's disposable container.
 */
package com.symezo.frontlinemobile.feature.timeclock.fragment

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.ClockEventComment
import com.symezo.frontlinemobile.service.ApplicationUserCache
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback

class CommentsTokenCallback(val fragment: TimeClockCommentFragment) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        val disposables = fragment.disposable
        val timeClockService = fragment.timeAttendanceService
        val accountId = timeClockService.userProductsService.getSelectedOrganizationId()
        val api = timeClockService.timeClockAPI
        val manager = timeClockService.networkHeaderManager
        val auth = manager.buildAuthorizationHeader(vo)
        // The header intermediary has to be initialized before the request is built.
        timeClockService.userProductsService.headerIntermediary
        val userID = ApplicationUserCache.getUserId(timeClockService.userProductsService.selectedAppUser)

        val call = api.getClockEventComments(auth, accountId, userID )

        // Observer holding the success and the error handler.
        val observer = ConsumerSingleObserver<List<ClockEventComment?>?>(
          { clockEventComments: List<ClockEventComment?>? ->
              if (clockEventComments is MutableList) {
                  // Only a mutable list is stored, because populateComments sorts and appends to
                  // comments in place. Any other list type leaves comments unchanged.
                  @Suppress("UNCHECKED_CAST")
                  fragment.comments = clockEventComments as MutableList<ClockEventComment>
              }
              fragment.populateComments()
          },
          { error: Throwable? ->
              fragment.context?.let {
                  AppToast.showResourceToast(
                      it,
                      R.string.error_fetching_predefined_comments,
                      0
                  )
              }
              // On failure, comments is left as it was. So populateComments builds the list from
              // an empty list, plus the custom entry when free form is allowed.
              fragment.populateComments()
          }
        )

        // Subscribe and track the observer.
        call!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        disposables.add(observer)
    }
}
