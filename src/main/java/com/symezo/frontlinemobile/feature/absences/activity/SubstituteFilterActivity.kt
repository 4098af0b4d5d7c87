/*
 * Lets the user choose between all substitutes and the qualified, available ones, starting from
 * the SubFilterEnum passed in the "listFilter" extra. onCreate inflates the layout, looks up its
 * views and preselects a radio button. applyFilter returns the choice as "selectedFilter" with
 * RESULT_OK, while the home (close) button returns RESULT_CANCELED. Only radioGroup is stored in a
 * field, and both applyFilter and afterViewsSet read it, so both need onCreate to have run first.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity.SubFilterEnum
import com.symezo.frontlinemobile.util.CompatUtils
import app.util.ThemeUtils
import androidx.viewbinding.ViewBindings

open class SubstituteFilterActivity : BaseActivity() {
   lateinit var radioGroup: RadioGroup
   lateinit var allSubsRadioButton: RadioButton
   lateinit var qualifiedAvailableRadioButton: RadioButton
   /**
    * Read only by afterViewsSet; onCreate preselects from the intent extra instead.
    */
   @JvmField
   var listFilter: SubFilterEnum? = null

   public override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      val contentView = LayoutInflater.from(this).inflate(R.layout.activity_substitute_filter, null, false)
      // Each lookup throws NullPointerException naming the missing resource ID, so a layout
      // without any of these four views fails here.
      val allSubsRadioButton: RadioButton = ViewBindings.findChildViewById<RadioButton>(contentView, R.id.all_subs_radio_button)
         ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.all_subs_radio_button))
      val applyFilterButton: Button = ViewBindings.findChildViewById<Button>(contentView, R.id.apply_filter_button)
         ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.apply_filter_button))
      val qualifiedRadioButton: RadioButton = ViewBindings.findChildViewById<RadioButton>(contentView, R.id.qualified_and_available_subs_radio_button)
         ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.qualified_and_available_subs_radio_button))
      val radioGroup: RadioGroup = ViewBindings.findChildViewById<RadioGroup>(contentView, R.id.substitute_filter_radio_group)
         ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.substitute_filter_radio_group))
      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      setContentView(contentView as RelativeLayout)

      this.radioGroup = radioGroup

      applyFilterButton.setOnClickListener { applyFilter(it) }
      val filter = CompatUtils.getSerializableExtraCompat(intent, "listFilter", SubFilterEnum::class.java)
      // A missing extra and ALL both select the all-subs button.
      if (filter == SubFilterEnum.QUALIFIED) {
         this.radioGroup.check(R.id.qualified_and_available_subs_radio_button)
      } else {
         this.radioGroup.check(R.id.all_subs_radio_button)
      }

      supportActionBar?.setTitle(R.string.substitute_filters)
      val actionBar = supportActionBar
      if (actionBar != null) {
         // Replaces the up arrow with the close icon resolved from the theme.
         actionBar.setHomeAsUpIndicator(ThemeUtils.resolveThemeValue(theme, R.attr.simpleCloseIcon, true).resourceId)
      }
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
   }

   /** Preselects the option for listFilter in the views that the generated subclass binds. */
   protected fun afterViewsSet() {
      // Any value other than QUALIFIED, null included, selects the all-subs button.
      radioGroup.check(if (listFilter == SubFilterEnum.QUALIFIED) R.id.qualified_and_available_subs_radio_button else R.id.all_subs_radio_button)
   }

   protected fun applyFilter(v: View) {
      val returnIntent = Intent()

      // onCreate always checks one button, so one of these branches normally adds "selectedFilter",
      // the extra the search screen reads. If neither matches, RESULT_OK is returned with no extra.
      if (radioGroup.checkedRadioButtonId == R.id.all_subs_radio_button) {
         returnIntent.putExtra("selectedFilter", SubFilterEnum.ALL)
      } else if (radioGroup.checkedRadioButtonId == R.id.qualified_and_available_subs_radio_button) {
         returnIntent.putExtra("selectedFilter", SubFilterEnum.QUALIFIED)
      }
      setResult(RESULT_OK, returnIntent)
      finish()
   }

   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      return when (item.itemId) {
         android.R.id.home -> {
            // Leaving through the close icon sets RESULT_CANCELED with no intent, so no
            // selectedFilter is returned.
            setResult(RESULT_CANCELED)
            finish()
            true
         }
         else -> super.onOptionsItemSelected(item)
      }
   }

   override fun getScreenName(): String {
      return getString(R.string.substitute_filter_screen)
   }
}
