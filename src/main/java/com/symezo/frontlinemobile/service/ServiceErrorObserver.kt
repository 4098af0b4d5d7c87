package com.symezo.frontlinemobile.service

/**
 * Error-only observer for background calls whose failures are ignored.
 */
class ServiceErrorObserver: Wb.a_2() {
    override fun onError(e: Throwable) {
        b()
    }
}
