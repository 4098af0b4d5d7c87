/*
 * Asks the user for fine location access, saves the outcome as a PERMISSION_STATE under the
 * "promptedForFineLocationPermission" preference, then closes. Tapping permit saves ACCEPTED at
 * once if the permission is already held. Otherwise it starts the system request with code 927,
 * and onRequestPermissionsResult maps the answer to ACCEPTED, DECLINED or DECLINED_NEVER_ASK_AGAIN
 * before finishing. The decline button closes the screen without writing anything.
 */
package com.symezo.frontlinemobile.location.activity

import themes.resolveThemeValue
import android.Manifest
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.os.Bundle
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.databinding.ActivityLocationPermissionBinding
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge
import com.symezo.frontlinemobile.service.SharedPreferencesService.PERMISSION_STATE
import javax.inject.Inject

class LocationPermissionActivity : BaseActivity() {
	override fun getScreenName(): String {
		return getString(R.string.location_services_tracking_screen_name)
	}
	lateinit var binding: ActivityLocationPermissionBinding
	@Inject
	lateinit var permissionCheckerBridge: PermissionCheckerBridge
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// onRequestPermissionsResult reads permissionCheckerBridge, so it is injected here before any
		// permission result can arrive.
		(application as FLApplication).mainComponent.inject(this)
		binding = ActivityLocationPermissionBinding.inflate(LayoutInflater.from(this), null, false)
		setContentView(binding.root)
		val actionBar = supportActionBar
		if (actionBar != null) {
			actionBar.setTitle(null)
			actionBar.setHomeAsUpIndicator(resolveThemeValue(theme, R.attr.simpleCloseIcon, true).resourceId)
			actionBar.setDisplayHomeAsUpEnabled(true)
			actionBar.show()
		}
		binding.locationServicesDeclineButton.setOnClickListener { finish() }
		binding.locationServicesPermitAccessButton.setOnClickListener {
			if (!isStopped) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					// Fine and coarse are requested together under 927, the code that
					// onRequestPermissionsResult filters on.
					ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 927)
				} else {
					sharedPreferencesService.saveInt("promptedForFineLocationPermission", PERMISSION_STATE.ACCEPTED)
					finish()
				}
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

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Results are ignored while the activity is finishing or when they carry another request
		// code, so only the answer to the request above is saved.
		if (!isFinishing && requestCode == 927) {
			// Only the first entry, fine location, decides acceptance. An empty array, as when the
			// request is interrupted, counts as a decline.
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				sharedPreferencesService.saveInt("promptedForFineLocationPermission", PERMISSION_STATE.ACCEPTED)
			} else {
				val promptCount = sharedPreferencesService.getIntPref("promptedForFineLocationPermission")
				// A denial with no rationale to show is saved as never-ask-again only when the
				// stored state is not NEVER. Example: stored NEVER, denied, no rationale gives
				// DECLINED; stored DECLINED, denied, no rationale gives DECLINED_NEVER_ASK_AGAIN.
				if (!permissionCheckerBridge.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) && promptCount != PERMISSION_STATE.NEVER) {
					sharedPreferencesService.saveInt("promptedForFineLocationPermission", PERMISSION_STATE.DECLINED_NEVER_ASK_AGAIN)
				} else {
					sharedPreferencesService.saveInt("promptedForFineLocationPermission", PERMISSION_STATE.DECLINED)
				}
			}
			finish()
		}
	}

	companion object {
		const val defaultCode = 0
	}
}
