/*
 * Inflates the transaction row and finds its six child views once, failing with the missing view's
 * resource name if any is absent; addBinding keeps data-binding values by id and copies a spend
 * model's name into the narration text.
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

/** The views of layout item_transaction (one earning or spend row), and the row's bound model. */
class SpendTransactionItemBinding private constructor(
    @JvmField val root: View,
    @JvmField val ivItemImage: ImageView,
    @JvmField val titleView: TextView,
    @JvmField val narrationView: TextView,
    @JvmField val amountView: TextView,
    @JvmField val creatorView: TextView,
    @JvmField val dateView: TextView
) : ViewBinding {
    /**
     * Holds the latest value for each variable id; a second call with the same id replaces the
     * first.
     */
    private val variables = HashMap<Int, Any?>()

    override fun getRoot(): View = root

    /** Sets the layout's data-binding variable [id] to [value]; a spend row's model shows its item's name. */
    fun addBinding(id: Int, value: Any?) {
        variables[id] = value
        // Any other value is stored but changes no view.
        if (value is io.vallazo.data.model.SpendTransactionListModel) narrationView.text = value.name
    }

    companion object {
        /**
         * findChildViewById returns null for an absent id; the throw turns that into an error that
         * names the resource, for example the one behind R.id.tvDate.
         */
        private fun <T : View> find(root: View, id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SpendTransactionItemBinding {
            // Inflated unattached so that the parent still supplies the layout params; with attach
            // true and a null parent, nothing is added.
            val view = inflater.inflate(R.layout.item_transaction, parent, false)
            if (attach) parent?.addView(view)
            // The arguments follow the constructor order; creatorView takes the view with id
            // tvStatus.
            return SpendTransactionItemBinding(view, find(view, R.id.ivItemImage), find(view, R.id.tvTitle),
                find(view, R.id.tvNarration), find(view, R.id.tvAmount), find(view, R.id.tvStatus), find(view, R.id.tvDate))
        }
    }
}
