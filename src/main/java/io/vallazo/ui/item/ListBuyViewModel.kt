package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper
import com.walletconnect.ResultLiveData

/**
 * Each method swaps in a new holder, launches its request on Dispatchers.IO and returns the holder
 * at once.
 */
class ListBuyViewModel(val apiHelper: ApiHelper) : ViewModel() {
    lateinit var listingPriceList: MutableLiveData<Any>
    lateinit var iapProduct: MutableLiveData<Any>
    lateinit var createBuyOrder: MutableLiveData<Any>
    lateinit var fulfillPurchase: MutableLiveData<Any>
    val tag = ListBuyViewModel::class.java.simpleName
    /**
     * Holds only the latest launch, since each launch overwrites it. fulfillIAPPurchaseSync never
     * sets it. Reading it before any launch throws.
     */
    lateinit var job: Job

    fun createBuyOrder(mAnalyticsLogger: AnalyticsLogger, data: LinkedHashMap<String, Any>): MutableLiveData<Any> {
        createBuyOrder = MutableLiveData()
        job = this.viewModelScope.launch(Dispatchers.IO) {
            createBuyOrderRequest(mAnalyticsLogger, data)
        }
        return createBuyOrder
    }

    fun fulfillIAPPurchase(mAnalyticsLogger: AnalyticsLogger, data: LinkedHashMap<String, Any>): MutableLiveData<Any> {
        fulfillPurchase = MutableLiveData()
        job = this.viewModelScope.launch(Dispatchers.IO) {
            fulfillIAPPurchaseRequest(mAnalyticsLogger, data)
        }
        return fulfillPurchase
    }

    /**
     * Returns nothing and keeps no Job, so the caller can neither observe nor cancel this request.
     */
    fun fulfillIAPPurchaseSync(data: LinkedHashMap<String, Any>)  {
        this.viewModelScope.launch(Dispatchers.IO) {
            fulfillIAPPurchaseSyncRequest(data)
        }
    }

    fun getIAPProductId(mAnalyticsLogger: AnalyticsLogger, salePrice: String): MutableLiveData<Any> {
        iapProduct = MutableLiveData()
        job = this.viewModelScope.launch(Dispatchers.IO) {
            getIAPProductIdRequest(mAnalyticsLogger, salePrice)
        }
        return iapProduct
    }

    fun getListPriceList(mAnalyticsLogger: AnalyticsLogger): MutableLiveData<Any> {
        listingPriceList = MutableLiveData()
        job = this.viewModelScope.launch(Dispatchers.IO) {
            getListPriceListRequest(mAnalyticsLogger)
        }
        return listingPriceList
    }
}
