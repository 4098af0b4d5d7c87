/*
 * Mutable pairing of a NavigationAction state with an optional ErrorType that defaults to null.
 */
package com.symezo.frontlinemobile.service

import errors.ErrorType

        data class StateData(var state: NavigationAction, var error: ErrorType? = null)
