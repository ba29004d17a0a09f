/*
 * Wraps three notification API calls, one fetching a page of notifications and two posting
 * feedback, so each returns one result object instead of throwing. Every method follows the same
 * order: a session-expired code wins first, a successful response is wrapped with g56, any other
 * response becomes e56 with the code and error text, and any Exception becomes f56.d.
 */
package io.vallazo.ui.notification.repo

import android.content.Context

import com.walletconnect.SessionPrefs
import com.walletconnect.Repository
import io.vallazo.ui.notification.NotificationRequest
import com.walletconnect.ApiService2
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.ResponseCodes
import com.walletconnect.Success
import com.walletconnect.cb9
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

/**
 * Every method returns one of CommonResults.sessionExpired, CommonResults.failure, a Success wrapping data, or an ErrorResult with the status code,
 * typed as Any.
 */
class NotificationRepo(
    applicationContext: Context,
    private val apiService: ApiService2,
    userPreferences: cb9
) : Repository {

    /**
     * Asks for the page in request.pageNumber with the fixed arguments 20 and 0; the body is
     * wrapped only when it is non-null, so a successful but empty body falls to e56.
     */
    suspend fun getNotifications(request: NotificationRequest): Any {
        try {
            val response = apiService.getNotifications(request.pageNumber, 20, 0)
            return try {
                // Codes in ResponseCodes.sessionExpiredCodes are checked before isSuccessful, so a listed code yields CommonResults.sessionExpired
                // even within the success range.
                if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                    f56.c
                } else if (response.isSuccessful) {
                    val data = response.body()
                    if (response.isSuccessful && data != null) {
                        g56(data)
                    } else {
                        // Here errorBody() goes through toString() and is not read, so the message
                        // is the object's string form and not the body text.
                        e56(response.code(), response.errorBody().toString())
                    }
                } else {
                    // string() reads the error body text; if errorBody() is null, the safe call
                    // makes the message the text "null".
                    e56(response.code(), response.errorBody()?.string().toString())
                }
            } catch (e: Exception) {
                // Reading the error body can throw, and this catch turns that into f56.d as well.
                f56.d
            }
        } catch (e: Exception) {
            // Any Exception from building or sending the request also ends as CommonResults.failure, so no
            // Exception reaches the caller.
            return f56.d
        }
    }

    /**
     * Posts an action for one message through postFeedbackReply, passing messageId both as the
     * first argument and inside the payload, with a timestamp in whole seconds.
     */
    suspend fun sendNotificationFeedback(action: String, messageId: Int): Any {
        try {
            val hashMap: HashMap<String, Any> = HashMap()
            hashMap["action"] = action
            // Integer division drops the milliseconds, so 5999 ms becomes 5.
            hashMap["payload"] = mapOf(Pair("message_id", messageId), Pair("timestamp", System.currentTimeMillis() / 1000))
            val response = apiService.postFeedbackReply(messageId, hashMap)
            return try {
                if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                    f56.c
                } else if (response.isSuccessful) {
                    // The response body is not read here; a successful reply is wrapped around
                    // Unit.
                    val data = Unit
                    if (response.isSuccessful && data != null) {
                        g56(data)
                    } else {
                        e56(response.code(), response.errorBody().toString())
                    }
                } else {
                    e56(response.code(), response.errorBody()?.string().toString())
                }
            } catch (e: Exception) {
                f56.d
            }
        } catch (e: Exception) {
            return f56.d
        }
    }


    /**
     * Follows the same result order as sendNotificationFeedback, but the payload carries only
     * message_id with no timestamp, and postFeedback gets no separate messageId argument.
     */
    suspend fun sendNotificationCentreFeedback(action: String, messageId: Int): Any {
        try {
            val hashMap: HashMap<String, Any> = HashMap()
            hashMap["action"] = action
            hashMap["payload"] = mapOf(
                Pair("message_id", messageId),
            )
            val response = apiService.postFeedback(hashMap)
            return try {
                if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                    f56.c
                } else if (response.isSuccessful) {
                    val data = Unit
                    if (response.isSuccessful && data != null) {
                        g56(data)
                    } else {
                        e56(response.code(), response.errorBody().toString())
                    }
                } else {
                    e56(response.code(), response.errorBody()?.string().toString())
                }
            } catch (e: Exception) {
                f56.d
            }
        } catch (e: Exception) {
            return f56.d
        }
    }
}
