/*
 * Keeps a string and, after the first replace, a gap buffer that stands in for the window of it
 * between gapOriginStart and gapOriginEnd. The first replace builds the buffer around the edited
 * range. Later replaces inside the window only move and refill the gap, and a replace outside it
 * flattens everything back into text and starts a new window. length and toString join the head of
 * text, both halves of the buffer and the tail of text.
 */
package com.walletconnect

/**
 * Text that is edited through repeated replaces.
 *
 * Edits are collected in a [GapBuffer] covering the edited part of [text], so a replace
 * only moves the characters around the gap instead of rebuilding the whole string.
 */
internal class EditableText(text: String) {

    private var text: String = text
    /**
     * Null until the first replace; while it is null, text holds the whole content and both
     * origins stay -1.
     */
    private var gap: GapBuffer? = null
    /**
     * The window is a half-open range of text; characters of text outside it are still current,
     * while those inside it are replaced by the buffer content.
     */
    private var gapOriginStart: Int = -1
    private var gapOriginEnd: Int = -1

    /**
     * Buffer content (capacity minus gap width) plus the text outside the window; for example,
     * text of 10, window 2..8 and capacity 255 with gap 4..253 give 6 + 4 = 10.
     */
    val length: Int
        get() = gap?.let { it.capacity.minus(it.gapEnd.minus(it.gapStart)) }
            ?.plus(text.length.minus(gapOriginEnd.minus(gapOriginStart))) ?: text.length

