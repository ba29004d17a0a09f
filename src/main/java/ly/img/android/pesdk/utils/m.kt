/*
 * Pairs a TimeUtils converter with an amount in that converter's unit, as one part of a split
 * duration; equality compares the converter by reference and the amount by value, and hashCode and
 * toString use the same two fields.
 */
package ly.img.android.pesdk.utils

class m(
    val converter: TimeUtils.TimeUnitConverter,
    val value: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is m) return false

        if (converter !== other.converter) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = converter.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "Part(converter=$converter, value=$value)"
    }
}
