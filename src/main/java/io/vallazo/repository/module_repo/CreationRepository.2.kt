package io.vallazo.repository.module_repo

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.walletconnect.SessionPrefs
import com.walletconnect.e56
import com.walletconnect.f4
import com.walletconnect.f56
import com.walletconnect.g56
import com.walletconnect.h56
import com.walletconnect.hg5
import com.walletconnect.j04
import com.walletconnect.PrefsHelper
import com.walletconnect.qe5
import com.walletconnect.sk7
import timber.log.Timber
import com.walletconnect.yv
import io.vallazo.R
import io.vallazo.data.model.CreatorListModel
import io.vallazo.network.data.CreateItemResponseModel
import io.vallazo.network.data.GetRandomInspirationResponseModel
import io.vallazo.network.data.GetTempUserIDResponseModel
import io.vallazo.network.data.InitAiAvatarRequestModel
import io.vallazo.network.data.InitAiAvatarResponseModel
import io.vallazo.network.data.InitChatAiRequestModel
import io.vallazo.network.data.InitChatAiResponseModel
import io.vallazo.network.data.InitMediaGenerationRequestModel
import io.vallazo.network.data.InitMediaGenerationResponseModel
import io.vallazo.network.data.MarkSeenRequestModel
import io.vallazo.network.data.MarkSeenResponseModel
import io.vallazo.network.data.RecentAvatarRequestModel
import io.vallazo.network.data.RecentAvatarResponseModel
import io.vallazo.network.data.RecentImageGenerationsRequestModel
import io.vallazo.network.data.RecentImageGenerationsResponseModel
import io.vallazo.network.data.ResultAiAvatarRequestModel
import io.vallazo.network.data.ResultAiAvatarResponseModel
import io.vallazo.network.data.ResultChatAiRequestModel
import io.vallazo.network.data.ResultChatAiResponseModel
import io.vallazo.network.data.ResultMediaGenerationRequestModel
import io.vallazo.network.data.ResultMediaGenerationResponseModel
import io.vallazo.network.data.ResultMultipleAvatarsRequestModel
import io.vallazo.network.data.ResultMultipleAvatarsResponseModel
import io.vallazo.network.data.ResultMultipleGenerationRequestModel
import io.vallazo.network.data.ResultMultipleGenerationsResponseModel
import io.vallazo.ui.dashboard.DashboardScreenActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Wraps the API calls used by the creation screens. Each suspend method turns the HTTP outcome
 * into one result: g56 for success, e56 carrying the status code and a message, f56.c after a
 * session reset, and f56.d when anything throws. Apart from getAiAvatarTemplatesData, none of them
 * lets an exception escape to the caller.
 */
class CreationRepository(private val applicationContext: Context, private val apiService: yv, userPreferences: SessionPrefs) : j04 {

