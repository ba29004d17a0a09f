/*
 * Fills one public-profile widget row with items and handles the taps that come from that row's
 * cards. bindViewHolder shows a loader while the row is loading. Otherwise it either shows the row
 * with a vertical nested list or hides it when the list is empty. The nested adapter is rebuilt
 * whenever a different ItemCardAdapterData2 instance is bound; rvWidget.tag holds the instance
 * seen last, and a bind of the same instance only calls submitList. Through ItemBinderImpl, the
 * cards call back into onItemCardRewardHighLightClick and onItemCardLikeClick. The second of these
 * checks the stored access token before it changes a like.
 */
package io.vallazo.ui.user.preview.publicProfile.itemBinder

import com.walletconnect.isPreferenceEmpty
import com.walletconnect.SessionPrefs
import com.walletconnect.AuthPromptHost
import android.widget.ImageView
import com.walletconnect.HomeWidgetRowBinding
import com.walletconnect.ItemListAdapter
import com.walletconnect.BinderHost
import com.walletconnect.ItemCardAdapterData2
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ItemHelper
import com.walletconnect.AnalyticsLogger
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PublicProfileItemHolder
import com.walletconnect.PublicProfileViewAllClickListener
import com.walletconnect.PublicProfileListener
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ViewUtils
import com.walletconnect.ItemBinderImpl
import com.walletconnect.ItemBinderOwner
import io.vallazo.R
import io.vallazo.commons.IntentVariables
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import com.walletconnect.zk3

/**
 * Binds an ItemCardAdapterData2 row into HomeWidgetRowBinding: the title from b, tvViewAll only when d is set, and, unless a is set, a
 * vertical list of items from f.
 */
