package com.symezo.frontlinemobile.feature.reviews;

/**
 * The possible action types causing the review flow to begin.
 */
public enum ReviewActionType
{
    /**
     * Each constant names one completed action that may start the flow.
     */
    ABSENCE_CREATED,
    ABSENCE_APPROVED,
    CLOCKED_IN,
    TIMESHEET_SUBMITTED,
    JOB_ACCEPTED,
    APP_STORE_REVIEW,
    CONTEXTUAL_REVIEW,
    CUSTOM_REVIEW
}
