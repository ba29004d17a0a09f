// Stand-in for Lottie's ValueParser (a parser of one JSON value, scaled), which Lottie keeps package-private.
package com.walletconnect

import com.airbnb.lottie.parser.moshi.JsonReader
import java.io.IOException

interface ValueParser {
    @Throws(IOException::class)
    fun parse(reader: JsonReader, scale: Float): Any
}
