/*
 * One View.OnClickListener class serves several screens: actionType picks a branch in onClick, and
 * the three untyped references are cast there to that branch's types. Each branch gives target,
 * contextRef and dataRef its own roles, so a listener built with a mismatched actionType fails
 * with a ClassCastException on click. Some branches dismiss a ScreenViewDialog first, then hand
 * data to a screen, and some log events through AnalyticsDispatcher.
 */
package com.walletconnect

import android.content.Context
import android.view.View
import io.vallazo.R
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.data.log.analytics.events.ListSaleEvents
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.CreatorSearchListModel
import io.vallazo.data.model.InitiateWalletConnectResponse
import io.vallazo.ui.dashboard.more.WalletConnectScanQRCodeScreen
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import io.vallazo.ui.gamification.team_creation.TeamCreationIntents
import io.vallazo.ui.gamification.tem_display.TeamDisplayActivity
import io.vallazo.ui.gamification.tem_display.TeamDisplayScreenViewState
import io.vallazo.ui.item.gift.RecipientSearchScreen
import io.vallazo.ui.item.preview.ItemPreviewScreen
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.item.preview.data.Rewards
import io.vallazo.ui.item.preview.itembinder.ItemPreviewBuyerDetailBinder
import kotlin.jvm.internal.Ref

class PreviewClickListener : android.view.View.OnClickListener {
    /**
     * Selects the onClick branch: 0 to 6 each have their own case, and every other value falls to
     * the ItemViewHolder6 case.
     */
    val actionType: Int
    val target: Any?
    val contextRef: Any?
    val dataRef: Any?

    constructor(
        actionType: Int,
        target: Any?,
        contextRef: Any?,
        dataRef: Any?
    ) {
        this.actionType = actionType
        this.target = target
        this.contextRef = contextRef
        this.dataRef = dataRef
    }

    /**
     * Shortcut for branch 4: the dialog becomes target, the ItemPreviewScreen contextRef and the
     * action string dataRef, matching the casts in that branch.
     */
    constructor(bucketCount: ScreenViewDialog, prefs: String, viewModel: ItemPreviewScreen) : this(4, bucketCount, viewModel, prefs)

