package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of layout item_home_category_card: a category card with its image and name. */
class CategoryCardBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val ivCategoryImage: ImageView,
    @JvmField val tvCategoryName: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
