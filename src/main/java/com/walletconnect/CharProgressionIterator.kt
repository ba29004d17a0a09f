/*
 * Yields characters from first toward last, moving the character code by step each call, and stops
 * once the code equals last's code. For example, 'a' to 'c' with step 1 gives a, b, c.
 */
package com.walletconnect

import java.util.NoSuchElementException

class CharProgressionIterator(first: Char, last: Char, val step: Int) : CharIteratorBase() {
    val finalElement: Int = last.code
    var hasNext: Boolean = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
    var next: Int = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // At the final code, hasNext is cleared so the following call throws. An empty progression
        // starts at finalElement with hasNext false, so it throws at once.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
