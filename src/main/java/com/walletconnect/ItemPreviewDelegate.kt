/*
 * Inflates and fills RecyclerView rows of two kinds, chosen once by the constructor: an NFT
 * certificate card (kind 0) or a rewards row (kind 1). createViewHolder inflates the layout for
 * the kind and looks up every required child view, failing on the first one missing.
 * bindViewHolder then casts the binding and item to the matching types and writes text, images, QR
 * bitmaps and a click action. Both methods branch on kind, so the binding, the item and the stored
 * handler must all belong to the same kind.
 */
package com.walletconnect

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import io.vallazo.ui.item.preview.itembinder.DgThumbRecyclerViewItemData
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.base.customview.RoundedImageView
import io.vallazo.commons.AppUtils
import io.vallazo.ui.item.preview.data.Rewards

/**
 * Creates and binds two kinds of item-preview rows: the NFT certificate card (kind 0)
 * and the rewards row (kind 1).
 */
class ItemPreviewDelegate : BinderHost<ViewBinding, Any?> {
    /**
     * 0 selects the certificate card and any other value the rewards row, in both createViewHolder
     * and bindViewHolder.
     */
    val kind: Int
    /**
     * Holds an AnalyticsLogger for kind 0 or a (Rewards) -> Unit callback for kind 1, and is cast
     * back to that callback when a rewards row is clicked.
     */
    val handler: Any

    constructor(analyticsLogger: AnalyticsLogger) {
        kind = 0
        handler = analyticsLogger
    }

    constructor(onRewardClick: (Rewards) -> Unit) {
        kind = 1
        handler = onRewardClick
    }

    /**
     * The layout is inflated with attachToRoot false, so the RecyclerView adds the row itself.
     */
    override fun createViewHolder(parent: RecyclerView): ViewBinding = when (kind) {
        0 -> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_dg_nft_certificate, parent, false)
            // Id of the last looked-up view, reported if it is missing.
            var missingId = R.id.cerificate_logo
            // The labelled block returns null at the first lookup that fails, leaving missingId on
            // that view's id. Some views are only checked for presence and not kept in the
            // binding.
            val binding = run bind@{
                if ((ViewBindings.findChildViewById(itemView, R.id.cerificate_logo) as ImageView?) == null) return@bind null
                missingId = R.id.check_details_header
                val checkDetailsHeader = ViewBindings.findChildViewById(itemView, R.id.check_details_header) as TextView?
                    ?: return@bind null
                missingId = R.id.creator_id
                val creatorId = ViewBindings.findChildViewById(itemView, R.id.creator_id) as TextView?
                    ?: return@bind null
                missingId = R.id.desc
                val desc = ViewBindings.findChildViewById(itemView, R.id.desc) as TextView?
                    ?: return@bind null
                missingId = R.id.dg_image
                val dgImage = ViewBindings.findChildViewById(itemView, R.id.dg_image) as RoundedImageView?
                    ?: return@bind null
                missingId = R.id.instruction_1
                val instruction1 = ViewBindings.findChildViewById(itemView, R.id.instruction_1) as TextView?
                    ?: return@bind null
                missingId = R.id.instruction_2
                val instruction2 = ViewBindings.findChildViewById(itemView, R.id.instruction_2) as TextView?
                    ?: return@bind null
                missingId = R.id.instruction_header
                val instructionHeader = ViewBindings.findChildViewById(itemView, R.id.instruction_header) as TextView?
                    ?: return@bind null
                missingId = R.id.ivPlayVideo
                val ivPlayVideo = ViewBindings.findChildViewById(itemView, R.id.ivPlayVideo) as ImageView?
                    ?: return@bind null
                missingId = R.id.name
                val name = ViewBindings.findChildViewById(itemView, R.id.name) as TextView?
                    ?: return@bind null
                missingId = R.id.owner_id
                val ownerId = ViewBindings.findChildViewById(itemView, R.id.owner_id) as TextView?
                    ?: return@bind null
                missingId = R.id.owner_name
                val ownerName = ViewBindings.findChildViewById(itemView, R.id.owner_name) as TextView?
                    ?: return@bind null
                missingId = R.id.polygon_name
                if ((ViewBindings.findChildViewById(itemView, R.id.polygon_name) as ImageView?) == null) return@bind null
                missingId = R.id.polygon_qr
                val polygonQr = ViewBindings.findChildViewById(itemView, R.id.polygon_qr) as ImageView?
                    ?: return@bind null
                missingId = R.id.qr_code
                val qrCode = ViewBindings.findChildViewById(itemView, R.id.qr_code) as ImageView?
                    ?: return@bind null
                missingId = R.id.vness_logo_1
                if ((ViewBindings.findChildViewById(itemView, R.id.vness_logo_1) as ImageView?) == null) return@bind null
                missingId = R.id.vness_logo_2
                if ((ViewBindings.findChildViewById(itemView, R.id.vness_logo_2) as ImageView?) == null) return@bind null
                // The root is cast to FrameLayout, so a layout whose root is another view type
                // throws ClassCastException here.
                NftCertificateBinding(
                    itemView as FrameLayout, checkDetailsHeader, creatorId, desc, dgImage, instruction1,
                    instruction2, instructionHeader, ivPlayVideo, name, ownerId, ownerName, polygonQr, qrCode
                )
            }
            if (binding == null) {
                // Turns the failed id into its resource name so the exception names the missing
                // view.
                val resourceName = itemView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            binding
        }

