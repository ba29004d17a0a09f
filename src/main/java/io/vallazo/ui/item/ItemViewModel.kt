package io.vallazo.ui.item

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import java.io.Serializable
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import androidx.lifecycle.MutableLiveData
import com.walletconnect.ApiHelper
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes
import com.walletconnect.ResultLiveData

/**
 * Each create method runs its request in viewModelScope and reports through one holder field.
 */
class ItemViewModel() : ViewModel() {


    /**
     * These must be assigned before any create method runs. The first call on the holder sits
     * outside the try, so an unassigned lateinit's UninitializedPropertyAccessException is never
     * passed to handleRequestError.
     */
    private lateinit var listSaleCreateOrder: MutableLiveData<Resource<CreateOrderResponse>>

    private lateinit var listSaleCreateSignedOrder: MutableLiveData<Resource<SignedSaleOrderResponse>>

    private lateinit var createItem: MutableLiveData<Resource<ItemCreationResponse>>

    /**
     * Every method logs its timing under this one tag, so the log does not say which request it
     * timed.
     */
    private var tag = "ItemViewModel"
    private val apiHelper = ApiHelper


    private lateinit var createClaimOrder: MutableLiveData<Resource<WalletResponse>>

    fun createItem(mAnalyticsLogger: AnalyticsLogger, params: Map<String, RequestBody>) {
        viewModelScope.launch {
            // Posted before the request is sent, so observers get this value ahead of any result.
            createItem.postValue(Resource.loading())
            try {
                val startTime = System.currentTimeMillis()
                val response = apiHelper.createItem(params)
                // ResponseCodes.successCodes holds the response codes that count as success
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // A success code with a null body makes body()!! throw NullPointerException,
                    // and the catch below sends that to handleRequestError.
                    createItem.postValue(
                        Resource.success(response.body()!!)
                    )
                } else {
                    // Only the URL path goes to error handling, with no host or query. For
                    // example, a request to /items?x=1 gives "/items".
                    val errorPath = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        errorPath,
                        response.code(),
                        response.errorBody(),
                        createItem,
                        mAnalyticsLogger
                    )
                }
                val endTime = System.currentTimeMillis()
                // This is measured only when no exception is thrown, and it includes error
                // handling. For example, a start of 1000 and an end of 1250 log 250 ms.
                val totalTime = endTime - startTime
                Timber.i("Total time taken for $tag: $totalTime ms")
            } catch (e: Exception) {
                // This is also reached by CancellationException when viewModelScope is cancelled,
                // because it is an Exception.
                Timber.d(e.message)
                AppUtils.handleRequestError(
                    e,
                    createItem,
                    mAnalyticsLogger
                )
            }
        }
    }

    fun createClaimOrder(
        mAnalyticsLogger: AnalyticsLogger,
        data: Map<String, Any>
    ) {
        viewModelScope.launch {
            createClaimOrder.postValue(Resource.loading())
            try {
                val startTime = System.currentTimeMillis()
                val response =
                    apiHelper.claimOrder(data)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    createClaimOrder.postValue(
                        Resource.success(response.body()!!)
                    )
                } else {
                    val errorPath = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        errorPath,
                        response.code(),
                        response.errorBody(),
                        createClaimOrder,
                        mAnalyticsLogger
                    )

                }
                val endTime = System.currentTimeMillis()
                val totalTime = endTime - startTime
                Timber.i("Total time taken for $tag: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(
                    e,
                    createClaimOrder,
                    mAnalyticsLogger
                )
            }
        }
    }

    fun createListSaleOrder(
        mAnalyticsLogger: AnalyticsLogger,
        body: Map<String, Serializable>
    ) {
        viewModelScope.launch {
            listSaleCreateOrder.postValue(Resource.loading())
            try {
                val startTime = System.currentTimeMillis()
                val response =
                    apiHelper.createSaleOrder(body)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    listSaleCreateOrder.postValue(
                        Resource.success(response.body()!!)
                    )
                } else {
                    val errorPath = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        errorPath,
                        response.code(),
                        response.errorBody(),
                        listSaleCreateOrder,
                        mAnalyticsLogger
                    )
                }
                val endTime = System.currentTimeMillis()
                val totalTime = endTime - startTime
                Timber.i("Total time taken for $tag: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(
                    e,
                    listSaleCreateOrder,
                    mAnalyticsLogger
                )
            }
        }
    }

    fun createListGiftOrder(
        mAnalyticsLogger: AnalyticsLogger,
        body: Map<String, Serializable>
    ) {
        viewModelScope.launch {
            // Gift orders post to listSaleCreateOrder, the same holder createListSaleOrder uses.
            listSaleCreateOrder.postValue(Resource.loading())
            try {
                val startTime = System.currentTimeMillis()
                val response =
                    apiHelper.createZvSaleOrder(
                        body,
                    )
                if (ResponseCodes.successCodes.contains(response.code())) {
                    listSaleCreateOrder.postValue(
                        Resource.success(response.body()!!)
                    )
                } else {
                    val errorPath = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        errorPath,
                        response.code(),
                        response.errorBody(),
                        listSaleCreateOrder,
                        mAnalyticsLogger
                    )
                }
                val endTime = System.currentTimeMillis()
                val totalTime = endTime - startTime
                Timber.i("Total time taken for $tag: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(
                    e,
                    listSaleCreateOrder,
                    mAnalyticsLogger
                )
            }
        }

    }

    fun createSignedSaleOrder(
        mAnalyticsLogger: AnalyticsLogger,
        body: Map<String, Any>
    ) {
        viewModelScope.launch {
            listSaleCreateSignedOrder.postValue(Resource.loading())
        }
    }

}
