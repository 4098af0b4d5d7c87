/*
 * Holds the services and optional mobile configuration handed to each home widget. It indexes the
 * configuration's feature flags by name once at construction and works out whether the
 * scheduled-maintenance notice should show on the dashboard. Widgets then ask featureIsEnabled,
 * which combines a flag's availability with a version check.
 */
package com.symezo.frontlinemobile.feature.home.interfaces

import com.symezo.frontlinemobile.custom.Utils
import com.symezo.frontlinemobile.model.FeatureFlag
import com.symezo.frontlinemobile.model.MobileConfiguration
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.SharedPreferencesService
import com.symezo.frontlinemobile.service.UserProductsService
import org.joda.time.LocalDateTime

//Bundle of services passed as a single object to each widget
class HomeFragmentHelperBundleOfServices(
        var sessionStorageService: SessionStorageService,
        var sharedPreferencesService: SharedPreferencesService,
        var userProductsService: UserProductsService,
        var professionalGrowthService: ProfessionalGrowthService,
        var mobileConfiguration: MobileConfiguration?
) {

    /**
     * A later flag with the same feature name replaces an earlier one; the map stays empty when
     * the configuration or its flag list is null.
     */
    private val featureNameToFlagMap = HashMap<String,FeatureFlag>()
    /**
     * Set only in init and never refreshed, so it stays false without a configuration.
     */
    var showScheduledMantainanceOnDashboard = false

    init {
        mobileConfiguration?.featureFlags?.forEach {
            featureNameToFlagMap[it.feature] = it
        }
        // Show the maintenance notice starting five days before it begins
        mobileConfiguration?.let {
            val startDate = it.scheduledMaintenance.startDate.minusDays(5)
            val today = LocalDateTime.now()
            // Needs enabled and the current time strictly after the start minus five days, so a
            // start at 09:00 on the 10th shows the notice from just after 09:00 on the 5th.
            showScheduledMantainanceOnDashboard = it.scheduledMaintenance.enabled && today.isAfter(startDate)
        }
    }

    fun getFeatureFlagByName(featureFlagName: String): FeatureFlag? {
        return featureNameToFlagMap[featureFlagName]
    }

    /**
     * Returns false when no flag has this name. Otherwise the flag must be available and pass
     * Utils.isCurrentVersionGreaterThanEqualToMinVersion, which gets "0.0" when androidMinVersion
     * is null.
     */
    fun featureIsEnabled(featureFlagName: String): Boolean{
        return getFeatureFlagByName(featureFlagName)?.let {
            it.available && Utils.isCurrentVersionGreaterThanEqualToMinVersion(it.androidMinVersion ?: "0.0", "10.21")
        } ?: false
    }
}
