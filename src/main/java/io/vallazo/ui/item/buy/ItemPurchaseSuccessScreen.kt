package io.vallazo.ui.item.buy

import android.os.Bundle
import com.walletconnect.BaseActivity
import com.walletconnect.ImageLoader
import com.walletconnect.ItemPurchaseClickListener
import com.walletconnect.ItemPurchaseSuccessClickListener
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.databinding.ActivityItemPurchaseSuccessBinding

/**
 * Shown when a purchase or a claim ends. Extras: item_id, item_name, item_image, collection_name,
 * creatorName, status (a [BuyWebView.PaymentStatus]) or order_status ("pending"), order_id,
 * is_claim with destination_wallet_name, from_share_dialog. Tapping the image zooms it and the order id copies it. Close goes back (or closes when opened
 * from the share dialog); share sends the item's link.
 */
class ItemPurchaseSuccessScreen : BaseActivity() {

    lateinit var binding: ActivityItemPurchaseSuccessBinding

    var itemId: Int = 0
    var nameItem: String? = null
    var launchedFromShareDialog = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityItemPurchaseSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        itemId = intent.getIntExtra("item_id", 0)
        nameItem = intent.getStringExtra("item_name")
        launchedFromShareDialog = intent.getBooleanExtra("from_share_dialog", false)

        val status = intent.getSerializableExtra("status") as BuyWebView.PaymentStatus?
        val isClaim = intent.getBooleanExtra("is_claim", false)
        binding.tvTitle.text = getString(
            when {
                isClaim -> R.string.claim_success_title
                status == BuyWebView.PaymentStatus.CANCEL -> R.string.purchase_cancelled_title
                status == BuyWebView.PaymentStatus.PENDING || intent.getStringExtra("order_status") == "pending" ->
                    R.string.purchase_pending_title
                else -> R.string.purchase_success_title
            }
        )
        binding.tvSubtitle.text = if (isClaim)
            getString(R.string.claim_success_destination, intent.getStringExtra("destination_wallet_name") ?: "")
        else listOfNotNull(nameItem, intent.getStringExtra("collection_name")).joinToString(" · ")
        ImageLoader.loadImage(this, binding.ivPurchasedItem, AppUtils.getMediaUrl(intent.getStringExtra("item_image"), false))

        binding.ivPurchasedItem.setOnClickListener(ItemPurchaseClickListener(this, intent, 0))
        // The order id (from the checkout's payment widget) is shown when the purchase has one;
        // tapping it copies it. With none, the row stays empty rather than showing a bare label.
        intent.getStringExtra("order_id")?.takeIf { it.isNotEmpty() }?.let { orderId ->
            binding.tvOrderId.text = getString(R.string.purchase_order_id, orderId)
            binding.tvOrderId.setOnClickListener(ItemPurchaseClickListener(this, intent, 1))
        }

        binding.btnClose.text = getString(R.string.purchase_success_close)
        binding.btnClose.setOnClickListener(ItemPurchaseSuccessClickListener(this, 0))
        binding.btnShare.text = getString(R.string.purchase_success_share)
        binding.btnShare.setOnClickListener(ItemPurchaseSuccessClickListener(this, 1))
    }

    fun closeScreen() {
        finish()
    }
}
