package com.symezo.frontlinemobile.feature.premium.viewmodel

//Different type of requests that can be initiated.
enum class RequestCode {
    GET_PRODUCTS,
    PURCHASE_PRODUCT,
    GET_STATUS,
    GET_DETAILS
}
