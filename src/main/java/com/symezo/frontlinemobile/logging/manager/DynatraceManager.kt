/*
 * Holds the session storage service and application that InitializeCoroutine reads when it sets up
 * Dynatrace.
 */
package com.symezo.frontlinemobile.logging.manager

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.SessionStorageService

class DynatraceManager {
    lateinit var sessionStorageService: SessionStorageService;
    var application: FLApplication? = null
}
