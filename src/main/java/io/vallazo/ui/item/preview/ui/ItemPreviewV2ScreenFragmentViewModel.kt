/*
 * Loads an item through the repository and publishes it as view state. getItemDetails sets the
 * loading flag and fetches the item for launchData.itemId on the IO dispatcher. It then stores the
 * data or posts ItemLoadFailed, and finally clears the loading flag.
 */
package io.vallazo.ui.item.preview.ui

import com.walletconnect.ItemLoadFailed
import com.walletconnect.ItemPreviewV2ScreenViewState
import com.walletconnect.ItemReplaceContract
import com.walletconnect.ItemReplaceData

import io.vallazo.base.mvi.MviViewModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.repo.DigitalGoodsItemRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.g56
import com.walletconnect.pi4

class ItemPreviewV2ScreenFragmentViewModel(
    private val repo: DigitalGoodsItemRepo,
) : MviViewModel<ItemPreviewV2ScreenViewState, ItemReplaceContract>() {
    /**
     * Must be assigned before getItemDetails runs; reading it while unset throws
     * UninitializedPropertyAccessException inside the coroutine.
     */
    lateinit var launchData: ItemPreviewV2Fragment.LaunchData
    override fun createInitialState() = pi4(null, false)

    fun getItemDetails(showLoading: Boolean) {
        // The fetched item is applied in place instead of replacing the fragments
        val replaceFragments = false
        this.viewModelScope.launch(Dispatchers.IO) {
            // Keeps the current item and changes only the loading flag, so a refresh with
            // showLoading false leaves the screen unchanged while fetching.
            updateViewState { ItemPreviewV2ScreenViewState(it.item, showLoading) }
            val result = repo.getItem(launchData.itemId)
            when (result) {
                is ErrorResult -> {
                    postSingleViewEvent(ItemLoadFailed)
                }

                is g56<*> -> {
                    if(!replaceFragments){
                        updateViewState { ItemPreviewV2ScreenViewState(result.data as ItemV2ResponseModel, false) }
                    }else{
                        modifyViewState { ItemPreviewV2ScreenViewState(result.data as ItemV2ResponseModel, false) }
                        postSingleViewEvent(ItemReplaceData(result.data as ItemV2ResponseModel))
                    }
                }

                // A result that matches no branch posts nothing and falls through to the loading
                // reset below.
                CommonResults.sessionExpired, CommonResults.failure -> {
                    postSingleViewEvent(ItemLoadFailed)
                }
            }
            // Runs after every branch, so the loading flag is cleared after errors as well as
            // after success.
            updateViewState { ItemPreviewV2ScreenViewState(it.item, false) }

        }
    }
}
