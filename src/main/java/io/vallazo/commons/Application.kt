package io.vallazo.commons

import android.content.Context
import androidx.work.Configuration
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AppComponent
import com.walletconnect.AppContext2
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import com.walletconnect.Web3ModalEventBridge
import com.walletconnect.android.Core
import com.walletconnect.android.CoreClient
import com.walletconnect.android.relay.ConnectionType
import com.walletconnect.web3.modal.client.Modal
import com.walletconnect.web3.modal.client.ModalRelay
import com.walletconnect.web3.modal.client.Web3Modal
import io.vallazo.data.log.analytics.AppsFlyerAnalyticsSDK
import io.vallazo.data.log.analytics.CleverTapAnalyticsSDK
import timber.log.Timber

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

        startWalletConnect()
    }

    /**
     * The wallet login's WalletConnect: the core with the project id that the remote config stored
     * (AuthPromptHost, "v2_wc_project_id") on the relay stand-in, the wallet modal on that core, and
     * Web3ModalEventBridge as the modal's delegate (it keeps wcState on the relay's connection and
     * hands the wallet's answers to the login sheet).
     */
    private fun startWalletConnect() {
        val projectId = PrefsHelper.mPrefs.getString("v2_wc_project_id", "") ?: ""
        CoreClient.initialize(
            Core.Model.AppMetaData(getString(io.vallazo.R.string.app_name), "", "https://app.example", emptyList(), "$packageName://request", null),
            "wss://relay.walletconnect.com?projectId=$projectId", ConnectionType.AUTOMATIC, this, ModalRelay, null, null
        ) { Timber.e(it.throwable) }
        Web3Modal.initialize(Modal.Params.Init(CoreClient)) { Timber.e(it.throwable) }
        Web3Modal.setDelegate(Web3ModalEventBridge)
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
