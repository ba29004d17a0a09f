/*
 * Forwards analytics events to an EventLogger, built from a context and optional key, only when
 * appContextProvider reports analytics enabled.
 */
package com.walletconnect

import android.content.Context
import android.os.Bundle

class AnalyticsTracker constructor(
    val loggerImpl: EventLogger
) {

    constructor(context: Context?) : this(EventLogger(context, null))

    constructor(context: Context?, key: String?) : this(EventLogger(context, key))

    fun logEvent(properties: Bundle?, name: String?) {
        if (appContextProvider.isEnabled()) loggerImpl.logEvent(name, properties)
    }
}
