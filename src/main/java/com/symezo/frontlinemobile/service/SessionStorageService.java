/*
 * Keeps the signed-in session's state: the access token with its refresh token and expiry, the
 * login profile, flags, cached lists and settings. Some of it lives only in memory, and some is
 * mirrored in the private SharedPreferences file named by PREFS_NAMESPACE. On construction it
 * reloads a saved token and expiry, then registers on the default EventBus, where log out, switch
 * user, failed restart and stale token events clear parts of the state. The wagestream, org
 * settings, admin and deduct break getters fall back to stored preference values when the
 * in-memory value is null. getSaveState and setInstanceVariables copy a subset of fields to and
 * from a Bundle.
 */
package com.symezo.frontlinemobile.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.symezo.common.util.Log;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.model.AccessToken;
import com.symezo.frontlinemobile.model.InboxMessageInfo;
import com.symezo.frontlinemobile.model.OrgSettings;
import com.symezo.frontlinemobile.model.Update;
import com.symezo.frontlinemobile.model.Wagestream;
import com.symezo.frontlinemobile.model.LoginProfile;
import com.symezo.frontlinemobile.model.MobileConfiguration;
import com.symezo.frontlinemobile.model.Worker;
import com.symezo.frontlinemobile.model.WorkerInstitution;
import com.symezo.frontlinemobile.service.events.FailedToReStartSessionEvent;
import com.symezo.frontlinemobile.service.events.LogOutEvent;
import com.symezo.frontlinemobile.service.events.StaleTokenEvent;
import com.symezo.frontlinemobile.service.events.SwitchUserEvent;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

public class SessionStorageService {



    public LoginProfile getLoginProfile() {
        return loginProfile;
    }

    /**
     * Package-private and memory only, unlike saveLoginProfile, which also writes the admin flag
     * and org id to preferences.
     */
    void setLoginProfile(LoginProfile loginProfile) {
        this.loginProfile = loginProfile;
    }

    /**
     * Every value this class persists lives in the preferences file with this name; changing it
     * leaves values stored under the old name unread.
     */
    public static final String PREFS_NAMESPACE = "com.symezo.frontlinemobile";
    /**
     * The token is stored as Gson JSON under this key, while its expiry is stored separately as
     * epoch seconds.
     */
    static final String KEY_ACCESS_TOKEN = "accessToken";
    static final String KEY_ACCESS_TOKEN_EXPIRATION = "accessTokenExpiration";
    /**
     * Backs setWelcomeScreenShown and getWelcomeScreenShown.
     */
    static final String KEY_ENTERED_PIN = "enteredPin";

    private LoginProfile loginProfile;

    private AccessToken accessToken;
    /**
     * Copied from the token whenever one is set or loaded; clearRefreshToken can null it while
     * accessToken still carries its own refresh token.
     */
    private String refreshToken;
    private LocalDateTime accessTokenExpiration;
    private FLApplication application;
    /**
     * Boxed but non-null unless a setter passes null; setInstanceVariables refills these two
     * through getBoolean, which yields false for a missing key.
     */
    private Boolean appVersionOutOfDate = false;
    private Boolean sessionStarted = false;
    /**
     * Month/day text ending in a slash; this class only holds these values and never parses them.
     */
    private String beginningOfSchoolYear = "07/01/";
    private String endOfSchoolYear = "06/30/";

