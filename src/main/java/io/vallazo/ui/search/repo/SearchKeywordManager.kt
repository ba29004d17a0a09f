package io.vallazo.ui.search.repo

import android.content.Context
import com.walletconnect.ApiResult
import com.walletconnect.ApiService2
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.ResponseCodes
import com.walletconnect.SearchHistory
import com.walletconnect.Success
import io.vallazo.module.repo.db.AppDB

/**
 * This class is responsible for executing local and remote operations related to search keywords.
 */
class SearchKeywordManager(
    context: Context,
    appDb: AppDB,
    private val apiService: ApiService2
) : SearchHistory {

    val dao = appDb.getRecentSearchDao()

    fun deleteRecentSearch(searchKeyword: String) = dao.deleteByKeyword(searchKeyword)

    suspend fun getTrendingSearchData(): ApiResult<*> {

        return try {
            val response = apiService.getTrendingSearchTerms()
            val statusCode = response.code()

            // Codes listed in ResponseCodes.sessionExpiredCodes are checked first and map to one shared
            // result, even when the response would otherwise count as successful.
            if(ResponseCodes.sessionExpiredCodes.contains(statusCode)) {
                CommonResults.sessionExpired
            } else {
                val body = response.body()
                // Success needs both a successful status and a non-null body. A successful
                // response with no body becomes an ErrorResult.
                if (response.isSuccessful && body != null) {
                    Success(body)
                } else {
                    ErrorResult(response.code(), response.errorBody()?.string().toString())
                }
            }

        } catch (ex: Exception) {
            // Any thrown Exception, such as a network failure during the call, is reported as
            // requestFailed instead of propagating.
            CommonResults.failure
        }
    }
}
