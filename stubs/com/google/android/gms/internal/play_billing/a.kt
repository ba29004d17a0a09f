// Stand-in for Google Play Billing's internal result reader (see
// stubs/com/android/billingclient/api/BillingClient.kt): a flow's answer travels in an intent as the
// extras RESPONSE_CODE and DEBUG_MESSAGE; a missing intent or code is an error (6).
package com.google.android.gms.internal.play_billing

import android.content.Intent
import com.android.billingclient.api.BillingResult

object a {
    @JvmStatic
    fun b(intent: Intent?, tag: String): BillingResult {
        val extras = intent?.extras ?: return BillingResult(6, "An internal error occurred.")
        val code = extras.get("RESPONSE_CODE") as? Int ?: return BillingResult(6, "An internal error occurred.")
        return BillingResult(code, extras.getString("DEBUG_MESSAGE") ?: "")
    }
}
