package io.vallazo.ui.item.create

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.walletconnect.ImageLoader

internal class ItemImageDisplayTask(
    private val screen: CreateItemScreen,
    private val imagePath: String
) {
    fun run() {
        // filePath is set before the load because Glide reads it from the screen; the progress
        // dialog is closed first.
        screen.filePath = imagePath
        screen.progressDialog.value.dismiss()
        Glide.with(screen.applicationContext)
            .r(screen.filePath)
            .a(ImageLoader.fitCenterNoCacheOptions)
            .P(screen.binding.S as AppCompatImageView)
    }
}
