/*
 * Wraps a name that toString returns, since kind is fixed at 1.
 */
package com.walletconnect

class NamedValue(val name: String) {
    val kind: Int = 1
    override fun toString(): String {
        when (kind) {
            1 -> return name
            else -> return super.toString()
        }
    }
}
