/*
 * Reads a float attribute, keeping the current value when the entry is missing or TYPE_NULL.
 */
package com.walletconnect

import android.util.TypedValue

class FloatStyleable(
	value: Int
): AttributeProperty(value) {

	override fun bindTypedArray(
		extendedTypedArray: ConfettiShownDao
	) {
		super.bindTypedArray(extendedTypedArray)

		// value must already hold a Float default, or this cast throws.
		var floatValue = value as Float
		val typedValue = extendedTypedArray.peekValue(documentId)
		if (typedValue != null) {
			val type = typedValue.type
			if (type != TypedValue.TYPE_NULL) {
				floatValue = when {
					type == TypedValue.TYPE_FLOAT -> typedValue.float
					// Integer types convert their raw data, so an int entry of 3 becomes 3.0f.
					type >= TypedValue.TYPE_FIRST_INT && type <= TypedValue.TYPE_LAST_INT -> typedValue.data.toFloat()
					else -> throw RuntimeException("Type mismatch")
				}
			}
		}
		value = floatValue
	}
}
