package com.symezo.frontlinemobile.feature.absences.create.activity

object CreateAbsenceConstants {
    /**
     * Request code, result code and extra key used by the flow's cascading cancel.
     */
    const val REQUEST_CODE = 5519
    const val CASCADE_CANCEL = 260
    const val POP_TO_CLASS_WITH_NAME = "popToClassWithName"
}
