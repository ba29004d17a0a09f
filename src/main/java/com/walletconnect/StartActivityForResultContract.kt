/*
 * An hf contract that passes the input intent through unchanged and wraps the result code and any
 * returned intent in an ActivityResult.
 */
package com.walletconnect

import android.content.Intent
import androidx.activity.result.ActivityResult

class StartActivityForResultContract : hf<Intent, ActivityResult>() {
    override fun a(context: androidx.activity.a, input: Intent): Intent = input

    override fun c(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
