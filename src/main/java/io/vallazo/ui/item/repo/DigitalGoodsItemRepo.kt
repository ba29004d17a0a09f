/*
 * Fetches single items and filtered item pages from the API and maps each outcome to an ApiResult:
 * a session-expired code gives f56.c, a successful response with a body gives g56 of that body,
 * other responses give e56 with the code and error-body text, and any thrown exception gives
 * f56.d.
 */
package io.vallazo.ui.item.repo

import android.content.Context
import com.walletconnect.BaseRepository
import com.walletconnect.ApiResult
import com.walletconnect.ApiService2
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.ResponseCodes
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

class DigitalGoodsItemRepo(
    applicationContext: Context,
    private val apiService: ApiService2
): BaseRepository {
    suspend fun getItem(itemId: Int): ApiResult<*> {
        return try {
            val response = apiService.getItemV2(itemId)
            // Codes in ResponseCodes.sessionExpiredCodes map to f56.c before the body is read, even when the response
            // succeeded.
            when (response.code()) {
                in ResponseCodes.sessionExpiredCodes -> f56.c
                else -> {
                    val data = response.body()
                    // A success with a null body lands in e56; for a 204 with no body, errorBody()
                    // is null, so this yields e56(204, "null").
                    if (response.isSuccessful && data != null) {
                        g56(data)
                    } else {
                        e56(
                            response.code(),
                            "${response.errorBody()?.string()}"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // The exception itself is dropped, so network and parsing failures all look the same.
            f56.d
        }
    }

    /**
     * Same mapping as getItem; page, size and sortBy go to the service unchanged, including a null
     * sortBy.
     */
    suspend fun getItemWithFilter(id: Int, page: Int, size: Int, sortBy: String?): ApiResult<*> {
        return try {
            val response = apiService.getItemsV2Filtered(id, page, size, sortBy)
            when (response.code()) {
                in ResponseCodes.sessionExpiredCodes -> f56.c
                else -> {
                    val data = response.body()
                    if (response.isSuccessful && data != null) {
                        g56(data)
                    } else {
                        e56(
                            response.code(),
                            "${response.errorBody()?.string()}"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            f56.d
        }
    }
}
