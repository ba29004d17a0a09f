/*
 * Inflates a recent-generation row and wraps its root, image and pending, error and unseen marks.
 * Holders of both recent-generation adapters share this one binding. The row is created detached
 * and added to the parent only when asked. attachToParent defaults to false, and JvmOverloads
 * gives Java callers a two-argument form too.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.base.customview.RoundedImageView

/** Views of creation_module_ai_recent_generation_item: one earlier generation with its pending, error and unseen marks. */
class GenerationItemBinding(
    @JvmField val root: FrameLayout,
    @JvmField val imageView: RoundedImageView,
    @JvmField val pendingLayout: View,
    @JvmField val errorLayout: View,
    @JvmField val unseenTag: View
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = false): GenerationItemBinding {
            val view = inflater.inflate(R.layout.creation_module_ai_recent_generation_item, parent, false)
            if (attachToParent) parent?.addView(view)
            // Each lookup ends in !!, so a missing id throws NullPointerException while the row is
            // built, before any holder exists.
            return GenerationItemBinding(
                view as FrameLayout,
                view.findViewById(R.id.image_view)!!,
                view.findViewById(R.id.pending_layout)!!,
                view.findViewById(R.id.error_layout)!!,
                view.findViewById(R.id.unseen_tag)!!
            )
        }
    }
}

/** A row of RecentGenerationsAdapter. */
class GenerationViewHolder(val binding: GenerationItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A row of RecentGenerationsAdapter2. */
class RecentGenerationViewHolder(val binding: GenerationItemBinding) : RecyclerView.ViewHolder(binding.root)
