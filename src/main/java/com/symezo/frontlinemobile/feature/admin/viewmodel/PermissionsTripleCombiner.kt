/*
 * Packs the three results of the absence load's Single.zip into a Triple in argument order, so
 * they reach the subscriber as first, second and third.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import com.symezo.frontlinemobile.model.Worker

class PermissionsTripleCombiner : Function3<Worker, Boolean, Boolean, Triple<Worker, Boolean, Boolean>> {
    override fun invoke(worker: Worker, canApproveAndDeny: Boolean, canAssignSubstitutes: Boolean): Triple<Worker, Boolean, Boolean> {
        return Triple(worker, canApproveAndDeny, canAssignSubstitutes)
    }

    companion object {
        /**
         * The combiner holds no state, so this one shared instance serves every zip.
         */
        @JvmField
        val INSTANCE = PermissionsTripleCombiner()
    }
}
