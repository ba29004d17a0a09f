/*
 * Holds the recent generations screen's views. inflate inflates the layout detached and attaches
 * it on request, then looks up the back button, list and loader by id, wrapping the loader's view
 * with ProgressBarBinding.bind.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ProgressBarBinding
import io.vallazo.R

/** Views of creation_module_recent_generations (all the user's recent AI images). */
class CreationModuleRecentGenerationsBinding(
    @JvmField val root: FrameLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val progressBar: ProgressBarBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CreationModuleRecentGenerationsBinding {
            val view = inflater.inflate(R.layout.creation_module_recent_generations, parent, false)
            // Inflating against the parent with attach false lets the parent supply the root's
            // layout params while this code decides about attaching. A null parent skips the add.
            if (attachToParent) parent?.addView(view)
            return CreationModuleRecentGenerationsBinding(
                view as FrameLayout,
                view.findViewById<AppCompatImageView>(R.id.back_button)!!,
                view.findViewById<RecyclerView>(R.id.recycler_view)!!,
                ProgressBarBinding.bind(view.findViewById(R.id.progress_bar)!!)
            )
        }
    }
}
