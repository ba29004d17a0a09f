/*
 * Runs the collection screens' network calls on IO-dispatched coroutines and reports each one
 * through a ResultLiveData. Each public method creates a new ResultLiveData, stores it in the
 * matching lateinit field, launches the request in viewModelScope and returns the LiveData at
 * once, so the caller can observe it before any result arrives. Inside the coroutine, loading is
 * posted first. A status code found in ResponseCodes.successCodes then posts the body. Any other
 * code goes to AppUtils.handleHttpError, and a thrown exception goes to
 * AppUtils.handleRequestError. Requests still running are cancelled when the ViewModel is cleared,
 * because viewModelScope is tied to it.
 */
package io.vallazo.ui.collection

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import java.util.HashMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes
import com.walletconnect.ResultLiveData

class CollectionViewModel(val apiHelper: ApiHelper) : ViewModel() {

    /**
     * All four methods log their timing under this same tag, so a timing line does not show which
     * request it measured.
     */
    val tag: String = CollectionViewModel::class.java.simpleName
    /**
     * Each of these fields is assigned only when its method runs. Reading one before the first
     * call throws UninitializedPropertyAccessException, and every call replaces it with a new
     * instance.
     */
    lateinit var getCategories: ResultLiveData
    lateinit var collection: ResultLiveData
    lateinit var collectionItems: ResultLiveData
    lateinit var updateCollection: ResultLiveData

    fun getCategories(mAnalyticsLogger: AnalyticsLogger): ResultLiveData {
        getCategories = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO) {
            // postValue is required here because the coroutine runs on an IO thread, where
            // setValue would throw.
            getCategories.postValue(Resource.loading())
            try {
                val startTime = System.currentTimeMillis()
                val response = apiHelper.getCategories()
                // ResponseCodes.successCodes holds the status codes accepted as success
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // If a success code comes with a null body, the !! throws a
                    // NullPointerException. The catch below then reports it through
                    // handleRequestError instead of posting success.
                    getCategories.postValue(Resource.success(response.body()!!))
                } else {
                    // The path is read from the request that OkHttp actually sent. The code, the
                    // error body and the target LiveData go along with it, so the helper can post
                    // the error state.
                    AppUtils.handleHttpError(
                        response.raw().request.url.encodedPath,
                        response.code(),
                        response.errorBody(),
                        getCategories,
                        mAnalyticsLogger
                    )
                }
                // The timing is logged only when no exception was thrown, because the catch branch
                // skips these lines.
                val endTime = System.currentTimeMillis()
                Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
            } catch (e: Exception) {
                // e.message may be null, so this debug line can carry no text.
                Timber.d(e.message)
                AppUtils.handleRequestError(e, getCategories, mAnalyticsLogger)
            }
        }
        return getCategories
    }

    /** The screens' name for [getCollection]: the details of one collection. */
    fun getCollectionDetails(mAnalyticsLogger: AnalyticsLogger, collection_id: Int): ResultLiveData =
        getCollection(mAnalyticsLogger, collection_id)

    fun getCollection(mAnalyticsLogger: AnalyticsLogger, collection_id: Int): ResultLiveData {
        // The coroutine captures this local instance, not the field. A later call that replaces
        // the field does not redirect this request's results.
        val collection = ResultLiveData().also { this.collection = it }
        this.viewModelScope.launch(Dispatchers.IO) {
            collection.postValue(Resource.loading())
            try {
                val startTime = System.currentTimeMillis()
                val response = apiHelper.getCollection(collection_id)
                // ResponseCodes.successCodes holds the status codes accepted as success
                if (ResponseCodes.successCodes.contains(response.code())) {
                    collection.postValue(Resource.success(response.body()!!))
                } else {
                    AppUtils.handleHttpError(
                        response.raw().request.url.encodedPath,
                        response.code(),
                        response.errorBody(),
                        collection,
                        mAnalyticsLogger
                    )
                }
                val endTime = System.currentTimeMillis()
                Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, collection, mAnalyticsLogger)
            }
        }
        return collection
    }

    fun getCollectionItems(collection_id: Int, pageNumber: Int, mAnalyticsLogger: AnalyticsLogger, filter: String): ResultLiveData {
        // The local instance is kept for the same reason as in getCollection, so this page's
        // results reach only the LiveData returned for it.
        val collectionItems = ResultLiveData().also { this.collectionItems = it }
        this.viewModelScope.launch(Dispatchers.IO) {
            collectionItems.postValue(Resource.loading())
            try {
                val startTime = System.currentTimeMillis()
                // The page size is fixed at 20 for every request. pageNumber and filter are passed
                // through unchanged, so the caller advances the page.
                val response = apiHelper.getCollectionItems(collection_id, pageNumber, 20, filter)
                // ResponseCodes.successCodes holds the status codes accepted as success
                if (ResponseCodes.successCodes.contains(response.code())) {
                    collectionItems.postValue(Resource.success(response.body()!!))
                } else {
                    AppUtils.handleHttpError(
                        response.raw().request.url.encodedPath,
                        response.code(),
                        response.errorBody(),
                        collectionItems,
                        mAnalyticsLogger
                    )
                }
                val endTime = System.currentTimeMillis()
                Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, collectionItems, mAnalyticsLogger)
            }
        }
        return collectionItems
    }

    /**
     * params maps part names to RequestBody values and is passed unchanged to
     * apiHelper.updateCollection. The caller builds these parts.
     */
    fun updateCollection(mAnalyticsLogger: AnalyticsLogger, collection_id: Int, params: HashMap<String, RequestBody>): ResultLiveData {
        // Like the other calls, this replaces the stored updateCollection field but posts only to
        // the instance it returns.
        val updateCollection = ResultLiveData().also { this.updateCollection = it }
        this.viewModelScope.launch(Dispatchers.IO) {
            updateCollection.postValue(Resource.loading())
            try {
                val startTime = System.currentTimeMillis()
                val response = apiHelper.updateCollection(collection_id, params)
                // ResponseCodes.successCodes holds the status codes accepted as success
                if (ResponseCodes.successCodes.contains(response.code())) {
                    updateCollection.postValue(Resource.success(response.body()!!))
                } else {
                    AppUtils.handleHttpError(
                        response.raw().request.url.encodedPath,
                        response.code(),
                        response.errorBody(),
                        updateCollection,
                        mAnalyticsLogger
                    )
                }
                val endTime = System.currentTimeMillis()
                Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, updateCollection, mAnalyticsLogger)
            }
        }
        // The caller gets the LiveData while the update is still pending, and loading is posted to
        // it as the coroutine's first step.
        return updateCollection
    }
}
