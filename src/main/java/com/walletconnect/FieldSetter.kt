package com.walletconnect

import java.lang.reflect.Field

abstract class FieldSetter(field: Field, val notNull: Boolean, isBound: Boolean) : fu0(
    field, Void.TYPE, if (isBound) field.declaringClass else null, field.genericType
) {
    override fun b(args: Array<*>) {
        n5c.b(this, args)
        if (notNull && kotlin.collections.d.F(args) == null) {
            throw IllegalArgumentException("null is not allowed as a value for this property.")
        }
    }

    /**
     * Sets the field to the last argument, taking the receiver from the first argument when an instance class is set.
     */
    override fun call(args: Array<*>): Unit {
        // Validation runs before set, so a rejected null never reaches the field.
        b(args)
        (a as Field).set(if (c != null) kotlin.collections.d.u(args) else null, kotlin.collections.d.F(args))
    }
}
