package com.symezo.frontlinemobile.model

import java.io.Serializable

/**
 * A predefined comment that can be attached to a clock event.
 */
class ClockEventComment : Serializable {
    var comment: String? = null
    var order: Int = 0
}
