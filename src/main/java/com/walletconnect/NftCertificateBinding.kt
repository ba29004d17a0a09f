/*
 * Holds the views of an NFT pass certificate card: the item image with a play-video icon, name,
 * description, creator and owner texts, two QR images and instruction texts.
 */
package com.walletconnect

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import io.vallazo.base.customview.RoundedImageView

/** View binding of layout/layout_dg_nft_certificate, the certificate card of an item's NFT pass. */
class NftCertificateBinding(
    private val rootView: FrameLayout,
    val checkDetailsHeader: TextView,
    val creatorId: TextView,
    val desc: TextView,
    val dgImage: RoundedImageView,
    val instruction1: TextView,
    val instruction2: TextView,
    val instructionHeader: TextView,
    val ivPlayVideo: ImageView,
    val name: TextView,
    val ownerId: TextView,
    val ownerName: TextView,
    val polygonQr: ImageView,
    val qrCode: ImageView
) : ViewBinding {
    /**
     * Returns the private frame, the only way callers reach the card's outer view.
     */
    override fun getRoot(): FrameLayout = rootView
}
