/*
 * Forwards app analytics and crash reporting to Firebase Analytics and Crashlytics behind the
 * shared AnalyticsSdk interface. A single enableEvents flag, read from preferences when the
 * instance is built, gates every public call, so a disabled instance silently does nothing. init()
 * turns Analytics collection on or off and pushes device, locale and session details to
 * Crashlytics as custom keys. logUserProperties() pushes almost the same details to Analytics as
 * user properties. Both add account details only when SessionPrefs reports a logged-in user.
 */
package io.vallazo.data.log.analytics

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.google.firebase.Firebase
import com.walletconnect.AnalyticsSdk
import com.walletconnect.isPreferenceEmpty
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import com.walletconnect.toBundle

import io.vallazo.R
import io.vallazo.analytics.events.EventDestination

import java.util.Currency
import java.util.Locale
import java.util.TimeZone

class FirebaseAnalyticSdk(val applicationContext: Context) : AnalyticsSdk() {

    private var mFirebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    /**
     * Crashlytics collection is switched on here, when the instance is built, whatever
     * enableEvents is; only the later custom-key setup and logging calls are gated.
     */
    private var mFirebaseCrashlytics: FirebaseCrashlytics =
        Firebase.crashlytics.apply { setCrashlyticsCollectionEnabled(true) }

    /**
     * Read once at construction: both the global and the Firebase-specific switch must be true
     * (missing keys default to true). Changing either preference later has no effect on this
     * instance.
     */
    private val enableEvents =
        PrefsHelper.mPrefs.getBoolean("enable_events", true) && PrefsHelper.mPrefs.getBoolean(
            "enable_events_firebase",
            true
        )

    override fun getDestinationType(): EventDestination = EventDestination.FIREBASE

    override fun addBaseProperties(data: Map<String, Any>?) {
        // Not implemented for Firebase Analytics
    }

    override fun init() {
        // Analytics collection follows the same flag, so a disabled instance also stops the SDK's
        // automatic collection, not just the calls made through this class.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(enableEvents)

        setUpFirebaseCrashlytics()
    }

    override fun logEvent(key: String, value: Map<String, Any>?) {
        if (!enableEvents)
            return

        // A null map yields a null bundle, logging the event with no parameters.
        mFirebaseAnalytics.logEvent(key, value?.toBundle())
    }

