/*
 * Shows a success screen after a listing or an airdrop. The is_airdrop extra picks the title, the
 * item_image extra gives the picture loaded into the item view, and the Done button's clicks go to
 * ListSuccessfullyClickListener.
 */
package io.vallazo.ui.item.sale

import android.os.Bundle
import com.walletconnect.BaseActivity
import com.walletconnect.ImageLoader
import com.walletconnect.ListSuccessfullyClickListener
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.databinding.ActivityListSuccessfullyBinding

/**
 * Shown after a listing or an airdrop is made. Extras: item_ids, item_name, collection_name,
 * item_image, is_airdrop. Done goes back to where the listing started.
 */
class ListSuccessfullyScreen : BaseActivity() {

    lateinit var binding: ActivityListSuccessfullyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView so that its root becomes the screen's
        // content.
        binding = ActivityListSuccessfullyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing is_airdrop extra counts as false, so the regular listing title shows.
        val airdrop = intent.getBooleanExtra("is_airdrop", false)
        binding.tvTitle.text = getString(
            if (airdrop) R.string.list_for_sale_airdrop_success_title else R.string.list_for_sale_success_title
        )
        // If the item_image extra is absent, getStringExtra returns null and AppUtils.getMediaUrl
        // receives that null.
        ImageLoader.loadImage(this, binding.ivListedItem, AppUtils.getMediaUrl(intent.getStringExtra("item_image"), false))
        binding.btnDone.text = getString(R.string.tv_done_label)
        binding.btnDone.setOnClickListener(ListSuccessfullyClickListener(this, 0))
    }
}
