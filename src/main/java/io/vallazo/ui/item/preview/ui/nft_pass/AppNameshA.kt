package io.vallazo.ui.item.preview.ui.nft_pass

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.walletconnect.BaseModuleHeaderLayoutBinding
import com.walletconnect.BuyButtonAdapterData
import com.walletconnect.DgAdvancedInformationCardData
import com.walletconnect.ItemInfoAdapterData
import com.walletconnect.NftPassScreenViewState
import com.walletconnect.ThumbnailAdapterData
import com.walletconnect.ThumbnailData
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

// The app's members under the short names the NFT pass sheet reads (helper hA), each the readable
// member it stands for.

/** b: the state's item. */
internal val NftPassScreenViewState.b: ItemV2ResponseModel? get() = responseModel

/** c: the state's rows (the view model fills them with list rows only). */
@Suppress("UNCHECKED_CAST")
internal val NftPassScreenViewState.c: List<ThumbnailData> get() = adapterData as List<ThumbnailData>

/** a: the thumbnail row's item. */
internal val ThumbnailAdapterData.a: ItemV2ResponseModel get() = data

/** b: whether the thumbnail row shows the certificate. */
internal val ThumbnailAdapterData.b: Boolean get() = showCertificate

/** c: whether the thumbnail row slides to the NFT. */
internal val ThumbnailAdapterData.c: Boolean get() = slideToNFT

/** a: the name and description row's item. */
internal val ItemInfoAdapterData.a: ItemV2ResponseModel get() = data

/** a: the sale row's item. */
internal val BuyButtonAdapterData.a: ItemV2ResponseModel get() = data

/** a: the advanced information row's item. */
internal val DgAdvancedInformationCardData.a: ItemV2ResponseModel get() = data

/** c: the header's back icon. */
internal val BaseModuleHeaderLayoutBinding.c: ImageView get() = backIcon

/** w: takes [fragment] out of this manager (a dialog fragment's dialog closes with it). */
internal fun FragmentManager.w(fragment: Fragment) {
    beginTransaction().remove(fragment).commit()
}
