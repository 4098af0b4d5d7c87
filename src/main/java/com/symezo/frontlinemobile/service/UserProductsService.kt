package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.IHaveFirstAndLastName
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.util.OrganizationAccessFilter
import com.symezo.frontlinemobile.util.OrganizationCollector
import com.google.gson.Gson
import java8.util.stream.StreamSupport
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the selected organization and application user and mirrors each choice into preferences.
 * The getters below fall back to those stored values while the in-memory field is null.
 * sharedPreferencesService must be set before any of this runs, or the lateinit access throws.
 */
class UserProductsService : IHaveFirstAndLastName {
    private var selectedOrganization: UserProducts.Organization? = null
    lateinit var sharedPreferencesService: PreferencesStore
    lateinit var eventBus: EventBus
    private var selectedAppUserId: String? = null
    var selectedEmployeeCenterAppUserId: String? = null

    private var selectedOrganizationId: String? = null
    var userProducts: UserProducts? = null

    var selectedAppUser: UserProducts.ApplicationUser? = null
        set(value) {
            field = value
            if (value == null) {
                // Keys are removed with commit, which writes synchronously, so a read straight
                // after already sees them gone.
                sharedPreferencesService.prefs.edit().remove(SELECTED_AESOP_USER_ID).commit()
                sharedPreferencesService.prefs.edit().remove(SELECTED_AESOP_USER_WORKER_ID).commit()
                selectedAppUserId = null
                timeAndAttendanceEnabled = false
            } else {
                // A user with no type is stored as not a substitute.
                if (value.type != null) {
                    sharedPreferencesService.putBoolean(IS_SUBSTITUTE_USER, value.type == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE)
                } else {
                    sharedPreferencesService.putBoolean(IS_SUBSTITUTE_USER, false)
                }
                sharedPreferencesService.putString(SELECTED_AESOP_USER_ID, value.id)
                sharedPreferencesService.putString(SELECTED_AESOP_USER_WORKER_ID, value.workerId)
                selectedAppUserId = value.id
                // Reset before the scan so that a user without TIME_AND_ATTENDANCE ends up false
                // rather than keeping the previous user's value.
                timeAndAttendanceEnabled = false
                val enabledProducts = value.enabledProducts
                if (enabledProducts != null) {
                    for (product in enabledProducts)
                        // Enum constants are singletons, so identity comparison gives the same
                        // result as equals.
                        if (UserProducts.EnabledProduct.TIME_AND_ATTENDANCE === product) {
                            timeAndAttendanceEnabled = true
                            break
                        }
                    // Written only when the product list is present. With a null list the stored
                    // flag keeps its earlier value while the field is false.
                    sharedPreferencesService.putBoolean(TIME_AND_ATTENDANCE_ENABLED, timeAndAttendanceEnabled)
                }
            }
        }

    var timeAndAttendanceEnabled: Boolean = false
    var isSubstituteUser: Boolean? = null

    fun hasSubstituteUser() : Boolean {
        return when {
            // In-memory products take precedence. The stored flag is read only while userProducts
            // is null, for example after logout.
            userProducts != null -> userProducts!!.isSubInAnEnabledOrg
            else -> sharedPreferencesService.getBoolean(HAS_SUBSTITUTE_USER)
        }
    }

    fun getSelectedAppUserId(): String? {
        // Falls back to the stored id while the field is null.
        return selectedAppUserId ?: sharedPreferencesService.getString(SELECTED_AESOP_USER_ID)
    }

    fun setSelectedOrganization(selectedOrganization: UserProducts.Organization) {
        this.selectedOrganization = selectedOrganization
        sharedPreferencesService.putString(SELECTED_ORG_ID, selectedOrganization.id)
        this.selectedOrganizationId = selectedOrganization.id
        hasProfessionalGrowthAccess = selectedOrganization.hasPGAccess
        hasEmployeeCenterAccess = selectedOrganization.hasECAccess
        hasRecruitAndHireAccess = selectedOrganization.hasRHAccess
        hasRecruitAndHireInsights = selectedOrganization.hasRHInsights
        // The EC id is overwritten only when the new organization grants access. Otherwise the
        // previously stored id stays in place.
        if (hasEmployeeCenterAccess) {
            this.selectedEmployeeCenterAppUserId = selectedOrganization.ecId
            sharedPreferencesService.putString(SELECTED_EC_ID, selectedEmployeeCenterAppUserId)
        }
        sharedPreferencesService.putBoolean(HAS_PROFESSIONAL_GROWTH_ACCESS, hasProfessionalGrowthAccess)
        sharedPreferencesService.putBoolean(HAS_RECRUIT_AND_HIRE_ACCESS, hasRecruitAndHireAccess)
        sharedPreferencesService.putBoolean(HAS_RECRUIT_AND_HIRE_INSIGHTS, hasRecruitAndHireInsights)
    }

