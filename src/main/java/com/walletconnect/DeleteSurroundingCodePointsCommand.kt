/*
 * Removes up to lengthBeforeCursor code points before the cursor and up to lengthAfterCursor after
 * selectionEnd from an EditingBuffer, treating a high/low surrogate pair as one code point.
 * applyTo measures both spans in UTF-16 units, then deletes the trailing span before the leading
 * one.
 */
package com.walletconnect

/** An [EditCommand] which deletes surrounding code points at the current cursor position. */
class DeleteSurroundingCodePointsCommand(
    // the number of characters, as Unicode code points, before the cursor to delete.
    public val lengthBeforeCursor: Int,
    public val lengthAfterCursor: Int
) : EditCommand {

    init {
        // Negative lengths throw IllegalArgumentException; zero deletes nothing on that side.
        require(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0) {
            "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " +
                    "$lengthBeforeCursor and $lengthAfterCursor respectively."
        }
    }

    override fun applyTo(buffer: EditingBuffer) {
        // Counts UTF-16 units: each pass adds one, plus one more if the unit just covered ends a
        // surrogate pair. For "a" followed by one supplementary character, cursor 3 and
        // lengthBeforeCursor 1 yield 2, removing [1, 3).
        var codePointsToDeleteBeforeCursor = 0
        for (i in 0 until lengthBeforeCursor) {
            codePointsToDeleteBeforeCursor++
            val bufferCursor = buffer.cursor

            if (bufferCursor > codePointsToDeleteBeforeCursor) {
                val char1 = buffer.charAt(bufferCursor - codePointsToDeleteBeforeCursor - 1)
                val char2 = buffer.charAt(bufferCursor - codePointsToDeleteBeforeCursor)
                if (char1.isHighSurrogate() && char2.isLowSurrogate()) {
                    codePointsToDeleteBeforeCursor++
                }
            }

            // Stops at the buffer start, so a request for more code points than exist deletes only
            // what is there.
            if (codePointsToDeleteBeforeCursor == buffer.cursor)
                break
        }

        var codePointsToDeleteAfterCursor = 0
        // Mirrors the loop above from selectionEnd forward, stopping at the buffer end.
        for (i in 0 until lengthAfterCursor) {
            codePointsToDeleteAfterCursor++

            if (buffer.selectionEnd + codePointsToDeleteAfterCursor < buffer.length()) {
                val char1 = buffer.charAt(
                    buffer.selectionEnd + codePointsToDeleteAfterCursor - 1
                )

                val char2 = buffer.charAt(
                    buffer.selectionEnd + codePointsToDeleteAfterCursor
                )
                if (char1.isHighSurrogate() && char2.isLowSurrogate()) {
                    codePointsToDeleteAfterCursor++
                }
            }

            if (buffer.selectionEnd + codePointsToDeleteAfterCursor == buffer.length()) {
                break
            }
        }

        // Deleting after selectionEnd first leaves the cursor index valid for the second delete.
        val selectionEnd = buffer.selectionEnd
        buffer.delete(selectionEnd, selectionEnd + codePointsToDeleteAfterCursor)

        val cursor = buffer.cursor
        buffer.delete(
            cursor - codePointsToDeleteBeforeCursor,
            cursor
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteSurroundingCodePointsCommand) return false
        return lengthBeforeCursor == other.lengthBeforeCursor &&
                lengthAfterCursor == other.lengthAfterCursor
    }

    /**
     * For (2, 3) this gives 31 * 2 + 3 = 65.
     */
    override fun hashCode(): Int {
        var result = lengthBeforeCursor

        result = 31 * result + lengthAfterCursor
        return result
    }

    override fun toString(): String {
        return "DeleteSurroundingTextInCodePointsCommand(" +
                "lengthBeforeCursor=$lengthBeforeCursor, " +
                "lengthAfterCursor=$lengthAfterCursor)"
    }
}
