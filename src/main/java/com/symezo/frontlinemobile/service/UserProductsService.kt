/*
 * Keeps the signed-in user's products, the selected organization and the selected application
 * user, both in memory and mirrored into shared preferences. The id getters fall back to the
 * stored values when memory is empty. The setters of userProducts and selectedAppUser and
 * setSelectedOrganization write derived flags through at once, and clearSelection and the log-out
 * handler remove them. Dependencies are injected in init, which also subscribes the instance to
 * the event bus for LogOutEvent. refreshUserProducts serves the held products while they are
 * younger than a given age and otherwise waits on the status refresher.
 */
package com.symezo.frontlinemobile.service

import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.impersonation.IImpersonation
import com.symezo.frontlinemobile.model.IHaveFirstAndLastName
import com.symezo.frontlinemobile.service.API.ConfigurationAPI
import com.symezo.frontlinemobile.service.API.UserProductsAPI
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.util.OrganizationAccessFilter
import com.symezo.frontlinemobile.util.OrganizationCollector
import com.google.gson.Gson
import java8.util.stream.StreamSupport
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserProductsService(private val application: FLApplication) : IHaveFirstAndLastName {
    /**
     * Set only by setSelectedOrganization and cleared by clearSelection;
     * resolveSelectedOrganization returns it first when present.
     */
    private var selectedOrganization: UserProducts.Organization? = null
    @Inject
    lateinit var sharedPreferencesService: SharedPreferencesService
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var configurationAPI: ConfigurationAPI
    @Inject
    lateinit var userProductsAPI: UserProductsAPI
    @Inject
    lateinit var dateService: DateService
    @Inject
    lateinit var headerIntermediary: HeaderIntermediary
    @Inject
    lateinit var impersonation: IImpersonation
    @Inject
    lateinit var sessionStorageService: SessionStorageService
    @Inject
    lateinit var crashReportingService: CrashReportingService

    /** When userProducts was last set, in device milliseconds; 0 while none is known. */
    private var userProductsTimestamp = 0L

    /**
     * Injection must run before anything touches the lateinit fields. The isRegistered check
     * avoids the exception EventBus raises when the same subscriber registers twice.
     */
    init {
        application.mainComponent.inject(this)
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }
    private var selectedAppUserId: String? = null
    var selectedEmployeeCenterAppUserId: String? = null

    private var selectedOrganizationId: String? = null
    var userProducts: UserProducts? = null
        set(value) {
            field = value
            // Worked example: with products set at device time 1,000,000 ms,
            // refreshUserProducts(60,000) at 1,030,000 serves the held value, since 30,000 <
            // 60,000.
            userProductsTimestamp = if (value == null) 0L else dateService.currentDateTime().toDate().time
            // Kept for the push service, which reads them without the in-memory products.
            sharedPreferencesService.saveUserProducts(value)
            // Null stores false here, and so does products whose isSubInAnEnabledOrg is false.
            sharedPreferencesService.saveBoolean(HAS_SUBSTITUTE_USER, value?.isSubInAnEnabledOrg == true)
        }

    fun getSelectedAesopApplicationUser() = selectedAppUser
    /**
     * Goes through the selectedAppUser setter, so the same preference writes happen.
     */
    fun setSelectedAesopApplicationUser(user: UserProducts.ApplicationUser?) { selectedAppUser = user }

    var selectedAppUser: UserProducts.ApplicationUser? = null
        set(value) {
            field = value
            if (value == null) {
                // commit writes synchronously, and each removal opens its own editor.
                sharedPreferencesService.preferences.edit().remove(SELECTED_AESOP_USER_ID).commit()
                sharedPreferencesService.preferences.edit().remove(SELECTED_AESOP_USER_WORKER_ID).commit()
                selectedAppUserId = null
                timeAndAttendanceEnabled = false
            } else {
                // The flag is true only for ABSENCE_AND_TIME_SUBSTITUTE; a null type stores false.
                if (value.type != null) {
                    sharedPreferencesService.saveBoolean(IS_SUBSTITUTE_USER, value.type == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE)
                } else {
                    sharedPreferencesService.saveBoolean(IS_SUBSTITUTE_USER, false)
                }
                sharedPreferencesService.saveString(SELECTED_AESOP_USER_ID, value.id)
                sharedPreferencesService.saveString(SELECTED_AESOP_USER_WORKER_ID, value.workerId)
                selectedAppUserId = value.id
                // Reset before the scan, so a user without TIME_AND_ATTENDANCE never keeps true
                // from the previously selected user.
                timeAndAttendanceEnabled = false
                val enabledProducts = value.enabledProducts
                // With a null product list the field ends false, but the stored
                // TIME_AND_ATTENDANCE_ENABLED value is left as it was.
                if (enabledProducts != null) {
                    for (product in enabledProducts)
                        if (UserProducts.EnabledProduct.TIME_AND_ATTENDANCE === product) {
                            timeAndAttendanceEnabled = true
                            break
                        }
                    sharedPreferencesService.saveBoolean(TIME_AND_ATTENDANCE_ENABLED, timeAndAttendanceEnabled)
                }
            }
        }

    var timeAndAttendanceEnabled: Boolean = false
    var isSubstituteUser: Boolean? = null

    /**
     * The in-memory products win; the stored flag is read only while userProducts is null.
     */
    fun hasSubstituteUser() : Boolean {
        return when {
            userProducts != null -> userProducts!!.isSubInAnEnabledOrg
            else -> sharedPreferencesService.getBooleanPref(HAS_SUBSTITUTE_USER)
        }
    }

    fun getSelectedAppUserId(): String? {
        // The in-memory id wins, and the stored SELECTED_AESOP_USER_ID is the fallback.
        return selectedAppUserId ?: sharedPreferencesService.getStringPref(SELECTED_AESOP_USER_ID)
    }

    /** The selected user's worker id; the stored one while no user is loaded. */
    fun getWorkerId(): String? =
        selectedAppUser?.workerId ?: sharedPreferencesService.getStringPref(SELECTED_AESOP_USER_WORKER_ID)

    fun setSelectedOrganization(selectedOrganization: UserProducts.Organization) {
        this.selectedOrganization = selectedOrganization
        sharedPreferencesService.saveString(SELECTED_ORG_ID, selectedOrganization.id)
        this.selectedOrganizationId = selectedOrganization.id
        hasProfessionalGrowthAccess = selectedOrganization.hasPGAccess
        hasEmployeeCenterAccess = selectedOrganization.hasECAccess
        hasRecruitAndHireAccess = selectedOrganization.hasRHAccess
        hasRecruitAndHireInsights = selectedOrganization.hasRHInsights
        // Without Employee Center access, the previous EC id stays both in memory and under
        // SELECTED_EC_ID.
        if (hasEmployeeCenterAccess) {
            this.selectedEmployeeCenterAppUserId = selectedOrganization.ecId
            sharedPreferencesService.saveString(SELECTED_EC_ID, selectedEmployeeCenterAppUserId)
        }
        // hasEmployeeCenterAccess is kept in memory only; the other three flags are written to
        // preferences.
        sharedPreferencesService.saveBoolean(HAS_PROFESSIONAL_GROWTH_ACCESS, hasProfessionalGrowthAccess)
        sharedPreferencesService.saveBoolean(HAS_RECRUIT_AND_HIRE_ACCESS, hasRecruitAndHireAccess)
        sharedPreferencesService.saveBoolean(HAS_RECRUIT_AND_HIRE_INSIGHTS, hasRecruitAndHireInsights)
    }

    /**
     * Only these nine keys are removed. The access flags, IS_SUBSTITUTE_USER, HAS_SUBSTITUTE_USER
     * and SELECTED_ORGANIZATION stay stored.
     */
    fun clearSelection() {
        sharedPreferencesService.preferences.edit().remove(SELECTED_AESOP_USER_ID).commit()
        sharedPreferencesService.preferences.edit().remove(SELECTED_EC_ID).commit()
        sharedPreferencesService.preferences.edit().remove(SELECTED_ORG_ID).commit()
        sharedPreferencesService.preferences.edit().remove(TIME_AND_ATTENDANCE_ENABLED).commit()
        sharedPreferencesService.preferences.edit().remove(SELECTED_AESOP_USER_WORKER_ID).commit()
        sharedPreferencesService.preferences.edit().remove(VIEW_EDIT_BREAK_TIME_ON_A_CUSTOM_ABSENCE).commit()
        sharedPreferencesService.preferences.edit().remove(DEDUCT_BREAK_FROM_ABSENCE_DURATION).commit()
        sharedPreferencesService.preferences.edit().remove(SHOW_BREAK_TIME_FOR_CUSTOM_ABSENCES).commit()
        sharedPreferencesService.preferences.edit().remove(WAGE_STREAM_HAS_ACCESS).commit()

        selectedOrganization = null
        // Assigning null runs the setter, which removes the two user keys again and resets
        // selectedAppUserId and timeAndAttendanceEnabled.
        selectedAppUser = null
        selectedAppUserId = null
        selectedEmployeeCenterAppUserId = null
        selectedOrganizationId = null
        timeAndAttendanceEnabled = false
        hasProfessionalGrowthAccess = false
        hasEmployeeCenterAccess = false
        hasRecruitAndHireAccess = false
        hasRecruitAndHireInsights = false
    }

    // Java callers (FeatureGroupManager) read these three as hasProfessionalGrowth(),
    // hasEmployeeCenter() and hasRecruitAndHireInsights().
    @get:JvmName("hasProfessionalGrowth")
    var hasProfessionalGrowthAccess: Boolean = false
    @get:JvmName("hasEmployeeCenter")
    var hasEmployeeCenterAccess: Boolean = false
    var hasRecruitAndHireAccess: Boolean = false
    @get:JvmName("hasRecruitAndHireInsights")
    var hasRecruitAndHireInsights: Boolean = false

    /**
     * Uses the same two-level lookup as getSelectedAppUserId; InsightsService reads it for each
     * report request.
     */
    fun getSelectedOrganizationId(): String? {
        return selectedOrganizationId ?: sharedPreferencesService.getStringPref(SELECTED_ORG_ID)
    }

    // Looks the selected organization up among the user's organizations and stores it as JSON.
    fun resolveSelectedOrganization(): UserProducts.Organization? {
        // The organization found below is not kept in selectedOrganization, so each later call
        // searches again and rewrites the JSON.
        if (selectedOrganization != null) return selectedOrganization
        if (getSelectedOrganizationId() != null && userProducts != null && userProducts!!.organizations != null) {
            // No match gives null, which Gson writes as the string "null".
            val organization = StreamSupport.stream(userProducts!!.organizations).filter({ o -> o.id == getSelectedOrganizationId() }).findFirst().orElse(null)
            val mPrefs = sharedPreferencesService.preferences
            val mEditor = mPrefs.edit()
            val gson = Gson()
            mEditor.putString(SELECTED_ORGANIZATION, gson.toJson(organization))
            // apply writes asynchronously, unlike the commit calls elsewhere in this class.
            mEditor.apply()
            return organization
        }
        return null
    }

    /**
     * The setter ignores its value, and the getter falls back to the stored name with "" as the
     * default.
     */
    override var firstName: String?
        get() = userProducts?.firstName ?: sharedPreferencesService.preferences.getString("user_first_Name", "")
        set(value) {}

    override var lastName: String?
        get() = userProducts?.lastName ?: sharedPreferencesService.preferences.getString("user_last_Name", "")
        set(value) {}

    /**
     * The final ?: "" covers a null from getString, so email is never null.
     */
    val email: String
        get() = userProducts?.email ?: sharedPreferencesService.preferences.getString("user_email_id", "") ?: ""

    val flid: String
        get() = userProducts?.flid ?: sharedPreferencesService.getStringPref("flId") ?: ""

    fun getValidOrganizations(): java.util.ArrayList<UserProducts.Organization> {
        // With no products, nothing is saved and validOrgSize keeps its last value.
        return if (userProducts == null) {
            ArrayList()
        } else {
            val organizations = userProducts!!.organizations
            val validOrganizations = ArrayList<UserProducts.Organization>()
            organizations?.let {
                // The filtered stream is handed to an OrganizationCollector built around
                // validOrganizations, whose size is then stored and which is returned.
                StreamSupport.stream(organizations).filter(OrganizationAccessFilter).forEach(OrganizationCollector(validOrganizations))
            }
            // The count is stored on every call. A null
            // organization list stores 0.
            sharedPreferencesService.saveInt("validOrgSize", validOrganizations.size)
            validOrganizations
        }
    }

    /**
     * Runs on the main thread. clearSelection goes first; clearing userProducts then resets the
     * timestamp to 0, saves null products and stores HAS_SUBSTITUTE_USER as false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent) {
        clearSelection()
        userProducts = null
    }

    /**
     * The user's products, fetched again through the status check when what is held is older than
     * maxAgeMillis (or there is none).
     */
    fun refreshUserProducts(maxAgeMillis: Long): Single<UserProducts> {
        val now = dateService.currentDateTime().toDate().time
        val current = userProducts
        // A maxAgeMillis of 0 or less always fetches again, since the elapsed time is not negative
        // unless the device clock moved back.
        if (current != null && now - userProductsTimestamp < maxAgeMillis) {
            return Single.just(current)
        }
        // fromFuture blocks an io thread until fetchStatus's future completes. The map then reads
        // the field, which must be set by then, or the Single fails with IllegalStateException.
        return Single.fromFuture<StateData>(application.mainComponent.statusRefresherProvider.get().fetchStatus())
            .subscribeOn(Schedulers.io())
            .map { userProducts ?: throw IllegalStateException("No user products after the status check") }
    }

    /**
     * The worker the selected application user stands for, as the profile requests name it. The
     * selected user id reads "<type>:<id>", for example "S:1234".
     */
    fun getUserProfileParameters(username: String?): UserProfileParameters {
        val appUserId = getSelectedAppUserId()
        // An id of length 2 or less gives null for both parts. For "T:77" the prefix is "T" and
        // the id "77"; the second character is skipped without checking that it is a colon.
        val workerPrefix = appUserId?.takeIf { it.length > 2 }?.substring(0, 1)
        val workerId = appUserId?.takeIf { it.length > 2 }?.substring(2)
        // isMultiOrgSub takes the in-memory isSubstituteUser when set, and otherwise the stored
        // IS_SUBSTITUTE_USER.
        return UserProfileParameters(username, workerPrefix, workerId, getSelectedOrganizationId(),
            isSubstituteUser ?: sharedPreferencesService.getBooleanPref(IS_SUBSTITUTE_USER))
    }

    data class UserProfileParameters(
        val username: String?,
        val workerPrefix: String?,
        val workerId: String?,
        val selectedOrgId: String?,
        val isMultiOrgSub: Boolean
    )

    /**
     * These strings are preference keys, so renaming one loses the values already stored under the
     * old key.
     */
    companion object {
        const val SELECTED_ORG_ID = "selectedOrganizationId"
        const val SELECTED_EC_ID = "selectedEmployeeCenterAppUserId"
        const val SELECTED_ORGANIZATION = "selectedOrganization"
        const val TIME_AND_ATTENDANCE_ENABLED = "time_and_attendance_enabled"
        const val WAGE_STREAM_HAS_ACCESS = "wagestreamHasAccess"
        const val SELECTED_AESOP_USER_WORKER_ID = "selected_aesop_user_worker_id"
        const val SELECTED_AESOP_USER_ID = "selectedAesopAppUserId"
        const val HAS_PROFESSIONAL_GROWTH_ACCESS = "hasProfessionalGrowthAccess"
        const val HAS_RECRUIT_AND_HIRE_ACCESS = "hasRecruitAndHireAccess"
        const val HAS_RECRUIT_AND_HIRE_INSIGHTS = "hasRecruitAndHireInsights"
        const val VIEW_EDIT_BREAK_TIME_ON_A_CUSTOM_ABSENCE = "viewEditBreakTimeOnCustomAbsences"
        const val DEDUCT_BREAK_FROM_ABSENCE_DURATION = "deductBreakFromAbsenceDuration"
        const val SHOW_BREAK_TIME_FOR_CUSTOM_ABSENCES = "showBreakTimeForCustomAbsences"
        const val IS_SUBSTITUTE_USER = "isSubstituteUser"
        const val HAS_SUBSTITUTE_USER = "hasSubstituteUser"
    }
}
