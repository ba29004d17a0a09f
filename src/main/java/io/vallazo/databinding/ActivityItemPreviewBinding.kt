/*
 * Binds the views of the item preview layout. inflate creates the layout with no parent and casts
 * its root to RelativeLayout. The property initializers then look up twenty child views by id,
 * once each, in declaration order, while the object is built. The constructor is private, so
 * inflate is the only way to get an instance, and every instance holds all of these views.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import io.vallazo.R

/** View binding of layout/activity_item_preview. */
class ActivityItemPreviewBinding private constructor(val root: RelativeLayout) {
    /**
     * parentRelative is the same object as root, not a second lookup, so code using either name
     * works on one view.
     */
    val parentRelative: RelativeLayout = root
    /**
     * Each lookup ends in !!, so a layout without this id makes construction throw
     * NullPointerException. If the id is on a view of another class, the typed assignment throws
     * ClassCastException instead.
     */
    val ivMore: ImageView = root.findViewById<ImageView>(R.id.ivMore)!!
    val ivItem: ImageView = root.findViewById<ImageView>(R.id.ivItem)!!
    val tvItemName: TextView = root.findViewById<TextView>(R.id.tvItemName)!!
    val tvCollectionName: TextView = root.findViewById<TextView>(R.id.tvCollectionName)!!
    val tvCreatorName: TextView = root.findViewById<TextView>(R.id.tvCreatorName)!!
    val tvPrice: TextView = root.findViewById<TextView>(R.id.tvPrice)!!
    val btnBuy: MaterialButton = root.findViewById<MaterialButton>(R.id.btnBuy)!!
    val btnListForSale: MaterialButton = root.findViewById<MaterialButton>(R.id.btnListForSale)!!
    val btnAirdrop: MaterialButton = root.findViewById<MaterialButton>(R.id.btnAirdrop)!!
    val btnClaim: MaterialButton = root.findViewById<MaterialButton>(R.id.btnClaim)!!
    val llRewards: LinearLayout = root.findViewById<LinearLayout>(R.id.llRewards)!!
    val llSuccessRewards: LinearLayout = root.findViewById<LinearLayout>(R.id.llSuccessRewards)!!
    val llErrorRewards: LinearLayout = root.findViewById<LinearLayout>(R.id.llErrorRewards)!!
    val tvRewardsTitle: TextView = root.findViewById<TextView>(R.id.tvRewardsTitle)!!
    val tvViewAll: TextView = root.findViewById<TextView>(R.id.tvViewAll)!!
    val ivAddReward: ImageView = root.findViewById<ImageView>(R.id.ivAddReward)!!
    val mbAddReward: MaterialButton = root.findViewById<MaterialButton>(R.id.mbAddReward)!!
    val rvRewardsList: RecyclerView = root.findViewById<RecyclerView>(R.id.rvRewardsList)!!
    val tlItemTabs: TabLayout = root.findViewById<TabLayout>(R.id.tlItemTabs)!!
    val itemViewpager: ViewPager2 = root.findViewById<ViewPager2>(R.id.itemViewpager)!!

    companion object {
        /**
         * Passing null as parent with attachToRoot false returns the inflated root unattached. The
         * cast throws ClassCastException if the layout's root is not a RelativeLayout, and it does
         * so before any child lookup runs.
         */
        fun inflate(inflater: LayoutInflater): ActivityItemPreviewBinding =
            ActivityItemPreviewBinding(inflater.inflate(R.layout.activity_item_preview, null, false) as RelativeLayout)
    }
}