    private fun setUpFirebaseCrashlytics() {
        try {
            if (!enableEvents)
                return

            mFirebaseCrashlytics.apply {
                // A user id of 0 is treated as "no user", so the Crashlytics user id is left
                // untouched.
                if (SessionPrefs.userId != 0) {
                    setUserId(SessionPrefs.userId.toString())
                }
                setCustomKeys {
                    key(applicationContext.getString(R.string.user_properties_app_version), "1.8.9")
                    key(applicationContext.getString(R.string.user_properties_os_version), Build.VERSION.RELEASE)
                    key(applicationContext.getString(R.string.user_properties_device_model), Build.MODEL)
                    key(applicationContext.getString(R.string.user_properties_device_manufacturer), Build.MANUFACTURER)
                    key(applicationContext.getString(R.string.user_properties_platform), "Android")
                    // Locale values are lowercased; for a default locale of en_US this records
                    // language "en", region "us" and currency "usd".
                    key(applicationContext.getString(R.string.user_properties_language), Locale.getDefault().language.lowercase())
                    // The currency is left empty when the default locale has no currency.
                    key(applicationContext.getString(R.string.user_properties_locale_currency), localeCurrencyCode().orEmpty())
                    key(applicationContext.getString(R.string.user_properties_locale_region), Locale.getDefault().country.lowercase())
                    // Timezone ids are lowercased too, for example "America/New_York" becomes
                    // "america/new_york".
                    key(applicationContext.getString(R.string.user_properties_timezone), TimeZone.getDefault().id.lowercase())
                    key(applicationContext.getString(R.string.user_properties_device_id), storedDeviceId())
                    key(applicationContext.getString(R.string.user_properties_device_theme),
                        if (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) "dark" else "light")
                    // Unlike logUserProperties, the logged-in key here comes from whether the
                    // stored access_token preference is empty, not from SessionPrefs.isLoggedIn.
                    key(applicationContext.getString(R.string.user_properties_is_logged_in), (!isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")).toString())
                }
                if (SessionPrefs.isLoggedIn) {
                    // Calls the private Crashlytics overload, not the Analytics override of the
                    // same name.
                    logLoggedInUserProperties(applicationContext)
                }
                // Runs last, after the keys are set, and only when events are enabled, because of
                // the early return above.
                sendUnsentReports()
            }
        } catch (ex: Exception) {
            // Any failure during setup is printed and swallowed, so init() never throws from here.
            ex.printStackTrace()
        }
    }

    /**
     * Currency.getInstance throws for locales with no supported country, for example a
     * language-only locale; runCatching turns that into null.
     */
    private fun localeCurrencyCode(): String? =
        runCatching { Currency.getInstance(Locale.getDefault())?.currencyCode?.lowercase() }.getOrNull()

    override fun logCrash(ex: Exception?, message: String) {
        if (!enableEvents) return

        // When an exception is given, only it is recorded and the message is dropped; the message
        // is logged as a breadcrumb only when ex is null.
        if (ex != null) {
            try {
                mFirebaseCrashlytics.recordException(ex)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {
            try {
                mFirebaseCrashlytics.log(message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun logScreenView(screenName: String, screenClass: String, property: Map<String, Any>?) {
        try {
            if (!enableEvents)
                return
            // Sends the standard screen_view event with the name and class first, then every extra
            // property as a string parameter.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
                param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
                property?.forEach {
                    param(it.key, it.value.toString())
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun reset() {
        if (!enableEvents)
            return

        // Clears the SDK's stored analytics data for this device. The enableEvents gate means a
        // disabled instance leaves that data in place.
        mFirebaseAnalytics.resetAnalyticsData()
    }

    override fun logUserProperty(key: String, value: Any?) {
        try {
            if (!enableEvents)
                return

            // A null value clears the property.
            mFirebaseAnalytics.setUserProperty(key, value?.toString())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun logUserProperties() {
        try {
            if (!enableEvents)
                return

            mFirebaseAnalytics.apply {
                // As in the Crashlytics setup, 0 means no user id. logLoggedInUserProperties below
                // sets the id unconditionally, but that path runs only for logged-in users.
                if (SessionPrefs.userId != 0) {
                    setUserId(SessionPrefs.userId.toString())
                }
                setUserProperty(applicationContext.getString(R.string.user_properties_app_version), "1.8.9")
                setUserProperty(applicationContext.getString(R.string.user_properties_os_version), Build.VERSION.RELEASE)
                setUserProperty(applicationContext.getString(R.string.user_properties_device_model), Build.MODEL)
                setUserProperty(applicationContext.getString(R.string.user_properties_device_manufacturer), Build.MANUFACTURER)
                setUserProperty(applicationContext.getString(R.string.user_properties_platform), "Android")
                setUserProperty(applicationContext.getString(R.string.user_properties_language), Locale.getDefault().language.lowercase())
                // The currency is cleared when the default locale has no currency.
                setUserProperty(applicationContext.getString(R.string.user_properties_locale_currency), localeCurrencyCode())
                setUserProperty(applicationContext.getString(R.string.user_properties_locale_region), Locale.getDefault().country.lowercase())
                setUserProperty(applicationContext.getString(R.string.user_properties_timezone), TimeZone.getDefault().id.lowercase())
                setUserProperty(applicationContext.getString(R.string.user_properties_device_id), storedDeviceId())
                setUserProperty(applicationContext.getString(R.string.user_properties_device_theme),
                    if (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) "dark" else "light")
                // Here the logged-in value is SessionPrefs.isLoggedIn, so it can differ from the
                // Crashlytics key set from the access token.
                setUserProperty(applicationContext.getString(R.string.user_properties_is_logged_in), SessionPrefs.isLoggedIn.toString())
                if (SessionPrefs.isLoggedIn) {
                    logLoggedInUserProperties()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun logLoggedInUserProperties() {
        try {
            if (!enableEvents)
                return

            mFirebaseAnalytics.apply {
                // Any grant type other than "social_auth", including an empty one, is classed as
                // "web3".
                val loginMethod = (if (SessionPrefs.grantType == "social_auth") "web2" else "web3")
                setUserId(SessionPrefs.userId.toString())
                setUserProperty(applicationContext.getString(R.string.user_properties_login_method), loginMethod)
                setUserProperty(applicationContext.getString(R.string.user_properties_login_provider), SessionPrefs.signInProvider.lowercase())
                setUserProperty(applicationContext.getString(R.string.user_properties_is_creator), SessionPrefs.isCreator.toString())
                setUserProperty(applicationContext.getString(R.string.user_properties_user_email), SessionPrefs.email)
                // wallet_connected is derived only from the login method, so every "web3" user is
                // reported as connected.
                setUserProperty(applicationContext.getString(R.string.user_properties_wallet_connected), (loginMethod == "web3").toString())
                setUserProperty(applicationContext.getString(R.string.user_properties_wallet_app), SessionPrefs.walletApp)
                setUserProperty(applicationContext.getString(R.string.user_properties_primary_wallet_type), SessionPrefs.primaryWalletType)
                setUserProperty(applicationContext.getString(R.string.user_properties_is_logged_in), SessionPrefs.isLoggedIn.toString())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Crashlytics counterpart of the public override. The Context parameter shadows the
     * applicationContext property, and grant type and user id are read straight from
     * SessionPrefs.mPrefs instead of through the SessionPrefs properties.
     */
    private fun logLoggedInUserProperties(applicationContext: Context) {
        try {
            if (!enableEvents)
                return

            mFirebaseCrashlytics.apply {
                val loginMethod = (if (SessionPrefs.mPrefs.getString("grant_type", "")!! == "social_auth") "web2" else "web3")
                // A missing user_id preference yields "0" as the Crashlytics user id.
                setUserId(SessionPrefs.mPrefs.getInt("user_id", 0).toString())
                setCustomKeys {
                    key(applicationContext.getString(R.string.user_properties_login_method), loginMethod)
                    key(applicationContext.getString(R.string.user_properties_login_provider), SessionPrefs.signInProvider.lowercase())
                    key(applicationContext.getString(R.string.user_properties_is_creator), SessionPrefs.isCreator.toString())
                    key(applicationContext.getString(R.string.user_properties_user_email), SessionPrefs.email)
                    key(applicationContext.getString(R.string.user_properties_wallet_connected), (loginMethod == "web3").toString())
                    key(applicationContext.getString(R.string.user_properties_wallet_app), SessionPrefs.walletApp)
                    key(applicationContext.getString(R.string.user_properties_primary_wallet_type), SessionPrefs.primaryWalletType)
                    key(applicationContext.getString(R.string.user_properties_is_logged_in), SessionPrefs.isLoggedIn.toString())
                }
            }
        } catch (ex: java.lang.Exception) {
            // Failures, including a missing grant_type string when it is non-null asserted, are
            // printed and swallowed, so init() keeps going.
            ex.printStackTrace()
        }
    }
}
