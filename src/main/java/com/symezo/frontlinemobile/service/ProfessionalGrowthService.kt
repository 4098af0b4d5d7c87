/*
 * Talks to the professional growth API for activities: today's list, a month's range, details by
 * id, and check-in, check-out and their undo. Today's lookup is shared: getActivitiesSingle hands
 * every caller one cached Single until it finishes, and the result lands in activities and
 * nextClosestActivities rather than in the emitted value. Each call builds its header from the
 * given token or from one asked of the token manager, and it sends the selected organization id.
 * Undo responses are copied onto the passed activity and onto matching cached activities. The
 * callback overloads subscribe on the io scheduler, answer on the main thread and register with a
 * CompositeDisposable.
 */
package com.symezo.frontlinemobile.service

import auth.TokenCallback
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.model.PGActivitiesWithNextAvailableActivityResponse
import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.model.PGCheckInResponse
import com.symezo.frontlinemobile.model.PGCheckOutResponse
import com.symezo.frontlinemobile.model.PGDetails
import com.symezo.frontlinemobile.model.PGUndoCheckInResponse
import com.symezo.frontlinemobile.model.PGUndoCheckOutResponse
import com.symezo.frontlinemobile.service.API.ProfessionalGrowthAPI
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.common.service.DateService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import org.joda.time.LocalDate

class ProfessionalGrowthService(private val flApplication: FLApplication) {

    /**
     * Supplies the selected organization id sent with every request; the internal setter lets code
     * in this module replace it after init.
     */
    lateinit var userProductsService: UserProductsService
        internal set
    /**
     * Gives the current date and date-time strings that the lookups and check calls send.
     */
    lateinit var dateService: DateService
        internal set
    /**
     * Every network call here goes through this API, and its Singles are chained by the methods
     * below.
     */
    lateinit var professionalGrowthAPI: ProfessionalGrowthAPI
        internal set
    /** Set only by the component's injector; check-ins look places up through GeocoderHelper. */
    lateinit var addressService: AddressService
    private val geocoderHelper: GeocoderHelper
    /**
     * Turns a TokenResponseVO into the authorization header value; only init assigns it.
     */
    lateinit var networkHeaderManager: AuthHeaderBuilder
        private set

    // activities cached under two date keys
    val activitiesByDateCache =
        HashMap<LocalDate, HashMap<LocalDate, MutableList<PGActivity>>>()

    /**
     * Needs mainComponent to be ready at construction. Every lateinit field but addressService is
     * assigned here, so reading addressService before injection throws.
     */
    init {
        val serviceComponent = flApplication.mainComponent
        userProductsService = serviceComponent.userProductsServiceProvider.get()
        dateService = DateService.getInstance()
        professionalGrowthAPI = serviceComponent.professionalGrowthAPIProvider.get()
        geocoderHelper = GeocoderHelper
        networkHeaderManager = serviceComponent.authHeaderBuilderProvider.get()
    }

    @Throws(IOException::class)
    fun fetchActivityDetails(authData: TokenResponseVO, activityIds: Array<Int>):
            Single<List<PGDetails>> {
        val organizationId = userProductsService.getSelectedOrganizationId() ?: ""
        // For ids [3, 7, 12] the request carries "3,7,12", so one call fetches the details of all
        // of them.
        val activityIdsAsString = activityIds.joinToString(separator = ",")
        return professionalGrowthAPI
            .getActivityDetails(
                networkHeaderManager.buildAuthorizationHeader(authData),
                organizationId,
                activityIdsAsString
            )
    }

