/*
 * Starts an item report request on the IO dispatcher in the view model's scope and returns a new
 * ResultLiveData at once, so callers observe it instead of waiting.
 */
package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper
import com.walletconnect.ResultLiveData

class ItemReportViewModel(val apiHelper: ApiHelper) : ViewModel() {

    lateinit var reportItem: ResultLiveData
    val tag = ItemReportViewModel::class.java.simpleName

    fun reportItem(
        mAnalyticsLogger: AnalyticsLogger, data: LinkedHashMap<String, Any>
    ): ResultLiveData {

        // Each call replaces this field, so an earlier caller keeps its older instance.
        reportItem = ResultLiveData()

        this.viewModelScope.launch(Dispatchers.IO) {
            ReportItemRequest(this@ItemReportViewModel, mAnalyticsLogger, data).invokeSuspend()
        }
        return reportItem
    }

}
