/*
 * Wraps two HTTP API services and coach-mark JSON kept in preferences behind CoachMarkProvider.
 * Each network method calls its service and first checks the status against
 * ResponseCodes.sessionExpiredCodes, returning f56.c on a match. Otherwise it builds a g56 from
 * the body or an e56 from the code and error text. Exceptions inside the network methods are
 * caught and returned as a failure value rather than rethrown. The two chat-AI methods share one
 * way of pulling a message out of a ResponseCodes.clientErrorCodes error body.
 */
package io.vallazo.ui.base

import android.content.Context
import com.google.gson.Gson
import com.walletconnect.PrefsHelper
import timber.log.Timber
import io.vallazo.base.customview.tooltip.CoachMarkData
import io.vallazo.network.data.InitChatAiRequestModel
import io.vallazo.network.data.InitChatAiResponseModel
import io.vallazo.network.data.ResultChatAiRequestModel
import io.vallazo.network.data.ResultChatAiResponseModel
import java.util.Objects
import org.json.JSONObject
import com.walletconnect.ApiResult
import com.walletconnect.ApiService2
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.ResponseCodes
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.qc9
import com.walletconnect.f56

class BaseRepo(
    applicationContext: Context,
    private val apiService: ApiService2,
    private val vnessBackendApiService: ApiService2
) : CoachMarkProvider {

    /**
     * Reads the JSON stored under "COACH_MARKS" in qc9.mPrefs, falling back to "{}" when the key
     * is absent, so a missing entry yields a CoachMarkData parsed from an empty object; malformed
     * stored JSON makes Gson throw, and nothing here catches it.
     */
    override fun getCoachMarks(): CoachMarkData {
        val gson = Gson()
        val json = qc9.mPrefs.getString("COACH_MARKS", "{}")
        return gson.fromJson(json!!, CoachMarkData::class.java)
    }

    override suspend fun getEchoHeaders(): Any {
        try {
            val response = apiService.getEchoHeaders()
            // response details formatted for logging
            Timber.i(Objects.toString(response.errorBody()) + Objects.toString(response.body()))

            // A session-expired code is checked before the body is looked at, so it returns f56.c
            // even when the call would otherwise count as successful.
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c

            // Success needs both a 2xx status and a non-null body; any other case becomes e56 with
            // the status and the raw error text, which is the string "null" when there is no error
            // body.
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (ex: Exception) {
            // Network and parsing exceptions are logged and returned as CommonResults.failure
            // instead of reaching the caller.
            Timber.i(ex.stackTraceToString())
            return CommonResults.failure
        }
    }

    /**
     * Maps the backend response onto ApiResult by status range: ResponseCodes.sessionExpiredCodes first, then ResponseCodes.successCodes, then ResponseCodes.clientErrorCodes with a
     * parsed error message.
     */
    override suspend fun initChatAiRequest(rb: InitChatAiRequestModel): ApiResult<*> {
        return try {
            // Only rb.requestModel is sent to the backend service, not the wrapper object.
            val response = vnessBackendApiService.initChatAi(rb.requestModel)

            // Tested before the other ranges, so a code in ResponseCodes.sessionExpiredCodes returns CommonResults.sessionExpired even if it is also
            // in ResponseCodes.successCodes.
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c

            if (ResponseCodes.successCodes.contains(response.code())) {
                // A null body fails this cast, which the outer catch turns into CommonResults.failure.
                val body = response.body() as InitChatAiResponseModel
                return if (response.isSuccessful) {
                    g56(body)
                } else {
                    e56(response.code(), response.errorBody()?.string().toString())
                }
            } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {
                val code = response.code()
                val apiError = response.errorBody()?.string().toString()
                // prefer the "message" or "detail" of a JSON error body
                val msg = try {
                    // errorBody()?.string().toString() is never null: a missing error body becomes
                    // the text "null", which JSONObject rejects, so the message falls back to
                    // "Something went wrong!".
                    if (!apiError.isBlank()) {
                        val json = JSONObject(apiError)
                        if (json.has("message")) {
                            json.getString("message")
                        } else if (json.has("detail")) {
                            // detail must be a JSON object; a body like {"detail":"x"} throws in
                            // getJSONObject and ends in the fallback text, while {"message":"Bad
                            // input"} yields e56(code, "Bad input").
                            json.getJSONObject("detail").toString()
                        } else {
                            apiError
                        }
                    } else {
                        ""
                    }
                } catch (ex: Exception) {
                    "Something went wrong!"
                }

                return e56(code, msg)
            } else {
                // Codes in none of the three sets pass the raw error text through without JSON
                // parsing.
                return e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (ex: Exception) {
            // Any Exception, including a network failure, maps to CommonResults.failure, so none reaches callers.
            f56.d
        }
    }


    /**
     * Fetches a chat result by rb.requestId and sorts the response exactly as initChatAiRequest
     * does: session check, then successCodes with a cast to ResultChatAiResponseModel, then
     * clientErrorCodes with message extraction.
     */
    override suspend fun resultChatAiRequest(rb: ResultChatAiRequestModel): ApiResult<*> {
        return try {
            val response = vnessBackendApiService.getChatResult(rb.requestId)

            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c

            if (ResponseCodes.successCodes.contains(response.code())) {
                // A null body makes this cast throw, which the outer catch turns into f56.d.
                val body = response.body() as ResultChatAiResponseModel
                return if (response.isSuccessful) {
                    g56(body)
                } else {
                    e56(response.code(), response.errorBody()?.string().toString())
                }
            } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {
                val code = response.code()
                val apiError = response.errorBody()?.string().toString()
                // prefer the "message" or "detail" of a JSON error body
                val msg = try {
                    if (!apiError.isBlank()) {
                        val json = JSONObject(apiError)
                        if (json.has("message")) {
                            json.getString("message")
                        } else if (json.has("detail")) {
                            json.getJSONObject("detail").toString()
                        } else {
                            apiError
                        }
                    } else {
                        ""
                    }
                } catch (ex: Exception) {
                    "Something went wrong!"
                }

                return e56(code, msg)
            } else {
                return e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (ex: Exception) {
            // Any exception, from the call or the cast, becomes f56.d, so callers always receive a
            // result value instead of an exception.
            f56.d
        }
    }
}
