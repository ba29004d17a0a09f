/*
 * Inflates the wallet row layout and keeps its root and both text views so a list can fill them;
 * absent ids fail at once on the non-null assertions.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.vallazo.R

/** Binding of item_wallet_picker: one saved wallet of the wallet picker, its nickname and address. */
class ClickableItemBinding(
    @JvmField val rootView: View,
    @JvmField val tvWalletName: TextView,
    @JvmField val tvWalletAddress: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ClickableItemBinding {
            // Inflated unattached so that view is the row's root, not the parent; attaching
            // happens on the next line only when asked.
            val view = inflater.inflate(R.layout.item_wallet_picker, parent, false)
            if (attachToParent) parent?.addView(view)
            return ClickableItemBinding(view, view.findViewById<TextView>(R.id.tvWalletName)!!, view.findViewById<TextView>(R.id.tvWalletAddress)!!)
        }
    }
}
