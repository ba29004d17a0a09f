/*
 * Opens a preview of a DG thumbnail item when its view is clicked, and picks the screen from the
 * owner's FragmentTarget. A target of kind 0 holds an NftPassFragment. For item types with ordinal
 * 0 or 2 it shows NftPassFragmentFullScreen as a child dialog, and for ordinal 1 it asks the
 * hosting activity to zoom the asset URL. Any other kind holds an ItemPreviewV2SellerFragment and
 * goes to the zoom path.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.itembinder.DgThumbRecyclerViewItemData
import android.view.View
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragment
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragmentFullScreen
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment

/**
 * onClick listener for DG Item Preview
 */

class ItemPreviewClickListener2(
    private val owner: SellerCardBinderDelegate, private val item: DgThumbRecyclerViewItemData, private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A secondaryDep that is not a FragmentTarget throws ClassCastException here.
        val fragmentTarget = owner.secondaryDep as FragmentTarget
        // Every click type opens the same preview.
        when (clickType) {
            0 -> openPreview(fragmentTarget)
            else -> openPreview(fragmentTarget)
        }
    }

    private fun openPreview(fragmentTarget: FragmentTarget) {
        val dependency = fragmentTarget.dependency
        // The dependency casts below throw if the fragment type doesn't match the kind.
        when (fragmentTarget.kind) {
            0 -> {
                // Ordinals other than 0, 1 and 2 open nothing.
                when (item.type.ordinal) {
                    0, 2 -> {
                        val dialog = NftPassFragmentFullScreen()
                        // The parcelable item data is passed under the key "data", and the dialog
                        // is tagged with its simple class name in the NftPass fragment's child
                        // manager.
                        dialog.arguments = android.os.Bundle().apply { putParcelable("data", item.data) }
                        dialog.show(
                            (dependency as NftPassFragment).childFragmentManager, NftPassFragmentFullScreen::class.java.simpleName
                        )
                    }
                    1 -> {
                        val fragment = dependency as NftPassFragment
                        // Nothing opens without a context, or when the activity is not a UserActionHandler.
                        val context = fragment.context ?: return
                        val thumbMediaUrl = if (ViewUtils.isVideo(item.data.assetContentType)) {
                            AppUtils.getMediaUrl(item.data.thumbnailRelUrl, false)
                        } else {
                            AppUtils.getMediaUrl(item.data.thumbnailRelUrl, false)
                        }
                        val color = Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, R.color.cardBackground)).substring(2)
                        (fragment.activity as? UserActionHandler)?.showImageZoomDialog(item.data.assetRelUrl, false)
                    }
                }
            }
            else -> {
                val fragment = dependency as ItemPreviewV2SellerFragment
                // Returns without opening anything when the seller fragment has no context.
                val context = fragment.context ?: return
                val thumbMediaUrl = if (ViewUtils.isVideo(item.data.assetContentType)) {
                    AppUtils.getMediaUrl(item.data.thumbnailRelUrl, false)
                } else {
                    AppUtils.getMediaUrl(item.data.thumbnailRelUrl, false)
                }
                val color = Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, R.color.cardBackground)).substring(2)
                (fragment.activity as? UserActionHandler)?.showImageZoomDialog(item.data.assetRelUrl, false)
            }
        }
    }

}