    /**
     * Preference entries go first, then fields. Assigning null to selectedAppUser runs its setter,
     * which removes the user keys again and resets timeAndAttendanceEnabled.
     */
    fun clearSelection() {
        sharedPreferencesService.prefs.edit().remove(SELECTED_AESOP_USER_ID).commit()
        sharedPreferencesService.prefs.edit().remove(SELECTED_EC_ID).commit()
        sharedPreferencesService.prefs.edit().remove(SELECTED_ORG_ID).commit()
        sharedPreferencesService.prefs.edit().remove(TIME_AND_ATTENDANCE_ENABLED).commit()
        sharedPreferencesService.prefs.edit().remove(SELECTED_AESOP_USER_WORKER_ID).commit()
        sharedPreferencesService.prefs.edit().remove(VIEW_EDIT_BREAK_TIME_ON_A_CUSTOM_ABSENCE).commit()
        sharedPreferencesService.prefs.edit().remove(DEDUCT_BREAK_FROM_ABSENCE_DURATION).commit()
        sharedPreferencesService.prefs.edit().remove(SHOW_BREAK_TIME_FOR_CUSTOM_ABSENCES).commit()
        sharedPreferencesService.prefs.edit().remove(WAGE_STREAM_HAS_ACCESS).commit()

        selectedOrganization = null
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

    var hasProfessionalGrowthAccess: Boolean = false
    var hasEmployeeCenterAccess: Boolean = false
    var hasRecruitAndHireAccess: Boolean = false
    var hasRecruitAndHireInsights: Boolean = false

    fun getSelectedOrganizationId(): String? {
        return selectedOrganizationId ?: sharedPreferencesService.getString(SELECTED_ORG_ID)
    }

    // Looks the selected organization up among the user's organizations and stores it as JSON.
    fun resolveSelectedOrganization(): UserProducts.Organization? {
        // A cached organization is returned without rewriting the stored JSON.
        if (selectedOrganization != null) return selectedOrganization
        if (getSelectedOrganizationId() != null && userProducts != null && userProducts!!.organizations != null) {
            // When no organization matches the id, null is returned and Gson writes it as the
            // string "null". The result is not cached, so every call repeats the search and the
            // write.
            val organization = StreamSupport.stream(userProducts!!.organizations).filter({ o -> o.id == getSelectedOrganizationId() }).findFirst().orElse(null)
            val mPrefs = sharedPreferencesService.prefs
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
     * The setter discards the value. Names come only from userProducts or the stored fallback,
     * with "" when neither has one.
     */
    override var firstName: String?
        get() = userProducts?.firstName ?: sharedPreferencesService.getStringOrDefault("user_first_Name", "")
        set(value) {}

    override var lastName: String?
        get() = userProducts?.lastName ?: sharedPreferencesService.getStringOrDefault("user_last_Name", "")
        set(value) {}

    val email: String
        get() = userProducts?.email ?: sharedPreferencesService.getStringOrDefault("user_email_id", "") ?: ""

    val flid: String
        get() = userProducts?.flid ?: sharedPreferencesService.getString("flId") ?: ""

    fun getValidOrganizations(): java.util.ArrayList<UserProducts.Organization> {
        // Returns a new list on each call. With no userProducts, nothing is stored.
        return if (userProducts == null) {
            ArrayList()
        } else {
            val organizations = userProducts!!.organizations
            val validOrganizations = ArrayList<UserProducts.Organization>()
            organizations?.let {
                StreamSupport.stream(organizations).filter(OrganizationAccessFilter).forEach(OrganizationCollector(validOrganizations))
            }
            // The count is stored on every call, with the value passed before the key. A null
            // organization list stores 0.
            sharedPreferencesService.putInt(validOrganizations.size, "validOrgSize")
            validOrganizations
        }
    }

    /**
     * Runs on the main thread. Afterwards, getters fall back to preferences, whose selection keys
     * clearSelection has just removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent) {
        clearSelection()
        userProducts = null
    }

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
