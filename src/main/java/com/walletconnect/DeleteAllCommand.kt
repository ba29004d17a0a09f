/*
 * Clears the whole buffer by replacing 0..length with empty text; all instances are equal and
 * share one hash.
 */
package com.walletconnect

internal class DeleteAllCommand : TextEditCommand {
    override fun apply(buffer: TextEditBuffer) {
        buffer.replace(0, buffer.length(), "")
    }

    override fun equals(other: Any?): Boolean = other is DeleteAllCommand

    override fun hashCode(): Int = DeleteAllCommand::class.hashCode()

    override fun toString(): String = "DeleteAllCommand()"
}