    /**
     * Ends a today lookup: it stores both lists, completes the shared Single and then drops it, so
     * the next getActivitiesSingle call fetches again.
     */
    private inner class ActivitiesSuccessHandler(
        private val emitter: SingleEmitter<Any>
    ) : (Any?) -> Unit {
        override fun invoke(response: Any?) {
            // Any other response type throws here, before either list is stored.
            val activities = response as PGActivitiesWithNextAvailableActivityResponse
            this@ProfessionalGrowthService.activities = activities.activities

            // Ascending by date, so the first entry has the earliest date.
            nextClosestActivities = activities.nextClosestActivities.sortedBy { it.date }

            // The value is a placeholder; subscribers read activities and nextClosestActivities.
            // Through cache(), every subscriber of the shared Single gets this same success.
            emitter.onSuccess(Any())
            // Taken under the lock that getActivitiesSingle holds, so a caller gets either this
            // finished Single, which replays its result, or a new one.
            synchronized(lock) {
                cachedActivitiesSingle = null
            }
        }
    }

    /**
     * Passes the failure to the shared Single and clears it, so the next call starts a new lookup
     * instead of replaying the error.
     */
    private inner class ActivitiesErrorHandler(
        private val emitter: SingleEmitter<Any>
    ) : (Any?) -> Unit {
        override fun invoke(error: Any?) {
            val throwable = error as Throwable
            emitter.onError(throwable)
            synchronized(lock) {
                cachedActivitiesSingle = null
            }
        }
    }

    /** The month's activities from [startOfMonth] on, kept in [activitiesByDateCache] by day. */
    fun getActivitiesForMonth(authData: TokenResponseVO, startOfMonth: LocalDate): Single<Any> = Single.create { emitter ->
        professionalGrowthAPI.getActivitiesInDateRange(networkHeaderManager.buildAuthorizationHeader(authData),
            userProductsService.getSelectedOrganizationId() ?: "", startOfMonth.toString(),
            startOfMonth.dayOfMonth().withMaximumValue().toString(), dateService.currentDateTime().toString()
        ).subscribe({ ActivityCacheUpdater(this, startOfMonth, emitter)(it!!) }, { emitter.onError(it) })
    }

    /**
     * Set while a today lookup is shared and cleared when it ends; read and written only under
     * lock.
     */
    private var cachedActivitiesSingle: Single<Any>? = null
    /**
     * Guards cachedActivitiesSingle and the in-place updates that the undo handlers make to
     * activities.
     */
    val lock = Any()
    /**
     * Today's activities from the last successful lookup; null until one succeeds, and the undo
     * handlers change its elements in place.
     */
    var activities: List<PGActivity>? = null
        private set
    var nextClosestActivities: List<PGActivity>? = null
        private set

    /**
     * Callers that arrive before a lookup ends share one Single, and so one request. Nothing is
     * sent until the first subscription.
     */
    fun getActivitiesSingle(authData: TokenResponseVO): Single<Any> {
        synchronized(lock) {
            // Reuse the single while one is pending, otherwise create a new one
            if (cachedActivitiesSingle == null) {
                val lookupTask =
                    SingleOnSubscribe<Any> { emitter ->
                        // Today's activities; the server picks the next ones after now.
                        val today = dateService.currentDate().toString()
                        professionalGrowthAPI.getActivitiesInDateRange(
                            networkHeaderManager.buildAuthorizationHeader(authData),
                            userProductsService.getSelectedOrganizationId() ?: "",
                            today, today, dateService.currentDateTime().toString()
                        ).subscribeOn(Schedulers.io()).subscribe(
                            { ActivitiesSuccessHandler(emitter)(it) },
                            { ActivitiesErrorHandler(emitter)(it) })
                    }
                // With cache(), the first subscriber starts lookupTask and the later ones get its
                // result without another request.
                cachedActivitiesSingle = Single.create(lookupTask).cache()
            }
            // Read inside the lock, so the value checked is the value returned.
            return cachedActivitiesSingle!!
        }
    }

    /**
     * The authorization header for [token], or for a token asked of the token manager when none
     * is given.
     */
    private fun authorization(token: TokenResponseVO?): Single<String> =
        if (token != null) {
            // With a token in hand, the header is built at once and no token request is made.
            Single.just(networkHeaderManager.buildAuthorizationHeader(token))
        } else {
            // Without a token, the token manager is asked at subscription time, and the Single
            // succeeds only when onTokenReceived is called; a null token is passed straight to
            // buildAuthorizationHeader.
            Single.create { emitter ->
                flApplication.mainComponent.tokenManagerProvider.get().requestAuthTokens(object : TokenCallback {
                    override fun onTokenReceived(tokenResponseVO: TokenResponseVO?) {
                        emitter.onSuccess(networkHeaderManager.buildAuthorizationHeader(tokenResponseVO))
                    }
                })
            }
        }

