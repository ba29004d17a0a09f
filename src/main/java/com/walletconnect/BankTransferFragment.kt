/*
 * Inflates the bank-transfer layout and confirms that its three empty-state views exist before
 * handing the root view back to the fragment system. onCreateView looks up each child by ID and
 * throws with the resource name of the first one that is absent. Only then does it build a
 * BankTransferBinding over the root and those views, and the value it returns is the inflated root
 * itself.
 */
package com.walletconnect

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.vallazo.R

class BankTransferFragment : BaseFragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bank_transfer, container, false)
        val emptyImageView = ViewBindings.findChildViewById(view, R.id.ivEmpty) as ImageView?
        val emptySubtitle = ViewBindings.findChildViewById(view, R.id.tvEmptySubtitle) as TextView?
        val emptyTitle = ViewBindings.findChildViewById(view, R.id.tvEmptyTitle) as TextView?
        return if (emptyImageView == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivEmpty)}")
        } else if (emptySubtitle == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvEmptySubtitle)}")
        } else if (emptyTitle == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvEmptyTitle)}")
        } else {
            // The root must be a ConstraintLayout; any other root type fails this cast at runtime.
            BankTransferBinding(
                view as ConstraintLayout,
                emptyImageView,
                emptySubtitle as TextView,
                emptyTitle as TextView,
                1
            )
            view
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
