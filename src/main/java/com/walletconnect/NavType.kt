package com.walletconnect

import android.os.Bundle

/**
 * Base type of a navigation argument: stores values of type [D] in a [Bundle] and parses
 * them from strings.
 *
 * @param isNullableAllowed Whether the corresponding argument supports null values.
 */
public abstract class NavType<D>(@JvmField public val isNullableAllowed: Boolean) {

    /**
     * Put [value] of this type into the [bundle] using the [key].
     */
    public abstract fun put(bundle: Bundle, key: String, value: D)

    /**
     * Get value of this type from the [bundle] using the [key].
     */
    @Suppress("Deprecation")
    public abstract fun get(bundle: Bundle, key: String): D?

    /**
     * Parse [value] of this type from [String].
     */
    public abstract fun parseValue(value: String): D

    /**
     * Parse [value] of this type from [String]; [previousValue] is ignored here.
     *
     * @param [value] String value to be parsed.
     * @param [previousValue] Previously parsed value.
     */
    @Suppress("UNUSED_PARAMETER")
    public open fun parseValue(value: String, previousValue: D): D {
        // Subclasses can override this overload to merge with the previous value; by default the
        // previous value is dropped.
        return parseValue(value)
    }

    /**
     * Name of this NavType.
     */
    public abstract val name: String

    /**
     * Final, so every NavType prints as its name.
     */
    final override fun toString(): String {
        return name
    }

    /**
     * Shared instances; each BuiltInNavType is told apart by its first constructor argument (0 to
     * 10 here), so these values must stay distinct.
     */
    public companion object {
        @JvmField
        public val b: BuiltInNavType = BuiltInNavType(5, 0)

        @JvmField
        public val c: BuiltInNavType = BuiltInNavType(8, 0)

        @JvmField
        public val d: BuiltInNavType = BuiltInNavType(4)

        @JvmField
        public val e: BuiltInNavType = BuiltInNavType(7, 0)

        @JvmField
        public val f: BuiltInNavType = BuiltInNavType(6)

        @JvmField
        public val g: BuiltInNavType = BuiltInNavType(3, 0)

        @JvmField
        public val h: BuiltInNavType = BuiltInNavType(2)

        @JvmField
        public val i: BuiltInNavType = BuiltInNavType(1, 0)

        @JvmField
        public val j: BuiltInNavType = BuiltInNavType(0)

        @JvmField
        public val k: BuiltInNavType = BuiltInNavType(10)

        @JvmField
        public val l: BuiltInNavType = BuiltInNavType(9)
    }
}
