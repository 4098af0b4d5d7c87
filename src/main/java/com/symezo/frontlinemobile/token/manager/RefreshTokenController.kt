/*
 * Coordinates access-token refreshes so that only one refresh request runs at a time. Callers pass
 * a listener. If the token is usable and no refresh is running, the listener is answered at once.
 * Otherwise the listener waits in a bounded queue. A flag marks the running refresh. When the
 * session manager calls back, the flag is cleared and every queued listener receives the same
 * success or failure.
 */
package com.symezo.frontlinemobile.token.manager

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.reauthorization.interfaces.IRefreshAccessTokenListener
import com.symezo.frontlinemobile.service.SessionManagerService
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.token.model.RefreshTokenPO
import java.util.concurrent.ArrayBlockingQueue
import javax.inject.Inject
import org.joda.time.LocalDateTime

class RefreshTokenController(application: FLApplication) : IRefreshAccessTokenListener {

    @Inject lateinit var sessionManagerService: SessionManagerService
    @Inject lateinit var sessionStorageService: SessionStorageService

    private var isRefreshTokenInProcess = false
    /**
     * For example, a token that expires at 10:05 counts as valid only before 10:02.
     */
    private val accessTokenGraceMinutes: Int = 3
    /**
     * The queue holds up to seven requests, and put blocks the calling thread while the queue is
     * full.
     */
    private val blockingQueue: ArrayBlockingQueue<RefreshTokenPO> = ArrayBlockingQueue(7)


    init {
        application.mainComponent.inject(this);
    }

    fun checkAndRefreshAccessToken(listener: IRefreshAccessTokenListener) {
        if (isAccessTokenValid()) {
            // Even when the token is valid, a listener waits if a refresh is underway, so it is
            // answered only after that refresh finishes.
            if(!isRefreshTokenInProcess)
                listener.onRefreshTokenSuccess();
            else
                addRequestToBlockingQueue(listener);
        } else {
            // The listener is queued before the refresh starts so that it is already present when
            // the callback drains the queue.
            addRequestToBlockingQueue(listener);
            callRefreshTokenCall();
        }
    }

    private fun addRequestToBlockingQueue(refreshTokenListener: IRefreshAccessTokenListener) {
        val refreshTokenPO = RefreshTokenPO(refreshTokenListener);
        // Because RefreshTokenPO is a data class, equality compares the wrapped listener, so the
        // same listener is queued at most once.
        if (!blockingQueue.contains(refreshTokenPO))
            blockingQueue.put(refreshTokenPO);
    }

    private fun callRefreshTokenCall() {
        if(!isRefreshTokenInProcess) {
            isRefreshTokenInProcess = true;
            sessionManagerService.clearCachesForTokenRefresh();
            // This controller passes itself as the callback, so the refresh result returns through
            // its own listener methods below.
            sessionManagerService.refreshAccessToken(this);
        }
    }

    override fun onRefreshTokenSuccess() {
        // The flag is cleared before draining so that a listener which asks again during its
        // callback can start a new refresh instead of being queued.
        isRefreshTokenInProcess = false;
        // On success the error argument is never read, and an empty Throwable only fills the
        // parameter.
        processBlockingQueue(isSuccess = true, error = Throwable());
    }

    override fun onRefreshTokenFailure(error: Throwable) {
        isRefreshTokenInProcess = false;
        processBlockingQueue(isSuccess = false, error = error);
    }

    private fun processBlockingQueue(isSuccess: Boolean, error: Throwable) {
        // Draining continues until the queue is empty, so listeners are answered in the order they
        // were queued.
        while (blockingQueue.size > 0) {
            if(isSuccess) {
                blockingQueue.take().listener.onRefreshTokenSuccess();
            }
            else {
                blockingQueue.take().listener.onRefreshTokenFailure(error);
            }
        }
    }

    // The token counts as valid only if it does not expire within the grace period
    private fun isAccessTokenValid(): Boolean {
        if (sessionStorageService.accessToken != null && sessionStorageService.accessTokenExpiration != null) {
            if (sessionStorageService.accessTokenExpiration.minusMinutes(accessTokenGraceMinutes).isAfter(LocalDateTime.now()))
                return true
        }
        return false
    }

}
