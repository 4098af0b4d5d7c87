package com.symezo.frontlinemobile.service.API

import com.symezo.frontlinemobile.feature.feedback.model.FeedbackRequest
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Path: POST /api/feedback  body FeedbackRequest -> empty
 */
interface FeedbackAPI {
    @POST("/api/feedback")
    fun sendFeedback(@Body request: FeedbackRequest): Completable
}
