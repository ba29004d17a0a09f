/*
 * Fetches home-screen data (creators, filtered items, a creator's collections) and posts like
 * reactions through ApiService2, turning each Retrofit Response into an ApiResult. Every method
 * has the same two stages: the network call, where any exception becomes CommonResults.failure,
 * then a check of the response. In that check a session-expired status code is tested first, a
 * missing body becomes an ErrorResult with the error body text, and a body on a successful
 * response becomes Success. The paged calls always ask for 20 entries per page.
 */
package io.vallazo.ui.dashboard.home.repo

import android.content.Context
import com.walletconnect.ApiResult
import com.walletconnect.ApiService2
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Repository
import com.walletconnect.ResponseCodes
import com.walletconnect.Success
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.ErrorHandlerModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import retrofit2.Response

class HomeRepo(
    applicationContext: Context, val apiService: ApiService2
) : Repository {
    /**
     * Sends page and searchKey with a fixed page size of 20, so page 3 asks the service for the
     * third page of 20 creators.
     */
    suspend fun getCreatorList(searchKey: String, page: Int): ApiResult<*> {
        val response: Response<ArrayList<CreatorListModel>>
        try {
            response = apiService.getCreators(
                page,
                20,
                searchKey
            )
        } catch (e: Exception) {
            return CommonResults.failure
        }
        try {
            // Tested before the body so that an expired session is reported as
            // CommonResults.sessionExpired rather than as a plain ErrorResult.
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) return CommonResults.sessionExpired
            // Retrofit leaves body null for non-2xx statuses, so a failed request normally returns
            // here with its error body read as text. If reading that text throws, the catch below
            // turns it into failure.
            val it = response.body() ?: return ErrorResult(response.code(), "${response.errorBody()?.string()}")
            return if (response.isSuccessful) Success(it) else ErrorResult(response.code(), "${response.errorBody()}")
        } catch (e: Exception) {
            return CommonResults.failure
        }
    }

    /**
     * Uses the same flow as getCreatorList, with filter sent as the query and 20 items per page.
     */
    suspend fun getItemWithFilter(
        filter: String,
        page: Int,
    ): ApiResult<*> {
        val response: Response<List<ItemV2ResponseModelFiltered>>
        try {
            response = apiService.getItemsV2(
                page,
                20,
                filter,
            )
        } catch (e: Exception) {
            return CommonResults.failure
        }
        try {
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) return CommonResults.sessionExpired
            val it = response.body() ?: return ErrorResult(response.code(), "${response.errorBody()?.string()}")
            return if (response.isSuccessful) Success(it) else ErrorResult(response.code(), "${response.errorBody()}")
        } catch (e: Exception) {
            return CommonResults.failure
        }
    }

    /**
     * creatorId selects whose collections are listed, and currentPageNumber with the fixed size of
     * 20 pages them.
     */
    suspend fun getUserCollection(creatorId: Int, currentPageNumber: Int): ApiResult<*> {
        val response: Response<ArrayList<CollectionsListModel>>
        try {
            response = apiService.getCreatorCollections(
                creatorId,
                currentPageNumber,
                20
            )
        } catch (e: Exception) {
            return CommonResults.failure
        }
        try {
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) return CommonResults.sessionExpired
            val it = response.body() ?: return ErrorResult(response.code(), "${response.errorBody()?.string()}")
            return if (response.isSuccessful) Success(it) else ErrorResult(response.code(), "${response.errorBody()}")
        } catch (e: Exception) {
            return CommonResults.failure
        }
    }

    suspend fun updateReaction(isLiked: Boolean, creatorId: Int): ApiResult<*> {
        val response: Response<ErrorHandlerModel>
        try {
            // This map is the request body: creatorId is sent as element_id and isLiked as action,
            // with the reaction type fixed to like and the element type fixed to item.
            val json =
                mapOf(
                    "element_id" to creatorId,
                    "action" to isLiked,
                    "reaction_type" to "like",
                    "element_type" to "item",
                )
            response = apiService.postReaction(json)
        } catch (e: Exception) {
            return CommonResults.failure
        }
        try {
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) return CommonResults.sessionExpired
            val it = response.body() ?: return ErrorResult(response.code(), "${response.errorBody()?.string()}")
            return if (response.isSuccessful) Success(it) else ErrorResult(response.code(), "${response.errorBody()}")
        } catch (e: Exception) {
            return CommonResults.failure
        }
    }

}
