/*
 * An event carrying a name and a data string, passing 0 to BaseEvent. equals compares both fields
 * and hashCode combines both, so equal events always hash alike.
 */
package com.walletconnect

class SessionEvent(val name: String, val data: String) : BaseEvent(0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionEvent) return false
        if (name != other.name) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionEvent(name=$name, data=$data)"
    }
}
