/*
 * Serves an item screen by starting backend calls through apiHelper and handing each caller a
 * LiveData that moves from Resource.loading to a result. Each public method assigns a new
 * MutableLiveData to its holder field, launches a private Request function in viewModelScope, and
 * returns before that function finishes. The Request function then posts into the field. Most
 * Request functions share one shape: post loading, call apiHelper, and check the code against
 * ResponseCodes.successCodes. Other codes go with their path and error body to
 * AppUtils.handleHttpError, and thrown exceptions go to AppUtils.handleRequestError. Image
 * download leaves that shape and uses ImageUtils instead of apiHelper.
 */
package io.vallazo.ui.item

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ApiHelper
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes
import com.walletconnect.SessionPrefs
import io.vallazo.commons.AppUtils
import io.vallazo.creation.utils.ImageUtils.loadBitmapFromUrl
import io.vallazo.creation.utils.ImageUtils.saveBitmapToGallery
import java.io.Serializable
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import okhttp3.RequestBody
import timber.log.Timber
import com.walletconnect.kl1

/**
 * Every request method follows one pattern: make a new ResultLiveData, launch the matching request on
 * Dispatchers.IO, and return the ResultLiveData at once, before any result exists. The request runs off the
 * calling thread.
 */
class ItemViewModel(val apiHelper: ApiHelper) : ViewModel() {

    /**
     * Each holder is lateinit and is set only by its public method, so reading one before that
     * method has run throws UninitializedPropertyAccessException. Each call replaces the field, so
     * a LiveData returned by an earlier call receives nothing from later requests, and observers
     * must switch to the newly returned one.
     */
    lateinit var item: MutableLiveData<Resource<Any?>>;
    lateinit var itemActivity: MutableLiveData<Resource<Any?>>;
    lateinit var updateItem: MutableLiveData<Resource<Any?>>;
    lateinit var deleteItem: MutableLiveData<Resource<Any?>>;
    lateinit var deListItem: MutableLiveData<Resource<Any?>>;
    lateinit var createItem: MutableLiveData<Resource<Any?>>;
    lateinit var itemSaleListInit: MutableLiveData<Resource<Any?>>;
    lateinit var collectionSaleListInit: MutableLiveData<Resource<Any?>>;
    /**
     * Shared by createListSaleOrder and createListGiftOrder, so the field holds whichever of the
     * two was called last.
     */
    lateinit var listSaleCreateOrder: MutableLiveData<Resource<Any?>>;
    lateinit var updateUserReaction: MutableLiveData<Resource<Any?>>;
    lateinit var getTradeToken: MutableLiveData<Resource<Any?>>;
    lateinit var createClaimOrder: MutableLiveData<Resource<Any?>>;
    lateinit var downloadAirdropCodes: MutableLiveData<Resource<Any?>>;
    lateinit var downloadItem: MutableLiveData<Resource<Any?>>;
    lateinit var signedUrl: MutableLiveData<Resource<Any?>>;
    lateinit var saleItems: MutableLiveData<Resource<Any?>>;
    lateinit var countryCodeList: MutableLiveData<Resource<Any?>>;
    /**
     * Taken from the class's simple name, so every timing line logged by this class carries the
     * same label, whatever request it measured.
     */
    val tag = ItemViewModel::class.java.simpleName;

