/*
 * Inflates item_transaction_collection and wraps its root with four child views looked up by id.
 * The private constructor means instances come only from inflate.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import io.vallazo.R

/** The views of layout item_transaction_collection: a collection card with theme, title, creator and a private mark. */
class CollectionItemBinding3 private constructor(
    @JvmField val cardRoot: View,
    @JvmField val ivCollectionTheme: ImageView,
    @JvmField val titleView: TextView,
    @JvmField val creatorView: TextView,
    @JvmField val ivCollectionVisibility: ImageView
) : ViewBinding {
    override fun getRoot(): View = cardRoot

    companion object {
        /**
         * Throws with the resource name of a missing id, so a layout change that drops a view
         * fails at inflation rather than on first use.
         */
        private fun <T : View> find(root: View, id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): CollectionItemBinding3 {
            // Inflated unattached so that view is the card's root; it is added to the parent only
            // when attach is true.
            val view = inflater.inflate(R.layout.item_transaction_collection, parent, false)
            if (attach) parent?.addView(view)
            return CollectionItemBinding3(view, find(view, R.id.ivCollectionTheme), find(view, R.id.tvCollectionTitle),
                find(view, R.id.tvCollectionCreator), find(view, R.id.ivCollectionVisibility))
        }
    }
}
