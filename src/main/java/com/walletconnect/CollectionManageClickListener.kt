package com.walletconnect

import android.content.Intent
import android.view.View
import io.vallazo.R
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.collection.update.UpdateCollectionScreen

/**
 * The rows of the owner's manage sheet on CollectionPreviewScreen: kind 0 edits the collection
 * (UpdateCollectionScreen, whose result refreshes the screen), any other kind switches its
 * visibility. Both close the sheet first.
 */
class CollectionManageClickListener(
    private val dialog: ScreenViewDialog,
    private val screen: CollectionPreviewScreen,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (kind) {
            0 -> {
                val intent = Intent(screen.applicationContext, UpdateCollectionScreen::class.java)
                intent.putExtra("collection_id", screen.collectionId)
                screen.activityResultLauncher.launch(intent)
                screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            else -> screen.changeCollectionVisibility()
        }
    }
}
