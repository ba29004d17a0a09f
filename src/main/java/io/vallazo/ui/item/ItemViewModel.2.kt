package io.vallazo.ui.item

import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import java.io.Serializable
import okhttp3.RequestBody
import com.walletconnect.ApiHelper
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes
import com.walletconnect.ResultLiveData

/**
 * Each call first sets its own holder with Resource.loading(), then sets it again once the response or
 * failure is handled. The lateinit holders must be assigned before any call, or the first line
 * throws outside the try.
 */
class ItemViewModel {

    /**
     * This is the simple class name, so every method logs under the same tag and the log line does
     * not say which call it timed.
     */
    private var tag: String = ItemViewModel::class.java.simpleName
    private var apiHelper: ApiHelper = ApiHelper()
    private lateinit var signedUrl : ResultLiveData
    private lateinit var saleItems : ResultLiveData
    private lateinit var getTradeToken : ResultLiveData
    private lateinit var updateItem : ResultLiveData
    private lateinit var requestSaleSignature : ResultLiveData

    suspend fun getPreSignedUrl(
        contentType: String?,
        domainEntity: String,
        mAnalyticsLogger: AnalyticsLogger
    ) {

        signedUrl.postValue(Resource.loading())
        val startTime = System.currentTimeMillis()
        try {
            val response = apiHelper.getAssetUploadUrl(contentType, domainEntity)
            // Only codes in ResponseCodes.successCodes count as success. Any other code goes to AppUtils.handleHttpError
            // with the holder.
            if (ResponseCodes.successCodes.contains(response.code())) {
                // A null body makes !! throw here, and the catch routes that through
                // handleRequestError like a network failure.
                signedUrl.postValue(Resource.success(response.body()!!))

            } else {
                // encodedPath leaves out the query string, so "/x?page=2" is reported as "/x".
                val url = response.raw().request.url.encodedPath
                val code = response.code()
                AppUtils.handleHttpError(
                    url,
                    code,
                    response.errorBody(),
                    signedUrl,
                    mAnalyticsLogger
                )
            }
            // The time is logged only when no exception escapes, and it includes error handling.
            // The catch path logs no duration.
            val timeTaken = System.currentTimeMillis() - startTime
            Timber.i("Total time taken for $tag: $timeTaken ms")
        } catch (exception: Exception) {
            Timber.d(exception.message)
            AppUtils.handleRequestError(exception, signedUrl, mAnalyticsLogger)
        }

    }

    suspend fun getSaleItems(
        mAnalyticsLogger: AnalyticsLogger,
        pageNumber: Int,
        query: String
    ) {

        saleItems.postValue(Resource.loading())
        val startTime = System.currentTimeMillis()
        try {
            // The page size is fixed at 20 and only pageNumber varies.
            val response = apiHelper.getItems(pageNumber, 20, query)
            if (ResponseCodes.successCodes.contains(response.code())) {
                saleItems.postValue(Resource.success(response.body()!!))

            } else {
                val url = response.raw().request.url.encodedPath
                val code = response.code()
                AppUtils.handleHttpError(
                    url,
                    code,
                    response.errorBody(),
                    saleItems,
                    mAnalyticsLogger
                )
            }
            val timeTaken = System.currentTimeMillis() - startTime
            Timber.i("Total time taken for $tag: $timeTaken ms")
        } catch (exception: Exception) {
            Timber.d(exception.message)
            AppUtils.handleRequestError(exception, saleItems, mAnalyticsLogger)
        }

    }

    suspend fun getTradeToken(
        mAnalyticsLogger: AnalyticsLogger,
        tradeOfferId: String,
        code: String,
        code_hash: String
    ) {

        getTradeToken.postValue(Resource.loading())
        val startTime = System.currentTimeMillis()
        try {
            val sharedPrefs = SessionPrefs.mPrefs
            // The token is read on every call, so a token stored after construction is still used.
            val accessToken = sharedPrefs.getString("access_token", "")!!
            val response = apiHelper.loginWithTradeOffer("trade_invite", tradeOfferId, code, code_hash, accessToken)
            if (ResponseCodes.successCodes.contains(response.code())) {
                getTradeToken.postValue(Resource.success(response.body()!!))

            } else {
                val url = response.raw().request.url.encodedPath
                val responseCode = response.code()
                AppUtils.handleHttpError(
                    url,
                    responseCode,
                    response.errorBody(),
                    getTradeToken,
                    mAnalyticsLogger
                )
            }
            val timeTaken = System.currentTimeMillis() - startTime
            Timber.i("Total time taken for $tag: $timeTaken ms")
        } catch (exception: Exception) {
            Timber.d(exception.message)
            AppUtils.handleRequestError(exception, getTradeToken, mAnalyticsLogger)
        }

    }


    suspend fun requestSaleSignature(
        mAnalyticsLogger: AnalyticsLogger,
        body: MutableMap<String, Serializable>
    ) {

        requestSaleSignature.postValue(Resource.loading())

    }

    suspend fun updateItem(
        mAnalyticsLogger: AnalyticsLogger,
        itemId: Int,
        params: Map<String, @JvmSuppressWildcards RequestBody>
    ) {

        updateItem.postValue(Resource.loading())
        val startTime = System.currentTimeMillis()
        try {
            val response = apiHelper.updateItem(itemId, params)
            if (ResponseCodes.successCodes.contains(response.code())) {
                updateItem.postValue(Resource.success(response.body()!!))
            } else {
                val url = response.raw().request.url.encodedPath
                val code = response.code()
                AppUtils.handleHttpError(
                    url,
                    code,
                    response.errorBody(),
                    updateItem,
                    mAnalyticsLogger
                )
            }

            val timeTaken = System.currentTimeMillis() - startTime
            Timber.i("Total time taken for $tag: $timeTaken ms")
        } catch (exception: Exception) {
            Timber.d(exception.message)
            AppUtils.handleRequestError(exception, updateItem, mAnalyticsLogger)
        }

    }

}
