/*
 * Property reference whose get returns the absences list of an AbsencesGroupedByMonth, usable
 * wherever a reference to that getter is expected.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.absences.model.AbsencesGroupedByMonth
import kotlin.jvm.internal.PropertyReference1Impl

internal object AbsencesProperty: PropertyReference1Impl(AbsencesGroupedByMonth::class.java, "absences", "getAbsences()Ljava/util/List;", 0) {
    operator override fun get(receiver: Any?): Any? {
        // The cast throws for a null receiver or any other type.
        return(receiver as AbsencesGroupedByMonth).absences
    }
}
