/*
 * Fetches a creator, that creator's collections and that creator's items from the API on the IO
 * dispatcher, and gives each result to the caller as LiveData of Resource. All three getters
 * follow the same path: make a fresh LiveData, store it in the matching field, launch a coroutine
 * in viewModelScope, post loading, then post success for a code in ResponseCodes.successCodes or
 * hand the LiveData to AppUtils for HTTP or thrown errors. Each call returns its LiveData at once,
 * before any value is posted, and running coroutines end with the ViewModel's scope.
 */
package io.vallazo.ui.creator

import androidx.lifecycle.MutableLiveData
import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes
import io.vallazo.commons.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import com.walletconnect.ApiHelper

class CreatorViewModel(private val apiHelper: ApiHelper): ViewModel() {
    /**
     * Used only to label the timing log line, so all three requests log under the same name.
     */
    val tag = CreatorViewModel::class.java.simpleName
    /**
     * Replaced on every getCreator call.
     */
    private lateinit var creator: MutableLiveData<Resource<Any>>

    fun getCreator(mAnalyticsLogger: AnalyticsLogger, creatorId: Int): MutableLiveData<Resource<Any>> {
        // The coroutine below posts to the LiveData this call created, even when a later call has
        // replaced the field.
        creator = MutableLiveData<Resource<Any>>()
        val creator = creator

        this.viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs on an IO thread, and LiveData delivers posted
            // values on the main thread.
            creator.postValue(Resource.loading<Any>())
            try {
                val start = System.currentTimeMillis()

                // If this call throws, control jumps to the catch and no timing is logged.
                val response = apiHelper.getCreator(creatorId)
                if (response.code() in ResponseCodes.successCodes) {
                    // A null body on a success code makes !! throw a NullPointerException, which
                    // the catch below passes to handleRequestError.
                    creator.postValue(Resource.success(response.body()!!))
                }else{
                    // Non-success codes go to AppUtils together with the request path, the code,
                    // the error body, this LiveData and the logger.
                    AppUtils.handleHttpError(
                        response.raw().request.url.encodedPath,
                        response.code(), response.errorBody(), creator, mAnalyticsLogger
                    )
                }

                // Elapsed wall time in ms for the request and its posting; for example, a start of
                // 1000 and a current time of 1350 give 350.
                val endTime = System.currentTimeMillis() - start

                Timber.i("Total time taken for $tag: $endTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                // Any Exception from the try block ends here, whether it comes from the request or
                // from !!, and it is reported against the same LiveData.
                AppUtils.handleRequestError(e, creator, mAnalyticsLogger)
            }
        }
        return creator
    }

    private lateinit var creatorCollections: MutableLiveData<Resource<Any>>

    /**
     * Follows the getCreator flow for one page of collections; page is passed through unchanged,
     * with a fixed page size of 20.
     */
    fun getCreatorCollections(mAnalyticsLogger: AnalyticsLogger, creatorId: Int, page: Int): MutableLiveData<Resource<Any>> {
        creatorCollections = MutableLiveData<Resource<Any>>()
        val creatorCollections = creatorCollections

        this.viewModelScope.launch(Dispatchers.IO) {
            creatorCollections.postValue(Resource.loading<Any>())
            try {
                val start = System.currentTimeMillis()

                val response = apiHelper.getCreatorCollections(creatorId, page, 20)
                if (response.code() in ResponseCodes.successCodes) {
                    creatorCollections.postValue(Resource.success(response.body()!!))
                }else{
                    AppUtils.handleHttpError(
                        response.raw().request.url.encodedPath,
                        response.code(), response.errorBody(), creatorCollections, mAnalyticsLogger
                    )
                }

                val endTime = System.currentTimeMillis() - start

                Timber.i("Total time taken for $tag: $endTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, creatorCollections, mAnalyticsLogger)
            }
        }
        return creatorCollections
    }

    private lateinit var creatorItems: MutableLiveData<Resource<Any>>

    /**
     * Follows the same flow for one page of items, and filter goes to the API as given.
     */
    fun getCreatorItems(mAnalyticsLogger: AnalyticsLogger, creatorId: Int, pageNumber: Int, filter: String): MutableLiveData<Resource<Any>> {
        creatorItems = MutableLiveData<Resource<Any>>()
        val creatorItems = creatorItems

        this.viewModelScope.launch(Dispatchers.IO) {
            creatorItems.postValue(Resource.loading<Any>())
            try {
                val start = System.currentTimeMillis()

                // 20 items per page
                val response = apiHelper.getCreatorItems(creatorId, pageNumber, 20, filter)
                if (response.code() in ResponseCodes.successCodes) {
                    creatorItems.postValue(Resource.success(response.body()!!))
                }else{
                    AppUtils.handleHttpError(
                        response.raw().request.url.encodedPath,
                        response.code(), response.errorBody(), creatorItems, mAnalyticsLogger
                    )
                }

                val endTime = System.currentTimeMillis() - start

                Timber.i("Total time taken for $tag: $endTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, creatorItems, mAnalyticsLogger)
            }
        }
        return creatorItems
    }
}
