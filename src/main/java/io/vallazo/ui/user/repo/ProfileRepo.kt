/*
 * Wraps profile-related HTTP calls and turns each outcome into one of three result values:
 * Success, ErrorResult or CommonResults.failure. Every public method follows the same two stages:
 * first it makes the call, and an exception there returns failure at once; then it sorts the
 * Response by its status code. Codes in ResponseCodes.successCodes give Success with the body, or
 * ErrorResult when the body is missing. Other codes go to AppUtils.buildHttpErrorResult together
 * with the request's encoded path and the analytics logger. The repository keeps no state between
 * calls besides its injected service and logger.
 */
package io.vallazo.ui.user.repo

import android.content.Context
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ApiService2
import com.walletconnect.BaseRepository
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.ResponseCodes
import com.walletconnect.Success
import com.walletconnect.ViewUtils
import io.vallazo.commons.AppUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * mAnalyticsLogger is used only as an argument to AppUtils.buildHttpErrorResult, so it is involved
 * only for responses whose code falls outside the success set.
 */
class ProfileRepo(applicationContext: Context,
                  val mAnalyticsLogger: AnalyticsLogger,
                  val apiService: ApiService2
) : BaseRepository {
    /**
     * Fetches the signed-in user's own profile through getCurrentUser. The result is typed Any, so
     * callers must check for Success, ErrorResult or the failure object.
     */
    suspend fun getPrivateProfileData(): Any {

        // The try/catch is used as an expression: when the call throws, the function returns early
        // and response is never bound.
        val response = try {
            val result = apiService.getCurrentUser()
            result
        } catch (e: Exception) {
            return CommonResults.failure
        }

        try {
            // A code can be in successCodes while the body still fails to parse to a non-null
            // value, which is why the inner check below exists.
            if (ResponseCodes.successCodes.contains(response.code())) {
                val errorBody = response.errorBody()
                val responseModel = response.body()

                // Both conditions must hold. A listed code for which Retrofit's isSuccessful is
                // false, or a null body, gives ErrorResult instead.
                return if (responseModel != null && response.isSuccessful) {
                    Success(responseModel)
                } else {
                    // If errorBody is null, the safe call yields null and toString() turns it into
                    // the text "null". For example, a 204 with no body gives ErrorResult(204,
                    // "null").
                    ErrorResult(
                        response.code(),
                        errorBody?.string().toString()
                    )
                }
            }
            return AppUtils.buildHttpErrorResult(response.raw().request.url.encodedPath, response.code(),
                response.errorBody(),
                mAnalyticsLogger
            )
        } catch (e: Exception) {
            // any failure while reading the response yields the generic failure result
        }

        // Reached only when something inside the second try throws, such as reading the error body
        // stream.
        return CommonResults.failure
    }

    suspend fun getPrivateProfileItemsData(query: String, page: Int): Any {

        val response = try {
            // The page size is fixed at 20, so callers advance only page. The query string is
            // passed through unchanged.
            val result = apiService.getMyOwnedItems(page, 20, query)
            result
        } catch (e: Exception) {
            return CommonResults.failure
        }

        try {
            if (ResponseCodes.successCodes.contains(response.code())) {
                val errorBody = response.errorBody()
                val responseModel = response.body()

                return if (responseModel != null && response.isSuccessful) {
                    Success(responseModel)
                } else {
                    ErrorResult(
                        response.code(),
                        errorBody?.string().toString()
                    )
                }
            }
            return AppUtils.buildHttpErrorResult(response.raw().request.url.encodedPath, response.code(),
                response.errorBody(),
                mAnalyticsLogger
            )
        } catch (e: Exception) {
            // any failure while reading the response yields the generic failure result
        }

        return CommonResults.failure
    }

    suspend fun getPublicProfileData(userId: Int): Any {

        val response = try {
            // userId selects another user's public profile; the handling of the outcome is the
            // same as for the private profile.
            val result = apiService.getCreator(userId)
            result
        } catch (e: Exception) {
            return CommonResults.failure
        }

        try {
            if (ResponseCodes.successCodes.contains(response.code())) {
                val errorBody = response.errorBody()
                val responseModel = response.body()

                return if (responseModel != null && response.isSuccessful) {
                    Success(responseModel)
                } else {
                    ErrorResult(
                        response.code(),
                        errorBody?.string().toString()
                    )
                }
            }
            return AppUtils.buildHttpErrorResult(response.raw().request.url.encodedPath, response.code(),
                response.errorBody(),
                mAnalyticsLogger
            )
        } catch (e: Exception) {
            // any failure while reading the response yields the generic failure result
        }

        return CommonResults.failure
    }

    suspend fun getPublicProfileItemsData(userId: Int, page: Int, query: String): Any {

        val response = try {
            // The argument order is userId, page, fixed size 20, then query, while the private
            // variant takes (page, 20, query).
            val result = apiService.getCreatorOwnedItems(userId, page, 20, query)
            result
        } catch (e: Exception) {
            return CommonResults.failure
        }

        try {
            if (ResponseCodes.successCodes.contains(response.code())) {
                val errorBody = response.errorBody()
                val responseModel = response.body()

                return if (responseModel != null && response.isSuccessful) {
                    Success(responseModel)
                } else {
                    ErrorResult(
                        response.code(),
                        errorBody?.string().toString()
                    )
                }
            }
            return AppUtils.buildHttpErrorResult(response.raw().request.url.encodedPath, response.code(),
                response.errorBody(),
                mAnalyticsLogger
            )
        } catch (e: Exception) {
            // any failure while reading the response yields the generic failure result
        }

        return CommonResults.failure
    }

    suspend fun getUserCollection(userId: Int, page: Int): Any {

        val response = try {
            // Collections are paged with the same fixed size of 20, and this call takes no query
            // filter.
            val result = apiService.getCreatorCollections(userId, page, 20)
            result
        } catch (e: Exception) {
            return CommonResults.failure
        }

        try {
            if (ResponseCodes.successCodes.contains(response.code())) {
                val errorBody = response.errorBody()
                val responseModel = response.body()

                return if (responseModel != null && response.isSuccessful) {
                    Success(responseModel)
                } else {
                    ErrorResult(
                        response.code(),
                        errorBody?.string().toString()
                    )
                }
            }
            return AppUtils.buildHttpErrorResult(response.raw().request.url.encodedPath, response.code(),
                response.errorBody(),
                mAnalyticsLogger
            )
        } catch (e: Exception) {
            // any failure while reading the response yields the generic failure result
        }

        return CommonResults.failure
    }

    suspend fun updateReaction(action: Boolean, elementId: Int): Any {

        val response = try {
            // Sends a like on an item; action is passed as a Boolean, and the other two values are
            // constant strings.
            val result = apiService.postReaction(mapOf("element_id" to elementId,
                "action" to action,
                "reaction_type" to "like",
                "element_type" to "item"
            ))
            result
        } catch (e: Exception) {
            return CommonResults.failure
        }

        try {
            if (ResponseCodes.successCodes.contains(response.code())) {
                val errorBody = response.errorBody()
                val responseModel = response.body()

                return if (responseModel != null && response.isSuccessful) {
                    Success(responseModel)
                } else {
                    ErrorResult(
                        response.code(),
                        errorBody?.string().toString()
                    )
                }
            }
            return AppUtils.buildHttpErrorResult(response.raw().request.url.encodedPath, response.code(),
                response.errorBody(),
                mAnalyticsLogger
            )
        } catch (e: Exception) {
            // any failure while reading the response yields the generic failure result
        }

        return CommonResults.failure
    }

    suspend fun updateUserDisplayImage(filePath: String): Any {

        val response = try {
            // Form parts keyed by name; the map stays empty when the file is missing.
            val partMap: HashMap<String, RequestBody> = HashMap()
            with(File(filePath)) {
                // A missing file is not an error here: updateProfile is still called with an empty
                // map.
                if (exists()) {
                    // The key embeds the file name after a closing quote. For /sdcard/me.png the
                    // key becomes display_pic"; filename="me.png.
                    partMap["display_pic\"; filename=\"$name"] =
                        this.asRequestBody(ViewUtils.getMimeType(this).toMediaTypeOrNull())
                }
            }
            val result = apiService.updateProfile(partMap)
            result
        } catch (e: Exception) {
            return CommonResults.failure
        }

        try {
            // The path is read before the status check, so an exception while reading it also
            // leads to the failure result below.
            val pathUrl: String = response.raw().request.url.encodedPath
            // Unlike the other methods, Success wraps the whole Response rather than its body, and
            // neither a null body nor isSuccessful is checked.
            return if (ResponseCodes.successCodes.contains(response.code())) {
                Success(response)
            } else {
                AppUtils.buildHttpErrorResult(pathUrl, response.code(),
                    response.errorBody(),
                    mAnalyticsLogger
                )
            }
        } catch (e: Exception) {
            // any failure while reading the response yields the generic failure result
        }

        // Returned only when reading the path or building the error result throws.
        return CommonResults.failure
    }
}
