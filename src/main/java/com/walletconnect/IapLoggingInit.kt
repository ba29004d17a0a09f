/*
 * Starts in-app purchase logging only when initAttempted is already true. It runs the
 * purchase-history query if the manifest reports Play Billing major version 2 or later and the
 * feature flag is on, and the fallback start otherwise. Both functions return early when
 * ErrorGuard blocks them.
 */
package com.walletconnect

import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean

object IapLoggingInit {

    @JvmField
    val initAttempted = AtomicBoolean(false)

    @JvmStatic
    fun initIapLogging() {
        if (ErrorGuard.isBlocked(IapLoggingInit::class.java)) return

        try {
            if (initAttempted.get()) {
                if (isBillingLibraryV2() && AppJitterDetector.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
                    IapLoggerV2.queryPurchaseHistory(AppContextProvider.applicationContext())
                } else {
                    IapFallback.start()
                }
            }
        } catch (t: Throwable) {
            ErrorGuard.report(IapLoggingInit::class.java, t)
        }
    }

    /**
     * Reads the Play Billing library version from the app's manifest meta-data.
     */
    fun isBillingLibraryV2(): Boolean {
        if (ErrorGuard.isBlocked(this)) {
            return false
        }

        try {
            val ctx = AppContextProvider.applicationContext()
            val ai = ctx.packageManager.getApplicationInfo(
                ctx.packageName,
                android.content.pm.PackageManager.GET_META_DATA
            )
            val versionStr = ai.metaData.getString("com.google.android.play.billingclient.version")
                ?: return false

            // The major version is the text before the first dot, so "4.0.0" gives 4 and passes;
            // non-numeric text throws and is caught below as false.
            val major = versionStr.split(".", limit = 3)[0].toInt()
            return major >= 2
        } catch (e: Exception) {
            // Ordinary exceptions, including a null meta-data bundle, give false without being
            // reported; only other throwables go to ErrorGuard.
            return false
        } catch (t: Throwable) {
            ErrorGuard.report(this, t)
            return false
        }
    }
}
