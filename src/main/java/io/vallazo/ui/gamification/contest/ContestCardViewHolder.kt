/*
 * Renders one contest card in a RecyclerView list from a ContestCardData, a padding value and
 * three click callbacks. bindData first clears visibility, text and listeners left from the
 * previous item. It then styles the card as private or public and fills the team names and icons.
 * Next it picks one state, either from the completion flag or by comparing the current time in
 * seconds with the registration and match times. It finishes with the prize area and the
 * CONTEST-type invite row. Every click handler passes the same data and padding back to the
 * caller. The prize drop-down opens a sheet through the companion helper, which reaches the
 * holder's binding and analyticsLogger.
 */
package io.vallazo.ui.gamification.contest

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.ViewUtils
import com.walletconnect.bq3
import com.walletconnect.cb9
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ej3
import com.walletconnect.mj3
import com.walletconnect.om5
import com.walletconnect.qc9
import com.walletconnect.rsb
import com.walletconnect.y5b
import androidx.appcompat.content.res.AppCompatResources

import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.commons.IntentVariables

/**
 * ViewHolder that handles individual contest card rendering
 */
class ContestCardViewHolder(
    private val binding: mj3,
    private val analyticsLogger: @JvmSuppressWildcards AnalyticsLogger
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Must run on every bind of a reused holder, because each call overwrites whatever the
     * previous item set on these views. The passed padding is not applied to any view here; it is
     * only handed back, with data, to whichever callback a click fires. isPrivate comes from the
     * caller, while isPrivateContest below is derived from the contest type. The two are checked
     * separately, so a card can get the private header styling without the isPrivate button texts,
     * or the other way round.
     */
    fun bindData(
        data: ContestAdapterData.ContestCardData,
        padding: Int,
        playClickCallback: (ContestAdapterData.ContestCardData, Int) -> Unit,
        viewClickCallback: (ContestAdapterData.ContestCardData, Int) -> Unit,
        inviteClickCallback: (ContestAdapterData.ContestCardData, Int) -> Unit,
        isPrivate: Boolean
    ) {
        binding.apply {
            // Empty listeners replace any click handler kept from an earlier binding; the working
            // handlers are attached further down, once the reset is done.
            flCreateNow.setOnClickListener {
            }
            flLeaderBoard.setOnClickListener {
            }
            ViewUtils.hide(lineUpView)
            ViewUtils.hide(rankView)
            // isPrivateContest holds when the contest type equals
            // IntentVariables.GamesMatchType.Contest.type. It picks the header drawable on x and
            // the text colours of rankView and lineUpView. Together with isPrivate, it also
            // decides whether the prize area is hidden at the end.
            val isPrivateContest =
                data.contestData.type == IntentVariables.GamesMatchType.Contest.type
            // Private styling shows rlPrivateView and tvPrivateTitle, writes the contest name to S
            // and switches rankView to the inverse text colour. No league icon is requested in
            // this branch, and leagueImage is hidden.
            if (isPrivateContest) {
                ViewUtils.show(tvPrivateTitle)
                ViewUtils.hide(leagueImage)
                ViewUtils.show(rlPrivateView)
                S.text = data.contestData.contest?.contestName
                x.background =
                    AppCompatResources.getDrawable(
                        root.context,
                        R.drawable.ic_header_games_private_new
                    )
                rankView.setTextColor(root.context.getColor(R.color.game_inverseTextPrimary))
                ViewUtils.tintCompoundDrawables(rankView, R.color.game_inverseTextPrimary)
            } else {
                // The public branch passes the league icon URL from AppUtils.getMediaUrl to bq3.d
                // with leagueImage. It shows prizeLayout and takes the drop-down image resource
                // from the card translation. The prize block at the end hides prizeLayout again
                // when isPrivate is true.
                ViewUtils.hide(tvPrivateTitle)
                ViewUtils.show(leagueImage)
                bq3.d(
                    root.context,
                    leagueImage,
                    AppUtils.getMediaUrl(data.contestData.league?.iconUrl, false),
                    analyticsLogger
                )
                ViewUtils.show(prizeLayout)
                rewardsDropDownIcon.setImageResource(
                    data.contestCardTranslation.rewardsInfoIcon
                )
                ViewUtils.hide(rlPrivateView)
                x.background =
                    AppCompatResources.getDrawable(
                        root.context,
                        R.drawable.ic_header_games_public_new
                    )
                // Both text colour and drawable tint are set on each bind, so a holder reused from
                // a private card does not keep the inverse colour.
                rankView.setTextColor(root.context.getColor(R.color.game_textPrimary))
                ViewUtils.tintCompoundDrawables(rankView, R.color.game_textPrimary)
            }

            // region initializing setting values
            matchStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            matchStatus.text = ""
            // d starts on the background without the vs artwork; only the registration and
            // pre-match states below switch it to the with-vs resource.
            d.setBackgroundResource(R.drawable.ic_gamification_background_without_vs)
            root.setOnClickListener {
            }
            // Both team icons go through AppUtils.getMediaUrl with false, the same call used for
            // the league icon, and are passed to bq3.d with the analytics logger.
            bq3.d(
                root.context,
                homeTeamImageView,
                AppUtils.getMediaUrl(data.contestData.team1?.iconUrl, false),
                analyticsLogger
            )
            bq3.d(
                root.context,
                awayTeamImageView,
                AppUtils.getMediaUrl(data.contestData.team2?.iconUrl, false),
                analyticsLogger
            )

            // u and c are cleared first, so a missing team name leaves them empty rather than
            // showing the previous text.
            u.text = ""
            c.text = ""
            data.contestData.team1?.name?.let { teamName ->
                u.text = teamName
            }
            data.contestData.team2?.name?.let { teamName ->
                c.text = teamName
            }
            data.contestData.league?.let { league ->
            }
            // After the styling branch, rankView, flLeaderBoard and flCreateNow are hidden again,
            // so each state below shows only the views it needs.
            ViewUtils.hide(rankView)
            ViewUtils.hide(flLeaderBoard)
            ViewUtils.hide(flCreateNow)
            matchStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // These are the default button handlers: flCreateNow calls playClickCallback and
            // flLeaderBoard calls viewClickCallback. The root handler is left empty and is set per
            // state.
            flCreateNow.setOnClickListener {
                playClickCallback.invoke(data, padding)
            }
            flLeaderBoard.setOnClickListener {
                viewClickCallback.invoke(data, padding)
            }

            // Inside with(data), isCompleted is data's own property; a completed card skips every
            // time comparison below.
            with(data) {
                when {
                    // A completed card shows contestData.score, the match-ended status text and
                    // the live icon tinted game_backgroundRare. A tap on the card calls
                    // viewClickCallback.
                    isCompleted -> {
                        ViewUtils.hide(lineUpView)
                        ViewUtils.show(rankView)
                        ViewUtils.show(scoreView)
                        d.setBackgroundResource(R.drawable.ic_gamification_background_without_vs)
                        scoreView.text = data.contestData.score
                        matchStatus.text = data.contestCardTranslation.matchEndedStatusText
                        matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_gamification_red_live_icon, 0, 0, 0
                        )
                        ViewUtils.tintCompoundDrawables(matchStatus, R.color.game_backgroundRare)
                        root.setOnClickListener {
                            viewClickCallback.invoke(data, padding)
                        }
                        // The rank line appears only when the user has a leaderboard entry. The
                        // format string receives rank and participationCount as strings, so rank 3
                        // out of 120 entries fills its two placeholders with "3" and "120", in
                        // that order.
                        if (data.contestData.userLeaderBoard?.userId == null) {
                            ViewUtils.hide(rankView)
                        } else {
                            ViewUtils.show(rankView)
                            ViewUtils.hide(lineUpView)
                            rankView.text = String.format(
                                root.context.getString(
                                    R.string.gamification_card_rank_text_with_total_submisssion
                                ),
                                data.contestData.userLeaderBoard?.rank.toString(),
                                data.contestData.participationCount.toString()
                            )
                        }
                        // The leaderboard button, with a forward arrow on Z, is offered only when
                        // isPrivate is false; flCreateNow stays hidden for completed cards either
                        // way.
                        if (!isPrivate) {
                            ViewUtils.show(flLeaderBoard)
                            Z.text =
                                root.context.getString(R.string.gamification_contest_page_leaderboard)
                            Z.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_arrow_forward_small,
                                0
                            )
                        } else {
                            ViewUtils.hide(flLeaderBoard)
                        }
                        ViewUtils.hide(flCreateNow)
                    }
                    else -> {
                        // Every card not yet completed shows lineUpView, whose text depends only
                        // on lineupOutFlag. A null flag counts as pending, because only true
                        // selects the lineup-out text.
                        ViewUtils.show(lineUpView)
                        ViewUtils.hide(rankView)
                        if (data.contestData.lineupOutFlag == true) {
                            lineUpView.text =
                                root.context.getString(R.string.gamification_card_lineup_out)
                            // Private-contest cards use the inverse colour for both text and tint,
                            // and public ones use the success colour for both.
                            if (isPrivateContest) {
                                lineUpView.setTextColor(
                                    root.context.getColor(R.color.game_inverseTextPrimary)
                                )
                                ViewUtils.tintCompoundDrawables(lineUpView, R.color.game_inverseTextPrimary)
                            } else {
                                lineUpView.setTextColor(
                                    root.context.getColor(R.color.game_successPrimary)
                                )
                                ViewUtils.tintCompoundDrawables(lineUpView, R.color.game_successPrimary)
                            }
                        } else {
                            lineUpView.text =
                                root.context.getString(R.string.gamification_card_lineup_pending)
                            // For a pending lineup on a public card, the text uses
                            // game_textDisabled while the drawable tint uses game_iconSecondary.
                            if (isPrivateContest) {
                                lineUpView.setTextColor(
                                    root.context.getColor(R.color.game_inverseTextPrimary)
                                )
                                ViewUtils.tintCompoundDrawables(lineUpView, R.color.game_inverseTextPrimary)
                            } else {
                                lineUpView.setTextColor(
                                    root.context.getColor(R.color.game_textDisabled)
                                )
                                ViewUtils.tintCompoundDrawables(lineUpView, R.color.game_iconSecondary)
                            }
                        }
                        // currentTime is in whole seconds: rsb.a is added to the millisecond clock
                        // before dividing by 1000. The result is compared with regStartTime,
                        // regEndTime and matchStartTime. A null time counts as 0, because ?: binds
                        // tighter than < and >.
                        val currentTime =
                            (System.currentTimeMillis() + rsb.a) / 1000
                        // The first matching case wins, and every comparison is strict. At a
                        // second exactly equal to a boundary, for example currentTime equal to
                        // regStartTime, no case may match. The card then keeps the reset state
                        // from above: lineup text shown, both buttons hidden and a blank status.
                        when {
                            // Registration is open (regStartTime < currentTime < regEndTime) and
                            // the user has no leaderboard entry. Both the create button and a tap
                            // anywhere on the card call playClickCallback, and the button text
                            // depends on isPrivate.
                            currentTime > data.contestData.regStartTime ?: 0L &&
                                    currentTime < data.contestData.regEndTime ?: 0L &&
                                    data.contestData.userLeaderBoard?.userId == null -> {
                                ViewUtils.show(flCreateNow)
                                if (isPrivate) {
                                    X.text =
                                        root.context.getString(R.string.gamification_create_private_select_match)
                                }else{
                                    X.text =
                                        root.context.getString(R.string.gamification_contest_page_create_your_team)
                                }
                                X.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, R.drawable.ic_arrow_forward_small, 0
                                )
                                ViewUtils.hide(flLeaderBoard)
                                root.setOnClickListener {
                                    playClickCallback.invoke(data, padding)
                                }
                                ViewUtils.hide(scoreView)
                                d.setBackgroundResource(R.drawable.ic_gamification_background_with_vs)
                                // timeLeft counts the seconds to the end of registration. With
                                // regEndTime 1000 and currentTime 940 it is 60, and that number
                                // goes through rsb.a before filling the time-left string.
                                val timeLeft =
                                    (data.contestData.regEndTime ?: 0L) - currentTime
                                matchStatus.text = String.format(
                                    root.context.getString(R.string.gamification_card_time_left),
                                    rsb.a(timeLeft)
                                )
                                matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_gamification_card_timer_clock, 0, 0, 0
                                )
                            }
                            // Same open window, but the user already has a leaderboard entry. The
                            // inner when picks the buttons by contest type first and by isPrivate
                            // second.
                            currentTime > data.contestData.regStartTime ?: 0L &&
                                    currentTime < data.contestData.regEndTime ?: 0L &&
                                    data.contestData.userLeaderBoard?.userId != null -> {
                                when {
                                    // equals with ignoreCase false is a case-sensitive match
                                    // against MatchType.CONTEST.stringValue. Such cards get only
                                    // the leaderboard button, and the root listener stays empty.
                                    data.contestData.type.equals(
                                        MatchType.CONTEST.stringValue,
                                        false
                                    ) -> {
                                        ViewUtils.show(flLeaderBoard)
                                        ViewUtils.hide(flCreateNow)
                                        Z.text =
                                            root.context.getString(R.string.gamification_contest_page_leaderboard)
                                        Z.setCompoundDrawablesWithIntrinsicBounds(
                                            0,
                                            0,
                                            R.drawable.ic_arrow_forward_small,
                                            0
                                        )
                                    }
                                    // When the type is not CONTEST and isPrivate is set, only the
                                    // create button shows, and a tap on the card calls
                                    // playClickCallback.
                                    isPrivate -> {
                                        ViewUtils.hide(flLeaderBoard)
                                        ViewUtils.show(flCreateNow)
                                        X.text =
                                            root.context.getString(R.string.gamification_create_private_select_match)
                                        X.setCompoundDrawablesWithIntrinsicBounds(
                                            0,
                                            0,
                                            R.drawable.ic_arrow_forward_small,
                                            0
                                        )
                                        root.setOnClickListener {
                                            playClickCallback.invoke(data, padding)
                                        }
                                    }
                                    else -> {
                                        // Otherwise both buttons show, with the create-more text
                                        // and no arrow drawables on X or Z. The card tap keeps the
                                        // empty listener from the reset.
                                        ViewUtils.show(flLeaderBoard)
                                        ViewUtils.show(flCreateNow)
                                        Z.text =
                                            root.context.getString(R.string.gamification_contest_page_leaderboard)
                                        Z.setCompoundDrawablesWithIntrinsicBounds(
                                            0,
                                            0,
                                            0,
                                            0
                                        )
                                        X.text =
                                            root.context.getString(R.string.gamification_leaderboard_page_create_more)
                                        X.setCompoundDrawablesWithIntrinsicBounds(
                                            0,
                                            0,
                                            0,
                                            0
                                        )
                                    }
                                }
                                // Whichever buttons were chosen, this state shows the vs
                                // background and the same countdown to regEndTime as the previous
                                // case.
                                ViewUtils.hide(scoreView)
                                d.setBackgroundResource(R.drawable.ic_gamification_background_with_vs)
                                val timeLeft =
                                    (data.contestData.regEndTime ?: 0L) - currentTime
                                matchStatus.text = String.format(
                                    root.context.getString(R.string.gamification_card_time_left),
                                    rsb.a(timeLeft)
                                )
                                matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_gamification_card_timer_clock, 0, 0, 0
                                )
                            }
                            // Registration has not opened yet, so the countdown runs to
                            // regStartTime instead. For example, regStartTime 5000 and currentTime
                            // 4400 give 600 seconds before the value goes through rsb.a.
                            currentTime < data.contestData.regStartTime ?: 0L -> {
                                root.setOnClickListener {
                                }
                                ViewUtils.hide(scoreView)
                                d.setBackgroundResource(R.drawable.ic_gamification_background_with_vs)
                                val timeLeft =
                                    (data.contestData.regStartTime ?: 0L) - currentTime
                                matchStatus.text = String.format(
                                    root.context.getString(R.string.gamification_card_time_left),
                                    rsb.a(timeLeft)
                                )
                                matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_gamification_card_timer_clock, 0, 0, 0
                                )
                                if (isPrivate) {
                                    X.text =
                                        root.context.getString(R.string.gamification_create_private_select_match)
                                    X.setCompoundDrawablesWithIntrinsicBounds(
                                        0, 0, R.drawable.ic_arrow_forward_small, 0
                                    )
                                }else{
                                    X.text =
                                        root.context.getString(R.string.gamification_contest_page_create_your_team)
                                }
                                // The create button is shown but passed to ViewUtils.disable,
                                // while the card's root listener is left empty.
                                ViewUtils.hide(flLeaderBoard)
                                ViewUtils.show(flCreateNow)
                                ViewUtils.disable(flCreateNow)
                            }
                            // Registration has closed, matchStartTime has passed and matchEndFlag
                            // is not true; a null flag counts as not ended. The card shows the
                            // score and the live status with the red icon tinted
                            // game_errorPrimary, and a tap calls viewClickCallback.
                            currentTime > data.contestData.regEndTime ?: 0L &&
                                    currentTime > data.contestData.matchStartTime ?: 0L &&
                                    data.contestData.matchEndFlag != true -> {
                                // The two sub-cases differ only in the rank line. With a
                                // leaderboard entry, rank and participation count appear and
                                // lineUpView is hidden. Without one, rankView is hidden and
                                // lineUpView keeps its lineup text.
                                if (data.contestData.userLeaderBoard?.userId != null) {
                                    ViewUtils.show(scoreView)
                                    d.setBackgroundResource(R.drawable.ic_gamification_background_without_vs)
                                    scoreView.text = data.contestData.score
                                    matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_gamification_red_live_icon, 0, 0, 0
                                    )
                                    ViewUtils.tintCompoundDrawables(matchStatus, R.color.game_errorPrimary)
                                    matchStatus.text =
                                        data.contestCardTranslation.liveStatusText
                                    ViewUtils.show(rankView)
                                    ViewUtils.hide(lineUpView)
                                    rankView.text = String.format(
                                        root.context.getString(R.string.gamification_card_rank_text_with_total_submisssion),
                                        data.contestData.userLeaderBoard?.rank.toString(),
                                        data.contestData.participationCount.toString()
                                    )
                                    root.setOnClickListener {
                                        viewClickCallback.invoke(data, padding)
                                    }
                                    if (!isPrivate) {
                                        ViewUtils.show(flLeaderBoard)
                                        Z.text =
                                            root.context.getString(R.string.gamification_contest_page_leaderboard)
                                        Z.setCompoundDrawablesWithIntrinsicBounds(
                                            0,
                                            0,
                                            R.drawable.ic_arrow_forward_small,
                                            0
                                        )
                                    } else {
                                        ViewUtils.hide(flLeaderBoard)
                                    }
                                    ViewUtils.hide(flCreateNow)
                                } else {
                                    ViewUtils.show(scoreView)
                                    d.setBackgroundResource(R.drawable.ic_gamification_background_without_vs)
                                    scoreView.text = data.contestData.score
                                    matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_gamification_red_live_icon, 0, 0, 0
                                    )
                                    ViewUtils.tintCompoundDrawables(matchStatus, R.color.game_errorPrimary)
                                    matchStatus.text =
                                        data.contestCardTranslation.liveStatusText
                                    ViewUtils.hide(rankView)
                                    root.setOnClickListener {
                                        viewClickCallback.invoke(data, padding)
                                    }
                                    if (!isPrivate) {
                                        ViewUtils.show(flLeaderBoard)
                                        Z.text =
                                            root.context.getString(R.string.gamification_contest_page_leaderboard)
                                        Z.setCompoundDrawablesWithIntrinsicBounds(
                                            0,
                                            0,
                                            R.drawable.ic_arrow_forward_small,
                                            0
                                        )
                                    } else {
                                        ViewUtils.hide(flLeaderBoard)
                                    }
                                    ViewUtils.hide(flCreateNow)
                                }
                            }
                            // Registration has closed but the match has not started: no countdown,
                            // the vs background, and a status that depends on whether the user has
                            // a leaderboard entry.
                            currentTime > data.contestData.regEndTime ?: 0L &&
                                    currentTime < data.contestData.matchStartTime ?: 0L -> {
                                // flLeaderBoard gets viewClickCallback again here, the same
                                // handler as the default above; the root keeps its empty listener.
                                flLeaderBoard.setOnClickListener {
                                    viewClickCallback.invoke(data, padding)
                                }
                                if (!isPrivate) {
                                    ViewUtils.show(flLeaderBoard)
                                    Z.text =
                                        root.context.getString(R.string.gamification_contest_page_leaderboard)
                                    Z.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.ic_arrow_forward_small,
                                        0
                                    )
                                } else {
                                    ViewUtils.hide(flLeaderBoard)
                                }
                                ViewUtils.hide(flCreateNow)
                                ViewUtils.hide(scoreView)
                                d.setBackgroundResource(R.drawable.ic_gamification_background_with_vs)
                                // The status is teamSubmittedText when the user has a leaderboard
                                // entry and registrationClosedText when the userId is null.
                                when {
                                    currentTime < data.contestData.matchStartTime ?: 0L -> {
                                        when {
                                            data.contestData.userLeaderBoard?.userId != null -> {
                                                matchStatus.text =
                                                    data.contestCardTranslation.teamSubmittedText
                                            }
                                            else -> {
                                                matchStatus.text =
                                                    data.contestCardTranslation.registrationClosedText
                                            }
                                        }
                                    }
                                    else -> {
                                        matchStatus.text =
                                            data.contestCardTranslation.registrationClosedText
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs after the state logic for every card. Only the first prize's text is shown in
            // L, and only when isPrivate is false. Otherwise, cards private by either flag hide
            // the whole prize area, while public cards without prizes show the empty-prize icon
            // and the casual-match text.
            if (data.contestData.prizes.isNotEmpty() && !isPrivate) {
                ViewUtils.show(rewardsIcon)
                ViewUtils.hide(emptyRewardsIcon)
                ViewUtils.show(rewardsDropDownIcon)
                L.text =
                    data.contestData.prizes[0].prize
            } else {
                if (isPrivate || isPrivateContest) {
                    ViewUtils.hide(prizeLayout)
                    ViewUtils.hide(rewardsIcon)
                    ViewUtils.hide(emptyRewardsIcon)
                    ViewUtils.hide(rewardsDropDownIcon)
                } else {
                    ViewUtils.hide(rewardsIcon)
                    ViewUtils.show(emptyRewardsIcon)
                    ViewUtils.hide(rewardsDropDownIcon)
                    L.text = root.context.getString(
                        R.string.gamification_contest_card_empty_prize_casual_match
                    )
                }
            }
            // For a type that matches CONTEST case-sensitively, rlPrivateView is made visible
            // whatever the styling branch did, and Y gets the invite handler.
            if (data.contestData.type.equals(
                    MatchType.CONTEST.stringValue,
                    false
                )
            ) {
                // The suffix is joined only to the fallback name, because + binds tighter than ?:,
                // so a non-null contestName is shown unchanged.
                rlPrivateView.visibility = View.VISIBLE
                // without a contest name, the stored user name is used
                S.text =
                    data.contestData.contest?.contestName ?: qc9.mPrefs.getString(
                        "fullname",
                        if (om5.A(cb9.mPrefs, "access_token", "")) "Login" else "Logged User"
                    )!! + "'s private contest"
                Y.setOnClickListener {
                    inviteClickCallback.invoke(data, padding)
                }
            }
            // The drop-down icon opens the prize sheet through the companion helper, passing this
            // holder so the helper can reach binding and analyticsLogger.
            rewardsDropDownIcon.setOnClickListener {
                showPrizeDetailsSheet(this@ContestCardViewHolder, data, it)
            }
        }
    }

    /**
     * The companion holds the shared mutable marker field and the prize sheet helper; the helper
     * is private and is called from the drop-down listener in bindData.
     */
    companion object {
        /** Read by NavigationClickListener's kinds 8 to 11. */
        @JvmField
        var marker: Int = 0

        /**
         * Builds an ej3 from four localized strings, with the prizes string in both the first and
         * third positions. It passes that, the card's full prize list and the holder's analytics
         * logger to y5b.a. The context comes from rewardsIcon, the strings are read through the
         * clicked view's context, and the trailing lambda is empty.
         */
        private fun showPrizeDetailsSheet(
            viewHolder: ContestCardViewHolder,
            data: ContestAdapterData.ContestCardData,
            clickedView: View
        ) {
            val context = viewHolder.binding.rewardsIcon.context
            val prizes = data.contestData.prizes
            val prizeSheetTranslation = ej3(
                clickedView.context.getString(R.string.gamification_prize_details_shet_prizes),
                clickedView.context.getString(R.string.gamification_prize_details_shet_ranks),
                clickedView.context.getString(R.string.gamification_prize_details_shet_prizes),
                clickedView.context.getString(R.string.gamification_prize_details_shet_close)
            )
            y5b.a(
                context,
                prizes,
                prizeSheetTranslation,
                viewHolder.analyticsLogger
            ) {
            }
        }
    }
}