    override fun onClick(v: View?) {
        when (actionType) {
            // target must be a two-argument function; it is called with the dialog in contextRef
            // and the string in dataRef.
            0 -> {
                (target as Function2<AiGenerationCancelDialog, String, Unit>).invoke(
                    contextRef as AiGenerationCancelDialog,
                    dataRef as String
                )
            }
            // Dismisses the dialog first, then passes the response body's id to the QR-scan
            // screen's connectWallet.
            1 -> {
                (target as ScreenViewDialog).dismiss()
                // txWallet is the response body, forced non-null before its id is used.
                val value = dataRef as retrofit2.Response<InitiateWalletConnectResponse>
                val txWallet = value.body()
                val fragment = contextRef as WalletConnectScanQRCodeScreen
                fragment.connectWallet(txWallet!!.id)
            }
            // Leaderboard case: opens team creation prefilled with the user's squad list and the
            // view state's match.
            2 -> {
                val itemV2 = target as UserLeaderboardResponseModel
                val activity = contextRef as TeamDisplayActivity
                val matchListResponseModel = dataRef as TeamDisplayScreenViewState
                // With no squad list the tap does nothing at all: no event is logged and no
                // activity is started.
                val content = itemV2.squadList ?: return
                (activity.analyticsLogger as AnalyticsDispatcher).logEvent(
                    GamificationEvents.EditTeamLeaderboardTapped,
                    mapOf(
                        "match_id" to matchListResponseModel.matchListResponseModel?.id.toString(),
                        "contest_id" to matchListResponseModel.matchListResponseModel?.contest?.contestId,
                        "type" to matchListResponseModel.matchListResponseModel?.type,
                        "source" to "leaderboard"
                    )
                )
                // playInstance is forced non-null, so a missing match, leaderboard entry or play
                // instance throws here after the event was already logged.
                activity.startActivity(
                    TeamCreationIntents.createTeamCreationIntent(
                        activity,
                        matchListResponseModel.matchListResponseModel?.id,
                        matchListResponseModel.matchListResponseModel?.regEndTime,
                        matchListResponseModel.matchListResponseModel,
                        content,
                        null,
                        playInstanceID = matchListResponseModel.matchListResponseModel?.userLeaderBoard?.playInstance!!,
                        source = "team_view"
                    )
                )
            }
            // Turns the tapped creator into a CreatorSearchListModel, taking masked_email from the
            // creator's user email, and selects it as recipient with source profile_view.
            3 -> {
                (target as ScreenViewDialog).dismiss()
                val value = contextRef as CreatorListModel
                val fragment = dataRef as RecipientSearchScreen
                fragment.selectRecipient(
                    CreatorSearchListModel(
                        value.id,
                        value.display_name,
                        value.slug, value.display_pic_url,
                        value.is_active,
                        masked_email = value.user.email
                    ),
                    "profile_view"
                )
            }
            4 -> {
                (target as ScreenViewDialog).dismiss()
                val action = dataRef as String
                val fragment = contextRef as ItemPreviewScreen
                // Only gift and sale are handled; any other action string only dismisses the
                // dialog. Gift opens the list-for-sale screen with true and sale with false, each
                // followed by its own analytics event.
                if (action == "gift") {
                    fragment.openListForSaleScreen(true)

                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                        ListSaleEvents.ListItemAirdropCTATapped,
                        mapOf(
                            "item_id" to v!!.id,
                            "item_name" to fragment.itemName,
                            "collection_id" to fragment.collectionId,
                            "collection_name" to fragment.collectionName,
                            "creator_id" to fragment.creatorId,
                            "creator_name" to fragment.creatorName,
                            "total_rewards" to fragment.pendingCount,
                            "primary_wallet_type" to SessionPrefs.mPrefs.getString("primary_wallet_type", "")!!
                        )
                    )

                } else if (action == "sale") {
                    // As in the gift branch, the screen opens before the event is built, so a null
                    // view makes v!! throw only afterwards.
                    fragment.openListForSaleScreen(false)
                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                        ListSaleEvents.ListSellItemCTATapped,
                        mapOf(
                            "item_id" to v!!.id,
                            "item_name" to fragment.itemName,
                            "collection_id" to fragment.collectionId,
                            "collection_name" to fragment.collectionName,
                            "creator_id" to fragment.creatorId,
                            "primary_wallet_type" to SessionPrefs.mPrefs.getString("primary_wallet_type", "")!!
                        )
                    )
                }
            }
            // Buy button: contextRef carries the item data, target the binder whose actionHandler
            // routes the action, dataRef a Context for string lookup.
            5 -> {
                val sharedItem = contextRef as ItemCardAdapterData
                val buyerFragment = target as ItemPreviewBuyerDetailBinder
                val context = dataRef as Context

                // When isPreferenceEmpty finds a stored access_token the item is bought with
                // source item_page; otherwise the login flow opens with the buy title and item
                // screen name.
                if (!isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")) {
                    buyerFragment.actionHandler.fragment.onBuyItemClicked(sharedItem.data, "item_page")
                } else {
                    buyerFragment.actionHandler.openLogin(context.getString(R.string.login_title_buy), "buy", context.getString(R.string.screenview_item))
                }
            }
            // Item card tap: passes the model's id, forced non-null, and the string held in the
            // Ref to the holder's itemListener.
            6 -> {
                val itemV2 = target as ItemViewHolder4
                val viewModel = contextRef as ItemV2ResponseModelFiltered
                val resize = dataRef as Ref.ObjectRef<String>
                val listener = itemV2.itemListener
                itemV2.absoluteAdapterPosition
                listener.onItemClicked(viewModel.id!!, resize.element)
            }
            else -> {
                // Fallback for every other actionType: passes the model's non-null id and the
                // reward's id to the holder's onItemClickListener.
                val itemV2 = target as ItemViewHolder6
                val viewModel = contextRef as ItemV2ResponseModelFiltered
                val resize = dataRef as Rewards
                val listener = itemV2.onItemClickListener
                itemV2.absoluteAdapterPosition
                listener.onItemClicked(
                    viewModel.id!!, resize.id
                )
            }
        }
    }
}
