/*
 * Opens the collection preview screen for a tapped discovery collection, passing the collection's
 * id.
 */
package com.walletconnect

import android.content.Intent
import io.vallazo.R
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.discovery.DiscoveryScreen

/** A tap on a collection of the discovery grid opens it. */
class DiscoveryCollectionClickListener(private val screen: DiscoveryScreen) : CollectionClickListener {

    override fun onItemClick(position: Int, id: Int) {
        val intent = Intent(screen.applicationContext, CollectionPreviewScreen::class.java)
        intent.putExtra("collection_id", id)
        screen.startActivity(intent)
        // Called right after startActivity so that the slide transition applies to this launch.
        screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
