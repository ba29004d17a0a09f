package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import com.walletconnect.ij9
import com.walletconnect.k06
import com.walletconnect.sv
import com.walletconnect.wj8
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each method swaps in a new holder, launches its request on Dispatchers.IO and returns the holder
 * at once.
 */
class ListBuyViewModel(val apiHelper: sv) : ij9() {
    lateinit var listingPriceList: k06<Any>
    lateinit var iapProduct: k06<Any>
    lateinit var createBuyOrder: k06<Any>
    lateinit var fulfillPurchase: k06<Any>
    val tag = ListBuyViewModel::class.java.simpleName
    /**
     * Holds only the latest launch, since each launch overwrites it. fulfillIAPPurchaseSync never
     * sets it. Reading it before any launch throws.
     */
    lateinit var job: Job

    fun createBuyOrder(mAnalyticsLogger: AnalyticsLogger, data: LinkedHashMap<String, Any>): k06<Any> {
        createBuyOrder = k06()
        job = wj8.m(this).launch(Dispatchers.IO) {
            createBuyOrderRequest(mAnalyticsLogger, data)
        }
        return createBuyOrder
    }

    fun fulfillIAPPurchase(mAnalyticsLogger: AnalyticsLogger, data: LinkedHashMap<String, Any>): k06<Any> {
        fulfillPurchase = k06()
        job = wj8.m(this).launch(Dispatchers.IO) {
            fulfillIAPPurchaseRequest(mAnalyticsLogger, data)
        }
        return fulfillPurchase
    }

    /**
     * Returns nothing and keeps no Job, so the caller can neither observe nor cancel this request.
     */
    fun fulfillIAPPurchaseSync(data: LinkedHashMap<String, Any>)  {
        wj8.m(this).launch(Dispatchers.IO) {
            fulfillIAPPurchaseSyncRequest(data)
        }
    }

    fun getIAPProductId(mAnalyticsLogger: AnalyticsLogger, salePrice: String): k06<Any> {
        iapProduct = k06()
        job = wj8.m(this).launch(Dispatchers.IO) {
            getIAPProductIdRequest(mAnalyticsLogger, salePrice)
        }
        return iapProduct
    }

    fun getListPriceList(mAnalyticsLogger: AnalyticsLogger): k06<Any> {
        listingPriceList = k06()
        job = wj8.m(this).launch(Dispatchers.IO) {
            getListPriceListRequest(mAnalyticsLogger)
        }
        return listingPriceList
    }
}
