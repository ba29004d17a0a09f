package com.walletconnect

import java.time.LocalDate
import java.util.function.Function

// Adapts a Kotlin function that yields a LocalDate to java.util.function.Function.
class LocalDateFunction(@JvmField val mapper: (Any?) -> LocalDate?) : Function<Any?, LocalDate?> {
    /**
     * Calls mapper directly and returns a null result as null.
     */
    override fun apply(t: Any?): LocalDate? {
        return mapper(t)
    }
}
