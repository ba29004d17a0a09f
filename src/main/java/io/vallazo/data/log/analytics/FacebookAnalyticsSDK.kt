package io.vallazo.data.log.analytics

import android.content.Context
import com.facebook.appevents.FlushReason
import com.walletconnect.dz
import com.walletconnect.f04
import com.walletconnect.i3c
import com.walletconnect.ml1
import com.walletconnect.qc9
import com.walletconnect.rz
import io.vallazo.analytics.events.EventDestination

class FacebookAnalyticsSDK(val applicationContext: Context): f04() {

    /**
     * Both flags must be true; a missing key counts as enabled.
     */
    private val enableEvents = qc9.k.getBoolean("enable_events", true) && qc9.k.getBoolean("enable_events_facebook", true)
    private lateinit var fbAnalyticsLogger: rz

    override fun init() {
        fbAnalyticsLogger = rz(applicationContext)
    }

    override fun logEvent(key: String, value: Map<String, Any>?) {
        // init does not check the flag, so the logger exists whenever init has run, even with
        // events disabled.
        if (!enableEvents)
            return
        // Null properties are passed on as null rather than as an empty map.
        fbAnalyticsLogger.a.d(value?.let { i3c.A(it) }, key)
    }

    override fun logScreenView(screenName: String, screenClass: String, property: Map<String, Any>?) {

    }

    override fun logCrash(ex: Exception?, message: String) {

    }

    override fun logUserProperties() {

    }

    override fun logLoggedInUserProperties() {

    }

    override fun logUserProperty(key: String, value: Any?) {

    }

    override fun addBaseProperties(data: Map<String, Any>?) {

    }

    override fun reset() {
        if (!enableEvents)
            return
        // Flush the queued app events, reporting any failure to the crash guard
        val loggerImpl = fbAnalyticsLogger.a
        if (!ml1.b(loggerImpl)) {
            try {
                dz.c(FlushReason.EXPLICIT)
            } catch (e: Throwable) {
                ml1.a(loggerImpl, e)
            }
        }
    }

    override fun getDestinationType(): EventDestination {
        return EventDestination.FACEBOOK
    }
}
