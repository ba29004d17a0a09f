/*
 * Binds a card row that lists an item's benefits, after mapperFunc turns each bound item into an
 * ItemDataModel. Empty benefits show a single add header; otherwise a count header, a secondary
 * header and a nested list appear. The nested adapter is built once and reused across rebinds. The
 * RecyclerView's tag carries the current model, so the tap callback reads the latest data.
 */
package io.vallazo.ui.item.preview.itembinder

import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.ViewUtils
import com.walletconnect.BinderHost
import com.walletconnect.ItemDataModel
import com.walletconnect.ItemPreviewDelegate
import com.walletconnect.ToggleRowBinding
import com.walletconnect.OnClickDispatcher
import com.walletconnect.SingleViewAdapter
import com.walletconnect.SwitchClickListener

import io.vallazo.R
import io.vallazo.ui.item.preview.data.Rewards
import io.vallazo.ui.item.preview.ui.seller.DigitalGoodsActionHandler
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment

class DgAddBenefitItemBinder(
    val mapperFunc: (Any) -> ItemDataModel,
    val actionHandler: DigitalGoodsActionHandler,
) : BinderHost<ViewBinding, Any> {
    override fun createViewHolder(parent: RecyclerView): ViewBinding {
        return ToggleRowBinding.inflate(LayoutInflater.from(parent.context))
    }

    override fun bindViewHolder(
        binding: ViewBinding,
        item: Any,
    ) {
        // The cast fails with ClassCastException if createViewHolder ever returns another binding
        // type.
        binding as ToggleRowBinding
        val itemDataModel = mapperFunc(item)
        with(binding) {
            val context = binding.root.context

            val benefits = itemDataModel.benefits
            val isBenefitsEmpty = benefits.isEmpty()

            val recyclerViewLayout = binding.recyclerViewLayout
            val cardHeader = binding.cardHeader
            val secondaryHeader = binding.secondaryHeader
            // With no benefits the list is hidden, but its adapter, if already created, keeps its
            // previous entries until the next non-empty bind submits new ones.
            if (isBenefitsEmpty) {
                ViewUtils.hide(secondaryHeader)
                cardHeader.text = context.getString(R.string.ic_add_rewards_card_header)
                ViewUtils.hide(recyclerViewLayout)
            } else {
                // The count string's placeholder takes benefits.size, so three benefits fill it
                // with 3.
                cardHeader.text = String.format(context.getString(R.string.ic_add_rewards_benefits_count_string), benefits.size)
                secondaryHeader.text = context.getString(R.string.ic_add_rewards_card_secondary_header)
                ViewUtils.show(secondaryHeader)
                ViewUtils.show(recyclerViewLayout)

                val recyclerView = binding.recyclerView
                // The tag is updated on every bind, before the adapter check, because the tap
                // lambda built on the first bind reads the model from the tag. Capturing
                // itemDataModel instead would open the first item's unlockables after the view is
                // recycled.
                recyclerView.tag = itemDataModel
                // The adapter is created once per RecyclerView. Rebinding a recycled view
                // submits the new list to the existing adapter and updates the view's tag.
                if (recyclerView.adapter == null) {
                    val list = java.util.ArrayList<Rewards>()
                    list.addAll(itemDataModel.benefits)
                    recyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
                    recyclerView.adapter = SingleViewAdapter(
                        list,
                        ItemPreviewDelegate { _: Rewards ->
                            actionHandler.fragment.openUnlockables(
                                (recyclerView.tag as ItemDataModel).data,
                                false
                            )
                        },
                    )
                } else {
                    (recyclerView.adapter as SingleViewAdapter<Rewards, ViewBinding>).submitList(itemDataModel.benefits)
                }
            }
            // Both listeners are replaced on every bind, so the action button carries the current
            // itemDataModel.
            actionButton.setOnClickListener(SwitchClickListener(22, this@DgAddBenefitItemBinder, itemDataModel))
            secondaryHeader.setOnClickListener(OnClickDispatcher(binding, 25))
        }
    }
}
