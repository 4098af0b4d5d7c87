/*
 * Home card widget that lists upcoming professional growth activities and hosts each one as a
 * child check-in widget fragment. Once the view exists, it injects the service, strips the card's
 * background and margins, hides the header and footer, and shows loading. When the base class asks
 * for custom content, it clears the container and builds a vertical LinearLayout with one
 * FrameLayout per activity from nextClosestActivities. It then commits a child fragment into each
 * FrameLayout. The companion object lets the home screen create the widget and decide whether to
 * show it: that requires access, the feature flag, no earlier dismissal and at least one activity.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.feature.home.interfaces.HomeWidgetFragmentHelper
import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import javax.inject.Inject

class ProfessionalGrowthMainWidgetFragment: AbstractCardWidgetFragment() {

    /**
     * Set by injection in onViewCreated; as a lateinit field it throws if read before then.
     */
    @Inject lateinit var professionalGrowthService: ProfessionalGrowthService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the @Inject fields through the application's mainComponent; the cast fails if the
        // application is not an FLApplication.
        requireActivity().application.let{ (it as FLApplication).mainComponent.inject(this) }

        removeMainWidgetBackgroundAndSpaces(view)
        collapseHeader()
        collapseFooter()
        showLoading()
    }

    private fun removeMainWidgetBackgroundAndSpaces(view: View){
        // Makes the container transparent and gives it match-width, wrap-height FrameLayout params
        // with zero margins, so the card sits flush with no card styling.
        val parentView = view.findViewById<View>(R.id.container_view_tc)
        parentView.setBackgroundColor(Color.TRANSPARENT)

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, 0)
        parentView.layoutParams = params
    }

    /**
     * Passes the activity to a new check-in fragment as a serializable argument under
     * PG_ACTIVITY_KEY and places it in the view with viewId through the child fragment manager.
     * Replace swaps out any fragment already in that container.
     */
    private fun displayPgWidget(pgActivity: PGActivity, viewId: Int){
        val childFragmentManager: FragmentManager = childFragmentManager
        val childFragmentTransaction: FragmentTransaction = childFragmentManager.beginTransaction()
        val professionalGrowthActivityCheckInWidgetFragment = ProfessionalGrowthActivityCheckInWidgetFragment()

        val bundle = Bundle()
        bundle.putSerializable(PG_ACTIVITY_KEY, pgActivity)
        professionalGrowthActivityCheckInWidgetFragment.arguments = bundle

        // Add fragment dynamically.
        childFragmentTransaction.replace(viewId, professionalGrowthActivityCheckInWidgetFragment)

        // Apply all the changes.
        childFragmentTransaction.commit()
    }

    /**
     * Removing old views first means a repeated call rebuilds the list rather than appending a
     * second copy.
     */
    override fun showCustomMainContent(container: ViewGroup) {
        container.removeAllViews()
        onCustomMainContentShown(false)
        displayPGActivities(container, professionalGrowthService.nextClosestActivities)
    }

    // region PG Activity ###
    private fun displayPGActivities(container: ViewGroup,
                                    pgActivities: List<PGActivity>?){

        // A null list leaves the container empty, while an empty list adds only an empty
        // LinearLayout.
        if (pgActivities != null){
            val linearLayoutId = LinearLayout(container.context)
            // Views added at runtime have no id, so one is generated to make each view uniquely
            // addressable.
            linearLayoutId.id = View.generateViewId()
            linearLayoutId.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            linearLayoutId.orientation = LinearLayout.VERTICAL
            container.addView(linearLayoutId)

            // One child fragment container per activity.
            for(pgActivity in pgActivities){
                val fragmentContainerView = FrameLayout(linearLayoutId.context)
                fragmentContainerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The fresh id is what displayPgWidget targets. For example, three activities
                // yield three FrameLayouts, each with its own id and its own committed child
                // fragment.
                fragmentContainerView.id = View.generateViewId()
                linearLayoutId.addView(fragmentContainerView)
                displayPgWidget(pgActivity, fragmentContainerView.id)
            }

        }
    }
    // endregion ###

    override fun doRefresh() {
    }

    override fun onHeaderClicked() {
    }

    override fun onReloadClicked() {
    }

    /**
     * False tells the base class not to pad the main content, in line with the margins removed in
     * onViewCreated.
     */
    override fun shouldPadMainContent(): Boolean {
        return false;
    }

    companion object: HomeWidgetFragmentHelper {

        /**
         * Argument key under which displayPgWidget stores the PGActivity for the child fragment.
         */
        const val PG_ACTIVITY_KEY = "pgActivity"

        override fun getFragmentId(): Int = R.id.professional_growth_activity_main_widget_fragment_id
        override val WIDGET_NAME = "ProfessionalGrowthMain"

        override fun newInstance(): HomeWidgetFragment {
            return ProfessionalGrowthMainWidgetFragment()
        }

        /**
         * All four checks must pass. The dismissal key is WIDGET_NAME plus the suffix, so it reads
         * "ProfessionalGrowthMainwidgetDismissed".
         */
        override fun isAllowedToDisplay(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            val isProfessionalGrowthUser = serviceBundle.userProductsService.hasProfessionalGrowthAccess
            val isFeatureEnabled = serviceBundle.featureIsEnabled("professionalGrowth")
            val hasWidgetBeenDismissed = serviceBundle.sharedPreferencesService.hasDismissedWidget(WIDGET_NAME+ "widgetDismissed")
            val hasActivity = hasActivity(serviceBundle.professionalGrowthService)
            return isProfessionalGrowthUser &&
                    isFeatureEnabled &&
                    !hasWidgetBeenDismissed &&
                    hasActivity;
        }

        override fun getDisplayName(context: Context): String
        {
            return context.getString(R.string.professional_growth_main_widget_display_name)
        }

        /**
         * True only for a non-null, non-empty nextClosestActivities list. The same list later sets
         * how many child widgets displayPGActivities creates.
         */
        fun hasActivity(professionalGrowthService: ProfessionalGrowthService): Boolean{
            val activities = professionalGrowthService.nextClosestActivities
            return (activities != null && activities.isNotEmpty());
        }
    }
}
