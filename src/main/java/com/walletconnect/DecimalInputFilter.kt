/*
 * DecimalInputFilter is an InputFilter that builds the text an edit would produce and rejects the
 * edit unless that text is a positive decimal with at most maxDecimals fraction digits.
 */
package com.walletconnect

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalInputFilter : InputFilter {
        val maxDecimals: Int = 2 // Maximum number of decimals allowed

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // An empty source is a deletion, so the range dstart..dend is cut out; a non-empty
            // source is inserted at dstart without removing dstart..dend.
            val sb = if (source.isEmpty()) {
                dest.removeFootnote(dstart, dend)
            } else {
                StringBuilder(dest).insert(dstart, source)
            }

            // Accepts "12", "12.", "12.34" and ".5"; rejects "0", "012", "1.234" and the empty
            // string.
            val pattern = "([1-9][0-9]*)|([1-9][0-9]*\\.[0-9]{0,$maxDecimals})|(\\.[0-9]{0,$maxDecimals})"
            val inputPattern = Pattern.compile(pattern)
            val matcher = inputPattern.matcher(sb)

            // Returning "" blocks the edit and null keeps it, so deleting the last remaining
            // character is also blocked.
            return if (!matcher.matches()) {
                ""
            } else {
                null
            }
        }

        private fun Spanned.removeFootnote(start: Int, end: Int): CharSequence {
            // Deleting the same start and end returns the whole text unchanged.
            if (end < start) {
                throw IndexOutOfBoundsException("End index ($end) is less than start index ($start).")
            }

            if (end == start) {
                return subSequence(0, length)
            }

            val sb = StringBuilder(length - (end - start))
            sb.append(this, 0, start)
            sb.append(this, end, length)
            return sb
        }
    }