    fun getTradeToken(mAnalyticsLogger: AnalyticsLogger, tradeOfferId: String, context: String? = null, entity: String? = null): MutableLiveData<Resource<Any?>> {
        getTradeToken = MutableLiveData();
        // CoroutineStart.UNDISPATCHED makes getTradeTokenRequest start on the calling thread at
        // once and run there until its first suspension, the yield(). Only then does it continue
        // on Dispatchers.IO, so its holder is read before this method returns. The context and
        // entity arguments reach it as code and code_hash.
        this.viewModelScope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            getTradeTokenRequest(mAnalyticsLogger, tradeOfferId, context, entity)
        }
        return getTradeToken;
    }

    fun createClaimOrder(mAnalyticsLogger: AnalyticsLogger, data: LinkedHashMap<String, Any>): MutableLiveData<Resource<Any?>> {
        createClaimOrder = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            createClaimOrderRequest(mAnalyticsLogger, data);
        }
        return createClaimOrder;
    }

    fun createItem(mAnalyticsLogger: AnalyticsLogger, params: Map<String, RequestBody>): MutableLiveData<Resource<Any?>> {
        createItem = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            createItemRequest(mAnalyticsLogger, params);
        }
        return createItem;
    }

    /**
     * Shares listSaleCreateOrder with createListSaleOrder but its Request function calls
     * apiHelper.createZvSaleOrder rather than createSaleOrder.
     */
    fun createListGiftOrder(mAnalyticsLogger: AnalyticsLogger, body: Map<String, Serializable>): MutableLiveData<Resource<Any?>> {
        listSaleCreateOrder = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            createListGiftOrderRequest(mAnalyticsLogger, body);
        }
        return listSaleCreateOrder;
    }

    fun createListSaleOrder(mAnalyticsLogger: AnalyticsLogger, body: Map<String, Serializable>): MutableLiveData<Resource<Any?>> {
        listSaleCreateOrder = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            createListSaleOrderRequest(mAnalyticsLogger, body);
        }
        return listSaleCreateOrder;
    }

    /**
     * Declared as LiveData, so callers get the ResultLiveData without its setters.
     */
    fun deListItem(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Resource<Any?>> {
        // Goes through postResult, so a successful response is posted with its body as it is, even
        // when that body is null.
        deListItem = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            deListItemRequest(mAnalyticsLogger, data);
        }
        return deListItem;
    }

    fun deleteItem(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Resource<Any?>> {
        deleteItem = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            deleteItemRequest(mAnalyticsLogger, data);
        }
        return deleteItem;
    }

    /**
     * The url reaches apiHelper.downloadFile unchanged, and postResult posts the raw response body
     * on success.
     */
    fun downloadAirdropCodes(mAnalyticsLogger: AnalyticsLogger, url: String): LiveData<Resource<Any?>> {
        downloadAirdropCodes = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            downloadAirdropCodesRequest(mAnalyticsLogger, url);
        }
        return downloadAirdropCodes;
    }

    /**
     * Unlike the other methods, nothing is launched on Dispatchers.IO here. The scope from
     * this.viewModelScope is handed to ImageUtils, which runs the load.
     */
    fun downloadCurrentSelectedImage(context: Context, url: String): MutableLiveData<Resource<Any?>> {
        // The name is built from the current time in milliseconds, e.g. 1234 gives
        // "Vallazo_1234.png"; two calls in the same millisecond get the same name.
        val nameBitmap = "Vallazo_${System.currentTimeMillis()}.png"
        // downloadItem is assigned and given Resource.loading() before the load begins. A finished save posts Unit (its
        // reader, DownloadImageResultListener, takes a Resource<Unit>), a failed one the save error.
        downloadItem = MutableLiveData();
        downloadItem.postValue(Resource.loading());
        // The suffix is appended to every url whatever it already holds, e.g. "photo.png" becomes
        // "photo.png?tr=orig".
        loadBitmapFromUrl(context, this.viewModelScope, url + "?tr=orig") { bitmap ->
            saveBitmapToGallery(context, bitmap, nameBitmap, { _ -> downloadItem.postValue(Resource.success(Unit)) },
                { message -> downloadItem.postValue(Resource.failure(message)) })
        }
        return downloadItem;
    }

    fun getCollectionListSaleInit(mAnalyticsLogger: AnalyticsLogger, collectionId: Int): MutableLiveData<Resource<Any?>> {
        collectionSaleListInit = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getCollectionListSaleInitRequest(mAnalyticsLogger, collectionId);
        }
        return collectionSaleListInit;
    }

    /**
     * getItemRequest hands the work to itemBody, which receives this view model rather than the
     * item field.
     */
    fun getItem(mAnalyticsLogger: AnalyticsLogger, itemId: Int): MutableLiveData<Resource<Any?>> {
        item = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getItemRequest(mAnalyticsLogger, itemId);
        }
        return item;
    }

    fun getItemActivity(mAnalyticsLogger: AnalyticsLogger, itemId: Int): MutableLiveData<Resource<Any?>> {
        itemActivity = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getItemActivityRequest(mAnalyticsLogger, itemId);
        }
        return itemActivity;
    }

    fun getItemListSaleInit(mAnalyticsLogger: AnalyticsLogger, itemId: Int): MutableLiveData<Resource<Any?>> {
        itemSaleListInit = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getItemListSaleInitRequest(mAnalyticsLogger, itemId);
        }
        return itemSaleListInit;
    }

    fun getPreSignedUrl(mAnalyticsLogger: AnalyticsLogger, contentType: String, domainEntity: String): MutableLiveData<Resource<Any?>> {
        signedUrl = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getPreSignedUrlRequest(mAnalyticsLogger, contentType, domainEntity);
        }
        return signedUrl;
    }

    /** The screens' name for [getSaleItems]: a page of the items of the sale [query]. */
    fun fetchSaleItems(mAnalyticsLogger: AnalyticsLogger, page: Int, query: String): MutableLiveData<Resource<Any?>> =
        getSaleItems(mAnalyticsLogger, page, query)

    /**
     * Every call, including one for a following page, replaces saleItems, so a paging screen must
     * observe the LiveData returned for each page.
     */
    fun getSaleItems(mAnalyticsLogger: AnalyticsLogger, page: Int, query: String): MutableLiveData<Resource<Any?>> {
        saleItems = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getSaleItemsRequest(mAnalyticsLogger, page, query);
        }
        return saleItems;
    }

    /**
     * Unlike createItem, its Request function wraps the body with Resource.success itself rather
     * than passing it through kl1.n.
     */
    fun updateItem(mAnalyticsLogger: AnalyticsLogger, itemId: Int, params: Map<String, RequestBody>): LiveData<Resource<Any?>> {
        updateItem = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            updateItemRequest(mAnalyticsLogger, itemId, params);
        }
        return updateItem;
    }

    /** The screens' name for [updateUserReaction]: posts a like or unlike of an element. */
    fun updateReaction(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Resource<Any?>> =
        updateUserReaction(mAnalyticsLogger, data)

    fun updateUserReaction(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Resource<Any?>> {
        updateUserReaction = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            updateUserReactionRequest(mAnalyticsLogger, data);
        }
        return updateUserReaction;
    }

    /**
     * getItemRequest and the three functions after it pass this view model, the logger and the id
     * to a ...Body function; updateUserReactionRequest passes no view model.
     */
    private suspend fun getItemRequest(mAnalyticsLogger: AnalyticsLogger, itemId: Int) = itemBody(this, mAnalyticsLogger, itemId)

    private suspend fun getItemActivityRequest(mAnalyticsLogger: AnalyticsLogger, itemId: Int) =
        itemActivityBody(this, mAnalyticsLogger, itemId)

    private suspend fun getItemListSaleInitRequest(mAnalyticsLogger: AnalyticsLogger, itemId: Int) =
        itemListSaleInitBody(this, mAnalyticsLogger, itemId)

    private suspend fun getCollectionListSaleInitRequest(mAnalyticsLogger: AnalyticsLogger, collectionId: Int) =
        collectionListSaleInitBody(this, mAnalyticsLogger, collectionId)

    private suspend fun updateUserReactionRequest(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>) =
        updateUserReactionBody(mAnalyticsLogger, data)

    /**
     * These three Request functions use postResult, each supplying the holder and the one
     * apiHelper call that differs.
     */
    private suspend fun deListItemRequest(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>) =
        postResult(deListItem, mAnalyticsLogger) { apiHelper.delistSale(data) }

    private suspend fun deleteItemRequest(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>) =
        postResult(deleteItem, mAnalyticsLogger) { apiHelper.deleteItems(data) }

    private suspend fun downloadAirdropCodesRequest(mAnalyticsLogger: AnalyticsLogger, url: String) =
        postResult(downloadAirdropCodes, mAnalyticsLogger) { apiHelper.downloadFile(url) }

    /** The pattern of the requests above for a call whose body is passed on as it is. */
    private suspend fun postResult(
        holder: MutableLiveData<Resource<Any?>>,
        mAnalyticsLogger: AnalyticsLogger,
        request: suspend () -> retrofit2.Response<*>
    ) {
        // postValue only schedules the change on the main thread, so if success is posted before
        // that runs, observers see just the final value and never loading.
        holder.postValue(Resource.loading())
        val startTime = System.currentTimeMillis()
        try {
            // The request suspends here, and anything it throws ends in the catch below. That
            // includes a CancellationException, which is an Exception.
            val response = request()
            // Success is membership in ResponseCodes.successCodes, not a numeric range: a code
            // counts only if that collection contains it.
            if (ResponseCodes.successCodes.contains(response.code())) {
                // No null check here, so an empty successful response yields
                // Resource.success(null), unlike the Request functions below that apply !! to the
                // body.
                holder.postValue(Resource.success(response.body()))
            } else {
                // encodedPath is the path of the URL actually requested, without its query; a
                // request whose path is /items/5 with ?a=1 passes "/items/5".
                AppUtils.handleHttpError(
                    response.raw().request.url.encodedPath,
                    response.code(),
                    response.errorBody(),
                    holder,
                    mAnalyticsLogger
                )
            }
            // Measured from before the request and logged only when nothing was thrown, so it
            // covers both success and HTTP error replies.
            Timber.i("Total time taken for $tag: ${System.currentTimeMillis() - startTime} ms")
        } catch (exception: Exception) {
            Timber.d(exception.message)
            AppUtils.handleRequestError(exception, holder, mAnalyticsLogger)
        }
    }

    /**
     * Posts loading, calls apiHelper.createItem with the multipart params, and on success posts
     * what kl1.n returns in place of a Resource.success.
     */
    private suspend fun createItemRequest(mAnalyticsLogger: AnalyticsLogger, params: Map<String, RequestBody>) {
        createItem.postValue(Resource.loading())
        try {
            val startTime = System.currentTimeMillis()
            val response = apiHelper.createItem(params)
                // ResponseCodes.successCodes holds the response codes that count as success
            if (ResponseCodes.successCodes.contains(response.code())) {
                // If a successful response has no body, !! throws NullPointerException, which
                // lands in the catch and goes to handleRequestError rather than handleHttpError.
                createItem.postValue(
                    kl1.n(response.body()!!)
                )
            } else {
                val errorPath = response.raw().request.url.encodedPath
                // The holder is passed along, so any result for a non-success code reaches
                // createItem through AppUtils.handleHttpError, not through this function.
                AppUtils.handleHttpError(
                    errorPath,
                    response.code(),
                    response.errorBody(),
                    createItem,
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
                createItem,
                mAnalyticsLogger
            )
        }
    }

    /**
     * Same steps as createItemRequest, with apiHelper.claimOrder and the createClaimOrder holder.
     */
    private suspend fun createClaimOrderRequest(
        mAnalyticsLogger: AnalyticsLogger,
        data: Map<String, Any>
    ) {
        createClaimOrder.postValue(Resource.loading())
        try {
            val startTime = System.currentTimeMillis()
            val response =
                apiHelper.claimOrder(data)
            if (ResponseCodes.successCodes.contains(response.code())) {
                createClaimOrder.postValue(
                    kl1.n(response.body()!!)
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

    /**
     * Same steps as createItemRequest, calling apiHelper.createSaleOrder and posting into the
     * listSaleCreateOrder holder it shares with the gift order.
     */
    private suspend fun createListSaleOrderRequest(
        mAnalyticsLogger: AnalyticsLogger,
        body: Map<String, Serializable>
    ) {
        listSaleCreateOrder.postValue(Resource.loading())
        try {
            val startTime = System.currentTimeMillis()
            val response =
                apiHelper.createSaleOrder(body)
            if (ResponseCodes.successCodes.contains(response.code())) {
                listSaleCreateOrder.postValue(
                    kl1.n(response.body()!!)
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

    /**
     * Differs from createListSaleOrderRequest only in calling apiHelper.createZvSaleOrder; both
     * post into listSaleCreateOrder.
     */
    private suspend fun createListGiftOrderRequest(
        mAnalyticsLogger: AnalyticsLogger,
        body: Map<String, Serializable>
    ) {
        listSaleCreateOrder.postValue(Resource.loading())
        try {
            val startTime = System.currentTimeMillis()
            val response =
                apiHelper.createZvSaleOrder(
                    body,
                )
            if (ResponseCodes.successCodes.contains(response.code())) {
                listSaleCreateOrder.postValue(
                    kl1.n(response.body()!!)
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

    private suspend fun getPreSignedUrlRequest(
        mAnalyticsLogger: AnalyticsLogger,
        contentType: String,
        domainEntity: String
    ) {

        // Loading is posted from the IO coroutine, so the LiveData returned by getPreSignedUrl may
        // briefly hold no value at all.
        signedUrl.postValue(Resource.loading())
        val startTime = System.currentTimeMillis()
        try {
            // contentType and domainEntity are passed to apiHelper.getAssetUploadUrl as they were
            // given.
            val response = apiHelper.getAssetUploadUrl(contentType, domainEntity)
            // Only codes in ResponseCodes.successCodes count as success. Any other code goes to AppUtils.handleHttpError
            // with the holder.
            if (ResponseCodes.successCodes.contains(response.code())) {
                // A successful response without a body throws NullPointerException at !!, and the
                // catch sends it to handleRequestError.
                signedUrl.postValue(Resource.success(response.body()!!))

            } else {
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
            val timeTaken = System.currentTimeMillis() - startTime
            Timber.i("Total time taken for $tag: $timeTaken ms")
        } catch (exception: Exception) {
            Timber.d(exception.message)
            AppUtils.handleRequestError(exception, signedUrl, mAnalyticsLogger)
        }

    }

    private suspend fun getSaleItemsRequest(
        mAnalyticsLogger: AnalyticsLogger,
        pageNumber: Int,
        query: String
    ) {

        // Posts loading before the call, so observers of a previous page's holder are not
        // affected.
        saleItems.postValue(Resource.loading())
        val startTime = System.currentTimeMillis()
        try {
            // The second argument is fixed at 20 for every call; only pageNumber and query vary.
            val response = apiHelper.getItems(pageNumber, 20, query)
            if (ResponseCodes.successCodes.contains(response.code())) {
                // A null body on success throws at !! and is reported through handleRequestError
                // instead of being posted.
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

    private suspend fun getTradeTokenRequest(
        mAnalyticsLogger: AnalyticsLogger,
        tradeOfferId: String,
        code: String?,
        code_hash: String?
    ) {

        // Taken before the first suspension, so a later call cannot replace the holder used here.
        val holder = getTradeToken
        // Under UNDISPATCHED this is where execution leaves the calling thread and resumes on
        // Dispatchers.IO. yield() sits outside the try, so a CancellationException thrown here is
        // not passed to handleRequestError.
        yield()
        // Loading is posted only after the switch to Dispatchers.IO.
        holder.postValue(Resource.loading())
        val startTime = System.currentTimeMillis()
        try {
            val sharedPrefs = SessionPrefs.mPrefs
            // A null from getString makes !! throw inside the try, and that failure goes to
            // handleRequestError.
            val accessToken = sharedPrefs.getString("access_token", "")!!
            // "trade_invite" is fixed, while code and code_hash may be null and are passed on as
            // null.
            val response = apiHelper.loginWithTradeOffer("trade_invite", tradeOfferId, code, code_hash, accessToken)
            if (ResponseCodes.successCodes.contains(response.code())) {
                // Posts to the captured holder, so the result reaches the LiveData returned by the
                // call that started this request.
                holder.postValue(Resource.success(response.body()!!))

            } else {
                val url = response.raw().request.url.encodedPath
                val responseCode = response.code()
                AppUtils.handleHttpError(
                    url,
                    responseCode,
                    response.errorBody(),
                    holder,
                    mAnalyticsLogger
                )
            }
            val timeTaken = System.currentTimeMillis() - startTime
            Timber.i("Total time taken for $tag: $timeTaken ms")
        } catch (exception: Exception) {
            Timber.d(exception.message)
            // Uses the same captured holder, so a failure is reported to the call that started
            // this request.
            AppUtils.handleRequestError(exception, holder, mAnalyticsLogger)
        }

    }

    private suspend fun updateItemRequest(
        mAnalyticsLogger: AnalyticsLogger,
        itemId: Int,
        params: Map<String, @JvmSuppressWildcards RequestBody>
    ) {

        // Loading is posted from the IO coroutine, after updateItem has already returned its
        // LiveData.
        updateItem.postValue(Resource.loading())
        val startTime = System.currentTimeMillis()
        try {
            val response = apiHelper.updateItem(itemId, params)
            if (ResponseCodes.successCodes.contains(response.code())) {
                // A successful response without a body throws at !! and is reported by the catch
                // through handleRequestError.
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

            // Logged only when no exception was thrown, for both success and HTTP error replies.
            val timeTaken = System.currentTimeMillis() - startTime
            Timber.i("Total time taken for $tag: $timeTaken ms")
        } catch (exception: Exception) {
            Timber.d(exception.message)
            AppUtils.handleRequestError(exception, updateItem, mAnalyticsLogger)
        }

    }
}
