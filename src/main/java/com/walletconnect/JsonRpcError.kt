/*
 * Holds an error's code and message together with an id, as a SessionBase. equals, hashCode and
 * toString are written by hand over the same three fields, so two instances are equal only when
 * id, code and message all match.
 */
package com.walletconnect

data class JsonRpcError(
    val code: Int,
    val message: String,
    override val id: Long
) : SessionBase(){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsonRpcError) return false

        if (id != other.id) return false
        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "JsonRpcError(id=$id, code=$code, message=$message)"
    }
}
