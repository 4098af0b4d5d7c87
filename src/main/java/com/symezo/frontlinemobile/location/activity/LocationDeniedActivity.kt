/*
 * Shows a screen for when location access has been refused, with two ways out: closing it, or
 * opening the system's app details settings page for this app so the user can change the
 * permission there. onCreate injects dependencies, inflates the layout, sets up the action bar
 * with a close icon and wires both buttons. The toolbar home action goes to onBackButtonPressed.
 */
package com.symezo.frontlinemobile.location.activity

import themes.resolveThemeValue
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.LinearLayout
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.databinding.ActivityLocationDeniedBinding
import android.content.Intent
import android.net.Uri

class LocationDeniedActivity : BaseActivity() {
	override fun getScreenName(): String {
		return getString(R.string.location_denied_tracking_screen_name)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		//inject the activity's dependencies
		val app = application as FLApplication
		app.mainComponent.inject(this)
		val binding: ActivityLocationDeniedBinding =
			ActivityLocationDeniedBinding.inflate(LayoutInflater.from(this), null, false)
		val root: LinearLayout = binding.getRoot()
		setContentView(root)
		val actionBar = supportActionBar
		if (actionBar != null) {
			actionBar.setTitle(null)
			actionBar.setHomeAsUpIndicator(resolveThemeValue(getTheme(), R.attr.simpleCloseIcon, true).resourceId)
			actionBar.setDisplayHomeAsUpEnabled(true)
			actionBar.show()
		}
		binding.locationServicesDeclineButton.setOnClickListener { finish() }
		binding.locationServicesGoToSettingsButton.setOnClickListener {
			// Nothing is launched once the activity is stopped. Otherwise the activity finishes
			// right after starting settings, so coming back from settings does not return to this
			// screen.
			if (!isStopped) {
				val intent = Intent()
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
				// The package URI built from packageName selects this app's own details page.
				intent.setData(Uri.fromParts("package", packageName, null))
				startActivity(intent)
				finish()
			}
		}
	}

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
