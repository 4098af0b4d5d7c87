package com.symezo.frontlinemobile.feature.jobulator.model

import x3.b_2

/**
 * notes starts as null, so readers must handle a missing note.
 */
class JobNotes {
    @b_2("notes")
    var notes: String? = null
}
