/*
 * Runs one auto-event-setup check. When auto logging is on and the app's queried settings allow
 * it, the task sends the advertiser ID to the Graph app path and asks for
 * auto_event_setup_enabled. It stores the answer with this task's timestamp in codelessSetting and
 * caches it. Throwables go to ErrorGuard.
 */
package com.walletconnect

import android.os.Bundle

class AutoEventSetupTask(@JvmField val currentTime: Long) : Runnable {
    override fun run() {
        val currentTime = currentTime
        // Returns at once, touching no flags, when ErrorGuard has marked FeatureFlags as crashing.
        if (ErrorGuard.isObjectCrashing(FeatureFlags::class.java)) {return}
            try {
                if (FeatureFlags.autoLogSetting.getValue()) {
                    val appSdkFeatureSettings =
                        AppLoginInfoFetcher.querySettings(AppContextProvider.getApplicationId(), false)
                    if (appSdkFeatureSettings != null && appSdkFeatureSettings.autoEventSetupAllowed) {
                        val context = AppContextProvider.getApplicationContext()
                        val googleAD = AttributionIdsLoader.getIdentifiers(context)
                        // With no advertiser ID, no request is sent.
                        val id = if (googleAD != null && googleAD.getAdvertiserId() != null) googleAD.getAdvertiserId() else null
                        if (id != null) {
                            val bundle = Bundle()
                            bundle.putString("advertiser_id", id)
                            bundle.putString("fields", "auto_event_setup_enabled")

                            val request = AccessTokenStore.newGraphPathRequest(null, "app", null)

                            request.parameters = bundle
                            val response = request.executeAndWait()
                            val jsonObject = response.jsonObject
                            if (jsonObject != null) {
                                // A missing or non-boolean field is stored as false.
                                FeatureFlags.codelessSetting.value = jsonObject.optBoolean(
                                    "auto_event_setup_enabled", false)
                                // The stamp is the time given at construction, not the time the
                                // response came back.
                                FeatureFlags.codelessSetting.lastTimestamp = currentTime
                                val g = FeatureFlags.codelessSetting
                                FeatureFlags.INSTANCE.writeSettingToCache(g)
                            }
                        }
                    }
                }
                // Cleared whether or not a request went out, but skipped if anything above throws.
                FeatureFlags.isFetching.set(false)
            } catch (e: Throwable) {
                ErrorGuard.handleThrowable(FeatureFlags::class.java, e)
            }
    }
}
