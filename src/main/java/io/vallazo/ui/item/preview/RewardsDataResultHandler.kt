/*
 * Turns each status update of a rewards request into changes on the item preview screen. On
 * success it shows the rewards section, sets the title and the "view all" link from the reward
 * count, and fills a horizontal list. It then logs an item-page-viewed analytics event. Error
 * statuses show the rewards error, and an expired session shows a toast and ends the session. The
 * reward count is written to screen.pendingCount and read back for the analytics event, so the
 * layout and the event use the same number.
 */
package io.vallazo.ui.item.preview

import android.text.Html
import androidx.recyclerview.widget.LinearLayoutManager
import com.walletconnect.hide
import com.walletconnect.RewardsListAdapter
import com.walletconnect.ItemPreviewScreenClickListener
import com.walletconnect.RewardLinkClickListener
import com.walletconnect.show
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.ItemEvents
import io.vallazo.data.model.RewardsModel
import com.walletconnect.Resource
import com.walletconnect.aj7

/**
 * When loaderVisible is false, no branch shows or dismisses the progress dialog, so the request
 * can run without a visible loader.
 */
internal class RewardsDataResultHandler(
    private val loaderVisible: Boolean,
    private val screen: ItemPreviewScreen,
    private val itemId: Int,
) : (aj7<*>) -> Unit {

    override fun invoke(resource: aj7<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                if (loaderVisible) screen.progressDialog.dismiss()

                screen.binding.llErrorRewards.hide()
                screen.binding.llSuccessRewards.show()

                // This is a nullable cast. Null data skips all the rest, including the analytics
                // event. Data of any other type throws ClassCastException.
                val response = resource.data as RewardsModel?
                if (response != null) {
                    // Any status string other than exactly "success" goes to the alert branch
                    // below, even if a rewards list is present.
                    if (response.status == "success") {
                        val itemList = response.data.rewards
                        screen.pendingCount = itemList.size

                        // With no rewards, non-creators lose the title completely. Creators see
                        // the full add button and the singular title without a number.
                        if (screen.pendingCount == 0) {
                            if (!screen.isCurrentUserCreator) {
                                screen.binding.tvRewardsTitle.hide()
                            } else {
                                screen.binding.ivAddReward.hide()
                                screen.binding.mbAddReward.show()
                                screen.binding.tvRewardsTitle.text =
                                    screen.getString(
                                        R.string.item_detail_reward,
                                    )
                            }
                            screen.binding.tvViewAll.hide()
                            screen.binding.rvRewardsList.hide()
                        } else {
                            // When rewards exist, creators get the compact add icon instead of the
                            // full add button.
                            if (screen.isCurrentUserCreator) {
                                screen.binding.ivAddReward.show()
                                screen.binding.mbAddReward.hide()
                            }

                            screen.binding.tvRewardsTitle.show()
                            screen.binding.rvRewardsList.show()

                            // For example, 1 reward gives "1 " plus the singular string and no
                            // view-all link. 3 rewards give "3 " plus the plural string and show
                            // the view-all link.
                            if (screen.pendingCount == 1) {
                                screen.binding.tvViewAll.hide()

                                screen.binding.tvRewardsTitle.text =
                                    "${screen.pendingCount} ${screen.getString(
                                        R.string.item_detail_reward,
                                    )}"
                            } else {
                                screen.binding.tvRewardsTitle.text =
                                    "${screen.pendingCount} ${screen.getString(
                                        R.string.item_detail_rewards,
                                    )}"

                                screen.binding.tvViewAll.show()
                                // The string resource is parsed as HTML, so any markup in it is
                                // rendered as styled text.
                                screen.binding.tvViewAll.text =
                                    Html.fromHtml(
                                        screen.getString(R.string.item_detail_view_all),
                                    )
                                screen.binding.tvViewAll.setOnClickListener(
                                    ItemPreviewScreenClickListener(
                                        screen,
                                        8,
                                    ),
                                )
                            }
                            screen.binding.llRewards.show()
                            val layoutManager =
                                LinearLayoutManager(
                                    screen.applicationContext,
                                    LinearLayoutManager.HORIZONTAL, false,
                                )
                            // A new adapter and layout manager are built on every successful
                            // update, replacing whatever the list held before.
                            val itemListAdapter =
                                RewardsListAdapter(screen.analytics, itemList,
                                    RewardLinkClickListener(screen))
                            screen.binding.rvRewardsList.run {
                                // Tells RecyclerView that adapter changes do not change the list's
                                // own size, so it can skip relayout of the parent.
                                setHasFixedSize(true)
                                this.layoutManager = layoutManager
                                adapter = itemListAdapter
                            }
                        }
                    } else {
                        // The server's error code and message are shown in an alert. pendingCount
                        // is not updated on this path.
                        screen.showAlertError(
                            response.error.code,
                            R.drawable.ic_error_dialog_icon,
                            response.error.message,
                            true,
                        )
                    }
                    // This runs for every non-null response, success or not. On a non-success
                    // response, total_rewards reports whatever pendingCount held before.
                    // purchase_price uses discountPriceLocal unless it is empty: with "" it falls
                    // back to itemPrice.
                    screen.analytics.logEvent(
                        ItemEvents.ItemPageViewed,
                        mapOf(
                            "item_id" to itemId,
                            "item_name" to screen.itemName,
                            "collection_id" to screen.collectionId,
                            "collection_name" to screen.collectionName,
                            "creator_id" to screen.creatorId,
                            "owner_id" to screen.ownerId,
                            "creator_name" to screen.creatorName,
                            "total_rewards" to screen.pendingCount,
                            "item_status" to screen.saleType,
                            "purchase_price" to
                                if (screen.discountPriceLocal.isEmpty()) screen.itemPrice
                                else screen.discountPriceLocal,
                            "item_list_price" to screen.itemPrice,
                            "item_list_price_currency" to screen.currencySymbol,
                            "discount_code" to screen.discountCode,
                        ),
                    )
                }
            }

            // These three statuses are handled the same way. The rewards error view receives
            // itemId.
            Status.ERROR, Status.FAILURE, Status.NO_INTERNET -> {
                if (loaderVisible) screen.progressDialog.dismiss()
                screen.showRewardsError(itemId)
            }

            Status.LOADING -> {
                if (loaderVisible) screen.progressDialog.show()
            }

            // The toast is shown before onSessionExpired runs.
            Status.AUTHENTICATION_FAIL -> {
                if (loaderVisible) screen.progressDialog.dismiss()
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                screen.onSessionExpired()
            }

            else -> {
            }
        }
    }
}
