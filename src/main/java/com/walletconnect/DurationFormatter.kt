/*
 * Turns a number of seconds into countdown text and exposes lastDuration through the getter a.
 * formatDuration splits the value into days, hours, minutes and seconds with Long division and
 * remainder.
 */
package com.walletconnect

object DurationFormatter {
    /**
     * JvmField makes this a plain static field for Java callers, and the getter a reads the same
     * value.
     */
    @JvmField
    var lastDuration: Long = 0L

    // The short names the contest cards read (rsb is this object, CreationAndGamesScreenAliases.kt): a is the clock
    // offset added to the device time, a(seconds) the countdown text.
    val a: Long get() = lastDuration

    fun a(duration: Long): String = formatDuration(duration)

    @JvmStatic
    fun formatDuration(duration: Long): String {
        // For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second, and 3725 gives 0, 1, 2
        // and 5.
        val days = duration / 86400
        val hours = (duration % 86400) / 3600
        val minutes = ((duration % 86400) % 3600) / 60
        val seconds = ((duration % 86400) % 3600) % 60

        val totalTimeString = buildString {
            if (days > 0) append(String.format("%dd ", days))
            if (hours > 0 || isNotEmpty()) append(String.format("%dh ", hours))
            if (minutes > 0 || isNotEmpty()) append(String.format("%dm ", minutes))
            append(String.format("%ds", seconds))
        }

        val prefix = buildString {
            // A span of a day or more returns only the day count with a trailing space, such as "1
            // day ". Shorter spans list all three units, so 3725 gives "1h 2m 5s" and 0 gives "0h
            // 0m 0s".
            if (days > 0) {
                if (days == 1L) append(String.format("%d day ", days))
                else append(String.format("%d days ", days))
            } else {
                if (hours > 1) append(String.format("%dh ", hours)) else append(String.format("%dh ", hours))
                if (minutes > 1) append(String.format("%dm ", minutes)) else append(String.format("%dm ", minutes))
                if (seconds > 1) append(String.format("%ds", seconds)) else append(String.format("%ds", seconds))
            }
        }

        return prefix
    }
}