    /**
     * Wipes stored session data and relaunches the dashboard as a fresh task. Every request method
     * calls this when the status code is in f4.c, before looking at the body.
     */
    fun clearSessionAndRestart() {
        // apply() writes to disk asynchronously, so the relaunch below does not wait for the write
        // to finish.
        SessionPrefs.mPrefsEditor.clear().apply()
        // Only sessions whose stored signin_provider equals the Facebook login string take this
        // extra sign-out step. Any other or missing provider skips it.
        if (SessionPrefs.mPrefs.getString("signin_provider", "")!! == applicationContext.getString(R.string.login_connect_social_fb)) {
            hg5.j.h().e()
        }
        qe5.j().f()
        val intent = Intent(applicationContext, DashboardScreenActivity::class.java)
        // NEW_TASK is required because this starts an activity from a non-activity Context.
        // CLEAR_TASK together with it removes the old back stack, so back navigation cannot return
        // to screens from the cleared session.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        applicationContext.startActivity(intent)
    }
    /**
     * Every request method in this class follows the same order. A code in f4.c resets the session
     * first. A code in f4.b is treated as carrying a typed body. A code in f4.e gets a parsed
     * error message. Any other code is returned as e56 unparsed. Because f4.c is checked first, a
     * code that is also in another set still triggers the reset.
     */
    suspend fun getTempUserId(): h56<*> {
        return try {
            val response = apiService.g1()
            // This check must stay ahead of any body handling so that a code in f4.c never reaches
            // the success or error branches.
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                // The body is cast for every code in f4.b. g56 is returned only when isSuccessful
                // also holds (status 200 to 299). Otherwise the result is e56 built from the error
                // body object.
                if (f4.b.contains(response.code())) {
                    val body = response.body() as GetTempUserIDResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    // ResponseBody.string() consumes the stream, so the error body can be read
                    // only once here. A null error body becomes the four-letter text "null", which
                    // is not a JSON object.
                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            // Message priority: a top-level "message" string wins. If it is
                            // absent, a "detail" object is used as its JSON text. If neither key
                            // is present, the raw body text is returned. For example,
                            // {"message":"Quota reached"} gives "Quota reached".
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                // getJSONObject throws when "detail" is a string or array, so such
                                // bodies end up with the generic text in the catch below.
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        // Any parse failure, including a body that is not JSON at all, collapses
                        // to this fixed text while keeping the real status code.
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    // Codes outside f4.b, f4.c and f4.e are reported without parsing the error
                    // body.
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            // Any thrown exception maps to f56.d. That includes network failures and a failed cast
            // of the body.
            f56.d
        }
    }

    /**
     * Sends only the request id from the model. The response is a MarkSeenResponseModel on
     * success.
     */
    suspend fun markSeenRequest(model: MarkSeenRequestModel): h56<*> {
        return try {
            val response = apiService.X0(model.requestId)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as MarkSeenResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            f56.d
        }
    }

    /**
     * Fetches one page of recent image generations.
     */
    suspend fun getRecentGenerations(model: RecentImageGenerationsRequestModel): h56<*> {
        return try {
            // The Boolean poll flag is sent as an integer: poll=true sends 1 and poll=false sends
            // 0. Page number and size pass through unchanged.
            val response = apiService.e1(if (model.poll) 1 else 0, model.pageNumber, model.pageSize)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as RecentImageGenerationsResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            f56.d
        }
    }

    /**
     * Same paging as getRecentGenerations. The type argument is always "ai_avatar", so only avatar
     * generations are requested.
     */
    suspend fun getRecentAvatarGenerations(model: RecentAvatarRequestModel): h56<*> {
        return try {
            val response = apiService.w0(if (model.poll) 1 else 0, model.pageNumber, model.pageSize, "ai_avatar")
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as RecentAvatarResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            f56.d
        }
    }

    /**
     * Fetches results for several avatar requests in one call. The order of the ids follows the
     * order of the list.
     */
    suspend fun getResultMultipleAvatars(requests: ArrayList<ResultMultipleAvatarsRequestModel>): h56<*> {
        return try {
            // Ids are sent as one comma-separated string. Ids "a1" and "b2" give "a1,b2", and an
            // empty list gives an empty string. An id that itself contains a comma would be split
            // by the server.
            val requestIds = requests.map { it.requestId }.joinToString(",")
            val response = apiService.z0(requestIds, "ai_avatar")
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as ResultMultipleAvatarsResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (e: java.lang.Exception) {
            // Unlike most methods here, this catch passes the exception to stackTraceToString before returning
            // f56.d.
            e.stackTraceToString()
            f56.d
        }
    }

    /**
     * Batch counterpart of resultMediaAiRequest, with the same comma-joined id string as
     * getResultMultipleAvatars but no type argument.
     */
    suspend fun getResultMultipleGenerations(requests: ArrayList<ResultMultipleGenerationRequestModel>): h56<*> {
        return try {
            val requestIds = requests.map { it.requestId }.joinToString(",")
            val response = apiService.y0(requestIds)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as ResultMultipleGenerationsResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (e: java.lang.Exception) {
            e.stackTraceToString()
            f56.d
        }
    }

    /**
     * Starts a media generation. The whole model is sent as the request, and the success body is
     * an InitMediaGenerationResponseModel.
     */
    suspend fun initMediaAiRequest(model: InitMediaGenerationRequestModel): h56<*> {
        return try {
            val response = apiService.c1(model)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as InitMediaGenerationResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            f56.d
        }
    }

    /**
     * Starts an avatar generation from the whole request model.
     */
    suspend fun initAvatarRequest(requestModel: InitAiAvatarRequestModel): h56<*> {
        return try {
            val response = apiService.o0(requestModel)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as InitAiAvatarResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            f56.d
        }
    }

    /**
     * Only the inner requestModel field of the wrapper is sent. Other fields of
     * InitChatAiRequestModel do not reach the server.
     */
    suspend fun initChatAiRequest(requestModel: InitChatAiRequestModel): h56<*> {
        return try {
            val response = apiService.b1(requestModel.requestModel)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as InitChatAiResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            f56.d
        }
    }

    /**
     * The success body is a list of results for a single request id, not one object.
     */
    suspend fun resultMediaAiRequest(model: ResultMediaGenerationRequestModel): h56<*> {
        return try {
            val response = apiService.Q0(model.requestId)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    // This cast only checks the raw List type. The element type is not verified
                    // here, so a list of other elements fails later, where an element is used, not
                    // at this line.
                    val body = response.body() as List<ResultMediaGenerationResponseModel>
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            f56.d
        }
    }

    /**
     * Returns a list of avatar results for one request id, always with type "ai_avatar".
     */
    suspend fun resultAiAvatarRequest(model: ResultAiAvatarRequestModel): h56<*> {
        return try {
            val response = apiService.V0(model.requestId, "ai_avatar")
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as List<ResultAiAvatarResponseModel>
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            f56.d
        }
    }

    /**
     * Polls the chat result for one request id. The success body is a single
     * ResultChatAiResponseModel.
     */
    suspend fun resultChatAiRequest(model: ResultChatAiRequestModel): h56<*> {
        return try {
            val response = apiService.a1(model.requestId)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as ResultChatAiResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            f56.d
        }
    }

    /**
     * Takes no input. On success the body is a GetRandomInspirationResponseModel.
     */
    suspend fun getRandomInspirationPrompt(): h56<*> {
        return try {
            val response = apiService.E0()
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as GetRandomInspirationResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (e: java.lang.Exception) {
            // log the failure
            e.stackTraceToString()
            Timber.i(arrayOf<Any>())
            f56.d
        }
    }

    /**
     * The success body is returned as a raw ResponseBody, so the caller must parse it itself. Like
     * any ResponseBody, it can be read only once.
     */
    suspend fun getPreSignedUrl(fileName: String, assetType: String): h56<*> {
        return try {
            val response = apiService.m0(fileName, assetType)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as ResponseBody
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            f56.d
        }
    }

    /**
     * Uploads to the given presigned URL rather than through apiService. Success is judged by the
     * set f4.a, not f4.b, and the response body is never read. Success carries Unit.
     */
    suspend fun uploadMediaToS3(preSignedUrl: String, partsMap: LinkedHashMap<String, Any>): h56<*> {
        return try {

            // A "/" is appended to the URL given to sk7.b, while the unmodified preSignedUrl is
            // the call target.
            val customService = sk7.b("$preSignedUrl/")
            val response = customService.c(preSignedUrl, partsMap)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.a.contains(response.code())) {
                    if (response.isSuccessful) {
                        g56(Unit)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (e: java.lang.Exception) {
            // Failures here are printed to the stack trace and then reported as f56.d, like the
            // other methods.
            e.printStackTrace()
            f56.d
        }
    }

    /**
     * Sends the part map as given. The keys and values must already match what j0 expects, because
     * nothing is checked here.
     */
    suspend fun createDigitalGood(partsMap: HashMap<String, Any>): h56<*> {
        return try {

            val response = apiService.j0(partsMap)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                f56.c
            } else {
                val util = response.errorBody()
                if (f4.b.contains(response.code())) {
                    val body = response.body() as CreateItemResponseModel
                    if (response.isSuccessful) {
                        g56(body)
                    } else {
                        e56(response.code(), util.toString())
                    }
                } else if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    e56(response.code(), finalMsg)
                } else {
                    e56(response.code(), util.toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            f56.d
        }
    }

    /**
     * Sets the default avatar image. Without an access token it is stored only locally. With a
     * token it is sent to the server inside user_meta_uv, and the local copy is updated only after
     * the server accepts it.
     */
    suspend fun setDefaultImage(imageUrl: String): h56<*> {
        try {
            val metaString = SessionPrefs.mPrefs.getString("user_meta_uv", null)
            val authToken = SessionPrefs.mPrefs.getString("access_token", "")!!

            // without an access token the image is only kept locally
            if (authToken.isBlank()) {
                // commit() writes synchronously. The value is therefore on disk before g56(true)
                // is returned, and no request is made in this case.
                val editor = PrefsHelper.mPrefsEditor
                editor.putString("LOCAL_AI_AVATAR_DEFAULT_IMAGE", imageUrl)
                editor.commit()

                return g56<Any>(true)
            }

            // Stored meta that cannot be parsed is replaced by a default UserMetaUV. Only the
            // image then carries real data, and the other fields take their defaults.
            val existingUserData: CreatorListModel.UserMetaUV = try {
                Gson().fromJson(metaString, CreatorListModel.UserMetaUV::class.java)
            } catch (ignored: Exception) {
                CreatorListModel.UserMetaUV()
            }
            // copy() keeps every other stored field and only swaps the image.
            val userMetaUV = existingUserData.copy(image = imageUrl)

            val parts = HashMap<String, RequestBody>()
            val metaJson = Gson().toJson(userMetaUV)
            // The whole meta object travels as one JSON text in a single multipart field named
            // user_meta_uv.
            parts["user_meta_uv"] = metaJson.toRequestBody("multipart/form-data".toMediaType())

            val response = apiService.i1(parts)
            if (f4.c.contains(response.code())) {
                clearSessionAndRestart()
                return f56.c
            } else if (f4.b.contains(response.code())) {
                val updatedMetaString = Gson().toJson(userMetaUV)
                val editor = SessionPrefs.mPrefsEditor
                editor.putString("user_meta_uv", updatedMetaString)
                editor.commit()

                return g56(true)
            } else {
                val util = response.errorBody()
                if (f4.e.contains(response.code())) {

                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        if (!message.isBlank()) {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        finalMsg = "Something went wrong!"
                    }

                    return e56(response.code(), finalMsg)
                }
                return e56(response.code(), util.toString())
            }
        } catch (ignored: Exception) {
            return f56.d
        }
    }

    /**
     * Reads cached avatar templates. A missing key yields "[]", which gives an empty list. JSON
     * null entries stay as null elements. Malformed JSON is not caught here and throws to the
     * caller.
     */
    fun getAiAvatarTemplatesData(): List<AiAvatarTemplatesData?> {
        // The TypeToken keeps the element type at runtime. Without it, generic erasure would give
        // Gson no element type, and it would build untyped maps instead of AiAvatarTemplatesData.
        val jsonArrayString = PrefsHelper.mPrefs.getString("AVATAR_TEMPLATES", "[]")!!
        return Gson().fromJson<List<AiAvatarTemplatesData?>>(
            jsonArrayString,
            object : TypeToken<List<AiAvatarTemplatesData?>?>() {}.type
        )
    }
}
