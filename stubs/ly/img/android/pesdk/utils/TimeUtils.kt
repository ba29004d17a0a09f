// Stands in for part of img.ly's editor SDK, written from its callers (the duration formatter n):
// the time units a duration is split into and how each is written.
package ly.img.android.pesdk.utils

import java.util.concurrent.TimeUnit

object TimeUtils {

    /**
     * The units a duration is shown in, largest first; each knows the next larger one.
     */
    enum class TimeUnitConverter(val timeUnit: TimeUnit, private val symbol: String) {
        HOURS(TimeUnit.HOURS, "h"),
        MINUTES(TimeUnit.MINUTES, "min"),
        SECONDS(TimeUnit.SECONDS, "s"),
        MILLISECONDS(TimeUnit.MILLISECONDS, "ms");

        /** The next larger unit; the largest is its own. */
        val higherRepresentation: TimeUnitConverter
            get() = if (ordinal == 0) this else values()[ordinal - 1]

        /** Whether [value] of this unit may be shown as a part of the next larger unit. */
        fun presentationCanBeHigher(value: Long): Boolean =
            higherRepresentation !== this && value < TimeUnit.NANOSECONDS.convert(1, higherRepresentation.timeUnit) / TimeUnit.NANOSECONDS.convert(1, timeUnit)

        /**
         * Writes [value], given in [unit], in this unit: "5 s", or "1:30 min" when [unit] is
         * smaller than this unit.
         */
        @JvmOverloads
        fun asStringWithUnit(value: Long, unit: TimeUnit = timeUnit): String {
            if (unit == timeUnit) return "$value $symbol"
            val whole = timeUnit.convert(value, unit)
            val rest = value - unit.convert(whole, timeUnit)
            val digits = (unit.convert(1, timeUnit) - 1).toString().length
            return "$whole:${rest.toString().padStart(digits, '0')} $symbol"
        }
    }
}
