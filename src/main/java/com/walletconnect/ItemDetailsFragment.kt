package com.walletconnect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.skydoves.expandablelayout.ExpandableAnimation
import com.skydoves.expandablelayout.ExpandableLayout

import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.ItemModel
import io.vallazo.ui.collection.preview.CollectionPreviewScreen

/**
 * Shows one item in four expandable sections: collection, properties, details and stats.
 * Properties and details are filled only when PrefsHelper.isCountryAllowed() is true;
 * otherwise their containers are hidden.
 */
class ItemDetailsFragment : BaseFragment4() {

    lateinit var binding: ScreenBinding

    lateinit var itemModel: ItemModel

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun Q(savedInstanceState: Bundle?) {
        super.Q(savedInstanceState)
        // The value stored under "item" must be a non-null ItemModel or this cast throws. Every
        // section built in onCreateView reads itemModel.
        itemModel = i0().getSerializable("item") as ItemModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_item_details, container, false)

        // Finds a required child view and fails with its resource name when it is missing
        fun requireChild(id: Int): View =
            ViewFinder.findChildViewById(view, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
            )

        // Each lookup throws with the missing view's resource name, so a layout without one of
        // these IDs fails here when the view is created.
        val expandableCollection = requireChild(R.id.expandableCollection) as ExpandableLayout
        val expandableDetails = requireChild(R.id.expandableDetails) as ExpandableLayout
        val expandableProperties = requireChild(R.id.expandableProperties) as ExpandableLayout
        val expandableStats = requireChild(R.id.expandableStats) as ExpandableLayout

        val llCollection = requireChild(R.id.llCollection) as LinearLayout
        val llDetails = requireChild(R.id.llDetails) as LinearLayout
        val llProperties = requireChild(R.id.llProperties) as LinearLayout
        val llStats = requireChild(R.id.llStats) as LinearLayout

        // The inflated root must itself be a ScrollView or this cast throws. The same view is
        // passed to ScreenBinding twice.
        val scrollView = view as ScrollView
        val vCollection = requireChild(R.id.vCollection)
        val vDetails = requireChild(R.id.vDetails)
        val vProperties = requireChild(R.id.vProperties)
        val vStats = requireChild(R.id.vStats)

        binding = ScreenBinding(
            scrollView,
            expandableCollection,
            expandableDetails,
            expandableProperties,
            expandableStats,
            llCollection,
            llDetails,
            llProperties,
            llStats,
            scrollView,
            vCollection,
            vDetails,
            vProperties,
            vStats,
        )

        val expandableLayout: ExpandableLayout = expandableCollection
        expandableLayout.expandableAnimation =
            ExpandableAnimation.NORMAL // adds Animation
        expandableLayout.parentLayout.findViewById<TextView>(R.id.tvTitle).text =
            B(R.string.item_detail_about_collection)

        val secondLayout: View = expandableLayout.secondLayout

        val tvCollectionName: TextView = secondLayout.findViewById(R.id.tvCollectionName)
        tvCollectionName.text = itemModel.collection.name

        tvCollectionName.setOnClickListener {
            openCollectionPreview(itemModel.collectionId)
        }

        val tvCollectionDescription: TextView =
            secondLayout.findViewById(R.id.tvCollectionDescription)
        val description = itemModel.collection.description
        // A null description, or one that StringUtils.isBlank rejects, hides the view instead of
        // leaving an empty gap.
        if (description == null || StringUtils.isBlank(description)) {
            tvCollectionDescription.visibility = View.GONE
        } else {
            tvCollectionDescription.setFormattedText(itemModel.collection.description)
        }

        val ivCollectionImage: ImageView = secondLayout.findViewById(R.id.ivCollectionImage)

        // Without an icon URL, an avatar built from the collection name takes the image's place.
        if (StringUtils.isBlank(itemModel.collection.icon_rel_url)) {
            val name = itemModel.collection.name
            val avatarBuilder = AvatarBuilder()
            avatarBuilder.toUpperCase = true
            avatarBuilder.isBold = true
            ivCollectionImage.setImageDrawable(
                avatarBuilder.build(kotlin.text.f.e0(name).toString())
            )
        } else {
            val context: Context = requireContext()
            // The same transform suffix goes on both the full image and the thumbnail, so both
            // load at 80x80 on the card background. For example, a color of 0xFF1E1E1E gives
            // "ff1e1e1e", and substring(2) drops the alpha byte to leave "1e1e1e".
            val imageUrl = AppUtils.getImageUrl(itemModel.collection.icon_rel_url, false) +
                "?tr=w-80,h-80,fo-face,r-100,bg-" +
                Integer.toHexString(ColorCompat.getColor(requireContext(), R.color.cardBackground))
                    .substring(2) +
                ",cm-pad_resize,f-webp"
            val thumbnailUrl = AppUtils.getThumbnailUrl(itemModel.collection.icon_rel_url) +
                "?tr=w-80,h-80,fo-face,r-100,bg-" +
                Integer.toHexString(ColorCompat.getColor(requireContext(), R.color.cardBackground))
                    .substring(2) +
                ",cm-pad_resize,f-webp"
            y0()
            ImageLoader.loadImage(
                context,
                ivCollectionImage, imageUrl,
                thumbnailUrl,
                ImageLoader.cacheAllOptions,
                R.drawable.ic_placeholder_square
            )
        }

        ivCollectionImage.setOnClickListener {
            openCollectionPreview(itemModel.collectionId)
        }

