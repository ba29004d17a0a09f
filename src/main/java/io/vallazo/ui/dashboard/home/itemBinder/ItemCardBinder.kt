/*
 * Shows the item-card row and holds the per-card tap handlers. Binding follows the loading, data
 * and empty states of the other home rows. The inner adapter is built with ItemBinderImpl and
 * ItemCardBinderOnBindViewHolder4, and both get this binder and the row item. The two public
 * handlers take a card, its position and the row item, and act through the fragment that
 * itemActionHandler holds. The like handler updates the card model, then HomeViewModel, then the
 * icon.
 */
package io.vallazo.ui.dashboard.home.itemBinder

import io.vallazo.ui.dashboard.home.HomeViewModel
import com.walletconnect.isPreferenceEmpty
import com.walletconnect.SessionPrefs
import com.walletconnect.ItemHelper
import com.walletconnect.AuthPromptHost
import androidx.lifecycle.ViewModelProvider
import android.widget.ImageView
import com.walletconnect.HomeWidgetRowBinding
import com.walletconnect.ItemListAdapter
import com.walletconnect.BinderHost
import com.walletconnect.ItemCardAdapterData2
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.HomeItemActionHandler
import com.walletconnect.ItemBinderImpl
import com.walletconnect.ItemBinderOwner
import com.walletconnect.ItemClickListener5
import com.walletconnect.AnalyticsLogger
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered

/**
 * The row's "view all" and card taps go to actionHandler.
 */
class ItemCardBinder(actionHandler: HomeItemActionHandler, analyticsLogger: AnalyticsLogger) : BinderHost<HomeWidgetRowBinding, ItemCardAdapterData2>, ItemBinderOwner {
    val itemActionHandler: HomeItemActionHandler = actionHandler
    val analyticsLogger: AnalyticsLogger = analyticsLogger

    override fun createViewHolder(parent: RecyclerView): HomeWidgetRowBinding =
        HomeWidgetRowBinding.inflate(LayoutInflater.from(parent.context), parent)

