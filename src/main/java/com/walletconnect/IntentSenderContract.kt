/*
 * Activity-result contract that launches an IntentSenderRequest: the request rides as an extra on
 * an intent with the intent-sender action, and the result code and data come back unchanged as an
 * ActivityResult.
 */
package com.walletconnect

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

class IntentSenderContract : ResultContract<IntentSenderRequest, ActivityResult>() {
    override fun createIntent(context: androidx.activity.a, input: IntentSenderRequest): Intent {
        return Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
