// Stands in for the app's sticker pack, written from its callers (ImgLyEditorLauncher,
// EditorSettingsFactory): the app's own sticker category, shown beside the shapes. The app's
// stickers are not in the tree, so the category holds none.
package com.walletconnect

import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem

object StickerCategoryProvider {
    /** A new, empty category on each call. */
    @JvmStatic
    fun getStickerCategory(): StickerCategoryItem = StickerCategoryItem(
        "imgly_sticker_category_app",
        R.string.pesdk_sticker_category_name_custom,
        ImageSource.create(R.drawable.imgly_sticker_shapes_badge_12),
        ArrayList<Any>()
    )
}
