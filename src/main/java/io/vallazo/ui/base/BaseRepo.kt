package io.vallazo.ui.base

import android.content.Context
import com.google.gson.Gson
import com.walletconnect.e56
import com.walletconnect.f4
import com.walletconnect.f56
import com.walletconnect.fv2
import com.walletconnect.g04
import com.walletconnect.g56
import com.walletconnect.h56
import com.walletconnect.mk8
import com.walletconnect.PrefsHelper
import timber.log.Timber
import com.walletconnect.yv
import io.vallazo.base.customview.tooltip.CoachMarkData
import io.vallazo.network.data.InitChatAiRequestModel
import io.vallazo.network.data.InitChatAiResponseModel
import io.vallazo.network.data.ResultChatAiRequestModel
import io.vallazo.network.data.ResultChatAiResponseModel
import java.util.Objects
import org.json.JSONObject

class BaseRepo(
    applicationContext: Context,
    private val apiService: yv,
    private val vnessBackendApiService: yv
) : g04 {

    override fun getCoachMarks(): CoachMarkData {
        val gson = Gson()
        // The "{}" default lets a device with no stored coach marks parse to a CoachMarkData with
        // default fields instead of failing.
        val json = PrefsHelper.mPrefs.getString("COACH_MARKS", "{}")
        return gson.fromJson(json!!, CoachMarkData::class.java)
    }

    override suspend fun getEchoHeaders(): Any {
        try {
            val response = apiService.d1()
            // response details formatted for logging
            Objects.toString(response.errorBody())
            Objects.toString(response.body())
            Timber.i()

            if (f4.c.contains(response.code()))
                return f56.c

            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody().toString())
            }
        } catch (ex: Exception) {
            fv2.b(ex)
            Timber.i()
            return f56.d
        }
    }

    /**
     * Maps the backend response onto h56 by status range: f4.c first, then f4.b, then f4.e with a
     * parsed error message.
     */
    override suspend fun initChatAiRequest(rb: InitChatAiRequestModel): h56 {
        return try {
            val response = vnessBackendApiService.b1(rb.requestModel)

            // Tested before the other ranges, so a code in f4.c returns f56.c even if it is also
            // in f4.b.
            if (f4.c.contains(response.code()))
                return f56.c

            if (f4.b.contains(response.code())) {
                // A null body fails this cast, which the outer catch turns into f56.d.
                val body = response.body() as InitChatAiResponseModel
                return if (response.isSuccessful) {
                    g56(body)
                } else {
                    e56(response.code(), response.errorBody().toString())
                }
            } else if (f4.e.contains(response.code())) {
                val code = response.code()
                // A missing error body becomes the text "null", which fails JSON parsing below and
                // yields "Something went wrong!". The body can be read only once, so it is kept
                // here.
                val apiError = response.errorBody()?.string().toString()
                // prefer the "message" or "detail" of a JSON error body
                val msg = try {
                    if (!mk8.l(apiError)) {
                        val json = JSONObject(apiError)
                        if (json.has("message")) {
                            json.getString("message")
                        } else if (json.has("detail")) {
                            // getJSONObject throws when "detail" is a string or array, which also
                            // yields the fallback message.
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
                return e56(response.code(), response.errorBody().toString())
            }
        } catch (ex: Exception) {
            // Any Exception, including a network failure, maps to f56.d, so none reaches callers.
            f56.d
        }
    }


    /**
     * Same status handling as initChatAiRequest, with the request id as the only argument.
     */
    override suspend fun resultChatAiRequest(rb: ResultChatAiRequestModel): h56 {
        return try {
            val response = vnessBackendApiService.a1(rb.requestId)

            if (f4.c.contains(response.code()))
                return f56.c

            if (f4.b.contains(response.code())) {
                val body = response.body() as ResultChatAiResponseModel
                return if (response.isSuccessful) {
                    g56(body)
                } else {
                    e56(response.code(), response.errorBody().toString())
                }
            } else if (f4.e.contains(response.code())) {
                val code = response.code()
                val apiError = response.errorBody()?.string().toString()
                // prefer the "message" or "detail" of a JSON error body
                val msg = try {
                    if (!mk8.l(apiError)) {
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
                return e56(response.code(), response.errorBody().toString())
            }
        } catch (ex: Exception) {
            f56.d
        }
    }
}
