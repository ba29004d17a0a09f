package io.vallazo.ui.item.preview.ui.nft_pass

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ActionLabels
import com.walletconnect.AnalyticsLogger
import com.walletconnect.BaseDialogFragment
import com.walletconnect.CardViewBinding
import com.walletconnect.DgThumbItemData
import com.walletconnect.ListUtils
import com.walletconnect.RewardsItemHolder
import com.walletconnect.SingleViewListAdapter
import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.itembinder.DgThumbRecyclerViewItemData.Type
import javax.inject.Inject

/**
 * Full-screen dialog showing one certificate-type item read from the "data" argument.
 */
class NftPassFragmentFullScreen : BaseDialogFragment() {

    @Inject
    lateinit var analyticsLogger: AnalyticsLogger

    lateinit var binding: CardViewBinding
    fun getBinding3(): CardViewBinding = binding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onBackPressed() {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val target = inflater.inflate(
            R.layout.layout_nft_full_screen, container, false
        )
        // id reported when a required child view is missing
        var missingId = R.id.header_layout
        val headerLayout = ViewBindings.findChildViewById(target, R.id.header_layout) as HeaderLayout?
        if (headerLayout != null) {
            // Updated before the lookup so a failure reports the recycler view's id rather than
            // the header's.
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById(target, R.id.recycler_view) as RecyclerView?
            if (recyclerView != null) {
                // Assumes the layout's root is a LinearLayout; any other root throws
                // ClassCastException.
                val root = target as LinearLayout
                binding = CardViewBinding(root, headerLayout, recyclerView, 8)
                val arguments = arguments
                val data = arguments?.getParcelable<ItemV2ResponseModel>("data")
                // Without "data" the root is still returned, but with no title, close button or
                // adapter.
                if (data != null) {
                    (getBinding3().header as HeaderLayout).setBackButton(R.drawable.ic_close_new) {
                        dismiss()
                    }

                    // close icon tint
                    context?.getColor(R.color.colorAccent)?.let {
                        (getBinding3().header as HeaderLayout).binding.backButton.drawable.setTint(it)
                    }

                    (getBinding3().header as HeaderLayout).setTitle(ActionLabels.TITLE)
                    (getBinding3().recyclerView as RecyclerView).layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                    // analyticsLogger must be injected before this point, or reading the lateinit
                    // property throws.
                    val itemHolder = RewardsItemHolder(analyticsLogger)

                    (getBinding3().recyclerView as RecyclerView).adapter =
                        SingleViewListAdapter(
                            ListUtils.wrapSingle(DgThumbItemData(data, Type.CERTIFICATE, null)),
                            itemHolder
                        )
                }
                return getBinding3().root
            }
        }
        // Reached only when a required child is missing; missingId names whichever lookup failed.
        val name = target.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
