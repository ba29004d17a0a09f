/*
 * Abstract base for attribute-backed properties, where bindTypedArray sets isSet only when the
 * TypedArray has a value at attrIndex.
 */
package com.walletconnect

import android.content.res.TypedArray

internal abstract class AttributeProperty(private val attrIndex: Int) {
    internal var value: Any? = null
    internal var isSet: Boolean = false
    internal open fun bindTypedArray(extendedTypedArray: ExtendedTypedArray) {
        isSet = (extendedTypedArray.typedArray as TypedArray).hasValue(attrIndex)
    }
}
