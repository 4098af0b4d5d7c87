/*
 * Holds an AccessToken together with a nullable aesopToken string.
 */
package com.symezo.frontlinemobile.token.model

import com.symezo.frontlinemobile.model.AccessToken

data class AuthTokensVO(val accessToken: AccessToken, val aesopToken: String?)
