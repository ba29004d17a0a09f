/*
 * Records the chosen image path on the screen and dismisses its progress dialog. It then loads
 * that path into the image view with Glide, using ImageLoader's shared options.
 */
package io.vallazo.ui.item.create

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.walletconnect.ImageLoader

internal class ItemImageDisplayTask(
    private val screen: CreateItemScreen,
    private val imagePath: String
) {
    fun run() {
        screen.filePath = imagePath
        screen.progressDialog.dismiss()
        Glide.with(screen.applicationContext)
            .load(screen.filePath)
            .apply(ImageLoader.fitCenterNoCacheOptions)
            .into(screen.binding.ivImage as AppCompatImageView)
    }
}
