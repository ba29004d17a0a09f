package io.vallazo.ui.dashboard.home

import com.walletconnect.AdapterData


internal suspend fun HomeViewModel.resumeLoadData() {
    val viewState = currentState
    val dataList = ArrayList<AdapterData>()
    // An empty list falls back to loadData(false) instead of restoring state.
    if (viewState.adapterData.isNotEmpty()) {
        dataList.addAll(viewState.adapterData as List<AdapterData>)
        updateViewState(ResumeLoadState(dataList))
    } else loadData(false)
}
