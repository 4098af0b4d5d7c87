/*
 * Decides which feature groups the signed-in user may reach by combining the configuration's
 * feature flags, the session's login profile and the user's products.
 * getCurrentUserAllowedFeatureGroups indexes the flags by feature name, then appends groups in a
 * fixed order: NEW_VERSION, the time-and-attendance groups, EMPLOYEE_CENTER, PROFESSIONAL_GROWTH,
 * CALENDAR, INSIGHTS, and DEFAULT, which is always last. The constructor runs injection of both
 * services before any other method can be called. The application reference is kept for reading
 * the installed version name when a flag is checked.
 */
package com.symezo.frontlinemobile.feature;

import android.content.pm.PackageManager;

import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.custom.Utils;
import com.symezo.frontlinemobile.model.FeatureFlag;
import com.symezo.frontlinemobile.model.LoginProfile;
import com.symezo.frontlinemobile.model.MobileConfiguration;
import com.symezo.frontlinemobile.model.UserProducts;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.UserProductsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FeatureGroupManager {
    @Inject
    public UserProductsService userProductsService;

    @Inject
    public SessionStorageService sessionStorageService;

    private final FLApplication applicationContext;

    public FeatureGroupManager(FLApplication applicationContext) {
        this.applicationContext = applicationContext;
        applicationContext.mainComponent.inject(this);
    }

    /**
     * A null config or a null flag list leaves the map empty, so INSIGHTS, the only flag-gated
     * group, is left out while the profile- and product-based groups still apply. If two flags
     * share a feature name, the later one wins. Example: an out-of-date admin with Employee Center
     * and no selected application user gets [NEW_VERSION, ABSENCE_ADMIN, EMPLOYEE_CENTER,
     * DEFAULT].
     */
    public List<FeatureGroup> getCurrentUserAllowedFeatureGroups(MobileConfiguration config) {
        Map<String, FeatureFlag> featureFlagMap = new HashMap<>();
        if (config != null) {
            List<FeatureFlag> featureFlags = config.getFeatureFlags();
            if (featureFlags != null) {
                for (FeatureFlag flag : featureFlags) {
                    featureFlagMap.put(flag.getFeature(), flag);
                }
            }
        }

        ArrayList<FeatureGroup> list = new ArrayList<>();

        if (sessionStorageService.isAppVersionOutOfDate()) {
            list.add(FeatureGroup.NEW_VERSION);
        }

        addTimeAndAttendance(list, featureFlagMap);

        if (userProductsService.hasEmployeeCenter()) {
            list.add(FeatureGroup.EMPLOYEE_CENTER);
        }

        if (userProductsService.hasProfessionalGrowth()) {
            list.add(FeatureGroup.PROFESSIONAL_GROWTH);
        }

        if (canViewCalendar(featureFlagMap)) {
            list.add(FeatureGroup.CALENDAR);
        }

        if (canViewInsights(featureFlagMap)) {
            list.add(FeatureGroup.INSIGHTS);
        }

        list.add(FeatureGroup.DEFAULT);

        return list;
    }

    /**
     * A selected application user grants the calendar when that user is the substitute type, or
     * when the login profile exists and is not admin. Otherwise only Professional Growth grants
     * it, so an admin with neither gets no calendar.
     */
    private boolean canViewCalendar(Map<String, FeatureFlag> featureFlagMap) {
        LoginProfile loginProfile = sessionStorageService.getLoginProfile();

        UserProducts.ApplicationUser aesopUser = userProductsService.getSelectedAesopApplicationUser();
        if (aesopUser != null) {
            if (aesopUser.getType() == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE) {
                return true;
            } else if (loginProfile != null && !loginProfile.isAdmin()) {
                return true;
            }
        }

        // Professional growth users can also see the calendar
        if (userProductsService.hasProfessionalGrowth()) {
            return true;
        }

        return false;
    }

    /**
     * The "insights" flag must pass featureIsEnabled first. After that, either Recruit and Hire
     * insights among the products or absence insights on the login profile turns it on. With the
     * flag missing, the result is false whatever the products.
     */
    private boolean canViewInsights(Map<String, FeatureFlag> featureFlagMap) {
        boolean insightsEnabled = false;
        if (featureIsEnabled("insights", featureFlagMap)) {
            insightsEnabled = userProductsService.hasRecruitAndHireInsights();

            LoginProfile loginProfile = sessionStorageService.getLoginProfile();
            if (loginProfile != null && loginProfile.getHasAbsenceInsights()) {
                insightsEnabled = true ;
            }
        }

        return insightsEnabled;
    }

    /**
     * Admins get ABSENCE_ADMIN and never TIME_CLOCK or TIMESHEET_ENTRY. Non-admins may get either,
     * both or neither. With no login profile, nothing is added.
     */
    private void addTimeAndAttendance(ArrayList<FeatureGroup> list, Map<String, FeatureFlag> featureFlagMap) {
        LoginProfile loginProfile = sessionStorageService.getLoginProfile();
        if (loginProfile != null) {
            if (loginProfile.isAdmin()) {
                list.add(FeatureGroup.ABSENCE_ADMIN);
            } else {
                if (loginProfile.getHasTimeClock()) {
                    list.add(FeatureGroup.TIME_CLOCK);
                }
                if (loginProfile.getHasTimesheets()) {
                    list.add(FeatureGroup.TIMESHEET_ENTRY);
                }
            }
        }
    }

    /**
     * A flag counts only if it is present and available and the installed version name meets its
     * Android minimum. A missing minimum falls back to "0.0", and a failed package lookup turns
     * the feature off.
     */
    private boolean featureIsEnabled(String featureName, Map<String, FeatureFlag> featureFlagMap) {
        FeatureFlag flag = featureFlagMap.get(featureName);
        if (flag != null && flag.getAvailable()) {
            String androidMinVersion = flag.getAndroidMinVersion();
            String currentVersion;
            try {
                currentVersion = applicationContext.getPackageManager()
                        .getPackageInfo(applicationContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return Utils.isCurrentVersionGreaterThanEqualToMinVersion(androidMinVersion != null ? androidMinVersion : "0.0", currentVersion);
        }

        return false;
    }
}
