/*
 * Hosts ItemPreviewV2Fragment. It inflates the layout and loads the loader drawable into the
 * progress bar image. It then packs the "code", "item_id", "query" and "creationSource" extras
 * into a LaunchData, passes that to the fragment as its "launchData" argument, and adds the
 * fragment to fragment_container. It also registers a back-press callback.
 */
package io.vallazo.ui.item.preview

import android.os.Bundle
import android.view.LayoutInflater
import io.vallazo.databinding.ActivityDigialGoodV2LayoutBinding
import com.walletconnect.BaseActivity
import com.walletconnect.ImageLoader
import com.walletconnect.ScreenBackCallback
import io.vallazo.R
import io.vallazo.ui.item.preview.ui.ItemPreviewV2Fragment

class DigitalGoodsDetailV2Activity : BaseActivity(18) {

    lateinit var binding: ActivityDigialGoodV2LayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflated = ActivityDigialGoodV2LayoutBinding.inflate(LayoutInflater.from(this))
        binding = inflated
        setContentView(binding.root)
        val loaderImageView = binding.progressBar.imgLoader
        ImageLoader.loadResourceWithPlaceholder(
            this,
            loaderImageView,
            R.drawable.ic_loader,
            null
        )
        // A missing extra gives null, and a missing item_id defaults to 0.
        val code = if (intent.hasExtra("code")) intent.getStringExtra("code") else null
        val itemId = intent.getIntExtra("item_id", 0)
        val query = if (intent.hasExtra("query")) intent.getStringExtra("query") else null

        val fragment = ItemPreviewV2Fragment().apply {
            // isThroughBuyAsGiftDeeplink is true only when query is exactly "gift=1". Any other
            // query, or no query, gives false.
            val data = ItemPreviewV2Fragment.LaunchData(
                claimCode = code,
                itemId = itemId,
                creationSource = intent.getStringExtra("creationSource"),
                isThroughBuyAsGiftDeeplink = query == "gift=1",
            )
            arguments = Bundle().apply { putParcelable("launchData", data) }
        }

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(
            R.id.fragment_container,
            fragment,
            ItemPreviewV2Fragment::class.java.simpleName
        )
        // On recreation the transaction is built but not committed, because the fragment manager
        // restores the earlier fragment from saved state. Committing here would add a second copy.
        if (savedInstanceState == null) transaction.commit()
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 0))
    }
}
