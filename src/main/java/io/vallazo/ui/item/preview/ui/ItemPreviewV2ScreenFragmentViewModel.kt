package io.vallazo.ui.item.preview.ui

import com.walletconnect.mi4
import com.walletconnect.ni4
import com.walletconnect.oi4
import com.walletconnect.pi4

import io.vallazo.base.mvi.MviViewModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.repo.DigitalGoodsItemRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success

class ItemPreviewV2ScreenFragmentViewModel(
    private val repo: DigitalGoodsItemRepo,
) : MviViewModel<pi4, oi4>() {
    lateinit var launchData: ItemPreviewV2Fragment.LaunchData
    override fun createInitialState() = pi4(null, false)

    /**
     * Loading is turned on at the start, and the current item is kept while the fetch runs.
     */
    fun getItemDetails(showLoading: Boolean) {
        // The fetched item is applied in place instead of replacing the fragments
        val replaceFragments = false
        this.viewModelScope.launch(Dispatchers.IO) {
            updateViewState { pi4(it.b, showLoading) }
            val result = repo.getItem(launchData.itemId)
            // Every non-success result posts the same mi4.a event and leaves the previously loaded
            // item in state.
            when (result) {
                is ErrorResult -> {
                    postSingleViewEvent(mi4.a)
                }

                is Success<*> -> {
                    if(!replaceFragments){
                        updateViewState { pi4(result.data as ItemV2ResponseModel, false) }
                    }else{
                        modifyViewState { pi4(result.data as ItemV2ResponseModel, false) }
                        postSingleViewEvent(ni4(result.data as ItemV2ResponseModel))
                    }
                }

                CommonResults.sessionExpired, CommonResults.failure -> {
                    postSingleViewEvent(mi4.a)
                }
            }
            // This runs after every branch, so loading is cleared whether the fetch succeeded or
            // failed.
            updateViewState { pi4(it.b, false) }

        }
    }
}
