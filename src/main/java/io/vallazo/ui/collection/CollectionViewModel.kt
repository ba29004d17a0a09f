package io.vallazo.ui.collection

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.ij9
import com.walletconnect.k06
import com.walletconnect.kl1
import com.walletconnect.sv
import timber.log.Timber
import com.walletconnect.wj8
import io.vallazo.commons.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import java.util.HashMap

/**
 * Each method returns its holder at once and fills it later from a coroutine on Dispatchers.IO, so
 * values arrive only after the call has returned.
 */
class CollectionViewModel(val apiHelper: sv) : ij9() {

    val tag: String = CollectionViewModel::class.java.simpleName
    lateinit var getCategories: k06
    lateinit var collection: k06
    lateinit var collectionItems: k06
    lateinit var updateCollection: k06

    fun getCategories(mAnalyticsLogger: AnalyticsLogger): k06 {
        getCategories = k06()
        wj8.m(this).launch(Dispatchers.IO) {
            // This is set before the request runs, so it is the first value this coroutine writes.
            getCategories.k(kl1.l())
            try {
                val startTime = System.currentTimeMillis()
                val response = apiHelper.x()
                // f4.b holds the status codes accepted as success
                if (f4.b.contains(response.code())) {
                    // A success code with a null body throws at the !! and is routed to
                    // handleRequestError in the catch below.
                    getCategories.k(kl1.n(response.body()!!))
                } else {
                    AppUtils.handleHttpError(
                        response.raw().request().url().encodedPath(),
                        response.code(),
                        response.errorBody(),
                        getCategories,
                        mAnalyticsLogger
                    )
                }
                // Timing is logged after both success and HTTP error responses, but never after an
                // exception, because the catch jumps past it.
                val endTime = System.currentTimeMillis()
                // The tag is the class's simple name, so all four methods log under the same label
                // and their timings cannot be told apart by it.
                Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
            } catch (e: Exception) {
                // This catches failures from the call itself, from a missing body and from
                // handleHttpError, and each is passed to handleRequestError.
                Timber.d(e.message)
                AppUtils.handleRequestError(e, getCategories, mAnalyticsLogger)
            }
        }
        return getCategories
    }

    fun getCollection(mAnalyticsLogger: AnalyticsLogger, collection_id: Int): k06 {
        collection = k06()
        wj8.m(this).launch(Dispatchers.IO) {
            collection.k(kl1.l())
            try {
                val startTime = System.currentTimeMillis()
                val response = apiHelper.B(collection_id)
                // f4.b holds the status codes accepted as success
                if (f4.b.contains(response.code())) {
                    collection.k(kl1.n(response.body()!!))
                } else {
                    AppUtils.handleHttpError(
                        response.raw().request().url().encodedPath(),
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

    fun getCollectionItems(collection_id: Int, pageNumber: Int, mAnalyticsLogger: AnalyticsLogger, filter: String): k06 {
        collectionItems = k06()
        wj8.m(this).launch(Dispatchers.IO) {
            collectionItems.k(kl1.l())
            try {
                val startTime = System.currentTimeMillis()
                // The page size is fixed at 20; pageNumber and filter are passed through
                // unchanged.
                val response = apiHelper.f(collection_id, pageNumber, 20, filter)
                // f4.b holds the status codes accepted as success
                if (f4.b.contains(response.code())) {
                    collectionItems.k(kl1.n(response.body()!!))
                } else {
                    AppUtils.handleHttpError(
                        response.raw().request().url().encodedPath(),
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

    fun updateCollection(mAnalyticsLogger: AnalyticsLogger, collection_id: Int, params: HashMap<String, RequestBody>): k06 {
        updateCollection = k06()
        wj8.m(this).launch(Dispatchers.IO) {
            updateCollection.k(kl1.l())
            try {
                val startTime = System.currentTimeMillis()
                // The params map is passed straight to the request with no checks here.
                val response = apiHelper.w(collection_id, params)
                // f4.b holds the status codes accepted as success
                if (f4.b.contains(response.code())) {
                    updateCollection.k(kl1.n(response.body()!!))
                } else {
                    AppUtils.handleHttpError(
                        response.raw().request().url().encodedPath(),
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
        return updateCollection
    }
}
