/*
 * When an access token arrives, loads the activity's stored wagestream URL in its web view, with a
 * Bearer Authorization header carrying the token.
 */
package com.symezo.frontlinemobile.feature.wagestream.ui

import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback

class WagestreamTokenCallback(private val activity: WagestreamWebViewActivity) : TokenCallback
{
	override fun onTokenReceived(tokenResponseVO: TokenResponseVO)
	{
		val headers = HashMap<String, String>()
		tokenResponseVO.let {
			headers["Authorization"] = "Bearer ${it.accessToken}"
		}
		activity.webView.loadUrl(activity.wagestreamUrl!!, headers)
	}
}
