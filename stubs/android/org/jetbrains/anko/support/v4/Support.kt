// Stand-in for Anko's fragment support (org.jetbrains.anko.support.v4): builds a fragment's
// views in an AnkoContext whose owner is the fragment.
package org.jetbrains.anko.support.v4

import androidx.fragment.app.Fragment
import org.jetbrains.anko.AnkoContext

inline fun Fragment.UI(init: AnkoContext<Fragment>.() -> Unit): AnkoContext<Fragment> =
    AnkoContext.create(requireContext(), this).apply(init)
