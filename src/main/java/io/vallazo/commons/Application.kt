package io.vallazo.commons

import android.content.Context
import androidx.work.Configuration
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AppComponent
import com.walletconnect.AppContext2
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.data.log.analytics.AppsFlyerAnalyticsSDK
import io.vallazo.data.log.analytics.CleverTapAnalyticsSDK

/**
 * The app's Application: sets up what the screens read from their first use on (the context, the
 * stored preferences, the analytics destinations). WorkManager is configured on demand
 * through Configuration.Provider, so no start-up provider is needed.
 */
class Application : android.app.Application(), Configuration.Provider {

    /**
     * The app's singleton component (AppComponent), which Hilt's generated application held: the
     * screens' bases take their view models and @Inject fields from it (AppGraph).
     */
    val component: AppComponent by lazy { AppComponent(this) }

    override fun onCreate() {
        super.onCreate()
        AppContext2.init(this)
        context = applicationContext

        SessionPrefs.mPrefs = getSharedPreferences(SESSION_PREFS, MODE_PRIVATE)
        SessionPrefs.mPrefsEditor = SessionPrefs.mPrefs.edit()
        PrefsHelper.mPrefs = getSharedPreferences(APP_PREFS, MODE_PRIVATE)
        PrefsHelper.mPrefsEditor = PrefsHelper.mPrefs.edit()

        // The analytics destinations that run without a project of their own; the screens log
        // through AnalyticsDispatcher.instance.
        ActivityLifecycleCallback.register(this)
        val analytics = AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }
        for (sdk in listOf(CleverTapAnalyticsSDK(this), AppsFlyerAnalyticsSDK(this))) {
            sdk.init()
            analytics.registerSdk(sdk)
        }
        analytics.enabled.set(true)
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    companion object {
        private const val SESSION_PREFS = "session_prefs"
        private const val APP_PREFS = "app_prefs"

        @JvmStatic
        lateinit var context: Context

        /** Where the wallet connection stands; login reads it before it pairs a wallet. */
        @JvmStatic
        var wcState: WCState = WCState.ZERO_STATE

        enum class WCState { ZERO_STATE, CONNECTED, DISCONNECTED }
    }
}
