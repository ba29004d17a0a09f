/*
 * Turns the responses of the creation screens' backend calls into ApiResult values, and reads two
 * cached lists from stored preferences. Most request methods call apiService themselves and then
 * sort the status code into fixed branches. initGenerativeArtRequest, pollForResponse and
 * segmentBackground only sort a Response that the caller has already executed. All request paths
 * share clearSessionAndRestart, which wipes the SessionPrefs store and relaunches the dashboard
 * when a code in ResponseCodes.sessionExpiredCodes comes back. setDefaultImage and the two list
 * readers use the stores held by SessionPrefs and PrefsHelper, so their results depend on what
 * other code has saved under those keys.
 */
package io.vallazo.repository.module_repo

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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
import com.facebook.login.LoginManager
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import timber.log.Timber
import com.walletconnect.ApiResult
import com.walletconnect.ApiService2
import com.walletconnect.ApiServiceFactory
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.ResponseCodes
import com.walletconnect.Success
import io.vallazo.creation.ui.ai_dialog.data.AiAvatarTemplateData
import io.vallazo.creation.ui.ai_dialog.data.AiSize
import io.vallazo.creation.ui.ai_dialog.data.Effect
import io.vallazo.creation.ui.ai_dialog.data.ExplorePageData
import io.vallazo.network.data.BackgroundRemoverResponseModel
import io.vallazo.network.data.GenerateArtResponseDataModel
import io.vallazo.network.data.PollResponseDataModel
import retrofit2.Response

/**
 * Wraps the API calls used by the creation screens. Each suspend method turns the HTTP outcome
 * into one result: Success for success, ErrorResult carrying the status code and a message, CommonResults.sessionExpired after a
 * session reset, and CommonResults.failure when anything throws. Apart from getAiAvatarTemplateData, none of them
 * lets an exception escape to the caller.
 */
open class CreationRepository(private val applicationContext: Context, private val apiService: ApiService2, userPreferences: SessionPrefs) : ModuleRepository {

