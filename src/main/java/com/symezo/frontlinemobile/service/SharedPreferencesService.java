/*
 * Wraps one Android SharedPreferences instance with typed getters and setters, storing composite
 * values as Gson JSON strings and making per-user keys by appending a user id to a prefix from
 * Keys. The constructor registers the object once on the default EventBus, so organization-change
 * and logout events, after PreferencesStore handles them, also clear recent contacts and the login
 * timestamp. Each method picks commit (synchronous) or apply (asynchronous); the synchronized ones
 * keep read-modify-write of a JSON blob, such as widget order or review counters, from
 * interleaving with other synchronized calls on this object. Review prompting combines three
 * stored timestamps with per-action counters.
 */
package com.symezo.frontlinemobile.service;

import android.content.SharedPreferences;

import com.symezo.common.util.FLTheme;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference;
import com.symezo.frontlinemobile.feature.reviews.ReviewActionDetail;
import com.symezo.frontlinemobile.feature.reviews.ReviewActionType;
import com.symezo.frontlinemobile.model.LoginTimeStamp;
import com.symezo.frontlinemobile.model.UserProducts;
import com.symezo.frontlinemobile.service.events.LogOutEvent;
import com.symezo.frontlinemobile.service.events.OrganizationChangedEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

public class SharedPreferencesService extends PreferencesStore {
	/**
	 * The same instance is handed to PreferencesStore; this class keeps its own reference so it
	 * can edit it directly.
	 */
	private SharedPreferences sharedPreferences;

	public SharedPreferencesService(SharedPreferences sharedPreferences) {
		super(sharedPreferences);
		this.sharedPreferences = sharedPreferences;

		EventBus eventBus = EventBus.getDefault();
		// Registering the same subscriber twice makes EventBus throw, so registration is skipped
		// if it already happened.
		if (!eventBus.isRegistered(this)) {
			eventBus.register(this);
		}
	}

	public SharedPreferences getPreferences() {
		return sharedPreferences;
	}

	public void removeString(String key) {
		// commit blocks until the change is written to storage, unlike apply used elsewhere.
		sharedPreferences.edit().remove(key).commit();
	}

	public void saveString(String key, String value) {
		sharedPreferences.edit().putString(key, value).commit();
	}

	public String getStringPref(String key) {
		// Returns null when the key was never stored.
		return sharedPreferences.getString(key, null);
	}

	public void saveInt(String key, int value) {
		sharedPreferences.edit().putInt(key, value).commit();
	}

	public int getIntPref(String key) {
		// A missing key reads as 0, which cannot be told apart from a stored 0.
		return sharedPreferences.getInt(key, 0);
	}