    override fun bindViewHolder(binding: HomeWidgetRowBinding, rootItem: ItemCardAdapterData2) {
        val cardBinder = binding
        val cardItem = rootItem
        // The title and "view all" are set here for every state. When data is non-empty they are
        // set again below, so the listener left on the view is the one built with 1, not 0.
        cardBinder.tvTitle.text = cardItem.title
        if (cardItem.showViewAll) {
            ViewUtils.show(cardBinder.tvViewAll)
            cardBinder.tvViewAll.setOnClickListener(ItemClickListener5(this, cardItem, 0))
        } else {
            ViewUtils.hide(cardBinder.tvViewAll)
        }
        // While loading, the margins are left as the last bind set them, and the loader is shown
        // inside the visible root.
        if (cardItem.isLoading) {
            ViewUtils.show(cardBinder.root)
            ViewUtils.show(cardBinder.itemsLoader)
        } else {
            ViewUtils.hide(cardBinder.itemsLoader)
            val items = cardItem.data
            when {
                items.isNotEmpty() -> {
                    val params = cardBinder.root.layoutParams as RecyclerView.LayoutParams
                    // getDimension gives float pixels, and toInt truncates them, so 52.5 px
                    // becomes 52.
                    val topMargin = cardBinder.root.context.resources.getDimension(R.dimen.dp_20).toInt()
                    params.setMargins(0, topMargin.toInt(), 0, 0)
                    cardBinder.root.layoutParams = params
                    // Assigning the params back and requesting layout makes the margin change take
                    // effect on an already laid-out view.
                    cardBinder.root.requestLayout()

                    ViewUtils.show(cardBinder.root)
                    cardBinder.tvTitle.text = cardItem.title
                    if (cardItem.showViewAll) {
                        ViewUtils.show(cardBinder.tvViewAll)
                        cardBinder.tvViewAll.setOnClickListener(ItemClickListener5(this, cardItem, 1))
                    } else {
                        ViewUtils.hide(cardBinder.tvViewAll)
                    }
                    // The layout manager and decoration are set only while the view has no
                    // adapter, because each addItemDecoration call adds another decoration.
                    if (cardBinder.rvWidget.adapter == null) {
                        cardBinder.rvWidget.layoutManager =
                            LinearLayoutManager(
                                cardBinder.root.context, LinearLayoutManager.HORIZONTAL, false
                            )
                        val itemDecoration = SpaceItemDecoration(R.dimen.dp_4, cardBinder.root.context)
                        cardBinder.rvWidget.addItemDecoration(itemDecoration)
                        // Generics are erased, so this cast is not checked here; an element of
                        // another type fails only when it is read as ItemV2ResponseModelFiltered.
                        cardBinder.rvWidget.adapter = ItemListAdapter(
                            items as List<ItemV2ResponseModelFiltered>,
                            ItemBinderImpl(this, cardItem, 0),
                            ItemCardBinderOnBindViewHolder4(this, cardItem)
                        )
                    } else {
                        // Rebinds give the view a new adapter so its callbacks carry this row's
                        // item.
                        cardBinder.rvWidget.adapter = ItemListAdapter(
                            items as List<ItemV2ResponseModelFiltered>,
                            ItemBinderImpl(this, cardItem, 0),
                            ItemCardBinderOnBindViewHolder4(this, cardItem)
                        )
                    }
                }
                else -> {
                    val params = cardBinder.root.layoutParams as RecyclerView.LayoutParams
                    // An empty, finished row gets a -80 top margin before it is hidden. setMargins
                    // takes raw pixels, so its size in dp varies with screen density.
                    params.setMargins(0, -80, 0, 0)
                    cardBinder.root.layoutParams = params
                    cardBinder.root.requestLayout()
                    ViewUtils.hide(cardBinder.root)
                }
            }
        }
    }

    /** A tap on a card's rewards highlight opens the item. */
    fun onItemCardRewardHighLightClick(item: ItemV2ResponseModelFiltered, rewardId: String, position: Int, rootItem: ItemCardAdapterData2) {
        // requireContext and requireActivity throw IllegalStateException if the handler's fragment
        // is not attached when the tap arrives.
        val fragment = itemActionHandler.fragment
        // item.id!! throws NullPointerException when the card has no id.
        ItemHelper.launchItemPreview(fragment.requireContext(), item.id!!)
        // The slide-in-right/slide-out-left pair is applied to the preview launch just made.
        fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /** A tap on a card's like: signed in, the like flips and is sent; otherwise the login sheet opens. */
    fun onItemCardLikeClick(item: ItemV2ResponseModelFiltered, likeView: ImageView, liked: Boolean, position: Int, rootItem: ItemCardAdapterData2) {
        // Nothing below checks whether the fragment is still attached before using it.
        val fragment = itemActionHandler.fragment
        // When isPreferenceEmpty reports access_token empty, the login dialog opens with the
        // tapped position and the home-tab screen name, and the like state is left unchanged.
        if (isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")) {
            AuthPromptHost.showLoginDialog(fragment.getString(R.string.login_title_like), position, "", fragment.childFragmentManager, fragment.getString(R.string.screenview_home_tab))
            return
        }
        // The safe calls skip the local update when reaction or like is null, but the view model
        // call and icon change still run. For example, liked=true sets self to false, sends
        // updateReaction(id, false) and shows ic_like_small.
        item.reaction?.like?.self = !liked
        // ViewModelProvider scoped to the fragment returns the same HomeViewModel instance that
        // other lookups with this fragment as owner get.
        ViewModelProvider(fragment)[HomeViewModel::class.java].updateReaction(item.id, !liked)
        likeView.setImageResource(if (!liked) R.drawable.ic_like_filled_small else R.drawable.ic_like_small)
    }
}
