package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import com.walletconnect.ij9
import com.walletconnect.k06
import com.walletconnect.sv
import com.walletconnect.wj8
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemReportViewModel(val apiHelper: sv) : ij9() {

    lateinit var reportItem: k06
    val tag = ItemReportViewModel::class.java.simpleName

    fun reportItem(
        mAnalyticsLogger: AnalyticsLogger, data: LinkedHashMap<String, Any>
    ): k06 {

        // A new k06 is made on every call, so an earlier returned value sees no later results.
        reportItem = k06()

        wj8.m(this).launch(Dispatchers.IO) {
            callUserItemIntent(mAnalyticsLogger, data)
        }
        // Returns before the request in the launched coroutine finishes.
        return reportItem
    }

}
