/*
 * Hosts a home-screen card that lists upcoming professional growth activities, with one child
 * PgActivityFragment per activity. onViewCreated takes the service from the application component
 * and styles the container, and loadContent clears the content and requests an access token.
 * inflateContent rebuilds the list from the service's nextClosestActivities. The nested factory
 * lets the home tab show the card only with product access, an available feature flag and no
 * dismissal.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.model.FeatureFlag
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import app.callbacks.HomeTabItem
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices

class ProfessionalGrowthMainFragment : AbstractCardWidget() {

    /**
     * Assigned in onViewCreated; renderActivities reads it, so rendering must not happen before
     * the view is created.
     */
    lateinit var professionalGrowthService: ProfessionalGrowthService


    companion object {
        val fragmentId = R.id.professional_growth_activity_main_widget_fragment_id
        val factory = ProfessionalGrowthWidgetFactory()

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = requireActivity().application as FLApplication
        val serviceComponent = app.mainComponent

        professionalGrowthService = serviceComponent.professionalGrowthServiceProvider.get()

        // The container is made transparent, full width and wrap-content height, with no margins.
        view.findViewById<View>(R.id.container_view_tc).apply {
            setBackgroundColor(Color.TRANSPARENT)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 0, 0, 0)
            this.layoutParams = layoutParams
        }

        hideHeader()
        hideFooter()
        // Header and footer are hidden, and the loading state is shown while content is fetched.
        showLoading()
    }


    override fun hasPadding(): Boolean {
        return false
    }

    override fun loadContent() {
        mainContent.removeAllViews()
        // Old views are removed first so that a repeated load does not stack cards. The token
        // result goes to a TokenResponseListener that wraps this fragment.
        mTokenManager.requestAccessToken(TokenResponseListener(this))
    }

    fun renderActivities(parent: ViewGroup) {
        showDelayed(false)
        val associatedActivities = professionalGrowthService.nextClosestActivities
        // A null or empty list hides the whole container instead of rendering an empty layout.
        if (!associatedActivities.isNullOrEmpty()) {
            container.visibility = View.VISIBLE

            //vertical linear layout for pg activities
            val innerVerticalLinearLayout = LinearLayout(parent.context)
            // Generated ids keep the layouts distinct; transactions place each child by container
            // id, so a shared id would put fragments in the wrong frame.
            innerVerticalLinearLayout.id = View.generateViewId()
            innerVerticalLinearLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            innerVerticalLinearLayout.orientation = LinearLayout.VERTICAL

            parent.addView(innerVerticalLinearLayout)


            for (pgActivity in associatedActivities) {
                //frame layout for pg activity
                val frameLayout = FrameLayout(innerVerticalLinearLayout.context)
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                frameLayout.id = View.generateViewId()
                innerVerticalLinearLayout.addView(frameLayout)

                //place pg activity fragment in frame layout
                childFragmentManager.beginTransaction().apply {
                    add(frameLayout.id, PgActivityFragment().apply {
                        // Each child receives its activity as a Serializable argument under the
                        // key "pgActivity".
                        this.arguments = Bundle().apply { putSerializable("pgActivity", pgActivity) }
                    }, null)
                    // commit is asynchronous, so the children attach after this loop returns, with
                    // one transaction per activity.
                    commit()
                }
            }

        } else {
            container.visibility = View.GONE
        }
    }

    class ProfessionalGrowthWidgetFactory : HomeTabItem {
        override fun getPosition(): Int {
            // The widget's view id doubles as its position value.
            return fragmentId
        }

        override fun getFragment(): BaseWidgetFragment {
            return ProfessionalGrowthMainFragment()
        }

        override fun getTitle() = "ProfessionalGrowthMain"

        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            val hasProfessionalGrowthProduct =
                serviceBundle.userProductsService.hasProfessionalGrowthAccess
            val hasFeature =
                serviceBundle.getFeatureFlagByName("professionalGrowth")?.available
                    ?: false
            val isDismissed =
                serviceBundle.sharedPreferencesService.hasDismissedWidget(factory.getTitle() + "widgetDismissed")

            return hasProfessionalGrowthProduct && hasFeature && !isDismissed
        }


        override fun getLabel(context: HomeActivity): String {
            return context.getString(R.string.professional_growth_main_widget_display_name)
        }

    }

    override fun onRefresh() {

    }

    override fun onReload() {

    }

    override fun inflateContent(parent: ViewGroup) {
        // Clearing first means rendering twice never duplicates the list.
        parent.removeAllViews()
        renderActivities(parent)
    }
}
