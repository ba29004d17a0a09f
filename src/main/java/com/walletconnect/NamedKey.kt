/*
 * A key whose identity is its name alone: equality, hash and string form all follow the name.
 */
package com.walletconnect

class NamedKey(val name: String) {

    override fun equals(other: Any?): Boolean {
        return other is NamedKey && name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }

}
