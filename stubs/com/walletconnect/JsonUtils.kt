// Stand-in for Lottie's JsonUtils.valueFromObject (package-private in Lottie): a number, or the first number of an array.
package com.walletconnect

import com.airbnb.lottie.parser.moshi.JsonReader
import java.io.IOException

object JsonUtils {
    /** Reads a number; an array gives its first number and the rest of it is skipped. */
    @JvmStatic
    @Throws(IOException::class)
    fun valueFromObject(reader: JsonReader): Float {
        return when (val token = reader.peek()) {
            JsonReader.Token.NUMBER -> reader.nextDouble().toFloat()
            JsonReader.Token.BEGIN_ARRAY -> {
                reader.beginArray()
                val value = reader.nextDouble().toFloat()
                while (reader.hasNext()) {
                    reader.skipValue()
                }
                reader.endArray()
                value
            }
            else -> throw IllegalArgumentException("Unknown value for token of type $token")
        }
    }
}
