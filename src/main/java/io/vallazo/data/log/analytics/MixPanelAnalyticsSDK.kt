/*
 * Sends events, screen views, errors and user profile properties to Mixpanel, gated by two boolean
 * settings read once at construction. Screen views and errors are reshaped into property maps and
 * routed through logEvent, which serializes them with Gson into a JSONObject before tracking. The
 * profile methods write people properties and identify the user from SessionPrefs, and
 * logUserProperties chains into logLoggedInUserProperties for logged-in sessions. The client is
 * created in init only when enabled, so init must run before any other call. Each method checks
 * the same flag first and catches exceptions by printing them.
 */
package io.vallazo.data.log.analytics

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import com.google.gson.Gson
import com.walletconnect.ViewUtils
import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsSdk
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.walletconnect.PrefsHelper
import timber.log.Timber
import io.vallazo.R
import io.vallazo.analytics.events.EventDestination
import org.json.JSONObject
import java.util.Currency
import java.util.Locale
import java.util.TimeZone
import com.walletconnect.qc9

class MixPanelAnalyticsSDK(val applicationContext: Context): AnalyticsSdk() {

    private lateinit var mixpanel: MixpanelAPI
    /**
     * Both settings must be true. With either one false, init skips creating the client, and every
     * method returns before touching it.
     */
    private val enableEvents = qc9.k.getBoolean("enable_events", true) && qc9.k.getBoolean("enable_events_mixpanel", true)

    override fun init() {
        if (!enableEvents)
            return
        this.mixpanel = MixpanelAPI.getInstance(applicationContext, "YOUR_MIXPANEL_PROJECT_TOKEN")
    }

    override fun logEvent(eventName: String, property: Map<String, Any>?) {
        // Debug log of the event
        Timber.i(property?.toString())
        if (!enableEvents)
            return
        try {
            // A null map drops the event entirely, so nothing is tracked without properties.
            if (property != null) {
                val gson = Gson()
                // The round trip through a JSON string turns the Kotlin map, nested values
                // included, into the JSONObject form that track accepts.
                val json = gson.toJson(property)
                val jsonObject = JSONObject(json)
                if (!mixpanel.hasOptedOutTracking()) {
                    mixpanel.track(eventName, jsonObject)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun logScreenView(screenName: String, screenClass: String, property: Map<String, Any>?) {
        if (!enableEvents)
            return
        try {
            // Copies the map so the caller's map is not altered, and the two keys overwrite any
            // entries with the same name. Example: {"tab":"feed"} with screen "Home" becomes
            // {"tab":"feed","screenname":"Home","screenClass":...}. A null property stays null, so
            // logEvent drops the screen view.
            val propMutable = property?.toMutableMap()
            propMutable?.set("screenname", screenName)
            propMutable?.set("screenClass", screenClass)
            logEvent("screenview", propMutable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun logCrash(ex: Exception?, message: String) {
        if (!enableEvents)
            return
        // With an exception, its details from ViewUtils.errorDetails become the error event.
        // Without one, only a non-blank message is sent, as error_desc. A null exception with a
        // blank message logs nothing.
        if (ex != null) {
            try {
                val map = ViewUtils.errorDetails(ex)
                logEvent("error", map as Map<String, Any>)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            try {
                val jsonObject = JSONObject()
                if (!message.isBlank()) {
                    jsonObject.put("error_desc", message)
                }
                if (!message.isBlank()) {
                    logEvent("error", mapOf(Pair("error_desc", message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun logUserProperties() {
        if (!enableEvents)
            return
        try {
            // A userId of 0 is treated as no user, so identity is set only for nonzero ids.
            if (SessionPrefs.userId != 0)
                setUserIdentity(SessionPrefs.userId.toString())
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_app_version), "1.8.9")
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_os_version), Build.VERSION.RELEASE)
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_device_model), Build.MODEL)
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_device_manufacturer), Build.MANUFACTURER)
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_platform), "Android")
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_language), Locale.getDefault().language.lowercase(Locale.ROOT))
            // Currency.getInstance throws for a locale with no country, so runCatching turns that
            // case into a null property value.
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_locale_currency), runCatching { Currency.getInstance(Locale.getDefault()).currencyCode.lowercase(Locale.ROOT) }.getOrNull())
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_locale_region), Locale.getDefault().country.lowercase(Locale.ROOT))
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_timezone), TimeZone.getDefault().id.lowercase(Locale.ROOT))
            // Without a stored id, a random UUID is generated and saved, so later calls reuse it.
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_device_id), storedDeviceId())
            // Reads the system-wide night-mode bits, not the app's own configuration, to report
            // dark or light.
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_device_theme), if ((Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) "dark" else "light")
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_is_logged_in), SessionPrefs.isLoggedIn)
            // Logged-in sessions also get login details. That call identifies the user again and
            // writes is_logged_in a second time.
            if (SessionPrefs.isLoggedIn) {
                logLoggedInUserProperties()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun logLoggedInUserProperties() {
        if (!enableEvents)
            return
        try {
            val logOutProvider = SessionPrefs.signInProvider
            // Identifies without checking the id, so a userId of 0 is sent as the string "0".
            setUserIdentity(SessionPrefs.userId.toString())
            // Any grant type other than social_auth, including an empty one, counts as web3, and
            // wallet_connected is derived from it.
            val loginMethod = if (SessionPrefs.grantType == "social_auth") "web2" else "web3"
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_login_method), loginMethod)
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_login_provider), logOutProvider.lowercase(Locale.ROOT))
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_is_creator), SessionPrefs.isCreator)
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_user_id), SessionPrefs.userId)
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_user_email), SessionPrefs.email)
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_wallet_connected), loginMethod == "web3")
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_wallet_app), SessionPrefs.walletApp)
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_primary_wallet_type), SessionPrefs.primaryWalletType)
            mixpanel.people.set(applicationContext.getString(R.string.user_properties_is_logged_in), SessionPrefs.isLoggedIn)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun logUserProperty(propertyName: String, propertyValue: Any?) {
        if (!enableEvents)
            return
        try {
            mixpanel.people.set(propertyName, propertyValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Mixpanel attaches registered super properties to every later tracked event. A null map is
     * ignored.
     */
    override fun addBaseProperties(data: Map<String, Any>?) {
        if (!enableEvents)
            return
        try {
            if (data != null) {
                val gson = Gson()
                val json = gson.toJson(data)
                val jsonObject = JSONObject(json)
                mixpanel.registerSuperProperties(jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun reset() {
        if (!enableEvents)
            return
        // Clears the stored identity, then re-identifies and flushes
        mixpanel.reset()
    }

    private fun setUserIdentity(userId: String) {
        if (!enableEvents)
            return
        // Writes the id as a people property, then makes it the distinct id for later events and
        // profile updates.
        mixpanel.people.set("distinct_id", userId)
        mixpanel.identify(userId)
    }

    override fun getDestinationType(): EventDestination {
        return EventDestination.MIXPANEL
    }

}
