/*
 * Backs the buyer's item preview screen by running its network calls and building the rows its
 * adapter shows. Each request method stores a new MutableLiveResult in a lateinit field and starts
 * an IO coroutine. That coroutine posts loading, then either success with the response body or an
 * error through the AppUtils handlers. loadData keeps the item and card rows at the head of the
 * MVI view state's adapterData. On the first load it also appends recommendation rows as each
 * fetch succeeds. The unchecked-cast suppression covers the casts from Map<String, Any?> to
 * Map<String, Any> and from repository data to List<Any>.
 */
@file:Suppress("UNCHECKED_CAST")

package io.vallazo.ui.item.preview.ui.buyer

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ItemAdapterItem
import com.walletconnect.ItemCardAdapterData
import com.walletconnect.ItemHelper.getPriceDisplay
import com.walletconnect.ItemPreviewV2BuyerViewState
import com.walletconnect.MarkerInterface
import com.walletconnect.MutableLiveResult
import com.walletconnect.RecommendationRecyclerViewData
import com.walletconnect.ResponseCodes
import com.walletconnect.SessionPrefs
import com.walletconnect.Success
import com.walletconnect.Resource
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.commons.AppUtils
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.repo.DigitalGoodsItemRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.walletconnect.ApiHelper
import com.walletconnect.DebugLogger

