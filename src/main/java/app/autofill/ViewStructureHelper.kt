/*
 * Forwards each call unchanged to the given ViewStructure and holds no state of its own.
 */
package app.autofill

import android.view.ViewStructure

internal object ViewStructureHelper{
    fun setDimens(structure: ViewStructure, left: Int, top: Int, scrollX: Int, scrollY: Int, width: Int, height: Int) {
        structure.setDimens(left, top, scrollX, scrollY, width, height)
    }

    fun setId(structure: ViewStructure, id: Int, packageName: String?, typeName: String?, entryName: String?) {
        structure.setId(id, packageName, typeName, entryName)
    }


    fun newChild(structure: ViewStructure, index: Int): ViewStructure {
        return structure.newChild(index)
    }

    /**
     * Returns the index of the first added child, so 2 existing children plus 3 added returns 2;
     * pass indices from there to newChild.
     */
    fun addChildCount(structure: ViewStructure, num: Int): Int {
        return structure.addChildCount(num)
    }

}