    public SessionStorageService(FLApplication application) {
        this.application = application;
        // Loading happens before EventBus registration, so a saved token is already in memory
        // before any event handler can clear it.
        loadAccessTokenFromSharedPrefs();

        EventBus eventBus = EventBus.getDefault();
        // The guard avoids the exception EventBus throws when one subscriber registers twice.
        if(!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    private void loadAccessTokenFromSharedPrefs() {
        // When nothing is saved, or the text null is saved, fromJson returns null and the fields
        // stay unset.
        AccessToken current = getObjectFromSharedPrefsJson(KEY_ACCESS_TOKEN, AccessToken.class);
        // A missing key reads back as 0 seconds, which gives the epoch instant rather than null;
        // null comes only from the error path in getLocalDateTimeFromSharedPrefs.
        LocalDateTime currentExpiration = getLocalDateTimeFromSharedPrefs(KEY_ACCESS_TOKEN_EXPIRATION);
        // All three must be present. Otherwise the service starts with no token, refresh token or
        // expiry.
        if (current != null && current.getAccessToken() != null && currentExpiration != null) {
            accessToken = current;
            refreshToken = accessToken.getRefreshToken();
            accessTokenExpiration = currentExpiration;
        }
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Clears only the in-memory copy and returns that null; the token object and its saved JSON
     * still hold their refresh token.
     */
    public String clearRefreshToken() {
        refreshToken = null;
        return refreshToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
        // Expects a non-null token; saveAccessToken is the variant that accepts null.
        this.refreshToken = accessToken.getRefreshToken();

        // The expiry is measured from the moment of this call: for example, expiresIn 3600 set at
        // 10:00:00 gives 11:00:00 local time.
        accessTokenExpiration = LocalDateTime.now().plusSeconds(accessToken.getExpiresIn());
        // Both writes use apply, so memory changes at once and the disk write follows
        // asynchronously.
        asyncWriteObjectToSharedPrefsAsJson(KEY_ACCESS_TOKEN, accessToken);
        asyncWriteLocalDateTimeToSharedPrefs(KEY_ACCESS_TOKEN_EXPIRATION, accessTokenExpiration);
    }

    /**
     * Picks the first institution in list order; returns null for a null worker, a null list or an
     * empty list.
     */
    public WorkerInstitution getDefaultInstitution(Worker worker) {
        if (worker != null && worker.getInstitutions() != null && worker.getInstitutions().size() != 0){

            return worker.getInstitutions().get(0);
        }
        else return null;
    }


    /**
     * A new Gson per call; a null value is written as the JSON text null.
     */
    private void asyncWriteObjectToSharedPrefsAsJson(String key, Object value) {
        String valueAsJson = new Gson().toJson(value);
        asyncWriteStringToSharedPrefs(key, valueAsJson);
    }

    private void asyncWriteStringToSharedPrefs(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    /**
     * Malformed stored JSON makes Gson throw here, and the exception is not caught in this method.
     */
    private <T> T getObjectFromSharedPrefsJson(String key, Class<T> classOfT) {
        String valueAsJson = getStringFromSharedPrefs(key, "");

        Gson gson = new Gson();
        return gson.fromJson(valueAsJson, classOfT);
    }

    private String getStringFromSharedPrefs(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    // Stored as epoch seconds of the equivalent Date rather than as JSON.
    private void asyncWriteLocalDateTimeToSharedPrefs(String key, LocalDateTime value) {
        // Dividing by 1000 drops milliseconds: 10:00:00.750 is stored as second 10:00:00 and reads
        // back without the .750, using the default time zone on both sides.
        getSharedPreferences().edit().putLong(key, value.toDate().getTime() / 1000).apply();
    }

    private LocalDateTime getLocalDateTimeFromSharedPrefs(String key) {
        SharedPreferences prefs = getSharedPreferences();



        try {
            // getLong returns 0 for a missing key, so only a non-long value stored under the key
            // reaches the catch below.
            Long refreshTokenExpirationDate = prefs.getLong(key, 0);

            return LocalDateTime.fromDateFields(new Date(refreshTokenExpirationDate * 1000));
        } catch (Exception e) {
            Log.INSTANCE.e("SessinStorageService", "Error getting date from shared prefs", e);
            return null;
        }
    }

    private void clearAccessToken() {
        SharedPreferences prefs = getSharedPreferences();
        // commit writes synchronously, one edit per key, so both removals are on disk before the
        // fields are nulled.
        prefs.edit().remove(KEY_ACCESS_TOKEN).commit();
        prefs.edit().remove(KEY_ACCESS_TOKEN_EXPIRATION).commit();
        accessToken = null;
        accessTokenExpiration = null;
    }

    /**
     * Resets memory state and removes the filter and profile keys. The welcome screen flag,
     * mobileConfiguration and the wagestream, org settings and deduct break keys stay, so the
     * fallback getters keep reading those stored values.
     */
    public void clearPersistedData() {
        clearAccessToken();
        loginProfile = null;
        sessionStarted = false;
        SharedPreferences prefs = getSharedPreferences();
        pushFailureMsgShown = false;
        wagestream = null;
        orgSettings = null;
        availableUpdates = null;
        scheduledUpdates = null;
        inboxMessageInfo = null;
        prefs.edit().remove("availableTabSelectedFilter").apply();
        prefs.edit().remove("scheduledTabSelectedFilter").apply();
        prefs.edit().remove("login_profile_is_admin").commit();
        prefs.edit().remove("login_profile_veritime_org_id").commit();
    }

    private boolean pushFailureMsgShown;
    private boolean deviceRegistered;

    @SuppressLint("ApplySharedPref")
    public void setWelcomeScreenShown() {
        // Uses commit, not apply, so the flag is on disk when this returns; the annotation
        // silences the lint warning about commit.
        getSharedPreferences().edit().putBoolean(KEY_ENTERED_PIN, true).commit();
    }

    public Boolean getWelcomeScreenShown() {
        return getSharedPreferences().getBoolean(KEY_ENTERED_PIN, false);
    }

    private SharedPreferences getSharedPreferences() {
        return application.getSharedPreferences(PREFS_NAMESPACE, Context.MODE_PRIVATE);
    }

    public LocalDateTime getAccessTokenExpiration() {
        return accessTokenExpiration;
    }

    public Boolean getSessionStarted() {
        return sessionStarted;
    }

    public void setSessionStarted(Boolean sessionStarted) {
        this.sessionStarted = sessionStarted;
    }

    public String getBeginningOfSchoolYear() {
        return beginningOfSchoolYear;
    }

    public void setBeginningOfSchoolYear(String beginningOfSchoolYear) {
        this.beginningOfSchoolYear = beginningOfSchoolYear;
    }

    public String getEndOfSchoolYear() {
        return endOfSchoolYear;
    }

    public void setEndOfSchoolYear(String endOfSchoolYear) {
        this.endOfSchoolYear = endOfSchoolYear;
    }

    public Boolean isAppVersionOutOfDate() {
        return appVersionOutOfDate;
    }

    public void setAppVersionOutOfDate(Boolean appVersionOutOfDate) {
        this.appVersionOutOfDate = appVersionOutOfDate;
    }

    /** Only admins may change a substitute once one is assigned. */
    public boolean canReassignSubstitute() {
        return loginProfile != null && loginProfile.isAdmin();
    }

    public boolean isDeactivatedMode() {
        return loginProfile != null && loginProfile.isDeactivatedMode();
    }

    // Captures session state in a Bundle so it can be restored with setInstanceVariables
    public Bundle getSaveState() {
        Bundle saveState = new Bundle();

        // Only these five fields are saved; refreshToken, mobileConfiguration, the school year
        // strings and the cached lists are not.
        saveState.putSerializable(BundleKeys.accessToken, accessToken);
        saveState.putSerializable(BundleKeys.accessTokenExpiration, accessTokenExpiration);
        saveState.putSerializable(BundleKeys.loginProfile, loginProfile);
        saveState.putSerializable(BundleKeys.appVersionOutOfDate, appVersionOutOfDate);
        saveState.putSerializable(BundleKeys.sessionStarted, sessionStarted);
        return saveState;
    }

    public void setInstanceVariables(Bundle saveState) {
        // Missing keys give null for the three objects and false for the two flags; refreshToken
        // is not set from the restored token.
        accessToken = (AccessToken)saveState.getSerializable(BundleKeys.accessToken);
        accessTokenExpiration = (LocalDateTime)saveState.getSerializable(BundleKeys.accessTokenExpiration);
        loginProfile = (LoginProfile)saveState.getSerializable(BundleKeys.loginProfile);
        appVersionOutOfDate = saveState.getBoolean(BundleKeys.appVersionOutOfDate);
        sessionStarted = saveState.getBoolean(BundleKeys.sessionStarted);
    }

    private MobileConfiguration mobileConfiguration;

    public MobileConfiguration getMobileConfiguration() {
        return mobileConfiguration;
    }

    public synchronized void setMobileConfiguration(MobileConfiguration mobileConfiguration) {
        this.mobileConfiguration = mobileConfiguration;
    }

    public boolean isPushFailureMsgShown() {
        return pushFailureMsgShown;
    }

    public void setPushFailureMsgShown(boolean pushFailureMsgShown) {
        this.pushFailureMsgShown = pushFailureMsgShown;
    }

    public boolean isDeviceRegistered() {
        return deviceRegistered;
    }

    public void setDeviceRegistered(boolean deviceRegistered) {
        this.deviceRegistered = deviceRegistered;
    }

    // Session storage data should always be cleared
    private Wagestream wagestream;
    private OrgSettings orgSettings;
    private boolean sessionActive;
    private List<Update> availableUpdates;
    private List<Update> scheduledUpdates;
    private boolean sessionValid;
    private InboxMessageInfo inboxMessageInfo;

    /**
     * Falls back to the persisted values when nothing is cached in memory.
     */
    public Wagestream getWagestream() {
        if (wagestream != null) {
            return wagestream;
        }
        SharedPreferences prefs = getSharedPreferences();
        // The fallback is built fresh on each call from two empty strings, the stored access flag
        // (false if absent) and the stored URL (null if absent), and it is not cached.
        return new Wagestream("", "", prefs.getBoolean("wagestreamHasAccess", false),
                prefs.getString("wagestreamWrapUrl", null));
    }

    public void setWagestream(Wagestream wagestream) {
        this.wagestream = wagestream;
    }

    /**
     * Falls back to the persisted values when nothing is cached in memory. With no cached value,
     * the Q&A flags default to true and the break flags to false.
     */
    public OrgSettings getOrgSettings() {
        if (orgSettings != null) {
            return orgSettings;
        }
        SharedPreferences prefs = getSharedPreferences();
        // Nothing in this class writes these keys, so the fallback reflects whatever other code
        // stored, and a new object is built on every call.
        return new OrgSettings(
                prefs.getBoolean("viewEditBreakTimeOnCustomAbsences", false),
                prefs.getBoolean("deductBreakFromAbsenceDuration", false),
                prefs.getBoolean("showBreakTimeForCustomAbsences", false),
                prefs.getBoolean("availSubsOnlyQandADefaultOnCU", true),
                prefs.getBoolean("availSubsOnlyQandADefaultOnOU", true));
    }

    public void setOrgSettings(OrgSettings orgSettings) {
        this.orgSettings = orgSettings;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    /**
     * Returns the same field as isSessionActive.
     */
    public boolean getSessionActive() {
        return sessionActive;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public List<Update> getAvailableUpdates() {
        return availableUpdates;
    }

    public void setAvailableUpdates(List<Update> availableUpdates) {
        this.availableUpdates = availableUpdates;
    }

    public List<Update> getScheduledUpdates() {
        return scheduledUpdates;
    }

    public void setScheduledUpdates(List<Update> scheduledUpdates) {
        this.scheduledUpdates = scheduledUpdates;
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public void setSessionValid(boolean sessionValid) {
        this.sessionValid = sessionValid;
    }

    public InboxMessageInfo getInboxMessageInfo() {
        return inboxMessageInfo;
    }

    public void setInboxMessageInfo(InboxMessageInfo inboxMessageInfo) {
        this.inboxMessageInfo = inboxMessageInfo;
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences();
    }

    /**
     * The in-memory configuration wins; the stored flag is used only when there is none.
     */
    public boolean isDeductBreakEnabled() {
        if (mobileConfiguration != null) {
            return mobileConfiguration.isDeductBreakEnable();
        }
        return getSharedPreferences().getBoolean("isDeductBreakEnable", false);
    }

    /**
     * Falls back to the flag saveLoginProfile stores, so the stored value still answers when no
     * profile is in memory, such as after onSwitchUser.
     */
    public boolean isAdmin() {
        if (loginProfile != null) {
            return loginProfile.isAdmin();
        }
        return getSharedPreferences().getBoolean("login_profile_is_admin", false);
    }

    /**
     * Forgets the token and the login profile, in memory and on disk, and the saved list filters.
     */
    public void clearSession() {
        clearAccessToken();
        // This writes the JSON text null under the key just removed; the next
        // loadAccessTokenFromSharedPrefs then reads a null token and skips it.
        saveAccessToken(null);
        saveLoginProfile(null);
        sessionActive = false;
        SharedPreferences prefs = getSharedPreferences();
        prefs.edit().remove("availableTabSelectedFilter").apply();
        prefs.edit().remove("scheduledTabSelectedFilter").apply();
        prefs.edit().remove("login_profile_is_admin").commit();
        prefs.edit().remove("login_profile_veritime_org_id").commit();
    }

    /**
     * Keeps the token without changing its expiry; a null token is stored as the JSON text "null".
     */
    public void saveAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
        this.refreshToken = accessToken == null ? null : accessToken.getRefreshToken();
        asyncWriteObjectToSharedPrefsAsJson(KEY_ACCESS_TOKEN, accessToken);
    }

    public void saveLoginProfile(LoginProfile loginProfile) {
        this.loginProfile = loginProfile;
        SharedPreferences prefs = getSharedPreferences();
        // The admin flag is always written, false for a null profile. The org id is written only
        // for a non-null profile, so the previous id stays until it is removed.
        prefs.edit().putBoolean("login_profile_is_admin", loginProfile != null && loginProfile.isAdmin()).commit();
        if (loginProfile != null) {
            prefs.edit().putString("login_profile_veritime_org_id", loginProfile.getVeritimeOrgId()).commit();
        }
    }

    /**
     * ThreadMode.MAIN delivers these events on the Android main thread, so the handlers change
     * state there whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(LogOutEvent event) {
        clearPersistedData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchUser(SwitchUserEvent event) {
        // Drops only the in-memory profile. The token and the stored admin flag stay, so isAdmin
        // then falls back to the stored flag.
        setLoginProfile(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionFailedToRestart(FailedToReStartSessionEvent event) {
        // Clears everything a log out clears and leaves sessionStarted false.
        clearPersistedData();
        setSessionStarted(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStaleToken(StaleTokenEvent event) {
        // Removes the token and its expiry from memory and disk but keeps the login profile and
        // refreshToken.
        clearAccessToken();
    }

    /**
     * Keys for getSaveState and setInstanceVariables; the interface exists only to hold these
     * constants.
     */
    private interface BundleKeys {
        String loginProfile = "loginProfile";
        String accessToken = "accessToken";
        String accessTokenExpiration = "accessTokenExpiration";
        String sessionStarted = "sessionStarted";
        String appVersionOutOfDate = "appVersionOutOfDate";
    }
}
