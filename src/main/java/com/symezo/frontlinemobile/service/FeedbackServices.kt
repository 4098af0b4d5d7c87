/*
 * Bundles three lateinit dependencies for feedback calls; reading any before assignment throws.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.FeedbackAPI
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder

class FeedbackServices
{
    lateinit var feedbackApi: FeedbackAPI

    lateinit var tokenManager: AuthHeaderBuilder

    lateinit var feedbackStore: UserProductsService
}
