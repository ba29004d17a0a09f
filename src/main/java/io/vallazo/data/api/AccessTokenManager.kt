/*
 * Refreshes the session tokens kept in SessionPrefs and reads the stored access token.
 * refreshAccessToken sends the stored refresh token and grant type, writes any returned access
 * token, refresh token, expiry and scope back to SessionPrefs, then returns the access token as
 * read from preferences. getAccessToken only reads that preference.
 */
package io.vallazo.data.api

import com.walletconnect.ApiServiceFactory
import timber.log.Timber
import com.walletconnect.ResponseCodes
import com.walletconnect.SessionPrefs
import io.vallazo.data.model.LoginResponseModel
import kotlinx.coroutines.runBlocking
import retrofit2.Response

object AccessTokenManager {
    @JvmStatic
    fun refreshAccessToken(): String? {
        return try {
            // Blocks the calling thread until the refresh request completes.
            val response: Response<LoginResponseModel> = runBlocking {
                val apiService = ApiServiceFactory.createApiService()
                val refreshToken = SessionPrefs.mPrefs.getString("refresh_token", "")!!
                val grantType = SessionPrefs.mPrefs.getString("grant_type", "")!!
                apiService.refreshToken("refresh_token", refreshToken, grantType)
            }
            var accessToken: String? = null
            // Only a 2xx code outside both lists counts as success, even when the body is null.
            if (response.isSuccessful &&
                response.code() !in ResponseCodes.sessionExpiredCodes &&
                response.code() !in ResponseCodes.clientErrorCodes
            ) {
                val loginResponseModel: LoginResponseModel? = response.body()
                if (loginResponseModel != null) {
                    SessionPrefs.setAccessToken(loginResponseModel.access_token)
                    SessionPrefs.setRefreshToken(loginResponseModel.refresh_token)
                    SessionPrefs.setTokenExpireTime(loginResponseModel.expires_in)
                    SessionPrefs.setScope(loginResponseModel.scope)
                }
                // Logs the body even when it is null.
                Timber.i(loginResponseModel.toString())
                // Read back from preferences, so with a null body the previously stored token is
                // returned.
                accessToken = SessionPrefs.mPrefs.getString("access_token", "")!!
            }
            accessToken
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getAccessToken(): String {
        return SessionPrefs.mPrefs.getString("access_token", "")!!
    }
}