class ItemCardBinder(
    actionHandler: PublicProfileItemHolder,
    analyticsLogger: AnalyticsLogger
) : BinderHost<HomeWidgetRowBinding, ItemCardAdapterData2>, ItemBinderOwner {

    /**
     * Stored as PublicProfileListener, then cast back to PublicProfileItemHolder wherever the
     * fragment is needed. The constructor's parameter type makes that cast hold.
     */
    val actionHandler: PublicProfileListener = actionHandler
    val analyticsLogger: AnalyticsLogger = analyticsLogger

    override fun createViewHolder(parent: RecyclerView): HomeWidgetRowBinding {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HomeWidgetRowBinding.inflate(inflater, parent)
        return binding
    }

    override fun bindViewHolder(binding: HomeWidgetRowBinding, rootItem: ItemCardAdapterData2) {
        binding.tvTitle.text = rootItem.title

        // For a non-empty list the title and tvViewAll are set again below. That listener, built with 1
        // instead of 0, replaces this one.
        if (rootItem.showViewAll) {
            ViewUtils.show(binding.tvViewAll)
            binding.tvViewAll.setOnClickListener(PublicProfileViewAllClickListener(this, rootItem, 0))
        } else {
            ViewUtils.hide(binding.tvViewAll)
        }


        // While isLoading is set, only the loader changes. The root's margins, its visibility and
        // the nested list keep their state from the previous bind.
        if (rootItem.isLoading) {
            ViewUtils.show(binding.itemsLoader)
        } else {
            ViewUtils.hide(binding.itemsLoader)
            val list = rootItem.data
            if (list.isNotEmpty()) {
                binding.root.apply {
                    // The cast relies on binding.root being the item view held by the RecyclerView.
                    val params = layoutParams as RecyclerView.LayoutParams
                    // getDimension gives a float in pixels and toInt truncates it, so 55.0 px
                    // becomes a 55 px top margin.
                    params.setMargins(
                        0,
                        context.resources.getDimension(R.dimen.dp_20).toInt(),
                        0,
                        0
                    )
                    layoutParams = params
                    requestLayout()
                    ViewUtils.show(this)
                }

                binding.tvTitle.text = rootItem.title

                if(rootItem.showViewAll) {
                    ViewUtils.show(binding.tvViewAll)
                    binding.tvViewAll.setOnClickListener(PublicProfileViewAllClickListener(this, rootItem, 1))
                }else{
                    ViewUtils.hide(binding.tvViewAll)
                }
                // Decoration is added once per view and the adapter is created again for a new row.
                // Later binds of the same row only pass the new list to submitList.
                if (binding.rvWidget.adapter == null || binding.rvWidget.tag !== rootItem) {
                    binding.rvWidget.apply {
                        // Saved here so that the next bind can compare instances. Because of this,
                        // the click lambda's captured rootItem always belongs to the row that is
                        // currently bound.
                        tag = rootItem
                        layoutManager = LinearLayoutManager(
                            binding.root.context,
                            RecyclerView.VERTICAL, false
                        )
                        // A recycled view can reach this block more than once. The count check
                        // keeps exactly one spacing decoration instead of stacking another one
                        // with each rebuild.
                        if (itemDecorationCount == 0) addItemDecoration(SpaceItemDecoration(R.dimen.dp_4, binding.root.context))
                        adapter = zk3(
                          list as List<ItemV2ResponseModelFiltered>,
                            ItemBinderImpl(this@ItemCardBinder, rootItem, 1) ,
                            object : (ItemV2ResponseModelFiltered, Int) -> Unit {
                                override fun invoke(
                                    item: ItemV2ResponseModelFiltered,
                                    rIndex: Int,
                                ) {
                                    // The !! operator throws a NullPointerException if the tapped
                                    // item has no id or no name.
                                    val itemId = item.id!!
                                    val itemName = item.name!!
                                    // The row's filter, not its title, becomes widget_title in the
                                    // event.
                                    val filter = rootItem.filter
                                    // requireContext and requireActivity throw
                                    // IllegalStateException if the fragment is detached when the
                                    // tap arrives.
                                    val fragment = (actionHandler as PublicProfileItemHolder).fragment
                                    val context = fragment.requireContext()
                                    ItemHelper.launchItemPreview(context, itemId, null, null, 60)
                                    fragment.requireActivity().overridePendingTransition(
                                        R.anim.slide_in_right,
                                        R.anim.slide_out_left
                                    )
                                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                                        HomeEvents.HomeWidgetClicked,
                                        mapOf(
                                            "widget_type" to IntentVariables.HomeWidgetType.Item.widgetType,
                                            "widget_title" to filter,
                                            "id" to itemId,
                                            "name" to itemName,
                                            "row_index" to rootItem.rowIndex,
                                            "column_index" to rIndex,
                                            "screen_name" to "public_profile"
                                        )
                                    )

                                }
                            }
                        )
                    }
                } else {
                    (binding.rvWidget.adapter as ItemListAdapter<ItemV2ResponseModelFiltered, *>).submitList(
                        list as List<ItemV2ResponseModelFiltered>
                    )
                }
            } else {
                binding.root.apply {
                    val params = layoutParams as RecyclerView.LayoutParams
                    // setMargins takes raw pixels, so this -80 top margin does not scale with
                    // screen density, unlike the dimension resource used for the shown state.
                    params.setMargins(
                        0,
                        -80,
                        0,
                        0
                    )

                    layoutParams = params
                    requestLayout()
                    ViewUtils.hide(this)
                }
            }
        }
    }

    /** A tap on a card's rewards highlight opens the item. */
    fun onItemCardRewardHighLightClick(item: ItemV2ResponseModelFiltered, rewardId: String, position: Int, rootItem: ItemCardAdapterData2) {
        // Opens the item's preview with launchItemPreview's other arguments left at their
        // defaults. It throws if item.id is null.
        val fragment = (actionHandler as PublicProfileItemHolder).fragment
        ItemHelper.launchItemPreview(fragment.requireContext(), item.id!!)
        fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /** A tap on a card's like: signed in, the like flips and is sent; otherwise the login sheet opens. */
    fun onItemCardLikeClick(item: ItemV2ResponseModelFiltered, likeView: ImageView, liked: Boolean, position: Int, rootItem: ItemCardAdapterData2) {
        val fragment = (actionHandler as PublicProfileItemHolder).fragment
        // An empty access_token preference counts as signed out. The login dialog gets the tapped
        // position, and the method returns before it changes the like state or the icon.
        if (isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")) {
            AuthPromptHost.showLoginDialog(fragment.getString(R.string.login_title_like), position, "", fragment.childFragmentManager, fragment.getString(R.string.screenview_external_profile))
            return
        }
        // If reaction or like is null, this assignment is skipped, but updateReaction and the icon
        // change below still run.
        item.reaction?.like?.self = !liked
        fragment.viewModel.updateReaction(item.id, !liked)
        // The icon follows the new state. For example, liked = false sets self to true, sends true
        // and shows the filled icon.
        likeView.setImageResource(if (!liked) R.drawable.ic_like_filled_small else R.drawable.ic_like_small)
    }
}
