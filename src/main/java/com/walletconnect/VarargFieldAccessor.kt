/*
 * Extends FieldSetter so that mode 1 runs one extra argument validation after the inherited check,
 * and passes false as FieldSetter's third argument only when mode is 2.
 */
package com.walletconnect

import java.lang.reflect.Field

class VarargFieldAccessor(
    field: Field,
    isStatic: Boolean,
    val mode: Int,
) : FieldSetter(
    field,
    isStatic,
    mode != 2,
) {

    override fun checkArguments(args: Array<Any?>) =
        when (mode) {
            1 -> {
                super.checkArguments(args)
                validateArgument(kotlin.collections.d.v(args))
            }

            else -> super.checkArguments(args)
        }
}