    fun replace(start: Int, end: Int, newText: String) {
        require(start <= end) { "start index must be less than or equal to end index: $start > $end" }
        require(start >= 0) { "start must be non-negative, but was $start" }

        gap.let { gap ->
            if (gap == null) {
                // The capacity is 255 or the new text plus 128 spare, whichever is larger; for
                // example, a 200-char insert gets 328.
                val capacity = 255.coerceAtLeast(newText.length.plus(128))
                val buffer = CharArray(capacity)
                val bufferGap: Int

                // Up to 64 characters of context are copied on each side of the edit, fewer near
                // the ends; for example, start 100, end 110 on 130 chars copies text 36..100 to
                // buffer 0..64 and text 110..130 to buffer 235..255.
                val startPrefixRange = start.coerceAtMost(64)
                val endSuffixRange = text.length.minus(end).coerceAtMost(64)
                val copyPrefixStart = start.minus(startPrefixRange)
                bufferGap = startPrefixRange
                val prefixEnd = start
                // The suffix is placed at the very end of the buffer, so free space lies between
                // the inserted text and the suffix.
                val bufferGapStart = capacity.minus(endSuffixRange)
                val copySuffixStart = end
                val copySuffixEnd = end.plus(endSuffixRange)

                // end must not exceed the current length, because the suffix copy reads text from
                // end onward.
                text.toCharArray(destination = buffer, destinationOffset = 0, startIndex = copyPrefixStart, endIndex = prefixEnd)
                text.toCharArray(destination = buffer, destinationOffset = bufferGapStart, startIndex = copySuffixStart, endIndex = copySuffixEnd)

                newText.toCharArray(destination = buffer, destinationOffset = bufferGap)
                this.gap = GapBuffer(bufferGap.plus(newText.length), buffer, bufferGapStart)
                this.gapOriginStart = copyPrefixStart
                this.gapOriginEnd = copySuffixEnd
            } else {
                // Edit positions are shifted into window coordinates, and bufferSize counts the
                // real characters in the buffer, excluding the gap.
                val startInternal = start.minus(gapOriginStart)
                val endInternal = end.minus(gapOriginStart)
                val bufferSize = gap.capacity.minus(gap.gapEnd.minus(gap.gapStart))
                val newTextChange = endInternal.minus(startInternal)

                // An edit reaching outside the window flattens the content into text and drops the
                // buffer, then recurses into the first-replace branch to build a fresh window
                // around the edit.
                if (startInternal < 0 || endInternal > bufferSize) {
                    this.text = this.toString()
                    this.gap = null
                    this.gapOriginStart = -1
                    this.gapOriginEnd = -1

                    replace(start, end, newText)
                    return
                }

                // Extra room still needed after the removed range and the gap are reused; for
                // example, 10 new chars over a 2-char range with a 3-char gap give 10 - 2 - 3 = 5.
                val overflow = (newText.length.minus(newTextChange)).minus(gap.gapEnd.minus(gap.gapStart))
                if (overflow > 0) {
                    // Double the capacity until the new text fits
                    var newCapacity = gap.capacity
                    // The capacity is doubled until the growth covers the overflow; for example,
                    // capacity 255 with overflow 300 tries 510 (adds 255, too few), then 1020. The
                    // tail is then copied to the end of the larger array, so the whole growth goes
                    // into the gap.
                    do {
                        newCapacity = newCapacity.times(2)
                    } while (newCapacity.minus(gap.capacity) < overflow)
                    val delta = newCapacity.minus(gap.capacity)
                    val newBuffer = CharArray(gap.capacity.plus(delta))

                    System.arraycopy(gap.data, 0, newBuffer, 0, gap.gapStart)
                    val endSize = gap.capacity.minus(gap.gapEnd)
                    System.arraycopy(gap.data, gap.gapEnd, newBuffer, newBuffer.size.minus(endSize), endSize)

                    gap.data = newBuffer
                    gap.capacity = gap.capacity.plus(delta)
                    gap.gapEnd = gap.gapEnd.plus(delta)
                }

                when {
                    // Everything lies left to the gap
                    // [gap] text-[change]-text
                    startInternal < gap.gapStart && endInternal <= gap.gapStart -> {
                        // Characters between the edit end and the gap move to just before gapEnd,
                        // so the gap then starts at the edit start and swallows the removed range.
                        val offset = gap.gapStart.minus(endInternal)
                        System.arraycopy(gap.data, endInternal, gap.data, gap.gapEnd.minus(offset), offset)
                        gap.gapStart = startInternal
                        gap.gapEnd = gap.gapEnd.minus(offset)
                    }

                    // Change is within the gap, overflowing to the right side
                    startInternal < gap.gapStart && endInternal >= gap.gapStart -> {
                        // The gap widens leftward to the edit start and rightward by the part of
                        // the range that lies past gapStart.
                        gap.gapEnd = gap.gapEnd.minus(gap.gapStart).plus(endInternal)
                        gap.gapStart = startInternal
                    }

                    // Everything lies to the right of the gap
                    else -> {
                        // Right of the gap, an array index is the internal position plus the gap
                        // width. Characters from gapEnd up to the edit start move left into the
                        // gap, and gapEnd then skips past the removed range.
                        val gapDiff = gap.gapEnd.minus(gap.gapStart)
                        val movePrefixCharsToGapEnd = startInternal.plus(gapDiff)
                        System.arraycopy(gap.data, gap.gapEnd, gap.data, gap.gapStart, movePrefixCharsToGapEnd.minus(gap.gapEnd))
                        gap.gapStart = gap.gapStart.plus(movePrefixCharsToGapEnd.minus(gap.gapEnd))
                        gap.gapEnd = gapDiff.plus(endInternal)
                    }
                }

                // In every branch the gap now starts at the edit position, so the new text is
                // written there and the gap shrinks from the left.
                newText.toCharArray(destination = gap.data, destinationOffset = gap.gapStart)
                gap.gapStart = gap.gapStart.plus(newText.length)
            }
        }
    }

    /**
     * Without a buffer, text is returned as it is.
     */
    override fun toString(): String = gap?.let {
        buildString {
            append(text, 0, gapOriginStart)
            it.data.apply {
                append(this, 0, it.gapStart)
                append(this, it.gapEnd, it.capacity.minus(it.gapEnd))
            }
            append(text, gapOriginEnd, text.length)
        }
    } ?: text
}
