/*
 * Suspends until the CompletableDeferred handed to the nq3 listener completes, then calls the
 * callback. It throws NullPointerException when billingClient.b() is false or when billingClient.g
 * returns null instead of accepting the o3a task with 30000L and the nt0 fallback.
 */
package io.vallazo.inAppManager

import com.walletconnect.fca
import com.walletconnect.nq3
import com.walletconnect.nt0
import com.walletconnect.o3a
import com.walletconnect.r74
import kotlinx.coroutines.CompletableDeferred

suspend fun InAppManager.consumePurchase2(
    callback: (Boolean) -> Unit
) {
    val completableDeferred = CompletableDeferred<Any?>()
    val listener = nq3(completableDeferred)
    if (!billingClient.b()) {
        billingClient.f.m(r74.u(2, 4, fca.h))
        throw NullPointerException()
    } else {
        val queryTask = o3a(billingClient, null, listener, 5)
        val handler = billingClient.c()
        val job = billingClient.g(queryTask, 30000L, nt0(billingClient, listener, null, 5), handler)
        if (job == null) {
            val billingResult = billingClient.e()
            billingClient.f.m(r74.u(25, 4, billingResult))
            throw NullPointerException()
        } else {
            // The callback only ever receives true; every failure path throws before reaching
            // here.
            completableDeferred.await()
            callback(true)
        }
    }
}