class ItemPreviewV2BuyerFragmentViewModel(
    val context: Context,
    val apiHelper: ApiHelper,
    val digitalGoodsItemRepo: DigitalGoodsItemRepo
) : MviViewModel<ItemPreviewV2BuyerViewState, Nothing>() {

    /**
     * Used only to label the timing lines written to DebugLogger.
     */
    val TAG = ItemPreviewV2BuyerFragmentViewModel::class.java.simpleName
    /**
     * Read only by buildAnalyticsParams; while it is null, the "product_id" entry is null.
     */
    var productId: String? = null
    /**
     * loadData takes an empty adapterData in this state to mean nothing has loaded yet.
     */
    override fun createInitialState(): ItemPreviewV2BuyerViewState {
        return ItemPreviewV2BuyerViewState()
    }

    var isDataLoaded = false
    var paymentInProgress = false
    /**
     * Each result field is replaced by its method on every call, so reading one before that method
     * has run once throws UninitializedPropertyAccessException.
     */
    lateinit var iapProduct: MutableLiveResult
    lateinit var updateUserReaction: MutableLiveResult
    lateinit var getTradeToken: MutableLiveResult
    lateinit var createClaimOrder: MutableLiveResult
    lateinit var createBuyOrder: MutableLiveResult
    lateinit var fulfillPurchase: MutableLiveResult
    /**
     * Every call replaces getTradeToken with a fresh result and returns it before the coroutine
     * starts. The caller can therefore observe from loading onward. Each request posts only to the
     * result its call returned.
     */
    fun getTradeToken(mAnalyticsLogger: AnalyticsLogger, tradeOfferId: String, codeHash: String?): MutableLiveResult {
        getTradeToken = MutableLiveResult()
        return getTradeToken.also { getTradeToken ->
            viewModelScope.launch(Dispatchers.IO) {
                getTradeToken.postValue(Resource.loading())
                try {
                    val startTime = System.currentTimeMillis()
                    // The token is read on each call, so a token saved since the previous call is
                    // the one sent.
                    val accessToken = SessionPrefs.mPrefs.getString("access_token", "")!!
                    val response= apiHelper.loginWithTradeOffer("trade_invite",tradeOfferId,null,codeHash,accessToken)
                    // Success means the code is in ResponseCodes.successCodes, which is not
                    // necessarily every 2xx code.
                    if (ResponseCodes.successCodes.contains(response.code())) {
                        // A success code with a null body makes the !! throw; the catch below then
                        // reports it through handleRequestError on the same result.
                        getTradeToken.postValue(Resource.success(response.body()!!))
                    } else {
                        // The request's encoded path is passed so the error handler can tell which
                        // endpoint failed.
                        AppUtils.handleHttpError(
                            response.raw().request.url.encodedPath,
                            response.code(), response.errorBody(), getTradeToken, mAnalyticsLogger
                        )
                    }
                    // Timing is logged for both the success and HTTP-error branches; a thrown
                    // exception skips it.
                    val endTime = System.currentTimeMillis()
                    DebugLogger.logInfo("Total time taken for $TAG: ${endTime - startTime} ms")
                } catch (e: Exception) {
                    DebugLogger.logDebug(e.message)
                    // Network failures, body parsing errors and the !! above all end here, so the
                    // caller's result still gets a final value after loading.
                    AppUtils.handleRequestError(e, getTradeToken, mAnalyticsLogger)
                }
            }
        }
    }
    /**
     * Inside the coroutine, each post reads the createBuyOrder field rather than a captured value.
     * If the method is called again before this request finishes, this request's later posts
     * therefore go to the newer result.
     */
    fun createBuyOrder(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any?>):MutableLiveResult {
        createBuyOrder = MutableLiveResult()
        return createBuyOrder.also {
            viewModelScope.launch(Dispatchers.IO) {
                createBuyOrder.postValue(Resource.loading())
                try {
                    val startTime = System.currentTimeMillis()
                    // The cast is unchecked, so entries with null values pass through unchanged at
                    // runtime.
                    val response= apiHelper.buyOrder(data as Map<String, Any>)
                    if (ResponseCodes.successCodes.contains(response.code())) {
                        createBuyOrder.postValue(Resource.success(response.body()!!))
                    } else {
                        AppUtils.handleHttpError(
                            response.raw().request.url.encodedPath,
                            response.code(), response.errorBody(), createBuyOrder, mAnalyticsLogger
                        )
                    }
                    val endTime = System.currentTimeMillis()
                    DebugLogger.logInfo("Total time taken for $TAG: ${endTime - startTime} ms")
                } catch (e: Exception) {
                    DebugLogger.logDebug(e.message)
                    AppUtils.handleRequestError(e, createBuyOrder, mAnalyticsLogger)
                }
            }
        }
    }

    /**
     * Follows the same steps as createBuyOrder but calls claimOrder and posts through the
     * createClaimOrder field, so a second call redirects the first request's later posts in the
     * same way.
     */
    fun createClaimOrder(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any?>):MutableLiveResult {
        createClaimOrder = MutableLiveResult()
        return createClaimOrder.also {
            viewModelScope.launch(Dispatchers.IO) {
                createClaimOrder.postValue(Resource.loading())
                try {
                    val startTime = System.currentTimeMillis()
                    val response= apiHelper.claimOrder(data as Map<String, Any>)
                    if (ResponseCodes.successCodes.contains(response.code())) {
                        createClaimOrder.postValue(Resource.success(response.body()!!))
                    } else {
                        AppUtils.handleHttpError(
                            response.raw().request.url.encodedPath,
                            response.code(), response.errorBody(), createClaimOrder, mAnalyticsLogger
                        )
                    }
                    val endTime = System.currentTimeMillis()
                    DebugLogger.logInfo("Total time taken for $TAG: ${endTime - startTime} ms")
                } catch (e: Exception) {
                    DebugLogger.logDebug(e.message)
                    AppUtils.handleRequestError(e, createClaimOrder, mAnalyticsLogger)
                }
            }
        }
    }

    /**
     * Posts through the fulfillPurchase field, while fulfillIAPPurchaseSync below hits the same
     * endpoint without posting anything.
     */
    fun fulfillIAPPurchase(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any?>):MutableLiveResult {
        fulfillPurchase = MutableLiveResult()
        return fulfillPurchase.also {
            viewModelScope.launch(Dispatchers.IO) {
                fulfillPurchase.postValue(Resource.loading())
                try {
                    val startTime = System.currentTimeMillis()
                    val response= apiHelper.fulfillBuyOrder(data as Map<String, Any>)
                    if (ResponseCodes.successCodes.contains(response.code())) {
                        fulfillPurchase.postValue(Resource.success(response.body()!!))
                    } else {
                        AppUtils.handleHttpError(
                            response.raw().request.url.encodedPath,
                            response.code(), response.errorBody(), fulfillPurchase, mAnalyticsLogger
                        )
                    }
                    val endTime = System.currentTimeMillis()
                    DebugLogger.logInfo("Total time taken for $TAG: ${endTime - startTime} ms")
                } catch (e: Exception) {
                    DebugLogger.logDebug(e.message)
                    AppUtils.handleRequestError(e, fulfillPurchase, mAnalyticsLogger)
                }
            }
        }
    }

    /**
     * From the caller's side this runs in the background with no result: the method returns at
     * once, nothing is posted to any LiveData, and a failure is only logged.
     */
    fun fulfillIAPPurchaseSync(data: Map<String, Any?>) {
        viewModelScope.launch {
            // The async runs on viewModelScope's default dispatcher, not Dispatchers.IO, and the
            // outer launch suspends on await until it ends.
            viewModelScope.async {
                try {
                    val response= apiHelper.fulfillBuyOrder(data as Map<String, Any>)
                    // Yields true only for a code in successCodes; any other code, or any
                    // exception, yields false.
                    if (ResponseCodes.successCodes.contains(response.code())) {
                        return@async true
                    } else {
                       return@async  false
                    }
                } catch (e: Exception) {
                    DebugLogger.logDebug(e.message)
                    return@async  false
                }
            }.await()
        }
    }

    /**
     * Returns a mutable map so callers can add their own keys before logging. Keys whose source is
     * missing are kept with a null value, not dropped.
     */
    fun buildAnalyticsParams(model: ItemV2ResponseModel): MutableMap<String, Any?> {
        // The display price depends on context, because getPriceDisplay needs a Context.
        val dispPrice = model.getPriceDisplay(context)
        val creatorModel= model.creator
        // Only the first listing is used. With an empty itemListing, the list price, its currency
        // and the discount code all become null.
        val listingDataModel = model.itemListing.firstOrNull()

        val analyticsParams = mutableMapOf<String, Any?>(
            "item_id" to model.id,
            "item_name" to model.name,
            "collection_id" to model.collection.id,
            "collection_name" to model.collection.name,
            "creator_id" to creatorModel?.id,
            "product_id" to productId,
            "purchase_price" to dispPrice?.discountOrMainPriceText,
            "item_list_price" to listingDataModel?.priceUsd,
            "item_list_price_currency" to listingDataModel?.priceUsdSymbolShort,
            "discount_code" to listingDataModel?.discount?.code
        )
        return analyticsParams
    }
    /**
     * Returns the new iapProduct result; the coroutine posts through the field, like
     * createBuyOrder.
     */
    fun getIAPProductId(mAnalyticsLogger: AnalyticsLogger, salePrice: String):MutableLiveResult {
        iapProduct = MutableLiveResult()
        return iapProduct.also {
            viewModelScope.launch(Dispatchers.IO) {
                iapProduct.postValue(Resource.loading())
                try {
                    val startTime = System.currentTimeMillis()
                    val response = apiHelper.getIapProduct(salePrice,5)
                    if (ResponseCodes.successCodes.contains(response.code())) {
                        iapProduct.postValue(Resource.success(response.body()!!))
                    } else {
                        AppUtils.handleHttpError(
                            response.raw().request.url.encodedPath,
                            response.code(), response.errorBody(), iapProduct, mAnalyticsLogger
                        )
                    }
                    val endTime = System.currentTimeMillis()
                    DebugLogger.logInfo("Total time taken for $TAG: ${endTime - startTime} ms")
                } catch (e: Exception) {
                    DebugLogger.logDebug(e.message)
                    AppUtils.handleRequestError(e, iapProduct, mAnalyticsLogger)
                }
            }
        }
    }

    /**
     * Returns nothing, so a caller has to read the updateUserReaction field after calling. An
     * observer still attached to an earlier instance sees no updates for this request.
     */
    fun updateUserReaction(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any?>){
        updateUserReaction= MutableLiveResult()
       viewModelScope.launch(Dispatchers.IO) {
           updateUserReaction.postValue(Resource.loading())
            try {
                val startTime = System.currentTimeMillis()
                val response = apiHelper.postReaction(data as Map<String, Any>)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    updateUserReaction.postValue(Resource.success(response.body()!!))
                } else {
                    AppUtils.handleHttpError(
                        response.raw().request.url.encodedPath,
                        response.code(), response.errorBody(), updateUserReaction, mAnalyticsLogger
                    )
                }
                val endTime = System.currentTimeMillis()
                DebugLogger.logInfo("Total time taken for $TAG: ${endTime - startTime} ms")
            } catch (e: Exception) {
                DebugLogger.logDebug(e.message)
                AppUtils.handleRequestError(e, updateUserReaction, mAnalyticsLogger)
            }
        }
    }

    /**
     * A null model does nothing. All state changes here happen from IO coroutines through
     * updateViewState.
     */
    fun loadData(model: ItemV2ResponseModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (model == null) return@launch
            val tempList = mutableListOf<MarkerInterface>()
            // A snapshot of the state when this call starts; it decides between refreshing and
            // first loading.
            val currentData = currentState
            val itemPreviewData = (currentData as ItemPreviewV2BuyerViewState).adapterData
            // Refresh path: rows 0 and 1 are overwritten and any recommendation rows after them
            // are kept, for example [item, card, more, similar] becomes [newItem, newCard, more,
            // similar]. It assumes adapterData holds at least two rows, since set on a shorter
            // list throws IndexOutOfBoundsException.
            if (itemPreviewData.isNotEmpty()) {
                tempList.addAll(currentData.adapterData)
                // Index 0 is taken to be the item row and index 1 the card row, the order the
                // first-load path below creates.
                tempList[0] = ItemAdapterItem(model)
                tempList[1] = ItemCardAdapterData(model)
                // Update the view state with the new adapterData
                updateViewState {
                    (it as ItemPreviewV2BuyerViewState).copy(adapterData = tempList, model = model)
                }
            } else {
                // List is empty, perform data loading

                tempList.add(ItemAdapterItem(model))
                // The first load publishes these two rows before any recommendation fetch, so the
                // screen can render the item at once.
                tempList.add(ItemCardAdapterData(model))
                // Update the view state with the new adapterData
                updateViewState {
                    (it as ItemPreviewV2BuyerViewState).copy(adapterData = tempList, model = model)
                }

                // This coroutine runs after the two base rows are published. Its two fetches run
                // one after the other, so when both succeed the "more" row always comes before the
                // "similar" row. A later refresh takes the non-empty branch and does not fetch
                // again.
                viewModelScope.launch(Dispatchers.IO) {
                    // A null model id is sent as 0.
                    val apiResult = digitalGoodsItemRepo.getItemWithFilter(model.id ?: 0, 1, 2, "more")
                    // Any result other than Success, and any empty list, leaves the rows unchanged
                    // without reporting an error.
                    when (apiResult) {
                        is Success -> {
                            val response = apiResult.data as List<Any>
                            if (response.isNotEmpty()) {
                                // More data available
                                val currentData = currentState as ItemPreviewV2BuyerViewState
                                val newList = mutableListOf<MarkerInterface>()
                                newList.addAll(currentData.adapterData)
                                newList.add(RecommendationRecyclerViewData(
                                    title = "More from " + model.creator?.displayName,
                                    filter = "more",
                                    baseData = model,
                                    data = response.toMutableList()
                                )
                                )
                                // Update the view state with the new adapterData
                                updateViewState {
                                    (it as ItemPreviewV2BuyerViewState).copy(adapterData = newList)
                                }
                            }
                        }
                        else -> {}
                    }

                    // Runs only after the "more" fetch and its state update have finished,
                    // whatever that fetch returned.
                    val apiResult1 = digitalGoodsItemRepo.getItemWithFilter(model.id ?: 0, 1, 2, "similar")
                    when (apiResult1) {
                        is Success -> {
                            val response = apiResult1.data as List<Any>
                            if (response.isNotEmpty()) {
                                // More data available
                                val currentData = currentState as ItemPreviewV2BuyerViewState
                                val newList = mutableListOf<MarkerInterface>()
                                newList.addAll(currentData.adapterData)
                                newList.add(RecommendationRecyclerViewData(
                                    title = "You might also like",
                                    filter = "similar",
                                    baseData = model,
                                    data = response.toMutableList()
                                )
                                )
                                // Update the view state with the new adapterData
                                updateViewState {
                                    (it as ItemPreviewV2BuyerViewState).copy(adapterData = newList)
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
