/*
 * Creates an HttpURLConnection for a URL and applies the timeouts, cache and input flags and
 * request headers from HttpUrlConnectionParams before returning it.
 */
package com.walletconnect

import java.net.HttpURLConnection
import java.net.URL

class HttpUrlConnectionOpener(val httpUrlConnectionParams: HttpUrlConnectionParams,
                              val bitmapInputStreamReader: BitmapDecoder,
                              val sizeConstrainedPair: Pair<Boolean, Int>) {

    /**
     * Without a size pair, the opener defaults to Pair(false, 0).
     */
    constructor(
            httpUrlConnectionParams: HttpUrlConnectionParams,
            bitmapInputStreamReader: BitmapDecoder) : this(httpUrlConnectionParams, bitmapInputStreamReader, Pair(false, 0))

    var connection: HttpURLConnection? = null
    var contentLength: Long = 0

    fun openConnection(url: URL): HttpURLConnection {
        // url.openConnection creates the object without connecting, so the settings below still
        // apply when the caller connects.
        val httpURLConnection = url.openConnection() as HttpURLConnection
        with(httpURLConnection) {
            connectTimeout = httpUrlConnectionParams.connectTimeout
            readTimeout = httpUrlConnectionParams.readTimeout
            useCaches = httpUrlConnectionParams.useCaches
            doInput = httpUrlConnectionParams.doInput
            // addRequestProperty appends to an existing value for the same key rather than
            // replacing it.
            for ((key, value) in httpUrlConnectionParams.requestMap) {
                addRequestProperty(key, value)
            }
        }
        return httpURLConnection
    }
}
