/*
 * Wraps another OffsetMapping, passes each offset through it, and checks that every result lies
 * within the text it maps into.
 */
package com.walletconnect

/**
 * [OffsetMapping] implementation used to verify if OffsetMapping performed correct mapping.
 */
class BoundedOffsetMapping(
    val delegate: OffsetMapping,
    val originalLength: Int,
    val transformedLength: Int
) : OffsetMapping {
    override fun transformedToOriginal(offset: Int): Int {
        val transformed = delegate.transformedToOriginal(offset)
        // Both ends are inclusive, so the offset just past the last character is accepted: with
        // originalLength 5, results 0 to 5 pass, while -1 or 6 throw IllegalStateException with
        // the message below.
        check(transformed in 0..originalLength) {
            "OffsetMapping.transformedToOriginal returned invalid " +
                "mapping: $offset -> $transformed is not in range of original text [0, " +
                "$originalLength]"
        }

        return transformed
    }

    override fun originalToTransformed(i: Int): Int {
        val original = delegate.originalToTransformed(i)
        // Despite its variable name, this is a transformed offset, so it is bounded by
        // transformedLength.
        check(original in 0..transformedLength) {
            "OffsetMapping.originalToTransformed returned invalid " +
                "mapping: $i -> $original is not in range of transformed text [0, " +
                "$transformedLength]"
        }

        return original
    }
}