        else -> {
            // Follows the same lookup pattern as kind 0, on the rewards row layout.
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.fragment_item_preview_buyer_screen_dg_card_recyclerview_item, parent, false
            )
            // Id of the last looked-up view, reported if it is missing.
            var missingId = R.id.divider_line
            val binding = run bind@{
                val dividerLine = ViewBindings.findChildViewById<View>(itemView, R.id.divider_line) ?: return@bind null
                missingId = R.id.image_view
                val imageView = ViewBindings.findChildViewById(itemView, R.id.image_view) as RoundedImageView?
                    ?: return@bind null
                missingId = R.id.image_view_nft
                val imageViewNft = ViewBindings.findChildViewById(itemView, R.id.image_view_nft) as ImageView?
                    ?: return@bind null
                missingId = R.id.rewards_name
                val rewardsName = ViewBindings.findChildViewById(itemView, R.id.rewards_name) as TextView?
                    ?: return@bind null
                missingId = R.id.view_all_icon
                if ((ViewBindings.findChildViewById(itemView, R.id.view_all_icon) as ImageView?) == null) return@bind null
                // The root must be a LinearLayout for this cast to succeed.
                RewardsItemBinding(itemView as LinearLayout, dividerLine, imageView, imageViewNft, rewardsName)
            }
            if (binding == null) {
                val resourceName = itemView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            binding
        }
    }

    override fun bindViewHolder(vb: ViewBinding, item: Any?) {
        when (kind) {
            0 -> {
                // Both casts throw ClassCastException if the binding or item does not belong to
                // kind 0.
                val binding = vb as NftCertificateBinding
                val itemData = item as DgThumbRecyclerViewItemData
                val context = binding.root.context
                val data = itemData.data
                binding.desc.text = data.description
                binding.name.text = data.name
                val creator = data.creator
                // A null creator or id is shown as the text "null", because toString is called on
                // a nullable value.
                binding.creatorId.text = creator?.id.toString()
                // Video assets show the play icon and insert the /ik-thumbnail.jpg path before the
                // transform query. Other assets hide the icon and get the transform query
                // directly.
                val thumbnailUrl = if (ViewUtils.isVideo(data.assetContentType)) {
                    ViewUtils.show(binding.ivPlayVideo)
                    val mediaUrl = AppUtils.getMediaUrl(data.thumbnailRelUrl, false)
                    // toHexString of an opaque ARGB color gives eight digits, and substring(2)
                    // drops the alpha pair. For example, 0xFF1A2B3C gives "ff1a2b3c" and then
                    // "1a2b3c", which becomes the bg value.
                    val transformSuffix = "/ik-thumbnail.jpg" + "?tr=w-640,h-640,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                    mediaUrl + transformSuffix
                } else {
                    ViewUtils.hide(binding.ivPlayVideo)
                    AppUtils.getMediaUrl(data.thumbnailRelUrl, false) + "?tr=w-640,h-640,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                }
                // The certificate URL is a fixed host prefix followed by vnessQrCodeRelUrl. A null
                // relative URL is appended as the text "null". The result is turned into the QR
                // bitmap shown in qrCode.
                val certificateUrl = StringBuilder("https://www.nftapp.example/").append(data.nftCertificate?.vnessQrCodeRelUrl).toString()
                binding.qrCode.setImageBitmap(generateQRCode(context, certificateUrl))
                val imageView = binding.dgImage
                val thumbnailRelUrl = data.thumbnailRelUrl
                // A null value, or one not starting with "http" (case-sensitive), gets the assets
                // host prefixed, so null becomes the host followed by "null". Absolute URLs are
                // kept as they are.
                val imageUrlBuilder = StringBuilder().append(
                    if (thumbnailRelUrl == null || !thumbnailRelUrl.startsWith("http", false)) {
                        "https://assets.nftapp.example" + thumbnailRelUrl
                    } else {
                        thumbnailRelUrl
                    }
                )
                // Recomputes the same six-digit background hex used above for the urlBase query.
                val backgroundHex = Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground))
                val backgroundSuffix = backgroundHex.substring(2)
                // Passes two addresses: thumbnailUrl, built through AppUtils.getMediaUrl, and
                // urlBase, built from the raw relative URL with the host rule above. Both carry
                // the same transform query.
                ImageLoader.loadImageWithHighlight(
                    context = context,
                    imageView = imageView,
                    url = thumbnailUrl,
                    urlBase = imageUrlBuilder.toString() + "?tr=w-640,h-640,bg-" + backgroundSuffix + ",cm-pad_resize,f-webp",
                    applyConfig = ImageLoader.fitCenterCacheAllOptions,
                    placeholder = R.drawable.ic_placeholder_square
                )
                // True only when owned is exactly true and isCreator is false or null. For
                // example, owned = true with isCreator = null takes the owner branch, and owned =
                // null takes the other branch.
                val isOwnerNotCreator = data.owned == true && data.isCreator != true
                val ownerId = binding.ownerId
                val ownerName = binding.ownerName
                val instruction1 = binding.instruction1
                if (isOwnerNotCreator) {
                    val string = context.getString(R.string.nft_certificate_owner)
                    // Inserts SessionPrefs.fullname into the owner format string.
                    val format = String.format(string, SessionPrefs.fullname)
                    ownerName.text = format
                    val transactionHash = data.nftCertificate?.transaction_hash
                    // A missing certificate or transaction hash shows an empty owner id.
                    ownerId.text = transactionHash ?: ""
                    val polyscanQrCodeRelUrl = data.nftCertificate?.polyscanQrCodeRelUrl
                    val polygonQr = binding.polygonQr
                    // A QR bitmap is generated only for a non-null, non-empty polyscan URL.
                    // Otherwise the static polygon QR drawable is shown.
                    if (polyscanQrCodeRelUrl != null && data.nftCertificate?.polyscanQrCodeRelUrl?.isEmpty() != true) {
                        polygonQr.setImageBitmap(generateQRCode(context, data.nftCertificate?.polyscanQrCodeRelUrl ?: ""))
                    } else {
                        polygonQr.setImageDrawable(context.getDrawable(R.drawable.ic_polygon_qr))
                    }
                    // Missing seller or receiver addresses are formatted as empty text. If
                    // formatting throws, the plain claim-steps string resource is shown instead.
                    try {
                        instruction1.text = String.format(
                            ActionLabels.claimStepsFormat,
                            data.nftCertificate?.details?.sellerAddress ?: "",
                            data.nftCertificate?.details?.receiverAddress ?: ""
                        )
                    } catch (e: Exception) {
                        instruction1.text = context.getString(R.string.nft_certificate_claim_steps_1)
                    }
                } else {
                    // Non-owners and creators get the placeholder owner texts and the not-owned
                    // instructions.
                    ownerName.text = context.getString(R.string.nft_certificate_owner_empty)
                    ownerId.text = context.getString(R.string.nft_certificate_owner_id_empty)
                    instruction1.text = ActionLabels.claimStepsNotOwned
                }
            }

            else -> {
                val binding = vb as RewardsItemBinding
                val rewards = item as Rewards
                binding.rewardsName.text = rewards.name
                // Only the exact type "nft_pass" shows the NFT image. Any other or null type shows
                // the regular image view and loads the icon URL into it.
                val isNftPass = rewards.type == "nft_pass"
                val root = binding.root
                val imageView = binding.imageView
                val imageViewNft = binding.imageViewNft
                if (isNftPass) {
                    ViewUtils.show(imageViewNft)
                    ViewUtils.hide(imageView)
                } else {
                    ViewUtils.hide(imageViewNft)
                    ViewUtils.show(imageView)
                    val context = root.context
                    val mediaUrl = AppUtils.getMediaUrl(rewards.icon, false)
                    ImageLoader.loadImage(
                        context = context,
                        imageView = binding.imageView,
                        url = mediaUrl,
                        listener = null
                    )
                }
                // The listener is set again on every bind so it captures the current item. The
                // unchecked cast succeeds only for a delegate built with the callback constructor.
                @Suppress("UNCHECKED_CAST")
                root.setOnClickListener { (handler as (Rewards) -> Unit).invoke(rewards) }
            }
        }
    }
}
