package com.symezo.frontlinemobile.feature.onboarding

import Dc.n_2

import androidx.compose.foundation.layout.N_2
import androidx.compose.foundation.layout.X
import androidx.compose.material3.D0_2
import androidx.compose.runtime.i_2
import androidx.compose.ui.text.style.h_2

import com.symezo.frontlinemobile.R

import kotlin.jvm.internal.Lambda

import t.f

/**
 * Label shown inside the "get started" button.
 */
class GetStartedButtonContent(arity: Int) : Lambda<Unit>(arity),
    n_2<X, i_2, Int, Unit> {
    /**
     * The arity of 3 given to the shared instance matches the three parameters taken here.
     */
    override fun invoke(scope: X, composer: i_2, changed: Int) {
        if ((changed and 0x51) == 16 && composer.q()) {
            composer.u()
        } else {
            // The same 8 is passed in two positions, so the label gets equal spacing on both of
            // those sides.
            val paddingValue = 8f
            val modifier1 = N_2.i(f.a_2.a, 0.0f, paddingValue, 0.0f, paddingValue, 5)
            D0_2.b(
                b7.a_2.X(R.string.get_started, composer),
                modifier1,
                0L,
                x7.a_2.w(20),
                null,
                null,
                null,
                0L,
                null,
                h_2(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3120,
                0,
                130548
            )
        }
    }

    companion object {
        /**
         * The class keeps no fields, so this single instance serves every call.
         */
        @JvmField
        val instance = GetStartedButtonContent(3)
    }
}