        expandableLayout.setOnClickListener {
            // toggle - if expanded, then collapse. if collapsed, then expand.
            if (expandableLayout.expanded)
                expandableLayout.collapse()
            else
                expandableLayout.expand()
        }

        // Both the properties and the details sections depend on this check, and both are hidden
        // together in the else branch.
        if (PrefsHelper.isCountryAllowed()) {
            val expandableLayout1 = binding.expandableProperties as ExpandableLayout
            expandableLayout1.expandableAnimation =
                ExpandableAnimation.NORMAL // adds Animation
            expandableLayout1.parentLayout.findViewById<TextView>(R.id.tvTitle).text =
                B(R.string.item_detail_properties)
            val attributeModelObject: ArrayList<Map<String, String>> = this.itemModel.attributes
            val secondLayout: View = expandableLayout1.secondLayout

            var itemDetailList: RecyclerView = secondLayout.findViewById(R.id.rvItemDetailPropertyList)
            var emptyItemDetailList: LinearLayout = secondLayout.findViewById(R.id.emptyRVItemDetailPropertyList)

            // With no attributes, the empty-state layout is shown in place of the list.
            if(attributeModelObject.size > 0) {
                val attributeList = ArrayList<ItemModel.Attributes>()
                // "key" is used only when "name" is absent, and "type" only when "value" is
                // absent. If a map has neither "name" nor "key", or neither "value" nor "type",
                // the !! throws and the screen fails to build.
                attributeModelObject.forEach{ value ->
                    val att = ItemModel.Attributes(
                        (if ((value.get("name")==null) && (value.get("key")!=null)) value.get("key") else value.get("name")!!) as String,
                        (if ((value.get("value")==null) && (value.get("type")!=null)) value.get("type") else value.get("value")!!) as String)
                    attributeList.add(att)
                }

                val summaryField = ItemDetailAdapter(attributeList)
                requireContext()
                val linearSnapHelper: LinearLayoutManager =
                    GridLayoutManager(1)
                val categoryItemDecoration = SpaceItemDecoration(R.dimen.gap_xxxsmall,
                    requireContext())
                itemDetailList.setHasFixedSize(true)
                itemDetailList.setLayoutManager(linearSnapHelper)
                linearSnapHelper.h1(0)
                itemDetailList.setItemAnimator(ListItemAnimator())
                // Nested scrolling is off, so the enclosing ScrollView handles the scrolling
                // rather than the list.
                itemDetailList.setNestedScrollingEnabled(false)
                itemDetailList.setAdapter(summaryField)
                itemDetailList.i(categoryItemDecoration)

                emptyItemDetailList.hide()
                itemDetailList.show()
            } else {
                emptyItemDetailList.show()
                itemDetailList.hide()
            }

            expandableLayout1.setOnClickListener {
                // toggle - if expanded, then collapse. if collapsed, then expand.
                if (expandableLayout1.expanded)
                    expandableLayout1.collapse()
                else
                    expandableLayout1.expand()
            }

            val expandableLayout2 = binding.expandableDetails as ExpandableLayout
            expandableLayout2.expandableAnimation =
                ExpandableAnimation.NORMAL // adds Animation
            expandableLayout2.parentLayout.findViewById<TextView>(R.id.tvTitle).text =
                B(R.string.item_detail_details)

            val secondLayout2: View = expandableLayout2.secondLayout
            val tvContractAddressValue: TextView =
                secondLayout2.findViewById(R.id.tvContractAddressValue)
            tvContractAddressValue.text = itemModel.collection.contract_address
            tvContractAddressValue.setOnClickListener {
                showNotImplementedToast()
            }

            val tvTokenIdValue: TextView =
                secondLayout2.findViewById(R.id.tvTokenIdValue)
            tvTokenIdValue.text = itemModel.token_id
            tvTokenIdValue.setOnClickListener {
                showNotImplementedToast()
            }

            val tvChainValue: TextView =
                secondLayout2.findViewById(R.id.tvChainValue)
            tvChainValue.text = itemModel.collection.token_standard

            expandableLayout2.setOnClickListener {
                // toggle - if expanded, then collapse. if collapsed, then expand.
                if (expandableLayout2.expanded)
                    expandableLayout2.collapse()
                else
                    expandableLayout2.expand()
            }
        } else {
            binding.llProperties.hide()
            binding.llDetails.hide()
        }
        val expandableLayout3 = binding.expandableStats as ExpandableLayout
        expandableLayout3.expandableAnimation = ExpandableAnimation.NORMAL // adds Animation
        expandableLayout3.parentLayout.findViewById<TextView>(R.id.tvTitle).text =
            B(R.string.item_detail_stats)
        val secondLayout3: View = expandableLayout3.secondLayout
        val tvFavoriteValue: TextView = secondLayout3.findViewById(R.id.tvFavoriteValue)
        // The favorites count is shown as its plain toString form, with no number formatting.
        tvFavoriteValue.text = itemModel.stats.favorites.toString()
        expandableLayout3.setOnClickListener {
            // toggle - if expanded, then collapse. if collapsed, then expand.
            if (expandableLayout3.expanded)
                expandableLayout3.collapse()
            else
                expandableLayout3.expand()
        }

        return binding.root
    }

    /**
     * Tapping either the collection name or its image comes here. The target screen receives the
     * id under the "collection_id" extra.
     */
    fun openCollectionPreview(collectionId: Int) {
        val intent = Intent(requireContext(), CollectionPreviewScreen::class.java)
        intent.putExtra("collection_id", collectionId)
        q0(intent)
        h0().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun Y() {
        super.Y()
        binding.scrollViewMain.requestLayout()
    }
}
