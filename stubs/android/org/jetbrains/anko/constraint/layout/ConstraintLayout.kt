// Stand-in for Anko's ConstraintLayout builder (org.jetbrains.anko.constraint.layout).
package org.jetbrains.anko.constraint.layout

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: ConstraintLayout.LayoutParams.() -> Unit = {}): T {
        val params = ConstraintLayout.LayoutParams(width, height).apply(init)
        params.validate()
        layoutParams = params
        return this
    }
}

inline fun ViewManager.constraintLayout(init: _ConstraintLayout.() -> Unit = {}): ConstraintLayout =
    ankoView({ _ConstraintLayout(it) }, 0, init)