	public void saveBoolean(String key, Boolean value) {
		// putBoolean takes a primitive, so a null is stored as false instead of failing on
		// unboxing.
		if (value == null) {
			value = false;
		}

		sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBooleanPref(String key) {
		return sharedPreferences.getBoolean(key, false);
	}

	public synchronized void savePushRegistrationStatus(boolean isRegistered, String pushToken) {
		// One editor carries the flag, token and timestamp, so they are written together by a
		// single apply.
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putBoolean(Keys.IS_DEVICE_REGISTERED, isRegistered);

		// Registered and unregistered tokens go to separate keys, so the latest of each survives
		// while the flag reflects only the last call.
		if (isRegistered) {
			editor.putString(Keys.LAST_PUSH_TOKEN_REGISTERED, pushToken);
			// LocalDateTime.toString gives the ISO-8601 local form with no time zone.
			editor.putString(Keys.LAST_PUSH_REGISTRATION_TIMESTAMP, new LocalDateTime().toString());
		} else {
			editor.putString(Keys.LAST_PUSH_TOKEN_UNREGISTERED, pushToken);
			editor.putString(Keys.LAST_PUSH_UNREGISTRATION_TIMESTAMP, new LocalDateTime().toString());
		}

		editor.apply();
	}

	public synchronized void saveLastIgnoredPushReason(String reason) {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString(Keys.LAST_IGNORED_PUSH_REASON, reason);
		editor.putString(Keys.LAST_IGNORED_PUSH_TIMESTAMP, new LocalDateTime().toString());

		editor.apply();
	}


	public synchronized void saveLastInvoluntaryLogoutReason(String reason) {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString(Keys.LAST_INVOLUNTARY_LOGOUT_REASON, reason);
		editor.putString(Keys.LAST_INVOLUNTARY_LOGOUT_TIMESTAMP, new LocalDateTime().toString());

		editor.apply();
	}

	public synchronized void saveLastFailedRegistrationReason(String reason) {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString(Keys.LAST_FAILED_REGISTRATION_REASON, reason);
		editor.putString(Keys.LAST_FAILED_REGISTRATION_TIMESTAMP, new LocalDateTime().toString());

		editor.apply();
	}

	public synchronized void saveLastFailedUnregistrationReason(String reason) {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString(Keys.LAST_FAILED_UNREGISTRATION_REASON, reason);
		editor.putString(Keys.LAST_FAILED_UNREGISTRATION_TIMESTAMP, new LocalDateTime().toString());

		editor.apply();
	}

	/**
	 * The timestamp is stored as the Gson JSON of a LoginTimeStamp, not as the raw LocalDateTime.
	 */
	public void saveLoginTimeStamp(String key, LocalDateTime loginDateTime) {
		Gson gson = new Gson();
		LoginTimeStamp loginTimeStamp = new LoginTimeStamp(loginDateTime);
		String loginTimeStampString = gson.toJson(loginTimeStamp);

		sharedPreferences.edit().putString(key, loginTimeStampString).commit();
	}

	public LocalDateTime getLoginTimeStamp(String key) {
		LocalDateTime loginDateTime = null;
		String loginTimeStampString = sharedPreferences.getString(key, null);
		LoginTimeStamp loginTimeStamp = null;
		if (loginTimeStampString != null) {
			Gson gson = new Gson();
			loginTimeStamp = gson.fromJson(loginTimeStampString, LoginTimeStamp.class);
			if (loginTimeStamp != null) {
				// Only year through minute are read back, so the rebuilt value has zero seconds
				// and milliseconds.
				loginDateTime = new LocalDateTime(loginTimeStamp.getYear(), loginTimeStamp.getMonth(), loginTimeStamp.getDay(),
						loginTimeStamp.getHour(), loginTimeStamp.getMinute());
			}
		}

		return loginDateTime;
	}

	private void clearLoginTimestamp(String key) {
		// apply, so the removal reaches storage asynchronously after this returns.
		sharedPreferences.edit().remove(key).apply();
	}

	private void clearRecentContacts() {
		sharedPreferences.edit().remove(Keys.RECENT_BFF_CONTACTS).commit();
	}

	void clearSelectedOrgAndUsers() {
		// Three separate edits, each committed on its own, so the removals are not atomic as a
		// group.
		sharedPreferences.edit().remove(Keys.SELECTED_AESOP_APP_USER_ID).commit();
		sharedPreferences.edit().remove(Keys.SELECTED_EMPLOYEE_CENTER_APP_USER_ID).commit();
		sharedPreferences.edit().remove(Keys.SELECTED_ORGANIZATION_ID).commit();
	}


	public interface PERMISSION_STATE {
		/**
		 * NEVER is 0, the same value getIntPref returns for a key that was never saved.
		 */
		int NEVER = 0;
		int ACCEPTED = 1;
		int DECLINED = 2;
		int DECLINED_NEVER_ASK_AGAIN = 3;
	}

	/**
	 * SharedPreferences Keys to be used for storing and retrieving.
	 */
	public interface Keys {
		String APPLICATION_IDENTIFIER = "applicationIdentifier";
		String RECENT_BFF_CONTACTS = "recentBffContacts";
		String SELECTED_AESOP_APP_USER_ID = "selectedAesopAppUserId";
		String SELECTED_EMPLOYEE_CENTER_APP_USER_ID = "selectedEmployeeCenterAppUserId";
		String SELECTED_ORGANIZATION_ID = "selectedOrganizationId";
		String HAS_SUBSTITUTE_USER_IN_ENABLED_ORG = "hasSubstituteUser";
		String IS_SUBSTITUTE_USER = "isSubstituteUser";
		String FINGER_PRINT_ENROLLED = "fingerPrintEnrolled";
		String IS_DEVICE_REGISTERED = "isDeviceRegistered";
		String LAST_PUSH_TOKEN_REGISTERED = "lastPushTokenRegistered";
		String LAST_PUSH_TOKEN_UNREGISTERED = "lastPushTokenUnregistered";
		String LAST_PUSH_REGISTRATION_TIMESTAMP = "lastPushRegistrationTimestamp";
		String LAST_PUSH_UNREGISTRATION_TIMESTAMP = "lastPushUnregistrationTimestamp";
		String LAST_IGNORED_PUSH_REASON = "lastIgnoredPushReason";
		String LAST_IGNORED_PUSH_TIMESTAMP = "lastIgnoredPushTimestamp";
		String LAST_INVOLUNTARY_LOGOUT_REASON = "lastInvoluntaryLogoutReason";
		String LAST_INVOLUNTARY_LOGOUT_TIMESTAMP = "lastInvoluntaryLogoutTimestamp";
		String LAST_FAILED_REGISTRATION_REASON = "lastFailedRegistrationReason";
		String LAST_FAILED_REGISTRATION_TIMESTAMP = "lastFailedRegistrationTimestamp";
		String LAST_FAILED_UNREGISTRATION_REASON = "lastFailedUnregistrationReason";
		String LAST_FAILED_UNREGISTRATION_TIMESTAMP = "lastFailedUnregistrationTimestamp";
		String SHOWED_FINGER_PRINT_PROMPT = "fingerPrintPrompt";
		String HAVE_TRIED_TO_ENABLE_LOCATION_SERVICES = "haveTriedToEnableLocationServices";
		String SHOULD_SHOW_GPS_DISABLED_DIALOG = "shouldShowGPSDisabledDialog";
		String JOB_NOTIFICATION_SOUNDS_ENABLED = "jobNotificationSoundsEnabled";
		String JOB_NOTIFICATION_SELECTED_SOUND_URI = "jobNotificationSelectedSoundUri";
		String SCHEDULED_SELECTED_FILTER = "scheduledTabSelectedFilter";
		String SCHEDULED_JOBS = "scheduledJobListings" + "_";
		String AVAILABLE_SELECTED_FILTER = "availableTabSelectedFilter";
		String AVAILABLE_JOBS = "availableJobListings" + "_";
		String PROMPTED_FOR_FINE_LOCATION_PERMISSION = "promptedForFineLocationPermission";
		String PROMPTED_FOR_READ_EXTERNAL_STORAGE_PERMISSION = "promptedForReadExternalStoragePermission";
		String VALID_ORG_SIZE = "validOrgSize";
		String HAS_PROFESSIONAL_GROWTH_ACCESS = "hasProfessionalGrowthAccess";
		String HAS_RECRUIT_AND_HIRE_ACCESS = "hasRecruitAndHireAccess";
		String HAS_RECRUIT_AND_HIRE_INSIGHTS = "hasRecruitAndHireInsights";
		String PROMPTED_FOR_CALENDAR_PERMISSION = "promptedForCalendarPermission";
		String SELECTED_ORGANIZATION = "selectedOrganization";
		String DATE_LAST_ASKED_TO_REVIEW = "dateLastAskedToReview";
		String DATE_LAST_DECLINED_REVIEW = "dateLastDeclinedReview";
		String DATE_LAST_REVIEW_WRITTEN = "dateLastReviewWritten";
		String REVIEW_TYPES_ASKED = "reviewTypesAsked";
		String WIDGET_DISMISSED = "widgetDismissed";
		String WIDGET_ORDER = "widgetOrder";
		String THEME_SELECTION = "theme_selection_";
		String LOGIN_DATE_TIME = "loginDateTime";
		String HAS_USER_PRODUCTS = "hasUserProducts";
		String ABSENCE_CREATED_RECENTLY_SHOULD_PROMPT_FOR_REVIEW = "absenceCreatedRecentlyShouldPromptForReview";
        String IS_IN_BACKGROUND = "isInBackground";
	}

	/**
	 * Decodes a JSON string array; a missing key gives a new empty list.
	 */
	public ArrayList<String> getArrayList(String key) {
		String savedPrefs = getStringPref(key);
		if (savedPrefs != null) {
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<String>>() {}.getType();
			return gson.fromJson(savedPrefs, type);
		}
		return new ArrayList<String>();
	}

	/**
	 * All user combos share one JSON list under WIDGET_ORDER, so the whole list is read, changed
	 * and rewritten; synchronized with getHomeWidgetOrder.
	 */
	public synchronized void putHomeWidgetOrder(String userCombo, List<UserWidgetPreference.Widget> widgets) {
		Gson gson = new Gson();
		Type type = new TypeToken<List<UserWidgetPreference>>() {}.getType();
		UserWidgetPreference preference = null;
		// Gson returns null for a null string, which the next check turns into an empty list.
		List<UserWidgetPreference> preferenceList = gson.fromJson(sharedPreferences
				.getString(Keys.WIDGET_ORDER, null), type);

		if (preferenceList == null) {
			preferenceList = new ArrayList<>();
		}

		boolean entryFound = false;
		// After a loop with no match, preference still points at the last element, so entryFound,
		// not preference, decides whether to add.
		for (int i = 0; i < preferenceList.size(); i++) {
			preference = preferenceList.get(i);
			if (preference.userComboId.equals(userCombo)) {
				entryFound = true;
				break;
			}
		}

		// With a stored list [A] and combo B, the list becomes [A, B].
		if (!entryFound) {
			preference = new UserWidgetPreference();
			preference.userComboId = userCombo;
			preferenceList.add(preference);
		}

		// The widget list is replaced whole, not merged.
		preference.widgets = widgets;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(Keys.WIDGET_ORDER, gson.toJson(preferenceList, type));
		editor.commit();
	}

	/**
	 * Returns null when nothing is stored or no entry matches userCombo.
	 */
	public synchronized List<UserWidgetPreference.Widget> getHomeWidgetOrder(String userCombo) {
		List<UserWidgetPreference.Widget> widgets = null;

		String widgetsJSON = sharedPreferences.getString(Keys.WIDGET_ORDER, null);
		if (widgetsJSON != null) {
			Type type = new TypeToken<List<UserWidgetPreference>>() {}.getType();
			Gson gson = new Gson();

			List<UserWidgetPreference> widgetPreferences = gson.fromJson(widgetsJSON, type);
			if (widgetPreferences != null) {
				// We check our combo to make sure this is the correct order for the current user.
				for (UserWidgetPreference preference : widgetPreferences) {
					if (preference.userComboId.equals(userCombo)) {
						widgets = preference.widgets;
						break;
					}
				}
			}
		}

		return widgets;
	}

	public synchronized void saveThemeSelection(FLTheme flTheme) {
		// The enum ordinal is stored, so reordering FLTheme constants changes what stored values
		// mean.
		sharedPreferences.edit().putInt(Keys.THEME_SELECTION, flTheme.ordinal()).apply();
	}

	public FLTheme getThemeSelection() {
		// A missing key reads as 0 and so selects the constant with ordinal 0.
		int themeIndex = sharedPreferences.getInt(Keys.THEME_SELECTION, 0);
		FLTheme currentTheme = null;
		for (FLTheme theme : FLTheme.values()) {
			if (theme.ordinal() == themeIndex) {
				currentTheme = theme;
				break;
			}
		}


		if (currentTheme == null) {
			if (themeIndex == R.style.Animation_Design_BottomSheetDialog) {
				// A stored style resource id is mapped to dark mode and replaced by its ordinal
				currentTheme = FLTheme.DARK_MODE;
				saveThemeSelection(FLTheme.DARK_MODE);
			} else {
				// Any other unmatched value falls back to LIGHT_MODE without rewriting the stored
				// value.
				currentTheme = FLTheme.LIGHT_MODE;
			}
		}
		return currentTheme;
	}

	public synchronized void saveJobSoundsEnabled(boolean shouldPlaySound) {
		sharedPreferences.edit().putBoolean(Keys.JOB_NOTIFICATION_SOUNDS_ENABLED, shouldPlaySound).apply();
	}

	public boolean getJobSoundsEnabled() {
		return sharedPreferences.getBoolean(Keys.JOB_NOTIFICATION_SOUNDS_ENABLED, false);
	}

	public synchronized void saveSelectedJobNotificationSoundUri(String soundUri) {
		sharedPreferences.edit().putString(Keys.JOB_NOTIFICATION_SELECTED_SOUND_URI, soundUri).apply();
	}

	public String getSelectedJobNotificationSoundUri() {
		return sharedPreferences.getString(Keys.JOB_NOTIFICATION_SELECTED_SOUND_URI, null);
	}

	public synchronized void saveShowGPSDisabledDialog(boolean showDialog, String userId) {
		// Key is the prefix plus userId, so each user has a separate flag; the getter below
		// defaults to true.
		sharedPreferences.edit().putBoolean(Keys.SHOULD_SHOW_GPS_DISABLED_DIALOG + userId, showDialog).apply();
	}

	public boolean shouldShowGPSDisabledDialog(String userId) {
		return sharedPreferences.getBoolean(Keys.SHOULD_SHOW_GPS_DISABLED_DIALOG + userId, true);
	}

	public synchronized void saveTriedToEnableLocationServices(boolean haveTried, String userId) {
		sharedPreferences.edit().putBoolean(Keys.HAVE_TRIED_TO_ENABLE_LOCATION_SERVICES + userId, haveTried).apply();
	}

	public boolean haveTriedToEnableLocationServices(String userId) {
		return sharedPreferences.getBoolean(Keys.HAVE_TRIED_TO_ENABLE_LOCATION_SERVICES + userId, false);
	}

	public boolean hasDismissedWidget(String widgetName) {
		// The widget name itself is the key; WIDGET_DISMISSED is not used here.
		return sharedPreferences.getBoolean(widgetName, false);
	}

	/**
	 * Prompts only if all three time windows have passed and the counter for this action type
	 * reaches its threshold; otherwise counts the action. For CLOCKED_IN, 19 non-prompting calls
	 * raise the count to 19, and the 20th call sees 19 >= 19 and prompts if the windows allow. A
	 * prompt resets every counter and records the ask time.
	 */
	public synchronized boolean shouldPromptForReview(ReviewActionType type, String userId) {
		long now = new Date().getTime();

		long dateLastAsked = sharedPreferences.getLong(Keys.DATE_LAST_ASKED_TO_REVIEW + userId, 0);
		long dateLastDeclined = sharedPreferences.getLong(Keys.DATE_LAST_DECLINED_REVIEW + userId, 0);
		long dateLastWritten = sharedPreferences.getLong(Keys.DATE_LAST_REVIEW_WRITTEN + userId, 0);
		boolean shouldPrompt = false;

		// Missing timestamps default to 0, the epoch, so a user never asked, declined or reviewed
		// passes all three windows of 30, 183 and 365 days.
		if (dateLastAsked + TimeUnit.DAYS.toMillis(30) < now
				&& dateLastDeclined + TimeUnit.DAYS.toMillis(183) < now
				&& dateLastWritten + TimeUnit.DAYS.toMillis(365) < now) {
			shouldPrompt = true;
		}else{
			shouldPrompt = false;
		}

		String prefKey = Keys.REVIEW_TYPES_ASKED + userId;
		ReviewActionDetail detail;
		Type savedPrefType = new TypeToken<ReviewActionDetail>() {}.getType();
		Gson gson = new Gson();
		String preferenceJSON = sharedPreferences.getString(prefKey, null);

		if (preferenceJSON == null) {
			detail = new ReviewActionDetail();
		} else {
			detail = gson.fromJson(preferenceJSON, savedPrefType);
		}

		if(checkTypeCount(detail, type) && shouldPrompt){
			// A fresh detail resets the counters of every action type, not only this one.
			detail = new ReviewActionDetail();
			shouldPrompt = true;
		}else{
			// The counter also grows when only the time windows block the prompt, so it can
			// already be at the threshold when they open.
			incrementReviewTypeCount(detail, type);
			shouldPrompt = false;
		}

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(prefKey, gson.toJson(detail, savedPrefType));

		// The ask time is recorded only when a prompt is actually returned.
		if (shouldPrompt) {
			editor.putLong(Keys.DATE_LAST_ASKED_TO_REVIEW + userId, now);
		}

		editor.apply();

		return shouldPrompt;
	}

	/**
	 * An action type not listed keeps both counts at 0, and 0 >= -1 returns true.
	 */
	private boolean checkTypeCount(ReviewActionDetail detail, ReviewActionType type){
		int requiredCount = 0;
		int actualCount = 0;

		switch(type){
			case CLOCKED_IN:
				requiredCount = 20;
				actualCount = detail.getClockedInCount();
				break;
			case TIMESHEET_SUBMITTED:
				requiredCount = 2;
				actualCount = detail.getTimesheetsSubmitted();
				break;
			case ABSENCE_CREATED:
				requiredCount = 2;
				actualCount = detail.getAbsencesCreated();
				break;
			case ABSENCE_APPROVED:
				requiredCount = 2;
				actualCount = detail.getAbsencesApproved();
				break;
		}

		// One less than required because the current action has not been counted yet; for a
		// threshold of 2 the second action prompts.
		return actualCount >= (requiredCount - 1);
	}

	private void incrementReviewTypeCount(ReviewActionDetail detail, ReviewActionType type){
		switch(type){
			case CLOCKED_IN:
				detail.setClockedInCount(detail.getClockedInCount() + 1);
				break;
			case TIMESHEET_SUBMITTED:
				detail.setTimesheetsSubmitted(detail.getTimesheetsSubmitted() + 1);
				break;
			case ABSENCE_CREATED:
				detail.setAbsencesCreated(detail.getAbsencesCreated() + 1);
				break;
			case ABSENCE_APPROVED:
				detail.setAbsencesApproved(detail.getAbsencesApproved() + 1);
				break;
		}
	}

	public void saveDateLastDeclinedRating(String userId) {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putLong(Keys.DATE_LAST_DECLINED_REVIEW + userId, new Date().getTime());
		editor.apply();
	}

	public void saveDateLastReviewWritten(String userId) {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putLong(Keys.DATE_LAST_REVIEW_WRITTEN + userId, new Date().getTime());
		editor.apply();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onOrganizationChanged(OrganizationChangedEvent event) {
		// The parent handler runs first, then recent contacts are removed.
		super.onOrganizationChanged(event);
		clearRecentContacts();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLogOut(LogOutEvent event) {
		super.onLogOut(event);
		clearRecentContacts();
		// Logout additionally drops the stored login time, which getLoginTimeStamp then reads as
		// null.
		clearLoginTimestamp(Keys.LOGIN_DATE_TIME);
	}

	public void saveSelectedOrganization(UserProducts.Organization organization) {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		Gson gson = new Gson();
		// The organization is stored as its Gson JSON under SELECTED_ORGANIZATION.
		String organizationString = gson.toJson(organization);

		editor.putString(Keys.SELECTED_ORGANIZATION, organizationString);
		editor.apply();
	}

	/**
	 * Records under HAS_USER_PRODUCTS whether user products are held.
	 */
	public void saveUserProducts(UserProducts userProducts) {
		sharedPreferences.edit().putBoolean(Keys.HAS_USER_PRODUCTS, userProducts != null).apply();
	}

	public void saveFilter(String key, int selectedFilterPos) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stores a selected filter position; getFilterFor returns 0 for a key never saved.
		editor.putInt(key, selectedFilterPos);
		editor.apply();
	}

	public int getFilterFor(String key) {
		return sharedPreferences.getInt(key, 0);
	}

}
