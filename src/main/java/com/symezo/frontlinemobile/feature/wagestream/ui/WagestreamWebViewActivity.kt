/*
 * Shows the wagestream page in a WebView. onCreate calls setupViews, which styles the action and
 * status bars, blocks long presses, and enables JavaScript and DOM storage with caching off. It
 * then loads either the launching intent's data URI or the session's wrap URL. The wrap URL path
 * first asks the token manager for an access token, and WagestreamTokenCallback then loads the URL
 * with that token, reading webView and wagestreamUrl from this activity. The home button reruns
 * that load.
 */
package com.symezo.frontlinemobile.feature.wagestream.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.symezo.common.view.AppToast
import com.symezo.common.view.FLProgressBar
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.databinding.ActivityWageStreamWebScreenBinding
import com.symezo.frontlinemobile.model.Wagestream
import com.mikepenz.fontawesome_typeface_library.FontAwesome
import androidx.core.content.ContextCompat
import com.mikepenz.iconics.IconicsDrawable

class WagestreamWebViewActivity : BaseActivity()
{
	/**
	 * Public so WagestreamTokenCallback can load the authorized URL into it. It is replaced
	 * whenever setupViews runs again.
	 */
	lateinit var webView: WebView
	private lateinit var progressBar: FLProgressBar
	/**
	 * Set by loadWagestreamUrl before the token request is made. The token callback reads it with
	 * a non-null assertion.
	 */
	var wagestreamUrl: String? = null

	override fun getScreenName(): String = getString(R.string.wagestream_tracking_screen_name)

	@SuppressLint("SetJavaScriptEnabled")
	private fun setupViews()
	{
		val binding = ActivityWageStreamWebScreenBinding.inflate(LayoutInflater.from(this))
		setContentView(binding.root)
		webView = binding.wvWageStreamWebView
		progressBar = binding.pbWagestreamWebviewProgress

		// Customize Action Bar
		supportActionBar?.let {
			it.setTitle("")
			it.setDisplayShowHomeEnabled(true)
			it.setDisplayHomeAsUpEnabled(true)
			// The home indicator is a white sync icon, and pressing it reloads the wrap URL
			// through onOptionsItemSelected.
			it.setHomeAsUpIndicator(IconicsDrawable(this)
				.icon(FontAwesome.Icon.faw_sync)
				.color(ColorStateList.valueOf(Color.WHITE))
				.actionBar())
			it.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.wage_stream_action_bar_bg)))
		}

		// Customize Status Bar
		window.apply {
			addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			statusBarColor = ContextCompat.getColor(this@WagestreamWebViewActivity, R.color.wage_stream_action_bar_bg)
		}

		// Disable long click events
		webView.apply {
			isLongClickable = false
			setOnLongClickListener(WagestreamLongClickListener())
		}

		// Configure WebView
		webView.settings.apply {
			displayZoomControls = false
			javaScriptEnabled = true
			domStorageEnabled = true
			// Pages are always fetched from the network rather than from the WebView cache.
			cacheMode = WebSettings.LOAD_NO_CACHE
		}

		webView.webViewClient = WagestreamWebViewClient()
		// A non-empty intent data URI takes the place of the wrap URL and is loaded without the
		// token header.
		val urlReplacement = intent?.data?.toString()
		if (!urlReplacement.isNullOrEmpty())
		{
			webView.loadUrl(urlReplacement)
		}
		else
		{
			loadWagestreamUrl()
		}
	}

	private fun loadWagestreamUrl()
	{
		val wagestream: Wagestream? = sessionStorageService.wagestream
		// If the session wagestream or its wrap URL is null, the token request is skipped and a
		// retry toast is shown instead.
		wagestreamUrl = wagestream?.wrapUrl
		wagestreamUrl?.let {
			mTokenManager.requestAccessToken(WagestreamTokenCallback(this))
		} ?: run {
			AppToast.ToastHelper.showTextToast(this, getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setupViews()
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean
	{
		menuInflater.inflate(R.menu.menu_with_close_text, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean
	{
		if (item.itemId == R.id.menu_item_close)
		{
			onBackButtonPressed()
			return true
		}
		if (item.itemId == android.R.id.home)
		{
			// Starts a fresh token request and reload, then still falls through to return the
			// superclass result.
			loadWagestreamUrl()
		}
		return super.onOptionsItemSelected(item)
	}

	private inner class WagestreamWebViewClient : WebViewClient()
	{
		override fun onPageFinished(view: WebView, url: String?)
		{
			super.onPageFinished(view, url)
			// Hides the progress bar once any page finishes loading.
			progressBar.visibility = View.GONE
		}

		override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean
		{
			val uri = Uri.parse(url)
			// Plaid OAuth redirects are opened outside the WebView
			if (uri.scheme == "https" && uri.encodedQuery?.contains("redirect_uri=https%3A%2F%2Fcdn.plaid.com%2Flink%2Fv2%2Fstable%2Foauth.html") == true)
			{
				this@WagestreamWebViewActivity?.let {
					// The URI goes to an external app only if some activity resolves it. Otherwise
					// a long toast reports that no browser is available.
					Intent(Intent.ACTION_VIEW, uri).takeIf { intent -> intent.resolveActivity(it.packageManager) != null }?.let { intent ->
						it.startActivity(intent)
					} ?: run {
						AppToast.ToastHelper.showResourceToast(it, R.string.browser_inaccessible, Toast.LENGTH_LONG)
					}
				}
				// Returning true stops the WebView from loading this URL itself, whether or not an
				// app was found. Every other URL loads in place.
				return true
			}
			return false
		}

		@TargetApi(VERSION_CODES.O)
		override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean
		{
			// we're going to handle the error ourselves
			if (webView == view)
			{
				// checking if the webView parameter as error indication is the webView we must recreate and not others.
				// setupViews will recreate the webView from XML so is a sure way to recreate the corrupt webView.
				setupViews()
				// Rebuilding calls setContentView again and reloads the starting URL, so the
				// previous page state is lost.
				return true
			}
			// For any other WebView this returns false, which leaves the default handling in
			// place, and that default ends the app's process.
			return false
		}
	}
}
