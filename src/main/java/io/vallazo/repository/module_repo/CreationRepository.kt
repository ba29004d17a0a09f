package io.vallazo.repository.module_repo

import com.google.gson.reflect.TypeToken
import com.walletconnect.ApiResult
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
 * These methods make no network call; they only turn a Retrofit response that has already arrived
 * into an ApiResult. The session-expired check always runs first, so those codes never become
 * Success or ErrorResult.
 */
open class CreationRepository {

    suspend fun initGenerativeArtRequest(response: Response<GenerateArtResponseDataModel>): ApiResult {
        return try {
            // These status codes mean the session is no longer valid
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val responseData = response.body()
                // Success needs both a 2xx code and a non-null body, so a 2xx reply with no body
                // comes back as ErrorResult carrying that 2xx code.
                if (response.isSuccessful && responseData != null) {
                    Success(responseData)
                } else {
                    ErrorResult(response.code(), response.errorBody().toString())
                }
            }
        } catch (ex: java.lang.Exception) {
            // Any exception while reading the response becomes the shared failure result instead
            // of reaching the caller.
            CommonResults.failure
        }
    }

    suspend fun pollForResponse(response: Response<PollResponseDataModel>): ApiResult {
        try {
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                return CommonResults.sessionExpired
            }
            val responseData = response.body()
            if (response.isSuccessful && responseData != null) {
                return Success(responseData)
            }
        } catch (ex: java.lang.Exception) {
            return CommonResults.failure
        }
        // Unlike the other two methods, this ErrorResult is built outside the try, so an exception
        // thrown here is not turned into CommonResults.failure.
        return ErrorResult(response.code(), response.errorBody().toString())
    }

    suspend fun segmentBackground(response: Response<BackgroundRemoverResponseModel>): ApiResult {
        return try {
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                clearSessionAndRestart()
                CommonResults.sessionExpired
            } else {
                val responseData = response.body()
                if (response.isSuccessful && responseData != null) {
                    Success(responseData)
                } else {
                    ErrorResult(response.code(), response.errorBody().toString())
                }
            }
        } catch (ex: java.lang.Exception) {
            CommonResults.failure
        }
    }

    private fun clearSessionAndRestart() {
    }

    //    ***************************************** Internal Classes *****************************************

    private class ExplorePageDataList : TypeToken<List<ExplorePageData>>()
    /**
     * Each subclass keeps the full generic List type at runtime, which Gson needs to parse a JSON
     * array into typed elements despite type erasure.
     */
    private class EffectList : TypeToken<List<Effect>>()
    private class AiAvatarTemplateDataList : TypeToken<List<AiAvatarTemplateData>>()
    private class AiSizeList : TypeToken<List<AiSize>>()
}