    /**
     * "Locality AdminArea" of the coordinates; when no address is found the check goes on without
     * a place (the coordinates are still sent).
     */
    private fun placeOf(latitude: Double, longitude: Double): Single<String> =
        Single.create { emitter ->
            GeocoderHelper.reverseGeocode(flApplication, latitude, longitude, { address ->
                emitter.onSuccess(address.locality + " " + address.adminArea)
            }, { emitter.onSuccess("") })
        }

    /**
     * The same fallback as the other requests when no organization is selected.
     */
    private fun organizationId() = userProductsService.getSelectedOrganizationId() ?: ""

    /** Details of the learning plan; the first entry is the one asked for. */
    fun getPGDetails(learningPlanId: Int, token: TokenResponseVO? = null): Single<List<PGDetails>> =
        authorization(token).flatMap { header ->
            professionalGrowthAPI.getActivityDetails(header, organizationId(), learningPlanId.toString())
        }

    /**
     * Checks in to [activity] at the place of the coordinates (sent with nine decimals); the
     * activity and the cached activities take the response.
     */
    fun checkIntoActivity(
        activity: PGActivity, latitude: Double, longitude: Double, token: TokenResponseVO? = null
    ): Single<PGCheckInResponse> =
        authorization(token).flatMap { header ->
            placeOf(latitude, longitude).flatMap { place ->
                professionalGrowthAPI.checkIntoActivity(
                    header, organizationId(), activity.id.toString(),
                    dateService.currentDateTime().toString(), place,
                    String.format(Locale.US, "%.9f", latitude), String.format(Locale.US, "%.9f", longitude)
                )
            }
        }.map { response -> response!!.also { CheckInResponseHandler(this, activity) {}(it) } }

    /**
     * Follows the same chain as checkIntoActivity: header, then place, then the call. Locale.US
     * keeps a dot as the decimal separator whatever the device's locale, so 40.5 is sent as
     * "40.500000000". CheckOutResponseHandler sees the response before it is returned.
     */
    fun checkOutActivity(
        activity: PGActivity, latitude: Double, longitude: Double, token: TokenResponseVO? = null
    ): Single<PGCheckOutResponse> =
        authorization(token).flatMap { header ->
            placeOf(latitude, longitude).flatMap { place ->
                professionalGrowthAPI.checkOutActivity(
                    header, organizationId(), activity.id.toString(),
                    dateService.currentDateTime().toString(), place,
                    String.format(Locale.US, "%.9f", latitude), String.format(Locale.US, "%.9f", longitude)
                )
            }
        }.map { response -> response!!.also { CheckOutResponseHandler(this, activity) {}(it) } }

    /**
     * UndoCheckInHandler resets the check-in fields on the activity and its cached copies, then
     * returns the response unchanged, so the cast only restores its type.
     */
    fun undoCheckIn(activity: PGActivity, token: TokenResponseVO? = null): Single<PGUndoCheckInResponse> =
        authorization(token).flatMap { header ->
            professionalGrowthAPI.undoCheckIn(header, organizationId(), activity.id.toString())
        }.map { response -> UndoCheckInHandler(this, activity)(response!!) as PGUndoCheckInResponse }

    /**
     * Mirrors undoCheckIn, using the check-out fields and UndoCheckOutHandler.
     */
    fun undoCheckOut(activity: PGActivity, token: TokenResponseVO? = null): Single<PGUndoCheckOutResponse> =
        authorization(token).flatMap { header ->
            professionalGrowthAPI.undoCheckOut(header, organizationId(), activity.id.toString())
        }.map { response -> UndoCheckOutHandler(this, activity)(response!!) as PGUndoCheckOutResponse }

