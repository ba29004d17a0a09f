/*
 * Keeps a TypeBox built with 0, and setValue replaces its type.
 */
package com.walletconnect

class ValueHolder2 {
    val box = TypeBox(0)

    fun setValue(value: TypeKind) {
        box.type = value
    }
}
