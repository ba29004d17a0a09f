package com.walletconnect

import java.text.BreakIterator
import java.util.Locale

class CharacterBoundaryFinder(
    myLocale: Locale,
) : TextSegmenter() {

    companion object {
        var instance: CharacterBoundaryFinder? = null
    }

    lateinit var breakIterator: BreakIterator

    init {
        breakIterator = BreakIterator.getCharacterInstance(myLocale)
    }

    /**
     * Returns the range of the character that starts at the first boundary at or after [offset],
     * or null when there is none.
     *
     * @param offset the search start point
     */
    override fun following(offset: Int): IntArray? {
        val gapBufferLength = currentText.length
        if (gapBufferLength <= 0) return null
        if (offset >= gapBufferLength) return null

        // A negative offset starts the search at the first position of the text.
        var rightBoundary = offset.coerceAtLeast(0)
        // Move forward until on a character boundary. DONE means no boundary is left, so there is
        // no character to return.
        while (!breakIterator.isBoundary(rightBoundary)) {
            rightBoundary = breakIterator.following(rightBoundary)
            if (rightBoundary == BreakIterator.DONE) {
                return null
            }
        }

        // The character runs from this boundary to the next one. For example, "e" plus a combining
        // accent at 0 gives [0, 2].
        val right = breakIterator.following(rightBoundary)
        if (right == BreakIterator.DONE) return null

        return getRange(rightBoundary, right)
    }

    /**
     * Returns the range of the character that ends at the last boundary at or before [offset],
     * or null when there is none.
     *
     * @param offset the search start point
     */
    override fun preceding(offset: Int): IntArray? {
        val gapBufferLength = currentText.length
        if (gapBufferLength <= 0) return null
        if (offset <= 0) return null

        // An offset past the end is clamped to the text length, which is a valid boundary.
        var leftBoundary = offset.coerceAtMost(gapBufferLength)
        while (!breakIterator.isBoundary(leftBoundary)) {
            leftBoundary = breakIterator.preceding(leftBoundary)
            if (leftBoundary == BreakIterator.DONE) {
                return null
            }
        }

        val left = breakIterator.preceding(leftBoundary)
        if (left == BreakIterator.DONE) return null

        return getRange(left, leftBoundary)
    }

    /**
     * Both must change together: currentText drives the early length checks, and breakIterator
     * walks the text it was given.
     */
    fun setText(newText: String) {
        currentText = newText
        breakIterator.setText(newText)
    }
}
