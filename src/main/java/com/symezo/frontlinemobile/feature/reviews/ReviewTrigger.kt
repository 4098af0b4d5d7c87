package com.symezo.frontlinemobile.feature.reviews

/**
 * The review-flow callers name the action types ReviewTrigger; they are the ReviewActionType constants.
 */
typealias ReviewTrigger = ReviewActionType
