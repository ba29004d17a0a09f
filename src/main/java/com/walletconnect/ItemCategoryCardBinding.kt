package com.walletconnect

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of layout item_category_card: a category card of the view-all grid with its image and name. */
class ItemCategoryCardBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val ivCategoryImage: ImageView,
    @JvmField val tvCategoryName: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
