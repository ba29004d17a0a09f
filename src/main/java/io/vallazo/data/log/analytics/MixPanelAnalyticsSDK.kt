package io.vallazo.data.log.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Message
import com.google.gson.Gson
import com.walletconnect.cb9
import com.walletconnect.f04
import com.walletconnect.lu5
import com.walletconnect.ml5
import com.walletconnect.oo
import com.walletconnect.qc9
import com.walletconnect.vw8
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.analytics.events.EventDestination
import org.json.JSONObject
import java.util.Currency
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class MixPanelAnalyticsSDK(val applicationContext: Context): f04() {

    private lateinit var mixpanel: lu5
    /**
     * Both flags must be true; a missing key counts as enabled.
     */
    private val enableEvents = qc9.k.getBoolean("enable_events", true) && qc9.k.getBoolean("enable_events_mixpanel", true)

    override fun init() {
        // When disabled, mixpanel is never assigned, so every other method must return on this
        // flag before touching it.
        if (!enableEvents)
            return
        var instance: lu5? = null
        // One shared instance per application context and project token
        synchronized(lu5.k) {
            val appContext = applicationContext.applicationContext
            // Computed once and shared by every instance created under this lock.
            if (lu5.m == null) {
                lu5.m = lu5.l.g(applicationContext, "com.mixpanel.android.mpmetrics.ReferralInfo", null)
            }
            // Instances are keyed first by token, then by application context, so repeated init
            // calls reuse the same object.
            var instances = lu5.k["YOUR_MIXPANEL_PROJECT_TOKEN"] as MutableMap<Context, lu5>?
            if (instances == null) {
                instances = HashMap()
                lu5.k["YOUR_MIXPANEL_PROJECT_TOKEN"] = instances
            }
            instance = instances[appContext]
            if (instance == null) {
                val packageManager = appContext.packageManager
                val packageName = appContext.packageName
                // A new instance is created only when the app holds the INTERNET permission.
                if (packageManager != null && packageName != null &&
                    packageManager.checkPermission("android.permission.INTERNET", packageName) == PackageManager.PERMISSION_GRANTED
                ) {
                    val created = lu5(appContext, lu5.m)
                    lu5.g(applicationContext, created)
                    instances[appContext] = created
                    instance = created
                }
            }
            lu5.b(applicationContext)
        }
        this.mixpanel = instance!!
    }

    override fun logEvent(eventName: String, property: Map<String, Any>?) {
        // Debug log of the event
        property?.toString()
        vw8.b(arrayOf<Any>())
        if (!enableEvents)
            return
        try {
            // With a null property map nothing is sent; the event is dropped rather than sent
            // without properties.
            if (property != null) {
                // The Gson round trip turns the Kotlin map, nested maps included, into an org.json
                // object.
                val gson = Gson()
                val json = gson.toJson(property)
                val jsonObject = JSONObject(json)
                if (!mixpanel.e()) {
                    mixpanel.j(eventName, jsonObject, false)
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
            // A null map stays null here, so screen views without properties reach logEvent as
            // null and are dropped.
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
        if (ex != null) {
            try {
                val map = ViewUtils.errorDetails(ex)
                logEvent("error", map)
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
                    logEvent("error", ml5.c(Pair("error_desc", message)))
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
            // A user id of 0 counts as absent, so identity is set only for non-zero ids.
            if (cb9.g() != 0L)
                setUserIdentity(cb9.g().toString())
            mixpanel.f.i("1.8.9", applicationContext.getString(R.string.user_properties_app_version))
            mixpanel.f.i(Build.VERSION.RELEASE, applicationContext.getString(R.string.user_properties_os_version))
            mixpanel.f.i(Build.MODEL, applicationContext.getString(R.string.user_properties_device_model))
            mixpanel.f.i(Build.MANUFACTURER, applicationContext.getString(R.string.user_properties_device_manufacturer))
            mixpanel.f.i("Android", applicationContext.getString(R.string.user_properties_platform))
            // Lowercasing with Locale.ROOT keeps values independent of the device locale, for
            // example the Turkish dotless i.
            mixpanel.f.i(Locale.getDefault().language.lowercase(Locale.ROOT), applicationContext.getString(R.string.user_properties_language))
            mixpanel.f.i(Currency.getInstance(Locale.getDefault()).currencyCode.lowercase(Locale.ROOT), applicationContext.getString(R.string.user_properties_locale_currency))
            mixpanel.f.i(Locale.getDefault().country.lowercase(Locale.ROOT), applicationContext.getString(R.string.user_properties_locale_region))
            mixpanel.f.i(TimeZone.getDefault().id.lowercase(Locale.ROOT), applicationContext.getString(R.string.user_properties_timezone))
            // Without a stored id, each call reports a fresh random UUID, because the generated
            // one is not saved here.
            mixpanel.f.i(qc9.k.getString("unique_device_id", UUID.randomUUID().toString())!!, applicationContext.getString(R.string.user_properties_device_id))
            // System resources reflect the device night mode, not any theme set by the app.
            mixpanel.f.i(if ((Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) "dark" else "light", applicationContext.getString(R.string.user_properties_device_theme))
            mixpanel.f.i(cb9.k(), applicationContext.getString(R.string.user_properties_is_logged_in))
            // Logged-in properties are written after the common ones, so shared keys such as
            // is_logged_in are written again.
            if (cb9.k()) {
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
            val logOutProvider = cb9.f()
            setUserIdentity(cb9.g().toString())
            // Any method other than "social_auth", including empty, counts as web3.
            val loginMethod = if (cb9.d() == "social_auth") "web2" else "web3"
            mixpanel.f.i(loginMethod, applicationContext.getString(R.string.user_properties_login_method))
            mixpanel.f.i(logOutProvider.lowercase(Locale.ROOT), applicationContext.getString(R.string.user_properties_login_provider))
            mixpanel.f.i(cb9.j(), applicationContext.getString(R.string.user_properties_is_creator))
            mixpanel.f.i(cb9.g(), applicationContext.getString(R.string.user_properties_user_id))
            mixpanel.f.i(cb9.b(), applicationContext.getString(R.string.user_properties_user_email))
            // Derived from the login method, not from any wallet state.
            mixpanel.f.i(loginMethod == "web3", applicationContext.getString(R.string.user_properties_wallet_connected))
            mixpanel.f.i(cb9.i(), applicationContext.getString(R.string.user_properties_wallet_app))
            mixpanel.f.i(cb9.e(), applicationContext.getString(R.string.user_properties_primary_wallet_type))
            mixpanel.f.i(cb9.k(), applicationContext.getString(R.string.user_properties_is_logged_in))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun logUserProperty(propertyName: String, propertyValue: Any?) {
        if (!enableEvents)
            return
        try {
            mixpanel.f.i(propertyValue, propertyName)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun addBaseProperties(data: Map<String, Any>?) {
        if (!enableEvents)
            return
        try {
            if (data != null) {
                val gson = Gson()
                val json = gson.toJson(data)
                val jsonObject = JSONObject(json)
                mixpanel.h(jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun reset() {
        if (!enableEvents)
            return
        // Clears the stored identity, then re-identifies and flushes
        mixpanel.g.b()
        val analyticsMessages = mixpanel.d()
        val description = oo(mixpanel.e)
        val message = Message.obtain()
        message.what = 7
        message.obj = description
        analyticsMessages.a.b(message)
        val identity = mixpanel.g
        // The lock makes the check of identity.i, the identity.e() call and the read of identity.j
        // one step.
        val distinctId = synchronized(identity) {
            if (!identity.i) {
                identity.e()
            }
            identity.j
        }
        // Re-identifies with the distinct id read above and passes false, where setUserIdentity
        // passes true.
        mixpanel.f(distinctId, false)
        mixpanel.c()
    }

    /**
     * The distinct_id property is set before the identify call, so both carry the same user id.
     */
    private fun setUserIdentity(userId: String) {
        if (!enableEvents)
            return
        mixpanel.f.i(userId, "distinct_id")
        mixpanel.f(userId, true)
    }

    override fun getDestinationType(): EventDestination {
        return EventDestination.MIXPANEL
    }

}
