/*
 * Forwards analytics to the AppsFlyer SDK singleton, using the application given at construction.
 * Custom events and screen views both go through AppsFlyerLib.logEvent with a listener whose
 * callbacks log an empty message, and the stored user id becomes the AppsFlyer customer user id.
 * Screen views are sent under the fixed event name view_content with only the property map. The
 * init, base property, crash, single user property, user properties and reset hooks do nothing.
 */
package io.vallazo.data.log.analytics

import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.walletconnect.AnalyticsSdk
import timber.log.Timber
import com.walletconnect.SessionPrefs

import io.vallazo.analytics.events.EventDestination
import android.app.Application

class AppsFlyerAnalyticsSDK(val applicationContext: Application) : AnalyticsSdk() {

    /**
     * Constant true, so the early returns guarded by it are never taken.
     */
    private val enableEvents = true

    override fun getDestinationType(): EventDestination {
        return EventDestination.APPSFLYER
    }

    override fun init() {
    }

    override fun addBaseProperties(data: Map<String, Any>?) {
    }

    override fun logEvent(key: String, value: Map<String, Any>?) {
        if (!enableEvents) {
            return
        }

        AppsFlyerLib.getInstance().logEvent(
            applicationContext,
            key,
            value,
            object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    Timber.e("")
                }

                override fun onError(errorCode: Int, errorDesc: String) {
                    Timber.e("")
                }
            })
    }

    override fun logCrash(ex: Exception?, message: String) {

    }

    override fun logUserProperty(key: String, value: Any?) {
    }

    override fun logLoggedInUserProperties() {
        if (!enableEvents) {
            return
        }
        // Defaults to 0 when no id is stored, so "0" is then set as the customer id.
        val userId: Int = SessionPrefs.mPrefs.getInt("user_id", 0)
        setUserIdentity(userId.toString())
    }

    override fun logUserProperties() {
    }

    /**
     * Not guarded by enableEvents; screenName and screenClass are not sent.
     */
    override fun logScreenView(screenName: String, screenClass: String, property: Map<String, Any>?) {
        AppsFlyerLib.getInstance().logEvent(
            applicationContext, "view_content", property,
            object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    Timber.e("")
                }

                override fun onError(errorCode: Int, errorDesc: String) {
                    Timber.e("")
                }
            })
    }

    override fun reset() {
    }

    private fun setUserIdentity(userId: String?) {
        if (!enableEvents) {
            return
        }
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }

}
