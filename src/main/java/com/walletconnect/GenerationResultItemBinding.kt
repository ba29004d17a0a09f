/*
 * Inflates a generation-result cell and wraps its root, image and pending, error and selected
 * marks for GenerationResultAdapter's holders. There is no attach option: the cell is always
 * returned detached, as a RecyclerView holder's view must be.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.base.customview.RoundedImageView

/** Views of creation_module_ai_generation_result_item: one generated image with its pending, error and selected marks. */
class GenerationResultItemBinding(
    @JvmField val root: FrameLayout,
    @JvmField val imageView: RoundedImageView,
    @JvmField val pendingLayout: View,
    @JvmField val errorLayout: View,
    @JvmField val selectedIcon: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): GenerationResultItemBinding {
            // Passing the parent with attach false lets the inflater apply the parent's layout
            // params to the root while leaving it detached.
            val view = inflater.inflate(R.layout.creation_module_ai_generation_result_item, parent, false)
            return GenerationResultItemBinding(
                view as FrameLayout,
                view.findViewById(R.id.image_view)!!,
                view.findViewById(R.id.pending_layout)!!,
                view.findViewById(R.id.error_layout)!!,
                view.findViewById(R.id.selected_icon)!!
            )
        }
    }
}

/** A row of GenerationResultAdapter. */
class GenerationResultViewHolder(val binding: GenerationResultItemBinding) : RecyclerView.ViewHolder(binding.root)