    // The forms below run the calls above with a token already in hand, answer on the main
    // thread and tie the request to [disposable].

    fun checkIntoActivity(
        latitude: Double, longitude: Double, disposable: CompositeDisposable, token: TokenResponseVO?,
        activity: PGActivity, onSuccess: (PGCheckInResponse) -> Unit, onError: (Throwable) -> Unit
    ) {
        // The io scheduler keeps the header, geocoding and request off the calling thread.
        // Clearing the disposable stops both callbacks.
        disposable.add(checkIntoActivity(activity, latitude, longitude, token)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) }))
    }

    fun checkOutActivity(
        latitude: Double, longitude: Double, disposable: CompositeDisposable, token: TokenResponseVO?,
        activity: PGActivity, onSuccess: (PGCheckOutResponse) -> Unit, onError: (Throwable) -> Unit
    ) {
        disposable.add(checkOutActivity(activity, latitude, longitude, token)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) }))
    }

    fun getActivityDetails(
        disposable: CompositeDisposable, token: TokenResponseVO?, learningPlanId: Int, activity: PGActivity,
        onSuccess: (PGDetails) -> Unit, onError: (Throwable) -> Unit
    ) {
        // Only the first entry of the details list reaches onSuccess.
        disposable.add(getPGDetails(learningPlanId, token)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it[0]) }, { onError(it) }))
    }

    fun undoCheckInActivity(
        disposable: CompositeDisposable, token: TokenResponseVO?, activity: PGActivity,
        onSuccess: (PGUndoCheckInResponse) -> Unit, onError: (Throwable) -> Unit
    ) {
        disposable.add(undoCheckIn(activity, token)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) }))
    }

    fun undoCheckOutActivity(
        disposable: CompositeDisposable, token: TokenResponseVO?, activity: PGActivity,
        onSuccess: (PGUndoCheckOutResponse) -> Unit, onError: (Throwable) -> Unit
    ) {
        disposable.add(undoCheckOut(activity, token)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) }))
    }

    /**
     * Each apply function copies server fields onto an activity in place, and only when the
     * response id equals the activity id; with any other id the activity is left as it was.
     */
    companion object {
        fun applyCheckIn(activity: PGActivity, response: PGCheckInResponse) {
            if (response.id == activity.id) {
                activity.learningPlanId = response.learningPlanId
                activity.date = response.date
                activity.startDateTime = response.startDateTime
                activity.endDateTime = response.endDateTime
                activity.location = response.location
                activity.checkInLocation = response.checkInLocation
                // The flag is set locally and not read from the response.
                activity.isCheckedIn = true
                activity.checkInDate = response.checkInDate
            }
        }

        /**
         * Only the location and check-out fields change here; the plan and schedule fields keep
         * their values.
         */
        fun applyCheckOut(activity: PGActivity, response: PGCheckOutResponse) {
            if (response.id == activity.id) {
                activity.location = response.location
                activity.checkOutLocation = response.checkOutLocation
                activity.isCheckedOut = true
                activity.checkOutDate = response.checkOutDate
            }
        }

        fun applyUndoCheckIn(activity: PGActivity, response: PGUndoCheckInResponse) {
            if (response.id == activity.id) {
                activity.learningPlanId = response.learningPlanId
                activity.date = response.date
                activity.startDateTime = response.startDateTime
                activity.endDateTime = response.endDateTime
                activity.location = response.location
                // Undo clears the check-in place and date instead of taking them from the
                // response.
                activity.checkInLocation = null
                activity.isCheckedIn = false
                activity.checkInDate = null
            }
        }

        fun applyUndoCheckOut(activity: PGActivity, response: PGUndoCheckOutResponse) {
            if (response.id == activity.id) {
                activity.learningPlanId = response.learningPlanId
                activity.date = response.date
                activity.startDateTime = response.startDateTime
                activity.endDateTime = response.endDateTime
                activity.location = response.location
                // The check-out place and date are cleared the same way.
                activity.checkOutLocation = null
                activity.isCheckedOut = false
                activity.checkOutDate = null
            }
        }
    }
}
