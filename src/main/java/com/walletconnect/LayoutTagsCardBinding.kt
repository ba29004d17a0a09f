/*
 * Inflates the tags card and wraps its root with the title text and chip group, failing at once if
 * either is absent.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.chip.ChipGroup
import io.vallazo.R

/** The views of layout layout_tags_card: a titled card of tag chips. */
class LayoutTagsCardBinding private constructor(
    private val rootView: View,
    @JvmField val titleView: TextView,
    @JvmField val tagGroup: ChipGroup
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): LayoutTagsCardBinding {
            // attachToRoot is false: parent only supplies layout params, and the caller must
            // attach the root itself.
            val view = inflater.inflate(R.layout.layout_tags_card, parent, false)
            // Looks up the id below the root; a missing view throws, naming its resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return LayoutTagsCardBinding(view, find(R.id.title_view), find(R.id.tag_group))
        }
    }
}
