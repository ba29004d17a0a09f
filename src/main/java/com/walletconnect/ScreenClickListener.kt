/*
 * Handles clicks for four unrelated screens in one listener, where the action number picks the
 * branch and the four untyped slots are cast to whatever that branch expects. The WalletConnect
 * branch checks a pasted URI in a dialog, the leaderboard branch logs analytics and opens team
 * creation, the item branch logs a claim tap and then buys or asks for login, and the last branch
 * closes a dialog and reports a sale or gift choice. The secondary constructor builds that last
 * case.
 */
package com.walletconnect

import android.content.Context
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.ItemHelper.getPurchasedOrSoldAs
import com.walletconnect.ItemHelper.isProtectedSale
import io.vallazo.R
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.ui.dashboard.more.WalletConnectScanQRCodeScreen
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.itembinder.ItemPreviewBuyerDetailBinder

/**
 * Each slot means something different per action and is cast only when clicked, so passing the
 * wrong type shows up as a ClassCastException at click time, not at construction.
 */
class ScreenClickListener(
    private val target: Any?,
    private val callback: Any?,
    private val dialog: Any?,
    private val model: Any?,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only 0, 1 and 2 are matched; every other value, including the 3 set by the secondary
        // constructor, falls to the else branch.
        when (action) {
            0 -> {
                val editText = target as TextInputEditText
                val fragment = callback as WalletConnectScanQRCodeScreen
                val dialog = dialog as BaseDialog
                val tiil = model as TextInputLayout
                // Blank or whitespace-only text sets the layout error and refocuses the field
                // instead of closing the dialog.
                if (!StringUtils.isBlank(ViewUtils.getTrimmedText(editText))) {
                    if (fragment.validateWalletConnectUri(ViewUtils.getTrimmedText(editText))) {
                        // The scanner preview stops only for a URI that validates, but the dialog
                        // below is dismissed either way.
                        fragment.codeScanner.stopPreview()
                    }
                    dialog.dismiss()
                } else {
                    tiil.error = fragment.getString(R.string.validation_wallet_connect_paste_url)
                    editText.requestFocus()
                }
            }

            1 -> {
                val activity = target as LeaderBoardActivity
                val viewState = callback as LeaderBoardScreenViewState
                // Here the dialog slot carries the user's team list, passed through unchanged.
                val isUserTeamFound = dialog as List<*>
                val leagueCurrencyId = model as String?
                activity.apply {
                    // The id goes through toString on a nullable value, so a missing match logs
                    // the text "null" while the other entries stay null.
                    val analyticsParams = mapOf(
                        "match_id" to viewState.matchListResponseModel?.id.toString(),
                        "contest_id" to viewState.matchListResponseModel?.contest?.contestId,
                        "type" to viewState.matchListResponseModel?.type,
                        "source" to "leaderboard"
                    )
                    analyticsLogger.logEvent(GamificationEvents.EditTeamLeaderboardTapped, analyticsParams)
                    val leagueId = viewState.matchListResponseModel?.id
                    val leagueComingSoon = viewState.matchListResponseModel?.regEndTime
                    val matchStatus = viewState.matchListResponseModel
                    val options = viewModel.options
                    // The !! on leagueCurrencyId throws NullPointerException when the model slot
                    // held null.
                    startCreateTeamActivity(
                        leagueId,
                        leagueComingSoon,
                        matchStatus,
                        isUserTeamFound,
                        options,
                        leagueCurrencyId!!
                    )
                }
            }

            2 -> {
                val itemModel = target as ItemV2ResponseModel
                val item = model as Context
                val adData = callback as ItemPreviewBuyerDetailBinder
                val data = dialog as ItemCardAdapterData
                // The first() calls throw NoSuchElementException when itemListing is empty, and
                // linkedMapOf keeps the keys in this order.
                val airdropParams = linkedMapOf(
                    "item_id" to itemModel.id,
                    "item_name" to itemModel.name,
                    "collection_id" to itemModel.collection.id,
                    "collection_name" to itemModel.collection.name,
                    "creator_id" to itemModel.creator?.id,
                    "is_private" to itemModel.isProtectedSale(),
                    "airdrop_start_date" to itemModel.itemListing.first().saleOrder?.startTime,
                    "airdrop_end_date" to itemModel.itemListing.first().saleOrder?.endTime,
                    "sold_as" to itemModel.getPurchasedOrSoldAs()
                )
                adData.analyticsLogger.logEvent(BuyEvents.BuyItemClaimCTATapped, airdropParams)
                // A missing or empty stored access token counts as logged out and leads to login
                // with the "airdrop" source.
                if (!SessionPrefs.mPrefs.getString("access_token", "").isNullOrEmpty()) {
                    adData.actionHandler.fragment.onPurchaseClicked(data.data)
                } else {
                    adData.actionHandler.openLogin(item.getString(R.string.login_title_buy), "airdrop", item.getString(R.string.screenview_item))
                }
            }

            else -> {
                val itemText = target as String
                // This cast smart-casts the dialog property to BaseDialog for the dismiss call
                // below.
                dialog as BaseDialog
                val viewModel = callback as (ItemV2ResponseModel, String) -> Unit
                val itemInfoModel = model as ItemV2ResponseModel
                // The dialog closes before the callback, so any text other than "sale" or "gift"
                // only closes it.
                dialog.dismiss()
                if (itemText == "sale") {
                    viewModel.invoke(itemInfoModel, itemText)
                } else if (itemText == "gift") {
                    viewModel.invoke(itemInfoModel, itemText)
                }
            }
        }
    }

    /**
     * Moves the button text into the target slot and the dialog into the dialog slot, and fixes
     * action 3.
     */
    constructor(
        layout: BaseDialog,
        buttonText: String,
        function: (ItemV2ResponseModel, String) -> Unit,
        item: ItemV2ResponseModel
    ) : this(buttonText, function, layout, item, 3)}
