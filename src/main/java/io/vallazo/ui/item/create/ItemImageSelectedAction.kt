/*
 * Shows a selected media file on the create-item screen, choosing the path by the isVideo flag.
 * Videos go through applyItemImage on the UI thread, which also reveals the play icon. Other files
 * go through ItemImageDisplayTask in the screen's lifecycle scope, which also dismisses the
 * progress dialog.
 */
package io.vallazo.ui.item.create

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.walletconnect.ImageLoader
import androidx.lifecycle.lifecycleScope
import com.walletconnect.ViewUtils
import kotlinx.coroutines.launch

internal class ItemImageSelectedAction(
    private val screen: CreateItemScreen,
    private val imagePath: String
) : (Boolean) -> Unit {
    override fun invoke(isVideo: Boolean) {
        if (isVideo) {
            screen.runOnUiThread {
                applyItemImage(
                    screen,
                    imagePath
                )
            }
        } else {
            // lifecycleScope runs this on the main thread and cancels it with the screen's
            // lifecycle.
            screen.lifecycleScope.launch {
                ItemImageDisplayTask(
                    screen,
                    imagePath
                ).run()
            }
        }
    }

    companion object {
        fun applyItemImage(screen: CreateItemScreen, imagePath: String) {
            // Unlike ItemImageDisplayTask, this path shows the play-video icon first and leaves the
            // progress dialog open.
            ViewUtils.show(screen.binding.ivPlayVideo as ImageView)
            screen.filePath = imagePath
            Glide.with(screen.applicationContext)
                .load(screen.filePath)
                .apply(ImageLoader.fitCenterNoCacheOptions)
                .into(screen.binding.ivImage as AppCompatImageView)
        }
    }
}
