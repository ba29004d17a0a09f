/*
 * Wraps an already inflated squad member row and exposes its picture, score and designation views
 * as fields for the view holder.
 */
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import io.vallazo.R

/**
 * Binding of gamification_module_user_player_recyclerview_adapter_item: one member of the user's
 * squad (picture, score, designation).
 */
class UserPlayerItemBinding(
    private val rootView: LinearLayout,
    @JvmField val imageView: ImageView,
    @JvmField val score: TextView,
    @JvmField val designationLabel: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * A missing id throws a bare NullPointerException from !! with no resource name, and a
         * root that is not a LinearLayout fails the cast.
         */
        @JvmStatic
        fun bind(view: View): UserPlayerItemBinding = UserPlayerItemBinding(
            view as LinearLayout,
            view.findViewById<ImageView>(R.id.image_view)!!,
            view.findViewById<TextView>(R.id.score)!!,
            view.findViewById<TextView>(R.id.designation_label)!!
        )
    }
}
