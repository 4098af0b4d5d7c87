package com.symezo.frontlinemobile.feature.jobulator.activity

/**
 * Posted on the EventBus shortly after a choose-calendar dialog has been shown.
 */
class ChooseCalendarShownEvent
