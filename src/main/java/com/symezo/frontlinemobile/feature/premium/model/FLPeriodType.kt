package com.symezo.frontlinemobile.feature.premium.model

enum class FLPeriodType {
    /**
     * MockPurchases records NORMAL for every purchase.
     */
    NORMAL,

    /**
     * Purchases as part of an introductory offer.
     */
    INTRO,

    /**
     * Purchases as part of a trial.
     */
    TRIAL
}
