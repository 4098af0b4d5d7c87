/*
 * Shows a dismissible dashboard card that promotes a survey from the session's mobile
 * configuration: formatted text with a bold part and tappable links, plus a footer button that
 * opens the survey link. The companion factory's canShow remembers the last survey id it saw and
 * clears the stored dismissed flag whenever that id changes, so a new survey reappears after an
 * earlier one was dismissed. The dismiss label stores the flag and passes the companion to the
 * host activity's callback, if there is one.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import themes.resolveThemeValue

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.model.Survey
import com.symezo.frontlinemobile.service.PreferencesStore
import com.symezo.frontlinemobile.service.SessionStorageService
import android.content.Intent
import android.net.Uri
import androidx.core.text.HtmlCompat
import app.callbacks.HomeTabItem
import app.callbacks.TaskCallback

class SurveyWidget : AbstractCardWidget() {
	
	lateinit var sessionStorageService: SessionStorageService
	lateinit var content: TextView
	override fun hasPadding(): Boolean = true
	
	@JvmField var dismissListener: TaskCallback? = null
	
	/**
	 * Returns without touching the views when there is no configuration or no survey. Otherwise it
	 * needs inflateContent to have assigned content, or the lateinit access throws.
	 */
	fun showSurvey() {
		val mobileConfiguration = sessionStorageService.mobileConfiguration
		if (mobileConfiguration == null) return
		val surveyBundle = mobileConfiguration.survey ?: return
		
		this.widgetHeader.setTitleText(surveyBundle.title)
		// The three parts join into one HTML string. With text1 "Tell us ", boldText "what you
		// think" and text2 "!", only the middle part is bold.
		this.content.text = HtmlCompat.fromHtml("${surveyBundle.text1}<b>${surveyBundle.boldText}</b>${surveyBundle.text2}", HtmlCompat.FROM_HTML_MODE_LEGACY)
		this.content.movementMethod = LinkMovementMethod.getInstance()
		this.widgetFooter.setButtonText(surveyBundle.buttonText)
		// The button opens the survey's link in the browser.
		this.widgetFooter.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(surveyBundle.link))) }
		
		showDelayed(true)
	}
	
	override fun loadContent() {
		showSurvey()
	}
	
	override fun onAttach(context: Context) {
		super.onAttach(context)
		context.packageName
	}
	
	override fun onCreate(savedInstanceState: android.os.Bundle?) {
		super.onCreate(savedInstanceState)
		(requireActivity().application as FLApplication).mainComponent.also {
			it.preferencesStoreProvider.get()
			sessionStorageService = it.sessionStorageServiceProvider.get()
			it.statusRefresherProvider.get()
		}
		// dismissListener stays null unless the hosting activity implements TaskCallback.
		if (activity is TaskCallback) {
			dismissListener =
			(activity as TaskCallback)
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		widgetHeader.setTitleText("")
		widgetHeader.setRightIconVisible(false)
		widgetHeader.setRightLabelVisible(true)
		widgetHeader.setRightLabelText(getString(R.string.dismiss))
		// The label colour is the data of the theme's linkText attribute.
		widgetHeader.setRightLabelTextColor(resolveThemeValue(requireContext().theme, R.attr.linkText, true).data)
		// Dismiss keeps the flag canShow reads and takes the card off the host.
		widgetHeader.setRightLabelClickListener {
			(requireActivity().application as FLApplication).mainComponent.preferencesStoreProvider.get()
				.putBoolean2(Companion.getTitle() + "widgetDismissed", true)
			dismissListener?.onResult(Companion)
		}
		showLoading()
	}
	
	override fun onRefresh() {}
	
	override fun onReload() {
		showSurvey()
	}
	
	override fun inflateContent(parent: ViewGroup) {
		val view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_survey_widget, parent, false)
		parent.addView(view)
		if (view == null) {
			throw NullPointerException("rootView")
		}
		// The layout's root view must be a TextView, or this cast throws.
		this.content = view as TextView
		showSurvey()
	}
	
	open class SurveyWidgetFactory : HomeTabItem {
		override fun getPosition(): Int {
			return SurveyWidget.surveyFragmentId
		}
		
		override fun getFragment(): BaseWidgetFragment {
			return SurveyWidget()
		}
		
		override fun getTitle(): String {
			return "SurveyWidget"
		}
			
		/**
		 * Besides answering, this may write the seen survey id and reset the dismissed flag.
		 */
		override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
			val preferencesStore = serviceBundle.sharedPreferencesService
			val dismissedKey = this.getTitle().plus("widgetDismissed")
			// The flag is read before any reset below. A reset only happens when sameSurvey is
			// false, and then the result ignores the flag anyway.
			val isDismissed = preferencesStore.getBooleanPref(dismissedKey)
			val mobileConfig = serviceBundle.mobileConfiguration
			val surveyBundle: Survey? = mobileConfig?.survey
			val surveyIdNullable = if (mobileConfig != null && surveyBundle != null) surveyBundle.id else null
			// True only when a survey id exists and equals the id stored under the title key. For
			// example, with stored 7, current 7 and dismissed true, the result is false. With
			// current 8, it stores 8, clears the flag and shows the card if the survey is
			// available.
			var sameSurvey = surveyIdNullable != null && preferencesStore.getIntPref(this.getTitle()) == surveyIdNullable
			// a new survey resets the dismissed flag
			if (!sameSurvey) {
				// With no survey the id is not stored, but the flag is still cleared on every
				// call.
				if (surveyIdNullable != null) { preferencesStore.saveInt(this.getTitle(), surveyIdNullable) }
				preferencesStore.saveBoolean(dismissedKey, false)
			}
			return mobileConfig != null && mobileConfig.isSurveyAvailable && (!isDismissed || !sameSurvey)
		}
		
		override fun getLabel(context: HomeActivity): String {
			return context.getString(R.string.survey_widget_display_name)
		}
	}
	
	companion object Companion : SurveyWidgetFactory() { @JvmField val surveyFragmentId = R.id.survey_widget_fragment_id }
}
