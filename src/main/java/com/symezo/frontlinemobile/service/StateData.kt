package com.symezo.frontlinemobile.service

import app.errors.ErrorType

        /**
         * Pairs a navigation action with an optional error; both are mutable.
         */
        data class StateData(var state: NavigationAction, var error: ErrorType? = null)
