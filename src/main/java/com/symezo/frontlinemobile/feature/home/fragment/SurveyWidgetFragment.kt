/*
 * Shows a home-screen card that fetches the mobile configuration for the selected organization and
 * fills in a survey prompt: a title, an HTML body with a bold part, a second line and a footer
 * button that opens the survey link. onCreate injects the services and takes the hosting activity
 * as the dismiss listener. onViewCreated sets up the header and shows loading.
 * showCustomMainContent builds the views and only then starts the fetch, so updateUI always finds
 * its text views assigned. The companion decides whether the card appears, and it clears a stored
 * dismissal when the configured survey id changes.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.interfaces.DismissListener
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.feature.home.interfaces.HomeWidgetFragmentHelper
import com.symezo.frontlinemobile.model.Survey
import com.symezo.frontlinemobile.service.ForcedUpdateService
import com.symezo.frontlinemobile.service.SharedPreferencesService
import com.symezo.frontlinemobile.util.FLUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.below
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.support.v4.UI

class SurveyWidgetFragment : AbstractCardWidgetFragment() {

    private var packageName: String? = null

    /**
     * Assigned only when the hosting activity implements DismissListener; both the header's
     * Dismiss label and the footer button read it.
     */
    lateinit var listener: DismissListener
    @Inject
    lateinit var forcedUpdatesService: ForcedUpdateService
    @Inject
    lateinit var sharedPreferencesService: SharedPreferencesService

    private lateinit var widgetTitle: TextView
    private lateinit var content: TextView
    private lateinit var content2: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as FLApplication).mainComponent.inject(this)
        if (getActivity() is DismissListener) {
            listener = getActivity() as DismissListener
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        packageName = context.packageName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetHeader.setTitleText(R.string.survey_widget_display_name)
        widgetHeader.setRightIconVisible(false)
        widgetHeader.setRightLabelVisible(true)
        widgetHeader.setRightLabelText(getString(R.string.dismiss))
        widgetHeader.setRightLabelTextColor(FLThemeUtils.resolveColor(theme, R.attr.linkText))
        // The companion object, which is the HomeWidgetFragmentHelper, is passed as the identity
        // of the dismissed widget.
        widgetHeader.setRightLabelClickListener(View.OnClickListener { listener.onDismissedClicked(SurveyWidgetFragment) })
        // Loading stays visible until updateUI reports content shown or the fetch fails and shows
        // the error state.
        showLoading()
    }

    override fun showCustomMainContent(container: ViewGroup) {
        // Builds the card body with Anko's UI builder and adds the built root view to the
        // container; the three text fields are assigned here.
        container.addView(UI {
            relativeLayout {
                val speakerIcon = textView {
                    // Generated ids let the RelativeLayout rules below refer to sibling views.
                    id = View.generateViewId()
                    typeface = FLTypefaceManager.getFontAwesomeFiveRegular(context)
                    // The speaker glyph comes from a string resource drawn in the Font Awesome
                    // regular typeface set just above.
                    textResource = R.string.fl_speaker
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.positiveMiddle)
                    textSize = 17f
                }.lparams(wrapContent, wrapContent) {
                    centerVertically()
                    alignParentTop()
                    alignParentLeft()
                    topMargin = dip(3)
                }

                widgetTitle = textView {
                    id = View.generateViewId()
                    textSize = 17f
                    typeface = Typeface.DEFAULT_BOLD
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.positiveMiddle)
                }.lparams(wrapContent, wrapContent) {
                    alignParentTop()
                    rightOf(speakerIcon)
                    centerVertically()
                    leftMargin = dip(8)
                }

                content = textView {
                    id = View.generateViewId()
                    textSize = 17f
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.primaryTitleText)
                }.lparams(wrapContent, wrapContent) {
                    alignParentLeft()
                    below(widgetTitle)
                    topMargin = dip(10)
                }

                content2 = textView {
                    id = View.generateViewId()
                    textSize = 17f
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.primaryTitleText)
                }.lparams(wrapContent, wrapContent) {
                    alignParentLeft()
                    below(content)
                    topMargin = dip(15)
                }
            }
        }.view)
        // The fetch starts only after the text views exist, because updateUI writes to those
        // lateinit fields.
        getUpdates()
    }

    private fun getUpdates() {
        // Reads the organization id stored under "selectedOrganizationId" and runs the request on
        // the IO scheduler. Results arrive on the main thread so the views can be touched.
        // Failures show the error state, from which reload tries again.
        disposable.add(forcedUpdatesService.retrieveMobileConfiguration(sharedPreferencesService.getStringPref("selectedOrganizationId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { configuration ->
                            updateUI(configuration.survey)
                        }, { error ->
                    showError()
                }))
    }

    private fun updateUI(survey: Survey) {
        widgetTitle.text = survey.title
        // For example, text1 "Tell us" and boldText "how it went" give "Tell us <b> how it went
        // </b>", which renders with the second part in bold. The fields go into the markup as they
        // are, so any tags they contain are parsed as well.
        val textHtml = """${survey.text1} <b> ${survey.boldText} </b>"""
        content.text = Html.fromHtml(textHtml)
        content2.text = survey.text2
        widgetFooter.applyStyle(0, 0)
        widgetFooter.setButtonText(survey.buttonText)
        // Opening the survey also dismisses the card.
        widgetFooter.setOnClickListener(View.OnClickListener {
            FLUtils.openLinkInExternalBrowser(context, survey.link)
            listener.onDismissedClicked(SurveyWidgetFragment)
        })
        // Switches the card from the loading state to the built content.
        onCustomMainContentShown(true)
    }

    override fun onHeaderClicked() {
        //no-op
    }

    override fun shouldPadMainContent(): Boolean {
        return true
    }

    override fun onReloadClicked() {
        getUpdates()
    }

    override fun doRefresh() {
        getUpdates()
    }

    companion object : HomeWidgetFragmentHelper {
        override fun getFragmentId(): Int = R.id.survey_widget_fragment_id
        /**
         * Used as the preference key for the last seen survey id, and with the suffix
         * "widgetDismissed" as the key for the dismissal flag.
         */
        override val WIDGET_NAME = "SurveyWidget"
        const val TAG = "SurveyWidgetFragment"

        override fun newInstance(): AbstractCardWidgetFragment {
            return SurveyWidgetFragment()
        }

        override fun getDisplayName(context: Context): String {
            return context.getString(R.string.survey_widget_display_name)
        }

        override fun isAllowedToDisplay(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            val sharedPrefService = serviceBundle.sharedPreferencesService
            // Read before the possible reset below; when the id has changed, the result ignores
            // this flag anyway.
            val isWidgetDismissed = sharedPrefService.hasDismissedWidget(WIDGET_NAME + "widgetDismissed")
            val surveyId = serviceBundle.mobileConfiguration?.survey?.id

            // A null survey id never equals the stored Int, so it counts as a new survey: the flag
            // is cleared but no id is saved. For example, stored 5 and configured 7 saves 7 and
            // clears the flag, while stored 7 and configured 7 keeps the flag.
            val isSameSurveyIdAsBefore = sharedPrefService.getIntPref(WIDGET_NAME) == surveyId

            // A new survey replaces the stored id and clears the earlier dismissal
            if (!isSameSurveyIdAsBefore) {
                surveyId?.let {
                    sharedPrefService.saveInt(WIDGET_NAME, it)
                }
                sharedPrefService.saveBoolean(WIDGET_NAME + "widgetDismissed", false)
            }


            // Shown only when the configuration marks a survey as available, unless this same
            // survey was already dismissed.
            return serviceBundle.mobileConfiguration?.isSurveyAvailable == true
                    && !(isWidgetDismissed && isSameSurveyIdAsBefore)

        }


    }


}
