/*
 * Loads the selected user's inbox notifications and publishes each outcome as a new InboxUIState
 * through uiState and its read-only view state, with isLoading as a separate flag. The init block
 * takes every dependency from the application's component. loadNotifications checks for a selected
 * app user, asks the token manager for tokens, and only starts the network call from the token
 * callback. onNotification and onError end each request by replacing the whole state and clearing
 * isLoading.
 */
package com.symezo.frontlinemobile.feature.inbox.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.NotificationServices
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import inbox.InboxUIState
import com.symezo.frontlinemobile.model.UserInboxNotification
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import auth.TokenCallback

class InboxViewModel(application: Application) : AndroidViewModel(application) {

	lateinit var mTokenManager: TokenManager
	lateinit var inboxNotificationService: NotificationServices
	lateinit var userProductsService: UserProductsService
	val isLoading = MutableStateFlow(false)
	val uiState = MutableStateFlow(InboxUIState(isLoading = false))
	val state = uiState.asStateFlow()

	init {
		// The cast throws ClassCastException if the app's Application class is not FLApplication.
		val component = (application as FLApplication).mainComponent
		mTokenManager = component.tokenManagerProvider.get()
		inboxNotificationService = NotificationServices().apply {
			notificationsApi = component.notificationsAPIProvider.get()
			tokenManager = component.authHeaderBuilderProvider.get()
		}
		userProductsService = component.userProductsServiceProvider.get()
	}

	/**
	 * The caller owns the CompositeDisposable, and disposing it stops the request before
	 * onNotification or onError runs.
	 */
	fun loadNotifications(disposable: CompositeDisposable) {
		when {
			userProductsService.selectedAppUser != null -> {
				mTokenManager.requestAuthTokens(object : TokenCallback {
					override fun onTokenReceived(vo: TokenResponseVO) {
						// Both loading flags are set only once tokens arrive, so nothing shows
						// loading while the token request is pending.
						isLoading.value = true
						uiState.value = InboxUIState(isLoading = true)
						inboxNotificationService.apply {
							val header = tokenManager.buildAuthHeaders(vo)
							// Headers without a value (no aesop token for this user) are left out.
							val observer = notificationsApi.getInboxNotifications(HashMap(header.filterValues { it != null }.mapValues { it.value!! }))
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(
									{ onNotification(it) },
									{ onError(it) }
								)
							disposable.add(observer)
						}
					}
				})
			}
			else -> {
				uiState.value = InboxUIState(throwable = Throwable("error"))
				isLoading.value = false
			}
		}
	}

	private fun onNotification(list: List<UserInboxNotification>?) {
		uiState.value = InboxUIState(notificationList = list)
		isLoading.value = false
	}

	private fun onError(error: Throwable?){
		uiState.value = InboxUIState(throwable = error)
		isLoading.value = false
	}
}
