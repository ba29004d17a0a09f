package io.vallazo.ui.item.preview.ui.seller

import android.content.Context
import com.walletconnect.ba2
import com.walletconnect.SessionPrefs
import com.walletconnect.fj4
import com.walletconnect.fl9
import com.walletconnect.qi4
import com.walletconnect.ri4
import com.walletconnect.si4
import com.walletconnect.ti4
import com.walletconnect.ui4
import com.walletconnect.vi4
import com.walletconnect.wi4
import com.walletconnect.xi4
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.repo.DigitalGoodsItemRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper
import com.walletconnect.Resource
import com.walletconnect.ResultLiveData

class ItemPreviewV2SellerFragmentViewModel(
    val context: Context,
    val apiHelper: ApiHelper,
    digitalGoodsItemRepo: DigitalGoodsItemRepo
) : MviViewModel() {

    val logTag = "ItemPreviewV2SellerFragmentViewModel"

    /**
     * Each of these four must be assigned before its matching extension function runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var updateItemState: MutableLiveData<Resource>

    lateinit var deleteItemState: MutableLiveData<Resource>

    lateinit var deListItemState: MutableLiveData<Resource>

    lateinit var downloadAirdropCodesState: MutableLiveData<Resource>

    /**
     * Starts with a null model, an empty list and false; loadData later replaces the first two and
     * keeps the third.
     */
    override fun createInitialState(): fl9 {
        return fj4(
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
                val data: ArrayList<xi4> = arrayListOf()
                data.add(wi4(model))
                data.add(ti4(model))

                // Entries are stored in the order they are added here.
                if (SessionPrefs.mPrefs.getBoolean("is_creator", false)) {
                    if (SessionPrefs.mPrefs.getBoolean("is_creator", false)) data.add(
                        qi4(
                            model.rewards,
                            model
                        )
                    )
                    // isListed is nullable, so null counts the same as false.
                    if (model.isListed == true) data.add(vi4(model))
                    data.add(ri4(model))
                } else {
                    // When ba2.i(model) is false, si4 is added in place of vi4.
                    if (ba2.i(model)) {
                        if (model.isListed == true) data.add(vi4(model))
                    } else data.add(si4(model))
                    // Gifting is offered only for live items that allow it
                    if (model.state == "LIVE" && model.canGift == true) {
                        data.add(ui4(model))
                    }
                    if (ba2.i(model) && model.isListed == true) {
                        data.add(ri4(model))
                    }
                }
                // The flag is copied from the current state; the cast holds only while every state
                // is an fj4.
                updateViewState {
                    fj4(
                        model,
                        data,
                        (it as fj4).a
                    )
                }
            }
        }
    }
}
