/*
 * Formats a duration as text by converting it to nanoseconds and splitting it, converter by
 * converter, into non-zero parts held as m. Zero parts give zero seconds, and a single part may be
 * shown in its higher unit. Two adjacent parts may be merged into one value in the smaller unit,
 * and any other case joins every part with spaces.
 */
package ly.img.android.pesdk.utils

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

object n {

    /**
     * Created on first access; the "00" pattern pads to at least two digits, so 5 becomes 05.
     */
    private val decimalFormatter by lazy {
        DecimalFormat("00")
    }

    /**
     * Formats a given [duration] with its [TimeUnit] as a String representation.
     *
     * @param duration to format
     * @param unit of the given [duration] [Long]
     */
    @JvmStatic
    fun a(duration: Long, unit: TimeUnit): String {
        // Nanoseconds give every converter the same base, and TimeUnit.convert caps an overflowing
        // result at Long.MAX_VALUE.
        val nanoDuration = TimeUnit.NANOSECONDS.convert(duration, unit)

        var elements = nanoDuration
        val timeList = mutableListOf<m>()

        // Converters are taken in declaration order, and each takes the whole count that fits in
        // the remainder before subtracting it; with a minutes converter declared before a seconds
        // converter, 90 seconds gives the parts 1 and 30.
        for (it in TimeUtils.TimeUnitConverter.values()) {
            val unitAmount = it.timeUnit.convert(elements, TimeUnit.NANOSECONDS)
            // Zero amounts are left out, so the list holds only non-zero parts; a zero or negative
            // duration gives an empty list.
            if (unitAmount > 0) {
                elements -= TimeUnit.NANOSECONDS.convert(unitAmount, it.timeUnit)
                timeList.add(m(it, unitAmount))
            }
        }

        return when {
            timeList.size == 0 -> {
                TimeUtils.TimeUnitConverter.SECONDS.asStringWithUnit(0)
            }
            timeList.size == 1 -> {
                timeList[0].run {
                    // A lone part that presentationCanBeHigher accepts is formatted by the higher
                    // converter, which is passed the part's own unit.
                    if (converter.presentationCanBeHigher(value)) {
                        converter.higherRepresentation
                            .asStringWithUnit(value, converter.timeUnit)
                    } else {
                        converter.asStringWithUnit(value)
                    }
                }
            }
            // Merges only when the second part's higher representation is the first part's
            // converter; for example, parts 1 and 30 become 1 converted to 60 plus 30, giving 90
            // in the second part's unit.
            timeList.size == 2
                    && timeList[1].converter.higherRepresentation === timeList[0].converter
                    && timeList[1].converter.presentationCanBeHigher(timeList[1].value) ->
            {
                timeList[0].run {
                    converter.asStringWithUnit(
                        timeList[1].converter.timeUnit.convert(
                            value,
                            timeList[0].converter.timeUnit
                        ) + timeList[1].value,
                        timeList[1].converter.timeUnit
                    )
                }
            }
            else -> {
                // Each part is formatted with its own converter and unit, and the parts are joined
                // by single spaces.
                timeList.joinToString(" ", transform = convertDurationInText)
            }
        }
    }

    private val convertDurationInText: (m) -> String = {
        with(it.converter) {
            asStringWithUnit(it.value)
        }
    }
}
