/*
 * Wraps a callback, an item, a list position and an integer type code as a View.OnClickListener,
 * and on each click switches on the type to cast the stored callback and item to the pair that
 * code expects before invoking the callback. The type must match the item's class, or the cast
 * throws ClassCastException. Types 0 and 1 pass the position first and the item second, while
 * every other callback branch passes the item first. Type 9 instead treats the callback as a
 * LeaderBoardActivity and calls it directly. Types 5, 8, 10, 12, 15 and the fallback branch skip
 * the call when the callback is null.
 */
package com.walletconnect

import android.view.View
import io.vallazo.creation.ui.ai_dialog.data.Templates
import io.vallazo.creation.ui.dialog.BottomSheetOptionsDialogFragment
import io.vallazo.data.model.HomePageBannersModel
import io.vallazo.data.model.UserSocialLinkListModel
import io.vallazo.ui.gamification.data.PlayersResponse
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity
import io.vallazo.ui.gamification.private_contest.editParticipants.model.ParticipantsResponseModel

class CallbackClickListener2 private constructor(
    private val type: Int,
    private val callback: Any?,
    private val position: Int,
    private val item: Any?
) : View.OnClickListener {

    /**
     * Takes arguments in the order callback, item, position, type and reorders them into the
     * private constructor, so callers must keep this order.
     */
    constructor(callback: Any?, item: Any?, position: Int, type: Int) : this(type, callback, position, item)

    /**
     * Accepts only a Function2 callback, with the position before the item, and forwards to the
     * same private constructor.
     */
    constructor(callback: Function2<*, *, *>, position: Int, item: Any?, type: Int)
            : this(type, callback, position, item)

    override fun onClick(view: View) {
        // The nullable reference serves the branches that allow a missing callback, and the
        // non-null one serves the branches that require it.
        val callback1: Function2<Any?, Any?, Any?>?
        val function: Function2<Any?, Any?, Any?>
        when (type) {
            0 -> {
                function = this.callback as Function2<Any?, Any?, Any?>
                val aiSizeUiData: AiSizeUiData = this.item as AiSizeUiData
                // The position goes first here, unlike most branches.
                function.invoke(this.position, aiSizeUiData)
            }

            1 -> {
                function = this.callback as Function2<Any?, Any?, Any?>
                val effect: EffectUiData = this.item as EffectUiData
                // The callback receives the wrapped effect field, not the EffectUiData itself.
                function.invoke(this.position, effect.effect)
            }

            2 -> {
                function = this.callback as Function2<Any?, Any?, Any?>
                val templates: Templates = this.item as Templates
                // From this branch on, the item is the first argument and the position the second.
                function.invoke(templates, this.position)
            }

            3 -> {
                function = this.callback as Function2<Any?, Any?, Any?>
                val data: CreationEntryItemOptionData = this.item as CreationEntryItemOptionData
                function.invoke(data, this.position)
            }

            4 -> {
                function = this.callback as Function2<Any?, Any?, Any?>
                val data: BottomSheetOptionsDialogFragment.BottomSheetOptionsFragmentData =
                    this.item as BottomSheetOptionsDialogFragment.BottomSheetOptionsFragmentData
                function.invoke(data, this.position)
            }

            5 -> {
                // The nullable cast turns a null callback into a silent no-op, but a non-null
                // value that is not a Function2 still throws.
                callback1 = this.callback as Function2<Any?, Any?, Any?>?
                val guideItem: ImageUploadGuideData = this.item as ImageUploadGuideData
                if (callback1 != null) {
                    callback1.invoke(guideItem, this.position)
                }
            }

            // Type 6 has no branch of its own and falls to else.
            7 -> {
                function = this.callback as Function2<Any?, Any?, Any?>
                val variationSelectionListUiItem: VariationSelectionItem = this.item as VariationSelectionItem
                function.invoke(variationSelectionListUiItem, this.position)
            }
            8 -> {
                callback1 = this.callback as Function2<Any?, Any?, Any?>?
                val banners: HomePageBannersModel.Banners = this.item as HomePageBannersModel.Banners
                if (callback1 != null) {
                    callback1.invoke(banners, this.position)
                }
            }
            9 -> {
                // Here the callback slot must hold the activity itself, not a function.
                val activity: LeaderBoardActivity = this@CallbackClickListener2
                    .callback as LeaderBoardActivity
                val viewState: LeaderBoardScreenViewState = this.item as LeaderBoardScreenViewState
                var responseModel: UserLeaderboardResponseModel? = null
                val leaderboards = viewState.userLeaderboardsResponseModel
                // The position indexes the view state's leaderboard list, so the list must be
                // present and the position in range. If the list is null, the entry stays null and
                // the non-null assertion below throws NullPointerException.
                if (leaderboards != null) responseModel = leaderboards[position]
                val prize = viewState.prize
                val prizeClaimed = viewState.isPrizeClaimed
                // The match list, prize and claim flag come straight from the same view state, so
                // one click forwards the whole screen context for that entry.
                activity.onLeaderboardUserClicked(responseModel!!, viewState.matchListResponseModel, prize, prizeClaimed)
            }
            10 -> {
                callback1 = this.callback as Function2<Any?, Any?, Any?>?
                val model: UserLeaderboardResponseModel =
                    this.item as UserLeaderboardResponseModel
                if (callback1 != null) {
                    callback1.invoke(model, this.position)
                }
            }
            11 -> {
                function = this.callback as Function2<Any?, Any?, Any?>
                val response: PlayersResponse = this.item as PlayersResponse
                function.invoke(response, this.position)
            }
            12 -> {
                callback1 = this.callback as Function2<Any?, Any?, Any?>?
                val model: ParticipantsResponseModel =
                    this.item as ParticipantsResponseModel
                if (callback1 != null) {
                    callback1.invoke(model, this.position)
                }
            }
            13 -> {
                function = this.callback as Function2<Any?, Any?, Any?>
                val teamDesignationListItem: TeamDesignationListItem = this.item as TeamDesignationListItem
                function.invoke(teamDesignationListItem, this.position)
            }
            14 -> {
                function = this.callback as Function2<Any?, Any?, Any?>
                val playersTabData: PlayersTabData = this.item as PlayersTabData
                function.invoke(playersTabData, this.position)
            }
            15 -> {
                callback1 = this.callback as Function2<Any?, Any?, Any?>?
                val model: UserSocialLinkListModel = this.item as UserSocialLinkListModel
                if (callback1 != null) {
                    callback1.invoke(model, this.position)
                }
            }
            else -> {
                // Every type without its own branch lands here, and the item is passed uncast, so
                // any item class is accepted.
                callback1 = this.callback as Function2<Any?, Any?, Any?>?
                val userItem: Any? = this.item
                if (callback1 != null) {
                    callback1.invoke(userItem, this.position)
                }
            }
        }
    }


}
