/*
 * Turns one item response into the ordered row list for the NFT pass screen and publishes it as
 * view state, together with the item. loadData builds the rows inside viewModelScope and hands
 * them to updateViewState in one step.
 */
package io.vallazo.ui.item.preview.ui.nft_pass

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.BuyButtonAdapterData
import com.walletconnect.DgAdvancedInformationCardData
import com.walletconnect.ItemInfoAdapterData
import com.walletconnect.NftPassScreenViewState
import com.walletconnect.ThumbnailAdapterData
import com.walletconnect.ThumbnailData
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import kotlinx.coroutines.launch

class NftPassFragmentViewModel(val context: Context) : MviViewModel<NftPassScreenViewState, Nothing>() {

    override fun createInitialState(): NftPassScreenViewState {
        return NftPassScreenViewState(false, null, listOf<ThumbnailData>())
    }

    /**
     * A null item leaves the current state unchanged.
     */
    fun loadData(data: ItemV2ResponseModel?, showCertificate: Boolean, slideToNft: Boolean) {
        viewModelScope.launch {
            if (data != null) {
                val list = mutableListOf<ThumbnailData>()

                // add Thumbnail recycler view
                list.add(ThumbnailAdapterData(data, showCertificate, slideToNft))

                // add Info Button
                list.add(ItemInfoAdapterData(data))

                // add Buy Button
                if (data.canBuy == true) {
                    list.add(BuyButtonAdapterData(data))
                }

                // add advanced information card
                list.add(DgAdvancedInformationCardData(data))

                // The model and the rows are set in the same copy of the state.
                updateViewState {
                    it.copy(responseModel = data, adapterData = list)
                }
            }
        }
    }
}
