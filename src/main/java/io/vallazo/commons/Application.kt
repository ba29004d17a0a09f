package io.vallazo.commons

import android.content.Context
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.walletconnect.SessionPrefs
import io.vallazo.services.IAPLocationWorkManager
import io.vallazo.services.IAPWorkManager

/**
 * The app's Application: sets up what the screens read from their first use on (the context, the
 * stored preferences, logging, the analytics SDKs' lifecycle hooks) and queues the billing
 * country and pending purchase jobs. WorkManager is configured on demand through
 * Configuration.Provider, so no start-up provider is needed.
 */
class Application : android.app.Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext

        SessionPrefs.mPrefs = getSharedPreferences(SESSION_PREFS, MODE_PRIVATE)
        SessionPrefs.mPrefsEditor = SessionPrefs.mPrefs.edit()

        ActivityLifecycleCallback.register(this)

        val workManager = WorkManager.getInstance(this)
        workManager.enqueueUniqueWork(
            "iap_location", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(IAPLocationWorkManager::class.java)
        )
        workManager.enqueueUniqueWork(
            "iap_fulfil", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(IAPWorkManager::class.java)
        )
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    companion object {
        private const val SESSION_PREFS = "session_prefs"

        @JvmStatic
        lateinit var context: Context

        /** Where the wallet connection stands; login reads it before it pairs a wallet. */
        @JvmStatic
        var wcState: WCState = WCState.ZERO_STATE

        enum class WCState { ZERO_STATE, DISCONNECTED }
    }
}
