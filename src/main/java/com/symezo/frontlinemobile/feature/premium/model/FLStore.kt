/*
 * Identifies the store a subscription came from. MockPurchases always reports PLAY_STORE.
 */
package com.symezo.frontlinemobile.feature.premium.model

enum class FLStore {
    APP_STORE,
    PLAY_STORE,
    PROMOTIONAL,
    OTHER_STORE
}
