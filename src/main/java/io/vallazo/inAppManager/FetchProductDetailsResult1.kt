/*
 * Suspends until the CompletableDeferred handed to the vw listener completes and returns its lx6
 * value. When billingClient.b() is false, p_2 is false, or billingClient.g returns null,
 * listener.t is called directly with fca.h, fca.m or billingClient.e() and an empty list instead
 * of the o3a task being run.
 */
package io.vallazo.inAppManager

import android.util.Log
import com.walletconnect.f57
import com.walletconnect.fca
import com.walletconnect.hx
import com.walletconnect.lx6
import com.walletconnect.o3a
import com.walletconnect.od
import com.walletconnect.r74
import com.walletconnect.vw
import kotlinx.coroutines.CompletableDeferred

internal suspend inline fun InAppManager.fetchProductDetailsResult1(
    queryProductDetailsParams: f57
): lx6 {
    val params = hx(queryProductDetailsParams)
    val deferred = CompletableDeferred<lx6>()
    val listener = vw(deferred, 9)

    if (!billingClient.b()) {
        val billingLogger = billingClient.f
        val errorResult = fca.h
        billingLogger.m(r74.u(2, 7, errorResult))
        listener.t(errorResult, ArrayList())
    } else if (!billingClient.p_2) {
        com.google.android.gms.internal.play_billing.a.a
        Log.isLoggable("BillingClient", 5)
        val billingLogger = billingClient.f
        val errorResult = fca.m
        billingLogger.m(r74.u(20, 7, errorResult))
        listener.t(errorResult, ArrayList())
    } else {
        val queryTask = o3a(billingClient, params, listener, 4)
        val handler = billingClient.c()
        // The o3a task and the od fallback share the same listener, so either can complete the
        // deferred.
        val job = billingClient.g(queryTask, 30000L, od(billingClient, listener, 19), handler)
        if (job == null) {
            val billingResult = billingClient.e()
            billingClient.f.m(r74.u(25, 7, billingResult))
            listener.t(billingResult, ArrayList())
        }
    }

    // Every branch either calls listener.t or hands the listener to billingClient.g; no timeout is
    // applied to this await itself.
    return deferred.await()
}
