package io.vallazo.ui.item.preview.ui.nft_pass

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.walletconnect.NftPassScreenViewState
import com.walletconnect.ThumbnailData

// The two short names the NFT pass sheet reads: the state's rows as list rows, and the removal of
// a fragment from its manager.

/** c: the state's rows (the view model fills them with list rows only). */
@Suppress("UNCHECKED_CAST")
internal val NftPassScreenViewState.c: List<ThumbnailData> get() = adapterData as List<ThumbnailData>

/** w: takes [fragment] out of this manager (a dialog fragment's dialog closes with it). */
internal fun FragmentManager.w(fragment: Fragment) {
    beginTransaction().remove(fragment).commit()
}
