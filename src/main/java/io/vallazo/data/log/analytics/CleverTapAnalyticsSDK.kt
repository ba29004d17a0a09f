/*
 * Pushes events, screen views and a profile to the default CleverTap instance. An enable flag is
 * read once at construction from two preferences, and each push method returns early when it is
 * false. logUserProperties gates the profile push on a stored access token, then
 * logLoggedInUserProperties assembles user, login, device and locale values from SessionPrefs,
 * Build and java.util, keyed mostly by string resources, and pushes them as one profile map. The
 * crash, base property, single user property and reset hooks do nothing.
 */
package io.vallazo.data.log.analytics

import android.content.Context
import android.os.Build

import com.walletconnect.AnalyticsSdk
import timber.log.Timber
import com.walletconnect.PrefsHelper
import com.walletconnect.isPreferenceEmpty
import com.walletconnect.SessionPrefs

import io.vallazo.R
import io.vallazo.analytics.events.EventDestination

import java.util.Currency
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import com.clevertap.android.sdk.CleverTapAPI

/**
 * Sends events, screen views and profile data to CleverTap.
 */
class CleverTapAnalyticsSDK(val applicationContext: Context) : AnalyticsSdk() {

    /**
     * Nullable, so each push through this field is skipped when no default instance is returned.
     */
    private val clevertap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(applicationContext, null)
    /**
     * Both preferences must be true; read once, so later preference changes do not affect an
     * existing instance.
     */
    private val enableEvents = PrefsHelper.mPrefs.getBoolean("enable_events", true) &&
            PrefsHelper.mPrefs.getBoolean("enable_events_ct", true)

    override fun getDestinationType(): EventDestination {
        return EventDestination.CLEVERTAP
    }

    override fun init() {
        // Sets the CleverTap log level before the ID is requested.
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.VERBOSE.intValue())
        // The ID arrives in the callback and is only logged.
        clevertap?.getCleverTapID {
            Timber.e("CleverTap DeviceID from Application class= $it")
        }
    }

    override fun addBaseProperties(data: Map<String, Any>?) {

    }

    override fun logCrash(ex: Exception?, message: String) {
    }

    override fun logUserProperty(key: String, value: Any?) {

    }

    override fun logUserProperties() {
        if (!enableEvents) {
            return
        }
        val prefs = SessionPrefs.mPrefs
        // Counts the user as logged in when isPreferenceEmpty reports the access_token preference
        // as not empty.
        val isLoggedIn = !isPreferenceEmpty(prefs, "access_token", "")
        if (isLoggedIn) {
            logLoggedInUserProperties()
        }
    }

    override fun logLoggedInUserProperties() {
        if (!enableEvents) {
            return
        }

        // Any exception while building or pushing the map is printed and swallowed, so callers
        // never see it.
        try {
            val profileUpdate: MutableMap<String, Any?> = HashMap()

            // A grant type of social_auth reports web2; any other value reports web3.
            val loginMethod = if (SessionPrefs.grantType == "social_auth") {
                "web2"
            } else
                "web3"

            // Hard-coded literal, not read from the package info.
            profileUpdate[applicationContext.getString(R.string.user_properties_app_version)] =
                "1.8.9"
            // The user id goes under both the Identity key and the user-id resource key.
            profileUpdate["Identity"] = SessionPrefs.userId
            profileUpdate["Name"] = SessionPrefs.fullname
            profileUpdate[applicationContext.getString(R.string.user_properties_login_method)] =
                loginMethod
            profileUpdate[applicationContext.getString(R.string.user_properties_login_provider)] =
                SessionPrefs.signInProvider.lowercase(Locale.ROOT)
            profileUpdate[applicationContext.getString(R.string.user_properties_is_creator)] =
                SessionPrefs.isCreator

            profileUpdate[applicationContext.getString(R.string.user_properties_user_id)] =
                SessionPrefs.userId
            profileUpdate[applicationContext.getString(R.string.user_properties_user_email)] =
                SessionPrefs.email
            profileUpdate[applicationContext.getString(R.string.user_properties_wallet_app)] =
                SessionPrefs.walletApp
            profileUpdate[applicationContext.getString(R.string.user_properties_primary_wallet_type)] =
                SessionPrefs.primaryWalletType
            profileUpdate[applicationContext.getString(R.string.user_properties_is_logged_in)] =
                SessionPrefs.isLoggedIn

            profileUpdate[applicationContext.getString(R.string.user_properties_os_version)] =
                Build.VERSION.RELEASE
            profileUpdate[applicationContext.getString(R.string.user_properties_device_model)] =
                Build.MODEL
            profileUpdate[applicationContext.getString(R.string.user_properties_device_manufacturer)] =
                Build.MANUFACTURER
            profileUpdate[applicationContext.getString(R.string.user_properties_platform)] =
                "Android"
            profileUpdate[applicationContext.getString(R.string.user_properties_language)] =
                Locale.getDefault().language.lowercase(Locale.ROOT)
            profileUpdate[applicationContext.getString(R.string.user_properties_locale_currency)] =
                runCatching { Currency.getInstance(Locale.getDefault()).currencyCode.lowercase(Locale.ROOT) }.getOrNull()
            profileUpdate[applicationContext.getString(R.string.user_properties_locale_region)] =
                Locale.getDefault().country.lowercase(Locale.ROOT)
            profileUpdate[applicationContext.getString(R.string.user_properties_timezone)] =
                TimeZone.getDefault().id.lowercase(Locale.ROOT)
            // With no stored device id, a new random UUID is generated and saved, so later pushes
            // reuse it.
            profileUpdate[applicationContext.getString(R.string.user_properties_device_id)] =
                storedDeviceId()

            // Looks up the default instance again instead of using the clevertap field; the push
            // is skipped when it is null.
            CleverTapAPI.getDefaultInstance(applicationContext, null)?.pushProfile(profileUpdate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun logEvent(key: String, value: Map<String, Any>?) {
        if (!enableEvents) {
            return
        }
        // The map is passed as given, possibly null.
        clevertap?.pushEvent(key, value)
    }

    override fun logScreenView(screenName: String, screenClass: String, property: Map<String, Any>?) {
        if (!enableEvents) {
            return
        }
        // The screen name becomes the event name; screenClass is not sent.
        clevertap?.pushEvent(screenName, property)
    }

    override fun reset() {
    }
}
