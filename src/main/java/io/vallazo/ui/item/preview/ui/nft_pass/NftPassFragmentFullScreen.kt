/*
 * Shows one item as a full-screen dialog holding a single certificate card. onCreateView inflates
 * the layout, looks up the header and recycler view by id and builds the binding by hand. It then
 * reads the item from the "data" argument to set up the close button, its tint, the title and a
 * one-row vertical list. The lateinit binding and getBinding3 can only be used after that lookup
 * succeeds, and a missing view ends in an exception that names it.
 */
package io.vallazo.ui.item.preview.ui.nft_pass

import com.walletconnect.ViewBindingUtils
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
import io.vallazo.databinding.LayoutNftFullScreenBinding
import io.vallazo.ui.item.preview.itembinder.DgThumbRecyclerViewItemData
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ItemPreviewDelegate
import com.walletconnect.SingleViewAdapter
import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.itembinder.DgThumbRecyclerViewItemData.Type

class NftPassFragmentFullScreen : BaseDialogFragment() {

    /**
     * Reuses the shared AnalyticsDispatcher.instance on first access, or creates one and stores it
     * there if none exists yet.
     */
    val analyticsLogger: AnalyticsLogger by lazy { AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it } }

    lateinit var binding: LayoutNftFullScreenBinding
    /**
     * Because binding is lateinit, calling this before onCreateView has assigned it throws.
     */
    fun getBinding3(): LayoutNftFullScreenBinding = binding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * A back press closes the dialog, the same as the close icon.
     */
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
        val headerLayout = ViewBindingUtils.findChildViewById(target, R.id.header_layout) as HeaderLayout?
        if (headerLayout != null) {
            // missingId is moved forward before each lookup, so the error names the first view not
            // found: no header reports header_layout, and a header with no list reports
            // recycler_view.
            missingId = R.id.recycler_view
            val recyclerView = ViewBindingUtils.findChildViewById(target, R.id.recycler_view) as RecyclerView?
            if (recyclerView != null) {
                // The cast expects the root of the inflated layout to be a LinearLayout.
                val root = target as LinearLayout
                binding = LayoutNftFullScreenBinding(root, headerLayout, recyclerView)
                val arguments = arguments
                // Without a "data" item the view is still returned, but with no title, close
                // action or adapter.
                val data = arguments?.getParcelable<ItemV2ResponseModel>("data")
                if (data != null) {
                    (getBinding3().header as HeaderLayout).setBackButton(R.drawable.ic_close_new) {
                        dismiss()
                    }

                    // close icon tint
                    context?.getColor(R.color.colorAccent)?.let {
                        getBinding3().header.binding.backIcon.drawable.setTint(it)
                    }

                    (getBinding3().header as HeaderLayout).setTitle(ActionLabels.TITLE)
                    (getBinding3().recyclerView as RecyclerView).layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                    // The certificate card logs through the app's analytics logger.
                    val itemHolder = ItemPreviewDelegate(analyticsLogger)

                    (getBinding3().recyclerView as RecyclerView).adapter =
                        SingleViewAdapter(
                            listOf(DgThumbRecyclerViewItemData(data, Type.CERTIFICATE, null)),
                            itemHolder
                        )
                }
                return getBinding3().root
            }
        }
        val name = target.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
