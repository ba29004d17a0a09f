/*
 * Gathers the buyer's item preview views, including a nested PaymentConfirmationSnack holder for
 * the payment bar and its text. inflate inflates the layout detached and attaches it when asked.
 * It resolves every child through the local child helper, which names the missing id in a
 * NullPointerException.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ProgressBarBinding
import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout

/**
 * View binding of layout/fragment_item_preview_v2_buyer_view: the header, the rows of the buyer's
 * item preview, the payment status bar and the loader.
 */
class FragmentItemPreviewV2BuyerViewBinding(
    val root: ConstraintLayout,
    val headerLayout: HeaderLayout,
    val recyclerView: RecyclerView,
    val paymentConfirmationSnack: PaymentConfirmationSnack,
    val progressBar: ProgressBarBinding
) {
    /** The payment status bar: its root and its status text. */
    class PaymentConfirmationSnack(val root: LinearLayout, val status: TextView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentItemPreviewV2BuyerViewBinding {
            val view = inflater.inflate(R.layout.fragment_item_preview_v2_buyer_view, parent, false)
            if (attachToParent) parent?.addView(view)
            // The type parameter is inferred from the constructor slot each call fills, so one
            // helper serves every view type.
            fun <T : View> child(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // status is searched across the whole layout rather than inside the payment bar, so
            // the first view with that id in depth-first order is the one taken.
            return FragmentItemPreviewV2BuyerViewBinding(
                view as ConstraintLayout,
                child(R.id.header_layout),
                child(R.id.recycler_view),
                PaymentConfirmationSnack(child(R.id.payment_confirmation_snack), child(R.id.status)),
                ProgressBarBinding.bind(child(R.id.progress_bar))
            )
        }
    }
}
