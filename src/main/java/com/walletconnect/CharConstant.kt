/*
 * CharConstant wraps a Char as a constant value whose type is the module's built-in primitive
 * CHAR, and prints it as a Unicode escape followed by a readable form.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

class CharConstant(value: Char) : ConstantValue<Char>(value) {
    override fun getType(module: ModuleDescriptor): AbstractTypeDescriptor {
        return module.builtIns.getPrimitiveType(PrimitiveType.CHAR)
    }

    override fun toString() = String.format("\\u%04X ('%s')", value.code, when (value) {
        '\b' -> "\\b"
        '\n' -> "\\n"
        '\u000C' -> "\\f"
        '\r' -> "\\r"
        '\t' -> "\\t"
        else -> when (Character.getType(value).toByte()) {
            Character.CONTROL, Character.FORMAT, Character.SURROGATE, Character.PRIVATE_USE, Character.UNASSIGNED,
            Character.LINE_SEPARATOR, Character.PARAGRAPH_SEPARATOR -> "?"
            else -> value.toString()
        }
    })
}
