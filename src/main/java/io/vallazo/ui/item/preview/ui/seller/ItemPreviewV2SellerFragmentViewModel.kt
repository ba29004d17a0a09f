package io.vallazo.ui.item.preview.ui.seller

import android.content.Context
import com.walletconnect.ItemHelper.isDirectSale
import com.walletconnect.AdvancedInformationCardData
import com.walletconnect.AnalyticsLogger
import com.walletconnect.DgAddBenefitAdapterData
import com.walletconnect.DgCreatorNonSellerAdapterData
import com.walletconnect.DgNameAndDescCardData
import com.walletconnect.DgRequestSellerAdapterData
import com.walletconnect.DgSaleAdapterData
import com.walletconnect.ItemPreviewV2SellerScreenViewState
import com.walletconnect.SessionPrefs
import com.walletconnect.ThumbnailAdapterData2
import com.walletconnect.ThumbnailAdapterItem
import androidx.lifecycle.LiveData
import okhttp3.RequestBody
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.repo.DigitalGoodsItemRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper
import com.walletconnect.Resource
import com.walletconnect.cb9

class ItemPreviewV2SellerFragmentViewModel(
    val context: Context,
    val apiHelper: ApiHelper,
    digitalGoodsItemRepo: DigitalGoodsItemRepo
) : MviViewModel<ItemPreviewV2SellerScreenViewState, Nothing>() {

    val logTag = "ItemPreviewV2SellerFragmentViewModel"

    /**
     * Each of these two must be assigned before its matching extension function runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var updateItemState: MutableLiveData<Resource<Any>>

    lateinit var downloadAirdropCodesState: MutableLiveData<Resource<Any>>

    /**
     * Starts with a null model, an empty list and false; loadData later replaces the first two and
     * keeps the third.
     */
    override fun createInitialState(): ItemPreviewV2SellerScreenViewState {
        return ItemPreviewV2SellerScreenViewState(
            null,
            arrayListOf(),
            false
        )
    }

    fun loadData(model: ItemV2ResponseModel?) {
        // The list is built on Dispatchers.IO.
        this.viewModelScope.launch(Dispatchers.IO) {
            // A null model leaves the state untouched.
            if (model != null) {
                val data: ArrayList<ThumbnailAdapterItem> = arrayListOf()
                data.add(ThumbnailAdapterData2(model))
                data.add(DgNameAndDescCardData(model))

                // Entries are stored in the order they are added here.
                if (cb9.b.getBoolean("is_creator", false)) {
                    if (cb9.b.getBoolean("is_creator", false)) data.add(
                        DgAddBenefitAdapterData(
                            model.rewards,
                            model
                        )
                    )
                    // isListed is nullable, so null counts the same as false.
                    if (model.isListed == true) data.add(DgSaleAdapterData(model))
                    data.add(AdvancedInformationCardData(model))
                } else {
                    // When model.isDirectSale() is false, the seller access row is added in place of the sale row.
                    if (model.isDirectSale()) {
                        if (model.isListed == true) data.add(DgSaleAdapterData(model))
                    } else data.add(DgRequestSellerAdapterData(model))
                    // Gifting is offered only for live items that allow it
                    if (model.state == "LIVE" && model.canGift == true) {
                        data.add(DgCreatorNonSellerAdapterData(model))
                    }
                    if (model.isDirectSale() && model.isListed == true) {
                        data.add(AdvancedInformationCardData(model))
                    }
                }
                // The loading flag is copied from the current state.
                updateViewState {
                    ItemPreviewV2SellerScreenViewState(
                        model,
                        data,
                        it.loading
                    )
                }
            }
        }
    }

    fun updateItem(analyticsLogger: AnalyticsLogger, itemId: Int, params: Map<String, RequestBody>): LiveData<Resource<Any>> {
        updateItemState = MutableLiveData()
        viewModelScope.launch(Dispatchers.IO) { updateItem(itemId, params, analyticsLogger) }
        return updateItemState
    }

    fun deleteItem(analyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Resource<Any>> {
        // The request posts to the holder made for this call, so an earlier request still
        // running does not post into a later call's holder.
        val state = MutableLiveData<Resource<Any>>()
        viewModelScope.launch(Dispatchers.IO) { deleteItem(data, analyticsLogger, state) }
        return state
    }

    fun deListItem(analyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Resource<Any>> {
        // The request posts to the holder made for this call, so an earlier request still
        // running does not post into a later call's holder.
        val state = MutableLiveData<Resource<Any>>()
        viewModelScope.launch(Dispatchers.IO) { deListItem(data, analyticsLogger, state) }
        return state
    }

    fun downloadAirdropCodes(analyticsLogger: AnalyticsLogger, url: String): LiveData<Resource<Any>> {
        downloadAirdropCodesState = MutableLiveData()
        viewModelScope.launch(Dispatchers.IO) { downloadAirdropCodes(url, analyticsLogger) }
        return downloadAirdropCodesState
    }
}
