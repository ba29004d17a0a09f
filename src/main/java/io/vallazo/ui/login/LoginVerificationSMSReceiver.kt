/*
 * Handles the SMS Retriever broadcast. When the status extra reports success and the message text
 * is present, the text is forwarded through LocalBroadcastManager under an action read from a
 * string resource, so in-app receivers registered for that action get it under the "message"
 * extra. A timeout is only logged.
 */
package io.vallazo.ui.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import timber.log.Timber
import io.vallazo.R

class LoginVerificationSMSReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.getAction() == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent?.getExtras()
            // The status is read with a safe cast, so a missing or non-Status extra gives a null
            // code that matches no branch, and the broadcast is ignored.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as? String
                    if (message != null && context != null) {
                        // Broadcast the received SMS message
                        val messageIntent = Intent().apply {
                            action = context.getString(R.string.receiver_otp_verification_message)
                            putExtra("message", message)
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent)
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    // Waiting for SMS timed out
                    Timber.d("SMS retriever timed out")
                }
            }
        }
    }
}
