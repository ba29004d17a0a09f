/*
 * Loads paged creator and collection lists from apiHelper on the IO dispatcher and publishes the
 * results to LiveData for the home screen. getCreatorList gives each caller a fresh LiveData that
 * moves from loading to success or to an error set by AppUtils. loadCollectionList posts pages
 * into the shared collectionList, with a separate collectionLoading flag. Both ask for 20 items a
 * page, and the collection path stops asking once a page comes back shorter than that. HTTP
 * failures go to AppUtils.handleHttpError and thrown exceptions to AppUtils.handleRequestError,
 * each given the target LiveData.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

class HomeScreenViewModel  (val apiHelper:ApiHelper) : ViewModel(){
    private val tag = "HomeScreenViewModel"
    /**
     * Set once a collection page returns fewer than 20 items. Nothing here clears it, so after
     * that every loadCollectionList call on this instance returns without a request.
     */
    private val lastPageReached = AtomicBoolean(false)
    val collectionList: MutableLiveData<Resource<*>> =
        MutableLiveData()
    val collectionLoading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Reading this before the first getCreatorList call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var creatorList: MutableLiveData<Resource<*>>

    /** The collection tab's paging flags: a page is asked for only while both are false. */
    val isLastPage = AtomicBoolean(false)
    val isLoading = AtomicBoolean(false)

    private val creatorLoading: AtomicBoolean = AtomicBoolean(false)
    private val creatorLastPageReached = AtomicBoolean(false)


    fun getCreatorList(
        mAnalyticsLogger: AnalyticsLogger,
        pageNumber: Int,
        filter: String

    ): androidx.lifecycle.LiveData<Resource<ArrayList<io.vallazo.data.model.CreatorListModel>>> {
        // Each call gets its own live data, which the caller observes.
        creatorList = MutableLiveData()
        // Captured locally so the coroutine keeps posting to this call's LiveData even if a later
        // call replaces the field.
        val creatorList = creatorList
        this.viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on an IO thread; observers receive values on the
            // main thread.
            creatorList.postValue(Resource.loading<Any>())
            try {
                val startTime = System.currentTimeMillis()

                val response = apiHelper.getCreators(
                    pageNumber,
                    20, filter
                )
                val code = response.code()
                val body = response.body()
                if (ResponseCodes.successCodes.contains(code)) {
                    // assert only runs when JVM assertions are enabled; if body is null, the !!
                    // throws instead and the catch block reports it through handleRequestError.
                    assert(body != null)
                    creatorList.postValue(Resource.success(body!!))
                } else {
                    AppUtils.handleHttpError(
                        response.raw().request.url.encodedPath,
                        response.code(),
                        response.errorBody(),
                        creatorList,
                        mAnalyticsLogger
                    )
                }

                val endTime = System.currentTimeMillis()
                // Timing is logged only when no exception was thrown.
                Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(
                    e,
                    creatorList,
                    mAnalyticsLogger
                )
            }
        }
        // Every value posted is a Resource of the creators page, the type getCreators answers.
        @Suppress("UNCHECKED_CAST")
        return creatorList as androidx.lifecycle.LiveData<Resource<ArrayList<io.vallazo.data.model.CreatorListModel>>>
    }


    fun loadCollectionList(
        mAnalyticsLogger: AnalyticsLogger,
        pageNumber: Int,
        filter: String
    ) {

        // Checked on the calling thread before launch, so calls made while the final short page is
        // still in flight still send requests.
        if (lastPageReached.get()) {
            return
        }
        this.viewModelScope.launch(Dispatchers.IO) {
            collectionLoading.postValue(true)
            try {
                val startTime = System.currentTimeMillis()


                val response =
                    apiHelper.getCollections(
                        pageNumber,
                        20,
                        filter
                    )
                // Cleared as soon as the response arrives, before its code is examined, so error
                // handling below runs with loading already false.
                collectionLoading.postValue(false)
                val code = response.code()
                val body = response.body()
                if (ResponseCodes.successCodes.contains(code)) {
                    assert(body != null)
                    // For example, a page of 20 items leaves paging open, while a page of 7 sets
                    // the flag.
                    if (body!!.size < 20) {
                        // last page
                        lastPageReached.set(true)
                    }
                    collectionList.postValue(Resource.success(body))
                } else {
                    AppUtils.handleHttpError(
                        response.raw().request.url.encodedPath,
                        response.code(),
                        response.errorBody(),
                        collectionList,
                        mAnalyticsLogger
                    )
                }

                val endTime = System.currentTimeMillis()
                Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(
                    e,
                    collectionList,
                    mAnalyticsLogger
                )
                // Also clears the flag when getCollections itself threw, because the clear after
                // the response was never reached.
                collectionLoading.postValue(false)
            }
        }
    }

}
