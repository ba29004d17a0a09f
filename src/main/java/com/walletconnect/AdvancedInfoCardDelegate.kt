/*
 * Builds and fills a RecyclerView card showing an item's contract address, token standard, token
 * id, favourite count and attribute list. createViewHolder inflates the card layout and gathers
 * its child views into a CardBinding. bindViewHolder maps each list item to an ItemV2ResponseModel
 * through itemMapper and writes its values into that binding. The isChainMode flag, fixed for the
 * delegate's lifetime, decides whether the contract and properties sections or the
 * blockchain-disabled region are shown.
 */
package com.walletconnect

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * itemMapper must turn any item passed to bindViewHolder into card data, and it is called once on
 * every bind.
 */
class AdvancedInfoCardDelegate(
    @JvmField val itemMapper: (Any) -> AdvancedInfoCardData,
    @JvmField val isChainMode: Boolean
) : BinderHost<CardBinding, Any> {

    override fun createViewHolder(parent: RecyclerView): CardBinding {
        val view: View = inflateView(
            parent,
            "parent",
            R.layout.layout_nft_pass_recyclerview_dg_advanced_info_card,
            parent,
            false
        )

        // Looks up a required child view and fails with its resource name when the layout lacks it
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The layout root is cast to CardView, so the layout must have a CardView at its root or
        // this throws ClassCastException. Each child lookup fails at once, naming the resource, if
        // that id is absent.
        return CardBinding(
            view as CardView,
            requireView<TextView>(R.id.advance_information_header),
            requireView<TextView>(R.id.advanced_layout_expanded_title),
            requireView<TextView>(R.id.block_chain_disabled_region),
            requireView<ImageView>(R.id.collapse_icon),
            requireView<ConstraintLayout>(R.id.collapsible_layout),
            requireView<TextView>(R.id.contract_address),
            requireView<TextView>(R.id.contract_address_header),
            requireView<LinearLayout>(R.id.contract_header_layout),
            requireView<LinearLayout>(R.id.contract_value_layout),
            requireView<View>(R.id.divider_line),
            requireView<View>(R.id.divider_line_2),
            requireView<View>(R.id.divider_line_3),
            requireView<TextView>(R.id.properties_header),
            requireView<ImageView>(R.id.properties_info_icon),
            requireView<RecyclerView>(R.id.properties_recycler_view),
            requireView<TextView>(R.id.stats_favourite_count),
            requireView<TextView>(R.id.stats_favourite_header),
            requireView<TextView>(R.id.stats_header),
            requireView<TextView>(R.id.token_id),
            requireView<TextView>(R.id.token_id_header),
            requireView<TextView>(R.id.token_standard),
            requireView<TextView>(R.id.token_standard_header)
        )
    }


    override fun bindViewHolder(binding: CardBinding, item: Any) {
        val advancedInfoCardDataHolder: ItemV2ResponseModel = itemMapper(item).model

        val v = binding.root


        binding.contractAddress.setText(advancedInfoCardDataHolder.collection.contract_address)
        binding.tokenStandard.setText(advancedInfoCardDataHolder.collection.token_standard)
        // The numeric collection id is shown as its decimal string, so 42 becomes "42".
        binding.tokenId.setText(advancedInfoCardDataHolder.collection.id.toString())



        val attributes = advancedInfoCardDataHolder.attributes

        // With no attributes the properties list keeps its layout manager and its adapter is
        // cleared.
        if (attributes.size > 0) {
            // A new horizontal, non-reversed layout manager is created on every bind and replaces
            // whatever the recycled view held.
            binding.propertiesRecyclerView.layoutManager =
                LinearLayoutManager(v.context, RecyclerView.HORIZONTAL, false)

            // Each bind builds a new adapter over this item's attributes, so rows from a
            // previously bound item are dropped.
            binding.propertiesRecyclerView.adapter = ItemListAdapter(
                attributes,
                DgRowBinder(1),
                null
            )

        } else {
            binding.propertiesRecyclerView.adapter = null
        }


        // If the stats object or the favourites value is missing, the count becomes empty text
        // instead of keeping a recycled view's old number.
        binding.statsFavouriteCount.setText(advancedInfoCardDataHolder.stats?.favorites?.toString() ?: "")



        // The icon is marked selected before the listener is installed, so the dispatcher sees
        // that state when it first runs.
        binding.collapseIcon.isSelected = true

        binding.collapseIcon.setOnClickListener(OnClickDispatcher(binding, 26))
        // performClick runs the listener installed just above synchronously, so its click handling
        // happens once during every bind, not only on a user tap.
        binding.collapseIcon.performClick()

        val chainMode = isChainMode
        val propertiesInfoIcon = binding.propertiesInfoIcon
        val propertiesHeader = binding.propertiesHeader
        val dividerLine = binding.dividerLine
        val contractValueLayout = binding.contractValueLayout
        val contractHeaderLayout = binding.contractHeaderLayout
        val blockChainDisabledRegion = binding.blockChainDisabledRegion
        val dividerLine3 = binding.dividerLine3
        val advancedLayoutExpandedTitle = binding.advancedLayoutExpandedTitle
        val propertiesRecyclerView = binding.propertiesRecyclerView
        if (chainMode) {
            // The spans below cover the last four characters, so the string needs at least four;
            // for a 20-character title they span indices 16 to 20.
            val spannableString = SpannableString(v.context.getString(R.string.nft_pass_advance_info_expanded_title))
            val context = v.context
            spannableString.setSpan(
                TypefaceSpan(
                    Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.inter_semibold
                        ), Typeface.NORMAL
                    )
                ),
                spannableString.length - 4,
                spannableString.length,
                33
            )
            // This uses the same range as the font span, so the styled tail is both semibold and
            // brand-coloured.
            spannableString.setSpan(
                ForegroundColorSpan(v.context.getColor(R.color.brand_color_500)),
                spannableString.length - 4,
                spannableString.length,
                33
            )
            advancedLayoutExpandedTitle.text = spannableString
            ViewUtils.show(advancedLayoutExpandedTitle)
            ViewUtils.show(contractHeaderLayout)
            ViewUtils.show(contractValueLayout)
            ViewUtils.show(dividerLine)
            ViewUtils.show(propertiesHeader)
            ViewUtils.show(propertiesInfoIcon)
            ViewUtils.show(propertiesRecyclerView)

            ViewUtils.hide(blockChainDisabledRegion)
            ViewUtils.hide(dividerLine3)
        } else {
            // The else branch applies the exact inverse visibility. Both branches set every view
            // explicitly, so a recycled card keeps no visibility from an earlier bind.
            ViewUtils.hide(advancedLayoutExpandedTitle)
            ViewUtils.show(dividerLine3)
            ViewUtils.show(blockChainDisabledRegion)

            ViewUtils.hide(contractHeaderLayout)
            ViewUtils.hide(contractValueLayout)
            ViewUtils.hide(dividerLine)
            ViewUtils.hide(propertiesHeader)
            ViewUtils.hide(propertiesInfoIcon)
            ViewUtils.hide(propertiesRecyclerView)
        }

    }


}
