package io.vallazo.ui.notification.repo

import android.content.Context

import com.walletconnect.SessionPrefs
import com.walletconnect.dq1
import com.walletconnect.e56
import com.walletconnect.f4
import com.walletconnect.f56
import com.walletconnect.g14
import com.walletconnect.g56
import com.walletconnect.wl3
import com.walletconnect.yv
import com.walletconnect.zy

/**
 * Every method returns one of f56.c, f56.d, a g56 wrapping data, or an e56 with the status code,
 * typed as Any.
 */
class NotificationRepo(
    applicationContext: Context,
    private val apiService: yv,
    userPreferences: SessionPrefs
) : g14 {

    suspend fun getNotifications(request: wl3): Any {
        try {
            // Always fetches a single fixed page of 20 items starting at offset 0.
            val response = apiService.Y0(request.a, 20, 0)
            return try {
                // Codes in f4.c are checked before isSuccessful, so a listed code yields f56.c
                // even within the success range.
                if (f4.c.contains(response.code())) {
                    f56.c
                } else if (response.isSuccessful) {
                    val data = response.body()
                    if (response.isSuccessful && data != null) {
                        g56(data)
                    } else {
                        e56(response.code(), response.errorBody().toString())
                    }
                } else {
                    e56(response.code(), response.errorBody().toString())
                }
            } catch (e: Exception) {
                f56.d
            }
        } catch (e: Exception) {
            // Any Exception from building or sending the request also ends as f56.d, so no
            // Exception reaches the caller.
            return f56.d
        }
    }

    suspend fun sendNotificationFeedback(action: String, messageId: Int): Any {
        try {
            val hashMap: HashMap<String, Any> = HashMap()
            hashMap["action"] = action
            hashMap["payload"] = mapOf(Pair("message_id", messageId), Pair("timestamp", 1))
            val response = apiService.C0(messageId, hashMap)
            return try {
                if (f4.c.contains(response.code())) {
                    f56.c
                } else if (response.isSuccessful) {
                    // The response body is not read here; a successful reply is wrapped around a
                    // new dq1.
                    val data = dq1()
                    if (response.isSuccessful && data != null) {
                        g56(data)
                    } else {
                        e56(response.code(), response.errorBody().toString())
                    }
                } else {
                    e56(response.code(), response.errorBody().toString())
                }
            } catch (e: Exception) {
                f56.d
            }
        } catch (e: Exception) {
            return f56.d
        }
    }


    suspend fun sendNotificationCentreFeedback(action: String, messageId: Int): Any {
        try {
            val hashMap: HashMap<String, Any> = HashMap()
            hashMap["action"] = action
            hashMap["payload"] = mapOf(
                Pair("message_id", messageId),
            )
            // The message id is sent only inside the payload, not as a separate call argument.
            val response = apiService.u0(hashMap)
            return try {
                if (f4.c.contains(response.code())) {
                    f56.c
                } else if (response.isSuccessful) {
                    val data = zy()
                    if (response.isSuccessful && data != null) {
                        g56(data)
                    } else {
                        e56(response.code(), response.errorBody().toString())
                    }
                } else {
                    e56(response.code(), response.errorBody().toString())
                }
            } catch (e: Exception) {
                f56.d
            }
        } catch (e: Exception) {
            return f56.d
        }
    }
}
