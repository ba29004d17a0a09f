/*
 * Forwards each request record unchanged, argument for argument, to the single okHttpLogger
 * instance, which is created when the object is first used.
 */
package com.walletconnect

object BeagleNetworkLogger {
    val okHttpLogger = com.pandulapeter.beagle.logOkHttp.a()

    /**
     * Passes a request entry on to the Beagle OkHttp logger.
     */
    fun logRequest(
        timeSent: Long,
        timeReceived: Long?,
        url: String,
        method: String?,
        id: String,
        requestHeaders: List<*>?,
        isSuccess: Boolean
    ) {
        // Nullable fields such as timeReceived and method are passed through without defaults or
        // checks.
        okHttpLogger.a(
            timeSent,
            timeReceived,
            url,
            method,
            id,
            requestHeaders,
            isSuccess
        )
    }
}
