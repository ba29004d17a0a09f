/*
 * Binds an already inflated explore page view into fields for its download and close icons, its
 * image, its prompt text and its continue button.
 */
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

/** Views of creation_module_layout_explore_full_view_page: one explore image with its prompt. */
class CreationModuleLayoutExploreFullViewPageBinding(
    @JvmField val root: LinearLayout,
    @JvmField val downloadIcon: AppCompatImageView,
    @JvmField val crossIcon: AppCompatImageView,
    @JvmField val imageView: ImageView,
    @JvmField val prompt: TextView,
    @JvmField val continueButton: CustomMaterialButton
) {
    companion object {
        /**
         * The view passed in must be the page's root LinearLayout and must hold all five ids. A
         * missing id makes a !! throw a NullPointerException, and a different root type fails the
         * cast.
         */
        @JvmStatic
        fun bind(view: View): CreationModuleLayoutExploreFullViewPageBinding =
            CreationModuleLayoutExploreFullViewPageBinding(
                view as LinearLayout,
                view.findViewById(R.id.download_icon)!!,
                view.findViewById(R.id.cross_icon)!!,
                view.findViewById(R.id.image_view)!!,
                view.findViewById(R.id.prompt)!!,
                view.findViewById(R.id.continue_button)!!
            )
    }
}
