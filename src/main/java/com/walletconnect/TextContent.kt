/*
 * Text socket message that equals another TextContent exactly when their strings match; toString
 * prints it as Text(value=...).
 */
package com.walletconnect

class TextContent(
    val value: String
): SocketMessage() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextContent) return false

        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Text(value=$value)"
    }
}
