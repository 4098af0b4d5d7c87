package com.symezo.frontlinemobile.location.activity

import themes.resolveThemeValue
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import app.activity.contract.PassthroughIntentContract
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.databinding.ActivityLocationServicesBinding

class LocationServicesActivity : BaseActivity() {
	override fun getScreenName(): String {
		return getString(R.string.location_permission_tracking_screen_name)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		//inject the activity's dependencies
		val app = application as FLApplication
		app.mainComponent.inject(this)
		val binding: ActivityLocationServicesBinding =
			ActivityLocationServicesBinding.inflate(LayoutInflater.from(this), null, false)
		// Inflated with no parent; setContentView attaches the root and applies its layout params.
		val root: LinearLayout = binding.getRoot()
		setContentView(root)
		val actionBar = supportActionBar
		if (actionBar != null) {
			actionBar.setTitle(null)
			actionBar.setHomeAsUpIndicator(resolveThemeValue(getTheme(), R.attr.simpleCloseIcon, true).resourceId)
			actionBar.setDisplayHomeAsUpEnabled(true)
			actionBar.show()
		}
		binding.locationServicesDeclineButton.setOnClickListener {
			// setResult must come before finish for the caller to receive result code 100.
			setResult(100, Intent())
			finish()
		}
		binding.locationServicesGoToSettingsButton.setOnClickListener {
			// No launch once the activity is stopped. The result comes back through settingsLauncher.
			if (!isStopped) {
				settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
			}
		}
	}

	/**
	 * Registered in a property initialiser, so it runs while the activity is constructed.
	 * registerForActivityResult throws once the activity is started, so this cannot move into
	 * onCreate after start, a click handler or later lifecycle code. Coming back from the
	 * location settings closes this screen, so the caller checks the location state again.
	 */
	val settingsLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(
			PassthroughIntentContract(),
			{ finish() }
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
