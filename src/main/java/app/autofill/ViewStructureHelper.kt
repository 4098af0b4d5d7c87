package app.autofill

import android.view.ViewStructure

/**
 * Thin pass-throughs to ViewStructure. Each forwards its arguments unchanged and returns exactly
 * what the platform call returns.
 */
internal object ViewStructureHelper{
    fun setDimens(structure: ViewStructure, i: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int) {
        structure.setDimens(i, i2, i3, i4, i5, i6)
    }

    fun setId(structure: ViewStructure, i: Int, str: String?, str2: String?, str3: String?) {
        structure.setId(i, str, str2, str3)
    }


    fun newChild(structure: ViewStructure, i: Int): ViewStructure {
        return structure.newChild(i)
    }

    fun addChildCount(structure: ViewStructure, i: Int): Int {
        return structure.addChildCount(i)
    }

}
