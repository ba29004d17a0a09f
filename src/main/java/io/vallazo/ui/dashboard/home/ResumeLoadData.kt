/*
 * On resume, non-empty adapter data is copied into a new list and reapplied with loading cleared;
 * otherwise loadData(false) fetches it again.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.AdapterData
import com.walletconnect.yy3


internal suspend fun HomeViewModel.resumeLoadData() {
    val viewState = currentState
    val dataList = ArrayList<yy3>()
    if (viewState.adapterData.isNotEmpty()) {
        dataList.addAll(viewState.adapterData as List<AdapterData>)
        updateViewState(ResumeLoadState(dataList))
    } else loadData(false)
}
