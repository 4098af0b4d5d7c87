package com.symezo.frontlinemobile.feature.inbox.viewmodel

import Rb.d_2
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.home.activity.ValueConsumerAdapter
import com.symezo.frontlinemobile.feature.home.activity.ValuePredicateAdapter
import com.symezo.frontlinemobile.service.NotificationServices
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import inbox.state.InboxUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import auth.TokenCallback

class InboxViewModel(application: Application) : AndroidViewModel(application) {

	lateinit var mTokenManager: TokenManager
	lateinit var inboxNotificationService: NotificationServices
	lateinit var userProductsService: UserProductsService
	val isLoading = MutableStateFlow(false)
	val uiState = MutableStateFlow(InboxUiState(isLoading = false))
	val state = uiState.asStateFlow()

	init {
		// Throws ClassCastException unless the app's Application is an FLApplication, since the
		// services come from its component.
		val component = (application as FLApplication).mainComponent
		mTokenManager = component.mTokenManagerProvider.get()
		inboxNotificationService = component.absenceStateProvider.get()
		userProductsService = component.workerServiceProvider.get()
	}

	fun loadNotifications(disposable: Mb.a_2) {
		when {
			// Without a selected user, no token is requested and the state goes straight to a
			// generic error.
			userProductsService.selectedAppUser != null -> {
				mTokenManager.requestToken(object : TokenCallback<TokenResponseVO> {
					override fun onTokenReceived(vo: TokenResponseVO?) {
						// Loading is raised only once a token arrives, not while it is being
						// requested.
						isLoading.value = true
						uiState.value = InboxUiState(isLoading = true)
						inboxNotificationService.apply {
							val header = headerManager.buildAuthHeaders(vo)
							val getNotifications = notificationsAPI.getInboxNotifications(header)
							val scheduled =
								getNotifications.g(Yb.a_2.b)
									.d(Lb.a_2.a())
							val observer = d_2(
								ValuePredicateAdapter(this@InboxViewModel::onNotification, 12),
								ValueConsumerAdapter(this@InboxViewModel::onError, 13)
							)
							scheduled.a(observer)
							// The observer is handed to the caller's disposable, so its lifetime
							// follows the caller's.
							disposable.c(observer)
						}
					}
				})
			}
			else -> {
				uiState.value = InboxUiState(throwable = Throwable("error"))
				isLoading.value = false
			}
		}
	}

	private fun onNotification(list: List<InboxListModel>?) {
		// Each result replaces the whole state, so an earlier throwable or list does not carry
		// over.
		uiState.value = InboxUiState(notificationList = list)
		isLoading.value = false
	}

	private fun onError(error: Throwable?){
		uiState.value = InboxUiState(throwable = error)
		isLoading.value = false
	}
}
