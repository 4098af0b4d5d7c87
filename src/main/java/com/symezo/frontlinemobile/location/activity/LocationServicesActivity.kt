package com.symezo.frontlinemobile.location.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import app.activity.contract.PassthroughIntentContract
import app.sessions3.SessionTaskHandler
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.databinding.ActivityLocationServicesBinding
import com.symezo.frontlinemobile.feature.premium.ui.CaseClickListener
import com.symezo.frontlinemobile.feature.premium.ui.SwitchClickListener
import com.google.firebase.crashlytics.internal.common.h_2

class LocationServicesActivity : BaseActivity() {
	override fun getScreenName(): String {
		return getString(R.string.location_permission_tracking_screen_name)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		//inject the activity's dependencies
		val app = application as FLApplication
		app.mainComponent.injectEmployeeActivity(this)
		val binding: ActivityLocationServicesBinding =
			ActivityLocationServicesBinding.inflate(LayoutInflater.from(this), null, false)
		// Inflated with no parent; setContentView attaches the root and applies its layout params.
		val root: LinearLayout = binding.getRoot()
		setContentView(root)
		val actionBar = supportActionBar
		if (actionBar != null) {
			actionBar.y(null)
			actionBar.t(SessionTaskHandler.resolveThemeValue(getTheme(), R.attr.simpleCloseIcon, true).resourceId)
			actionBar.p(true)
			actionBar.A()
		}
		binding.locationServicesDeclineButton.setOnClickListener(SwitchClickListener(this, 19))
		binding.locationServicesGoToSettingsButton.setOnClickListener(CaseClickListener(this, 17))
	}

	/**
	 * Registered in a property initialiser, so it runs while the activity is constructed.
	 * registerForActivityResult throws once the activity is started, so this cannot move into
	 * onCreate after start, a click handler or later lifecycle code. Results are delivered to the
	 * h_2 callback built with this activity and 9.
	 */
	val settingsLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(
			PassthroughIntentContract(),
			h_2(
				this,
				9
			)
		)

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				onBackButtonPressed()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	companion object {
		const val defaultCode = 0
	}
}
