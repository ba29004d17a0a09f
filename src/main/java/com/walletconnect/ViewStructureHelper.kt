/*
 * Wraps ViewStructure calls in functions that pass each argument straight through, so callers can
 * fill in a view's id, dimensions and children.
 */
package com.walletconnect

import android.view.ViewStructure

object ViewStructureHelper {

    fun setId(structure: ViewStructure, id: Int, packageName: String?, typeName: String?, entryName: String?) {
        structure.setId(id, packageName, typeName, entryName)
    }

    fun setDimens(structure: ViewStructure, left: Int, top: Int, scrollX: Int, scrollY: Int, width: Int, height: Int) {
        structure.setDimens(left, top, scrollX, scrollY, width, height)
    }

    /**
     * Returns the index of the first child added, which is then passed to newChild.
     */
    fun addChildCount(structure: ViewStructure, number: Int): Int {
        return structure.addChildCount(number)
    }

    fun newChild(structure: ViewStructure, index: Int): ViewStructure? {
        return structure.newChild(index)
    }
}
