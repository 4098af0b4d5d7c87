/*
 * Hosts a screen inside a shared bottom-navigation shell. onCreate inflates a fixed frame layout,
 * injects dependencies and finds the navigation bar and the fragment container. It then redirects
 * every setContentView overload so that subclass layouts land inside that container. Bottom-bar
 * taps log an analytics event and then go to home, to inbox, or to GlobalSearchActivity with
 * feature flags taken from the stored mobile configuration. Subclasses hook in through
 * onViewsResolved and onPostCreateAndSessionStarted, which run in that order after creation. They
 * also supply the home and inbox loaders.
 */
package com.symezo.frontlinemobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.symezo.common.util.Log;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.FeatureGroup;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.model.MobileConfiguration;
import com.symezo.frontlinemobile.model.UserProducts;
import com.symezo.frontlinemobile.search.GlobalSearchActivity;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.view.FLBottomNavigation;
import com.symezo.frontlinemobile.view.FLMenuItem;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public abstract class BaseTabBarActivity extends BaseActivity {
    private static final String TAG = "BaseTabBarActivity";

    public FrameLayout fragmentContainer;
    protected FLBottomNavigation menuBar;

    @Inject
    protected ForcedUpdateService forcedUpdateService;

    @Inject
    protected CrashReportingService crashReportingService;

    @Inject
    protected FeatureGroupManager featureGroupManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This calls super.setContentView on purpose, because the overrides below need
        // fragmentContainer, which does not exist until this frame is inflated and looked up.
        // Injection follows, so injected fields are not yet set inside super.onCreate.
        super.setContentView(R.layout.activity_tab_bar);
        ((FLApplication) getApplication()).mainComponent.inject(this);
        menuBar = findViewById(R.id.dashboard_navigation_bar);
        fragmentContainer = findViewById(R.id.fragment_container);
        // This lets a subclass that also implements both AndroidAnnotations view interfaces have
        // its views bound once the frame and the container exist.
        if(this instanceof OnViewChangedListener && this instanceof HasViews) {
            ((OnViewChangedListener) this).onViewChanged((HasViews) this);
        }
        setBottomNavigationListener();
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Action Bar styling.
            actionBar.setElevation(0);
            // Action Bar title.
            actionBar.setTitle("");
            // Enabling "up navigation" - Indicating that this home item performs "up" navigation to the parent activity.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // All three tabs start unchecked. Until something checks home, onBackPressed at the task
        // root goes home instead of leaving.
        checkWhichBottomMenuBarTab();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onViewsResolved always runs before onPostCreateAndSessionStarted, and both run after
        // every onCreate step. A subclass can therefore rely on views and injected fields being
        // ready.
        onViewsResolved();
        onPostCreateAndSessionStarted();
    }

    protected void onViewsResolved() {

    }

    protected void onPostCreateAndSessionStarted() {

    }

    /**
     * Each overload places content inside fragmentContainer, so the navigation bar stays. Called
     * before onCreate finds the container, inflate leaves the layout unattached and addView
     * throws.
     */
    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, fragmentContainer);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        fragmentContainer.addView(view, params);
    }

    @Override
    public void setContentView(View view) {
        fragmentContainer.addView(view);
    }

    // The action bar tab home button behavior.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                homeClick();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void homeClick() {
        // takes the device to the app's previous screen in the back stack.
        onBackPressed();
    }

    @Override
    protected void onResume() {
        // Injection runs again after super.onResume, so every injected field is reassigned on each
        // resume.
        super.onResume();
        ((FLApplication) getApplication()).mainComponent.inject(this);
    }

    private void setBottomNavigationListener() {
        menuBar.setNavigationListener(flMenuItem -> {
            onBottomBarClicked(flMenuItem);
            return Unit.INSTANCE; // kotlin lambda function has the caller practice returning a kotlin built in Unit type
        });
    }

    /**
     * Every branch logs an analytics click before navigating. An unknown id does nothing. Any
     * exception, including one from a loader, is caught and logged at debug level, so a failed tap
     * leaves the screen unchanged.
     */
    private void onBottomBarClicked(final FLMenuItem flMenuItem) {
        try {
            switch (flMenuItem.getId()) {
                case R.id.home_menu_item:
                    getAnalyticsService().logNavigationClick(getResources(), R.string.key_bottom_navigation_bar, R.string.value_bottom_nav_home_button);
                    loadHome();
                    break;
                case R.id.inbox_menu_item:
                    getAnalyticsService().logNavigationClick(getResources(), R.string.key_bottom_navigation_bar, R.string.value_bottom_nav_inbox_button);
                    loadInbox();
                    break;
                case R.id.settings_menu_item:
                    getAnalyticsService().logNavigationClick(getResources(), R.string.key_bottom_navigation_bar, R.string.value_bottom_nav_menu_button);
                    onMenuSelected();
                    break;
            }
        }catch (Exception e){
            Log.INSTANCE.d(TAG, e.getMessage());
        }
    }

    private void onMenuSelected() {
        MobileConfiguration configuration = sessionStorageService.getMobileConfiguration();
        onRetrieveMobileConfiguration(configuration);
    }

    private void onRetrieveMobileConfiguration(MobileConfiguration mConfig) {
        final Intent intent = new Intent(BaseTabBarActivity.this, GlobalSearchActivity.class);

        // CLEAR_TASK together with NEW_TASK finishes the current task, so GlobalSearchActivity
        // becomes the new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        boolean aesopSub = false;
        boolean calendar = false;
        boolean insights = false;

        // If the configuration is null, no extras are added. Example: groups {CALENDAR, INSIGHTS}
        // with a substitute user give aesopSub=true, calendar=true and insights=false. If the
        // groups are null, all three extras are false.
        if (mConfig != null) {
            List<FeatureGroup> featureGroups = featureGroupManager.getCurrentUserAllowedFeatureGroups(mConfig);

            if (featureGroups != null) {
                if (getUserProductsService().getSelectedAppUser() != null && getUserProductsService().getSelectedAppUser().getType() != null && getUserProductsService().getSelectedAppUser().getType() == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE)
                    aesopSub = true;
                calendar = featureGroups.contains(FeatureGroup.CALENDAR);
                insights = featureGroups.contains(FeatureGroup.INSIGHTS) && !aesopSub;

            }

            // The aesopSub key comes from a string resource, while the other two keys are
            // literals, so the reader must use the same keys.
            intent.putExtra(getString(R.string.aesop_sub), aesopSub);
            intent.putExtra("calendar", calendar);
            intent.putExtra("insights", insights);
        }

        startActivity(intent);
    }

    /**
     * When this activity is the task root and the home tab is not selected,
     * goes to home instead of leaving the app.
     */
    @Override
    public void onBackPressed() {
        // menuBar must already be set by onCreate.
        if (isTaskRoot() && !menuBar.homeMenuItem.isChecked()) {
            loadHome();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Despite the name, this only unchecks the settings, home and inbox items, leaving none
     * checked.
     */
    public void checkWhichBottomMenuBarTab() {
        menuBar.settingsMenuItem.setChecked(false);
        menuBar.homeMenuItem.setChecked(false);
        menuBar.inboxMenuItem.setChecked(false);
    }
}