    /**
     * Wipes stored session data and relaunches the dashboard as a fresh task. Every request method
     * calls this when the status code is in ResponseCodes.sessionExpiredCodes, before looking at the body.
     */
    fun clearSessionAndRestart() {
        // The provider is read before the store is cleared on the next line, because after clear()
        // this key returns its default and the Facebook logout below would never run. The ""
        // default means a missing key yields an empty string, so the !! does not fire when no
        // provider was saved.
        val signinProvider = SessionPrefs.mPrefs.getString("signin_provider", "")!!
        // clear() removes every key in the SessionPrefs store, access_token and signin_provider
        // included. apply() updates the in-memory values at once and writes to disk in the
        // background, so any read made right after this line already sees the cleared state.
        SessionPrefs.mPrefsEditor.clear().apply()
        // The Facebook LoginManager logout runs only when the saved provider equals the
        // login_connect_social_fb string. Any other value, including "", skips it.
        if (signinProvider == applicationContext.getString(R.string.login_connect_social_fb)) {
            LoginManager.getInstance().logOut()
        }
        (AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }).resetAll()
        val intent = Intent(applicationContext, DashboardScreenActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the application
        // context rather than on an Activity. Together with FLAG_ACTIVITY_CLEAR_TASK it removes
        // every activity already in the task, so back navigation cannot return to a screen opened
        // before the reset.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        applicationContext.startActivity(intent)
    }
    /**
     * Every request method in this class follows the same order. A code in ResponseCodes.sessionExpiredCodes resets the session
     * first. A code in ResponseCodes.successCodes is treated as carrying a typed body. A code in ResponseCodes.clientErrorCodes gets a parsed
     * error message. Any other code is returned as ErrorResult unparsed. Because ResponseCodes.sessionExpiredCodes is checked first, a
     * code that is also in another set still triggers the reset.
     */
    suspend fun getTempUserId(): ApiResult<*> {
        return try {
            // A suspend Retrofit call that returns Response hands back every HTTP status as data,
            // so 4xx and 5xx codes are sorted by the branches below. Only transport or conversion
            // problems throw, and the catch at the end turns them into CommonResults.failure.
            val response = apiService.getTempUserId()
            // This check must stay ahead of any body handling so that a code in ResponseCodes.sessionExpiredCodes never reaches
            // the success or error branches.
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                // errorBody() is fetched once and shared by the branches below. An OkHttp
                // ResponseBody is consumed by string(), so each branch reads it no more than once.
                val util = response.errorBody()
                // The body is cast for every code in ResponseCodes.successCodes. Success is returned only when isSuccessful
                // also holds (status 200 to 299). Otherwise the result is ErrorResult built from the error
                // body object.
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // If body() is null, for example when a success code arrives with an empty
                    // body, the cast to a non-null type throws. The method then returns
                    // CommonResults.failure, not Success or ErrorResult.
                    val body = response.body() as GetTempUserIDResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

                    // When errorBody() is null, the ?. call yields null and toString() turns it
                    // into the text "null". That text is not blank and fails JSON parsing, so the
                    // result carries "Something went wrong!".
                    var message = util?.string().toString()
                    var finalMsg = ""
                    try {
                        // A blank body skips parsing and leaves finalMsg as "". An empty error
                        // body therefore gives ErrorResult with the real code and an empty
                        // message.
                        if (!message.isBlank()) {
                            // JSONObject throws for any text that is not a JSON object, such as an
                            // HTML error page or a top-level array. The catch below maps that to
                            // the generic message.
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                // "message" wins when both keys are present: {"message":"Quota
                                // reached","detail":{}} gives "Quota reached".
                                finalMsg = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                // getJSONObject requires "detail" to hold an object.
                                // {"detail":{"field":"x"}} yields the text {"field":"x"}, while
                                // {"detail":"Not found"} throws and ends as "Something went
                                // wrong!".
                                finalMsg = jsonObject.getJSONObject("detail").toString()
                            } else {
                                // With neither key present, the whole body text is used unchanged:
                                // {"error":"bad"} becomes the message {"error":"bad"}.
                                finalMsg = message
                            }
                        }
                    } catch (ignored: Exception) {
                        // This catch covers failures of JSONObject, getString and getJSONObject
                        // alike, so any unexpected JSON shape ends in this one fixed text instead
                        // of reaching the outer catch.
                        finalMsg = "Something went wrong!"
                    }

                    // The ErrorResult keeps the real status code even when the message is the
                    // generic text, so callers can still branch on the code.
                    ErrorResult(response.code(), finalMsg)
                } else {
                    // Codes outside ResponseCodes.successCodes, ResponseCodes.sessionExpiredCodes and ResponseCodes.clientErrorCodes are reported without parsing the error
                    // body.
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            // Any thrown exception maps to CommonResults.failure. That includes network failures and a failed cast
            // of the body.
            CommonResults.failure
        }
    }

    /**
     * Applies the same status handling as getTempUserId. For example, a code in
     * ResponseCodes.clientErrorCodes with the body {"message":"Already seen"} returns
     * ErrorResult(code, "Already seen").
     */
    suspend fun markSeenRequest(model: MarkSeenRequestModel): ApiResult<*> {
        return try {
            // Only the requestId of the model is passed to markGenerationSeen.
            val response = apiService.markGenerationSeen(model.requestId)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // A success body must be a MarkSeenResponseModel. A null body makes this cast
                    // throw, which gives CommonResults.failure.
                    val body = response.body() as MarkSeenResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    suspend fun getRecentGenerations(model: RecentImageGenerationsRequestModel): ApiResult<*> {
        return try {
            // The Boolean poll flag is sent as an integer. poll = true with pageNumber 2 and
            // pageSize 20 gives the arguments (1, 2, 20). Page values are forwarded without any
            // range check.
            val response = apiService.getRecentMediaGenerations(if (model.poll) 1 else 0, model.pageNumber, model.pageSize)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // The page is returned as the single RecentImageGenerationsResponseModel that
                    // was received. No merging with earlier pages happens here.
                    val body = response.body() as RecentImageGenerationsResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    suspend fun getRecentAvatarGenerations(model: RecentAvatarRequestModel): ApiResult<*> {
        return try {
            // Uses the same paging form as getRecentGenerations, plus the fixed string "ai_avatar"
            // as the fourth argument. poll = false, page 1 and size 10 give (0, 1, 10,
            // "ai_avatar").
            val response = apiService.getRecentAvatarGenerations(if (model.poll) 1 else 0, model.pageNumber, model.pageSize, "ai_avatar")
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    val body = response.body() as RecentAvatarResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    /**
     * Polls several avatar requests with one call. resultAiAvatarRequest is the single-id form.
     */
    suspend fun getResultMultipleAvatars(requests: ArrayList<ResultMultipleAvatarsRequestModel>): ApiResult<*> {
        return try {
            // The request ids are joined with commas in list order, so ids "a1" and "b2" become
            // "a1,b2". An empty list gives "" and the request is still sent.
            val requestIds = requests.map { it.requestId }.joinToString(",")
            // The same "ai_avatar" type string as the other avatar calls goes with the joined ids.
            val response = apiService.pollAvatarResults(requestIds, "ai_avatar")
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // The whole batch comes back as one ResultMultipleAvatarsResponseModel.
                    // Matching results to ids is left to the caller.
                    val body = response.body() as ResultMultipleAvatarsResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (e: java.lang.Exception) {
            // Unlike most methods here, this catch turns the exception into its stack trace text before returning
            // CommonResults.failure.
            e.stackTraceToString()
            CommonResults.failure
        }
    }

    /**
     * The media counterpart of getResultMultipleAvatars. It joins the ids the same way but sends
     * no type string.
     */
    suspend fun getResultMultipleGenerations(requests: ArrayList<ResultMultipleGenerationRequestModel>): ApiResult<*> {
        return try {
            // Ids are joined with commas in list order. An empty list sends "".
            val requestIds = requests.map { it.requestId }.joinToString(",")
            val response = apiService.pollMediaResults(requestIds)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    val body = response.body() as ResultMultipleGenerationsResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (e: java.lang.Exception) {
            e.stackTraceToString()
            CommonResults.failure
        }
    }

    suspend fun initMediaAiRequest(model: InitMediaGenerationRequestModel): ApiResult<*> {
        return try {
            // The whole request model is handed to initMediaGeneration unchanged. Any checks on
            // its fields happen outside this method.
            val response = apiService.initMediaGeneration(model)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // A success code is expected to carry an InitMediaGenerationResponseModel. Its
                    // contents are passed through in Success without being inspected.
                    val body = response.body() as InitMediaGenerationResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    suspend fun initAvatarRequest(requestModel: InitAiAvatarRequestModel): ApiResult<*> {
        return try {
            // The whole avatar request model is sent as given. A null success body ends as
            // CommonResults.failure because of the cast below.
            val response = apiService.initAiAvatar(requestModel)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    val body = response.body() as InitAiAvatarResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    suspend fun initChatAiRequest(requestModel: InitChatAiRequestModel): ApiResult<*> {
        return try {
            // Only the inner requestModel property of the InitChatAiRequestModel is sent, not the
            // wrapper itself.
            val response = apiService.initChatAi(requestModel.requestModel)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // The chat start response is cast like the others. Reading the chat result
                    // afterwards goes through resultChatAiRequest.
                    val body = response.body() as InitChatAiResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    /**
     * Asks for an enhanced version of [query]; [parameters] say where it is asked from. The success
     * body is an AppSettingsModel (authorisation and the enhanced prompt).
     */
    suspend fun getAiPromptResponse(query: String, parameters: Map<String, String?>): ApiResult<*> {
        return try {
            // The + on maps keeps the right-hand entry on a key clash. If parameters contains
            // "prompt", that value replaces query: query "cat" with parameters {"prompt":"dog"}
            // sends "dog". Null values in parameters are kept as given.
            val response = apiService.getAiPromptResponse(mapOf("prompt" to query) + parameters)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else if (response.isSuccessful && response.body() != null) {
                Success(response.body())
            } else {
                ErrorResult(response.code(), response.errorBody()?.string().toString())
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    suspend fun resultMediaAiRequest(model: ResultMediaGenerationRequestModel): ApiResult<*> {
        return try {
            // Fetches the result of one media request by its id.
            val response = apiService.getMediaGenerationResult(model.requestId)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // Because of generic erasure, the cast to
                    // List<ResultMediaGenerationResponseModel> checks only that the body is a
                    // List. Elements of another type would fail later, in the code that uses them.
                    // An empty list still counts as Success.
                    val body = response.body() as List<ResultMediaGenerationResponseModel>
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    suspend fun resultAiAvatarRequest(model: ResultAiAvatarRequestModel): ApiResult<*> {
        return try {
            // The single-id form of pollAvatarResults, sending one requestId with the "ai_avatar"
            // type string.
            val response = apiService.getAvatarResult(model.requestId, "ai_avatar")
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // As in resultMediaAiRequest, only the outer List type is checked at this
                    // cast, and the list is returned without picking an element.
                    val body = response.body() as List<ResultAiAvatarResponseModel>
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    suspend fun resultChatAiRequest(model: ResultChatAiRequestModel): ApiResult<*> {
        return try {
            // Unlike the media and avatar result calls, the chat result is a single object, not a
            // list.
            val response = apiService.getChatResult(model.requestId)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    val body = response.body() as ResultChatAiResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    suspend fun getRandomInspirationPrompt(): ApiResult<*> {
        return try {
            // No input is sent. The body is cast to GetRandomInspirationResponseModel, and
            // exceptions are logged before failure is returned.
            val response = apiService.getRandomInspiration()
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    val body = response.body() as GetRandomInspirationResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (e: java.lang.Exception) {
            // log the failure
            Timber.i(e.stackTraceToString())
            CommonResults.failure
        }
    }

    suspend fun getPreSignedUrl(fileName: String, assetType: String): ApiResult<*> {
        return try {
            // fileName and assetType are forwarded exactly as given.
            val response = apiService.getAssetUploadUrl(fileName, assetType)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // The success body is kept as a raw ResponseBody instead of a parsed model. It
                    // can be read only once, so whoever parses it from the Success consumes it.
                    val body = response.body() as ResponseBody
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    /**
     * Uploads to the given presigned URL rather than through apiService. Success is judged by the
     * set ResponseCodes.uploadSuccessCodes, not ResponseCodes.successCodes, and the response body is never read. Success carries Unit.
     */
    suspend fun uploadMediaToS3(preSignedUrl: String, partsMap: LinkedHashMap<String, RequestBody>): ApiResult<*> {
        return try {

            // The presigned URL with a trailing "/" becomes the base URL of a service built on
            // every call. The apiService from the constructor is not used for this upload.
            val customService = ApiServiceFactory.createApiServiceForUrl("$preSignedUrl/")
            val response = customService.uploadToUrl(preSignedUrl, partsMap)
            // The session check also applies to the response from the upload URL. A code in
            // ResponseCodes.sessionExpiredCodes from that host therefore resets the app session
            // too.
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                // A code can be in ResponseCodes.uploadSuccessCodes and still fail isSuccessful.
                // Such a response takes the ErrorResult branch below, not Success.
                if (ResponseCodes.uploadSuccessCodes.contains(response.code())) {
                    if (response.isSuccessful) {
                        Success(Unit)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (e: java.lang.Exception) {
            // Failures here are printed to the stack trace and then reported as CommonResults.failure, like the
            // other methods.
            e.printStackTrace()
            CommonResults.failure
        }
    }

    /**
     * Sends the item as multipart parts through createItem. Part names and bodies are exactly what
     * the caller put in the map.
     */
    suspend fun createDigitalGood(partsMap: HashMap<String, RequestBody>): ApiResult<*> {
        return try {

            // A HashMap has no defined iteration order, unlike the LinkedHashMap that
            // uploadMediaToS3 takes, so the order of the parts here is not fixed.
            val response = apiService.createItem(partsMap)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val util = response.errorBody()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // A success code must carry a CreateItemResponseModel body. A null body ends
                    // as CommonResults.failure through the cast.
                    val body = response.body() as CreateItemResponseModel
                    if (response.isSuccessful) {
                        Success(body)
                    } else {
                        ErrorResult(response.code(), util.toString())
                    }
                } else if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    ErrorResult(response.code(), finalMsg)
                } else {
                    ErrorResult(response.code(), util?.string().toString())
                }
            }
        } catch (ignored: java.lang.Exception) {
            CommonResults.failure
        }
    }

    /**
     * Saves imageUrl as the default avatar image. With no saved access token it is stored only on
     * the device. Otherwise the updated user meta is uploaded and cached once the server accepts
     * it. Every Success here carries true.
     */
    suspend fun setDefaultImage(imageUrl: String): ApiResult<*> {
        try {
            // metaString can be null when user_meta_uv was never stored. It is only used on the
            // token path below.
            val metaString = SessionPrefs.mPrefs.getString("user_meta_uv", null)
            // The "" default means a missing token reads as blank and takes the local-only branch,
            // not a null error.
            val authToken = SessionPrefs.mPrefs.getString("access_token", "")!!

            // without an access token the image is only kept locally
            if (authToken.isBlank()) {
                // commit() writes synchronously. The value is therefore on disk before Success(true)
                // is returned, and no request is made in this case.
                val editor = PrefsHelper.mPrefsEditor
                // The local path writes LOCAL_AI_AVATAR_DEFAULT_IMAGE in the PrefsHelper store.
                // The token path below updates user_meta_uv in SessionPrefs instead, so the two
                // cases leave the image under different keys.
                editor.putString("LOCAL_AI_AVATAR_DEFAULT_IMAGE", imageUrl)
                editor.commit()

                return Success<Any>(true)
            }

            val existingUserData: CreatorListModel.UserMetaUV = try {
                // Malformed JSON in user_meta_uv makes Gson throw. The fallback is a default
                // UserMetaUV(), so the upload then sends default values for every field except
                // avatarSubjectUrl.
                Gson().fromJson(metaString, CreatorListModel.UserMetaUV::class.java)
            } catch (ignored: Exception) {
                CreatorListModel.UserMetaUV()
            }
            // copy changes only avatarSubjectUrl and keeps every other field read from
            // preferences. The server therefore receives the whole meta object, not a single
            // field.
            val userMetaUV = existingUserData.copy(avatarSubjectUrl = imageUrl)

            val parts = HashMap<String, RequestBody>()
            val metaJson = Gson().toJson(userMetaUV)
            // The entire object is sent as one multipart part named user_meta_uv whose content is
            // its JSON text.
            parts["user_meta_uv"] = metaJson.toRequestBody("multipart/form-data".toMediaType())

            val response = apiService.updateProfileImage(parts)
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                return CommonResults.sessionExpired
            } else if (ResponseCodes.successCodes.contains(response.code())) {
                // The same userMetaUV is serialised again, so the cached JSON equals what was
                // uploaded. The cache is written only after a success code.
                val updatedMetaString = Gson().toJson(userMetaUV)
                val editor = SessionPrefs.mPrefsEditor
                editor.putString("user_meta_uv", updatedMetaString)
                editor.commit()

                return Success(true)
            } else {
                // The error body is read only on this failure branch, with the same message
                // extraction as the other methods.
                val util = response.errorBody()
                if (ResponseCodes.clientErrorCodes.contains(response.code())) {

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

                    return ErrorResult(response.code(), finalMsg)
                }
                // Codes outside ResponseCodes.clientErrorCodes return the raw error text, which is
                // "null" when there is no error body.
                return ErrorResult(response.code(), util?.string().toString())
            }
        } catch (ignored: Exception) {
            // An exception thrown before either commit call leaves both preference stores
            // unchanged.
            return CommonResults.failure
        }
    }

    /**
     * There is no try here. Malformed JSON under AVATAR_TEMPLATES throws to the caller, and a
     * missing key reads as "[]", which gives an empty list.
     */
    fun getAiAvatarTemplateData(): List<AiAvatarTemplateData?> {
        // The TypeToken keeps the element type at runtime. Without it, generic erasure would give
        // Gson no element type, and it would build untyped maps instead of AiAvatarTemplateData.
        val jsonArrayString = PrefsHelper.mPrefs.getString("AVATAR_TEMPLATES", "[]")!!
        // The element type is declared nullable, so a JSON null inside the array becomes a null
        // entry in the list rather than an error.
        return Gson().fromJson<List<AiAvatarTemplateData?>>(
            jsonArrayString,
            object : TypeToken<List<AiAvatarTemplateData?>?>() {}.type
        )
    }

    /**
     * Reads the explore page rows cached from the AI_EXPLORE setting. A missing key yields "[]",
     * which gives an empty list.
     */
    fun getExplorePageData(): List<ExplorePageData> {
        val jsonArrayString = PrefsHelper.mPrefs.getString("AI_EXPLORE", "[]")!!
        // ExplorePageDataList().type is the List<ExplorePageData> type captured by that TypeToken
        // subclass. Like getAiAvatarTemplateData, this method has no try, so malformed JSON under
        // AI_EXPLORE throws to the caller.
        return Gson().fromJson(jsonArrayString, ExplorePageDataList().type)
    }

    /**
     * Receives a Response that the caller already executed and makes no request of its own. It
     * only sorts that Response into a result.
     */
    suspend fun initGenerativeArtRequest(response: Response<GenerateArtResponseDataModel>): ApiResult<*> {
        return try {
            // These status codes mean the session is no longer valid
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val responseData = response.body()
                // Success needs both a successful status and a non-null body. A successful status
                // with a null body falls to ErrorResult, and because errorBody() is null for
                // successful Retrofit responses, its message is the text "null".
                if (response.isSuccessful && responseData != null) {
                    Success(responseData)
                } else {
                    // No JSON message extraction is done here. The error text is passed on exactly
                    // as received.
                    ErrorResult(response.code(), response.errorBody()?.string().toString())
                }
            }
        } catch (ex: java.lang.Exception) {
            CommonResults.failure
        }
    }

    /**
     * Uses early returns: session expiry and Success leave from inside the try. Every other case,
     * including a failed status, reaches the ErrorResult after the try.
     */
    suspend fun pollForResponse(response: Response<PollResponseDataModel>): ApiResult<*> {
        try {
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                return CommonResults.sessionExpired
            }
            // Success needs a successful status and a non-null body, the same rule as
            // initGenerativeArtRequest.
            val responseData = response.body()
            if (response.isSuccessful && responseData != null) {
                return Success(responseData)
            }
        } catch (ex: java.lang.Exception) {
            return CommonResults.failure
        }
        // Unlike the other two methods, this ErrorResult is built outside the try, so an error body
        // that cannot be read gives the text "null" instead of CommonResults.failure.
        return ErrorResult(response.code(), runCatching { response.errorBody()?.string() }.getOrNull().toString())
    }

    /**
     * Sorts a background-removal Response the same way as initGenerativeArtRequest. The session
     * codes come first, then Success only for a successful status with a body, and otherwise the
     * raw error text.
     */
    suspend fun segmentBackground(response: Response<BackgroundRemoverResponseModel>): ApiResult<*> {
        return try {
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val responseData = response.body()
                if (response.isSuccessful && responseData != null) {
                    Success(responseData)
                } else {
                    // Reading the error body happens inside the try, so an I/O failure while
                    // reading it gives CommonResults.failure, unlike the same read in
                    // pollForResponse.
                    ErrorResult(response.code(), response.errorBody()?.string().toString())
                }
            }
        } catch (ex: java.lang.Exception) {
            CommonResults.failure
        }
    }

    //    ***************************************** Internal Classes *****************************************

    private class ExplorePageDataList : TypeToken<List<ExplorePageData>>()
    private class EffectList : TypeToken<List<Effect>>()
    private class AiAvatarTemplateDataList : TypeToken<List<AiAvatarTemplateData>>()
    private class AiSizeList : TypeToken<List<AiSize>>()
}
