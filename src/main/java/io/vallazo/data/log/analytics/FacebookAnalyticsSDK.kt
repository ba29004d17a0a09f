/*
 * Forwards analytics events to the Facebook app-events logger when two boolean settings allow it,
 * and leaves every other AnalyticsSdk hook empty. init must run before logEvent or reset, because
 * both use the lateinit logger and would throw otherwise. The enabled check returns before either
 * method touches the logger.
 */
package io.vallazo.data.log.analytics

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.walletconnect.AnalyticsSdk
import com.walletconnect.PrefsHelper
import com.walletconnect.toBundle
import io.vallazo.analytics.events.EventDestination
import com.walletconnect.qc9

class FacebookAnalyticsSDK(val applicationContext: Context): AnalyticsSdk() {

    /**
     * Read once at construction, with true passed as the fallback for each. Both settings must be
     * true for logEvent and reset to act.
     */
    private val enableEvents = qc9.k.getBoolean("enable_events", true) && qc9.k.getBoolean("enable_events_facebook", true)
    private lateinit var fbAnalyticsLogger: AppEventsLogger

    override fun init() {
        fbAnalyticsLogger = AppEventsLogger.newLogger(applicationContext)
    }

    override fun logEvent(key: String, value: Map<String, Any>?) {
        if (!enableEvents)
            return
        // A null map is passed on as a null Bundle, so the event is still logged, just without
        // parameters.
        fbAnalyticsLogger.logEvent(key, value?.let { it.toBundle() })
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
        // Flush the queued app events
        fbAnalyticsLogger.flush()
    }

    override fun getDestinationType(): EventDestination {
        return EventDestination.FACEBOOK
    }
}
