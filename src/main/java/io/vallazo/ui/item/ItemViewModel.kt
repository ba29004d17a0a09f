package io.vallazo.ui.item

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.k06
import com.walletconnect.kl1
import com.walletconnect.sv
import timber.log.Timber
import io.vallazo.commons.AppUtils
import java.io.Serializable
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * Each create method runs its request in viewModelScope and reports through one holder field.
 */
class ItemViewModel() : ViewModel() {


    /**
     * These must be assigned before any create method runs. The first call on the holder sits
     * outside the try, so an unassigned lateinit's UninitializedPropertyAccessException is never
     * passed to handleRequestError.
     */
    private lateinit var listSaleCreateOrder: k06<kl1<CreateOrderResponse>>

    private lateinit var listSaleCreateSignedOrder: k06<kl1<SignedSaleOrderResponse>>

    private lateinit var createItem: k06<kl1<ItemCreationResponse>>

    /**
     * Every method logs its timing under this one tag, so the log does not say which request it
     * timed.
     */
    private var tag = "ItemViewModel"
    private val apiHelper = sv


    private lateinit var createClaimOrder: k06<kl1<WalletResponse>>

    fun createItem(mAnalyticsLogger: AnalyticsLogger, params: Map<String, RequestBody>) {
        viewModelScope.launch {
            // Posted before the request is sent, so observers get this value ahead of any result.
            createItem.k(kl1.l())
            try {
                val startTime = System.currentTimeMillis()
                val response = apiHelper.j0(params)
                // f4.b holds the response codes that count as success
                if (f4.b.contains(response.code())) {
                    // A success code with a null body makes body()!! throw NullPointerException,
                    // and the catch below sends that to handleRequestError.
                    createItem.k(
                        kl1.n(response.body()!!)
                    )
                } else {
                    // Only the URL path goes to error handling, with no host or query. For
                    // example, a request to /items?x=1 gives "/items".
                    val errorPath = response.raw().request().url().encodedPath()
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
            createClaimOrder.k(kl1.l())
            try {
                val startTime = System.currentTimeMillis()
                val response =
                    apiHelper.m(data)
                if (f4.b.contains(response.code())) {
                    createClaimOrder.k(
                        kl1.n(response.body()!!)
                    )
                } else {
                    val errorPath = response.raw().request().url().encodedPath()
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
            listSaleCreateOrder.k(kl1.l())
            try {
                val startTime = System.currentTimeMillis()
                val response =
                    apiHelper.U(body)
                if (f4.b.contains(response.code())) {
                    listSaleCreateOrder.k(
                        kl1.n(response.body()!!)
                    )
                } else {
                    val errorPath = response.raw().request().url().encodedPath()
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
            listSaleCreateOrder.k(kl1.l())
            try {
                val startTime = System.currentTimeMillis()
                val response =
                    apiHelper.i(
                        body,
                    )
                if (f4.b.contains(response.code())) {
                    listSaleCreateOrder.k(
                        kl1.n(response.body()!!)
                    )
                } else {
                    val errorPath = response.raw().request().url().encodedPath()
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
            listSaleCreateSignedOrder.k(kl1.l())
        }
    }

}
