/*
 * Holds one attribute object per index, created on first request by a typed getter with its
 * default and later filled by setValue, so each index must be fetched before it is set. All types
 * share one map, so fetching an index as a different type than it was created with throws
 * ClassCastException at the cast.
 */
package com.walletconnect

import java.util.HashMap

internal class ThemeAttributes(val attributeIds: IntArray) {

    val attributeCache: HashMap<Int, Any> = HashMap()

    /**
     * The default applies only at creation: getBooleanAttr(2, true) followed by getBooleanAttr(2,
     * false) returns the same object, still defaulting to true.
     */
    fun getBooleanAttr(index: Int, defaultValue: Boolean): BooleanAttribute {
        var attr = this.attributeCache[index] as BooleanAttribute?
        if (attr == null) {
            attr = BooleanAttribute(index)
            attr.defaultValue = defaultValue
            this.attributeCache[index] = attr
        }
        return attr
    }

    fun getDimensionAttr(defaultValue: Float, index: Int): DimensionAttribute {
        var attr = this.attributeCache[index] as DimensionAttribute?
        if (attr == null) {
            attr = DimensionAttribute(index)
            attr.defaultValue = defaultValue
            this.attributeCache[index] = attr
        }
        return attr
    }

    fun getFloatAttr(defaultValue: Float, index: Int): FloatStyleable {
        var attr = this.attributeCache[index] as FloatStyleable?
        if (attr == null) {
            attr = FloatStyleable(index)
            attr.defaultValue = defaultValue
            this.attributeCache[index] = attr
        }
        return attr
    }

    fun getIntAttr(defaultValue: Int, index: Int): IntAttribute {
        var attr = this.attributeCache[index] as IntAttribute?
        if (attr == null) {
            attr = IntAttribute(index)
            attr.defaultValue = defaultValue
            this.attributeCache[index] = attr
        }
        return attr
    }

    /**
     * An index with no prior getter call throws; otherwise the value is stored only while isSet is
     * false, and its type is not checked here.
     */
    fun setValue(index: Int, value: Any?) {
        (this.attributeCache[index] as AttributeProperty<Any?>?
            ?: throw RuntimeException("This attribute is not bound, to this ThemeReader.")).let {
            if (!it.isSet) {
                it.value = value
            }
        }
    }

    companion object {
        /** The animation resource that the activity animation style gives [attr] (-1 when it gives none). */
        @JvmStatic
        fun resolveAnimation(attr: Int, context: android.content.Context): Int {
            val attributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resId = attributes.getResourceId(0, -1)
            // The TypedArray is recycled before returning, as the platform requires once its
            // values have been read.
            attributes.recycle()
            return resId
        }
    }
}
