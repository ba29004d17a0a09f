/*
 * Renders one leaderboard screen state into the activity's bound views. Each call first resets the
 * prize views and the progress bar, then binds the match and the main leaderboard list. It then
 * picks a layout by comparing the server-adjusted clock with the match start time, the end flag
 * and the user's own teams: a top-players list, a pre-match team view, or a live/completed view
 * with prize and confetti. Coach marks are built once per activity instance, when the first
 * non-empty leaderboard arrives. The function relies on activity fields such as confettiShown,
 * coachMarksShown and isContestMatch to remember state between renders.
 */
package io.vallazo.ui.gamification.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.walletconnect.CoachMarkUIObject
import com.walletconnect.ConfettiAnimListener
import com.walletconnect.ImageLoader
import com.walletconnect.LeaderBoardScreenViewState
import com.walletconnect.LeaderboardAdapter
import com.walletconnect.LeaderboardAdapter2
import com.walletconnect.PrefsHelper
import com.walletconnect.DurationFormatter
import com.walletconnect.TeamTabListener
import com.walletconnect.CoachMarkRecord
import com.walletconnect.getCoachMarksForScreen
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.tooltip.CoachMarkDialog
import io.vallazo.base.customview.tooltip.CoachMarkLayoutConfig
import io.vallazo.base.customview.tooltip.CoachMarkPosition
import io.vallazo.base.customview.tooltip.CoachMarkScreen
import io.vallazo.base.customview.tooltip.CoachMarkViewTag
import io.vallazo.commons.AppUtils
import io.vallazo.commons.IntentVariables
import io.vallazo.ui.gamification.contest.buildCardTranslation
import io.vallazo.ui.gamification.data.MatchListResponseModel

@Suppress("DEPRECATION")
internal fun LeaderBoardActivity.handleViewState(state: LeaderBoardScreenViewState) = with(binding) {
    // All three prize views start hidden on every render, so only the live/completed branch can
    // make any of them visible again.
    ViewUtils.hide(prizeLayout)
    ViewUtils.hide(prizeAlreadyClaimedLayout)
    ViewUtils.hide(prizeContainer)

    if (state.loading) ViewUtils.show(progressBar.root)
    else ViewUtils.hide(progressBar.root)

    // A null model leaves viewModel.matchList and isContestMatch as the previous render set them.
    val matcModel : MatchListResponseModel? = state.matchListResponseModel
    if (matcModel != null) {
        viewModel.matchList = matcModel
        isContestMatch = matcModel.type == IntentVariables.GamesMatchType.Contest.type
        bindMatch(matcModel, buildCardTranslation(this@handleViewState))
    }

    // An empty list skips both adapter paths, so the rows from an earlier state stay on screen.
    if (state.matchLeaderboardList.isNotEmpty()){

       // The adapter and scroll listener are created only once; adding a listener on every state
       // would stack duplicate listeners.
       if(leaderboardRecycler.adapter==null) {
           val adapter = LeaderboardAdapter(
               startTime = if (matcModel?.matchStartTime !=null) matcModel.matchStartTime else null,
               matchLeaderboardList = state.matchLeaderboardList,
               currentUserId = currentUserId,
               analyticsLogger = analyticsLogger,
               callback = { onLeaderboardItemClick(state, it) })

           leaderboardRecycler.adapter = adapter
           val layoutManager = leaderboardRecycler.layoutManager

           val scrollListener = LeaderBoardScrollListener(
               this@handleViewState,
               layoutManager
           )
           leaderboardRecycler.addOnScrollListener(scrollListener)
       }else{
           val layoutManager = leaderboardRecycler.layoutManager
           // The layout manager state is saved before notifyDataSetChanged and restored
           // afterwards, so a full rebind keeps the user's scroll position.
           val savedState = layoutManager?.onSaveInstanceState()
           val startTime = if (matcModel?.matchStartTime !=null) matcModel.matchStartTime else null
           (leaderboardRecycler.adapter as LeaderboardAdapter?)?.let {
               it.matchLeaderboardList = state.matchLeaderboardList
               it.startTime = startTime
           }
           (leaderboardRecycler.adapter as LeaderboardAdapter?)?.notifyDataSetChanged()

           leaderboardRecycler.layoutManager?.onRestoreInstanceState(savedState)
       }
   }

    // Replaced below when a claimable prize is shown
    prizeLayout.setOnClickListener { }

    // Device time plus DurationFormatter.lastDuration, in whole seconds; e.g. 10_000 ms plus 2_500
    // gives 12. It is compared directly with matchStartTime.
    val nowInSeconds: Long = (System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000

    // With no match model the start time is 0, so any positive clock counts as already started.
    var matchStartTimee = matcModel?.matchStartTime ?: 0L
    val userLeaderboards = state.userLeaderboardsResponseModel

    // The top-players view runs only when the match has started, has no true end flag, and the
    // user's leaderboard list is present but empty. If the match has started and not ended while
    // the user has teams, or the list is null, neither branch runs.
    if(nowInSeconds>matchStartTimee && (matcModel?.matchEndFlag != true) && userLeaderboards?.isEmpty() == true){
        ViewUtils.show(topPlayersLayout)
        ViewUtils.hide(userLeaderboardItemLayout.root)
        ViewUtils.hide(teamLayout)

        if (state.playerLeaderboardList.isNotEmpty()) {

            if(playerRecyclerView.adapter==null) {

                val adapter = LeaderboardAdapter2(
                    playerLeaderboardList = state.playerLeaderboardList,
                    analyticsLogger = analyticsLogger
                )
                playerRecyclerView.adapter = adapter

                // The click handler captures this render's state, so View All shows the list as of
                // the adapter's creation until a later render replaces the listener.
                viewAllButton.setOnClickListener { showMatchRankList(state) }

            } else {
                (playerRecyclerView.adapter as LeaderboardAdapter2?)?.apply {
                    playerLeaderboardList = state.playerLeaderboardList
                    notifyDataSetChanged()

                }
            }
        }
        if (matcModel != null) {
            // Score updates start only here, for a match in progress that the user has no team in.
            startScoreUpdates(matcModel)
        }
        updateCountdown(state, nowInSeconds)

    }else if((nowInSeconds <= matchStartTimee || (matcModel?.matchEndFlag == true))){

        if(nowInSeconds < matchStartTimee){

            if (matcModel != null) {
                viewModel.matchList = matcModel
                // The hasObservers check keeps repeated renders from registering another lock
                // observer each time.
                if (!viewModel.lock.hasObservers()) {
                    viewModel.lock.observe(this@handleViewState) { onLockChanged(it) }
                }
                // The timer is started only when no refresh is already running.
                if (!viewModel.refreshInFlight.get()) viewModel.setUpTimerUpdate()
            }
            ViewUtils.hide(topPlayersLayout)
            ViewUtils.show(teamLayout)
            if (!userLeaderboards.isNullOrEmpty()){
                ViewUtils.show(userLeaderboardItemLayout.root)
                ViewUtils.show(teamLayout)
                updateTeams(state, nowInSeconds)
                // One team shows its squad directly at index 0 with tabs hidden. Two or more get
                // one tab per non-null squad name.
                if (userLeaderboards.size == 1) {
                    teamTitle.text = getString(R.string.gamification_leaderboard_page_your_team)
                    ViewUtils.hide(tabsTeamNames)
                    ViewUtils.hide(vDivider)
                    showSquad(state, userLeaderboards.first()?.squadList, userLeaderboards.first()?.playInstance,
                        nowInSeconds, 0)
                }else{
                    teamTitle.text = getString(R.string.gamification_leaderboard_page_your_teams)
                    ViewUtils.show(tabsTeamNames)
                    ViewUtils.show(vDivider)
                    // Tabs are rebuilt from scratch on every render, so renders with the same
                    // teams do not duplicate them.
                    binding.tabsTeamNames.removeAllTabs()
                    userLeaderboards.forEach { userLeaderboard ->
                        userLeaderboard?.squadName?.let { squadName ->
                            binding.tabsTeamNames.addTab(
                                tabsTeamNames.newTab().apply {
                                    // The cast requires tab_game_leaderboard_title to inflate to a
                                    // TextView root.
                                    customView = LayoutInflater.from(applicationContext).inflate(R.layout.tab_game_leaderboard_title, null).let{
                                        (it as TextView).text = squadName
                                        it
                                    }
                                }
                            )
                        }
                    }

                    // Old listeners are cleared so only the listener holding the current state and
                    // clock reacts to tab changes.
                    tabsTeamNames.clearOnTabSelectedListeners()
                    tabsTeamNames.addOnTabSelectedListener(
                        TeamTabListener(this@handleViewState, state, userLeaderboards, nowInSeconds)
                    )
                }
            }else{
                ViewUtils.hide(userLeaderboardItemLayout.root)
                ViewUtils.hide(teamLayout)
            }
        }else{//match is Live or Completed
            ViewUtils.show(topPlayersLayout)
            ViewUtils.hide(teamLayout)
            if (state.playerLeaderboardList.isNotEmpty()) {
                // Unlike the top-players branch, this one replaces the adapter on every render
                // instead of updating it.
                val adapter = LeaderboardAdapter2(
                    playerLeaderboardList = state.playerLeaderboardList,
                    analyticsLogger = analyticsLogger
                )
                playerRecyclerView.adapter = adapter

                viewAllButton.setOnClickListener { showMatchRankList(state) }
            }
            var prizeAvailable = state.prize
            if(prizeAvailable == null){
                ViewUtils.hide(prizeLayout)
                ViewUtils.hide(prizeContainer)
            }
            else{
                // A null claim flag becomes -1. Values of 1 or more show the claimed layout; 0 and
                // -1 show the claimable prize.
                val isPrizeClainAvailable : Int = if (state.isPrizeClaimed !=null) state.isPrizeClaimed!!
                                                    else -1
                if (isPrizeClainAvailable >= 1 ) {
                    ViewUtils.hide(prizeLayout)
                    ViewUtils.show(prizeContainer)
                    ViewUtils.show(prizeAlreadyClaimedLayout)
                } else {
                    ViewUtils.show(prizeContainer)
                    ViewUtils.show(prizeLayout)
                    ViewUtils.hide(prizeAlreadyClaimedLayout)
                    val context = root.context
                    // Hex of the card background colour (unused)
                    Integer.toHexString(ContextCompat.getColor(applicationContext, R.color.cardBackground)).substring(2)
                    // The media URL gets a fixed set of query parameters for a 160 by 160 image.
                    ImageLoader.loadImage(
                        context,
                        prizeIcon,
                        "${AppUtils.getMediaUrl(prizeAvailable.imageUrl, false)}?tr=w-160,h-160,cm-pad_resize,fo-top",
                        analyticsLogger
                    )
                    prizeText.text = prizeAvailable.prize

                    // This replaces the empty click handler set earlier, so only a claimable prize
                    // opens its details.
                    prizeLayout.setOnClickListener { showPrizeDetails(state) }
                }
                // confettiShown stops repeat database checks within this activity. The record
                // lookup stops replays across activities for the same identifier.
                if (!confettiShown.get()) {
                    // The league name and last requested page are joined to a prefix; league "A"
                    // with page 2 gives MATCH_CONFETTI_IDENTIFIERA2, and a missing league writes
                    // "null".
                    val identifier =
                        "MATCH_CONFETTI_IDENTIFIER${(viewModel.container.stateFlow.value as LeaderBoardScreenViewState).matchListResponseModel?.league?.name}${viewModel.lastPageRequested}"
                    // The confetti plays only the first time this identifier is stored
                    val isIdentifierValid = if (viewModel.db.getCoachMarkDao().getByIdentifier(identifier) == null) {
                        viewModel.db.getCoachMarkDao().insert(
                            CoachMarkRecord(1, identifier, System.currentTimeMillis())
                        )
                        true
                    } else {
                        false
                    }
                    if (isIdentifierValid) {
                        // The flag is set before the animation starts, so a render arriving during
                        // playback does not start it again.
                        confettiShown.set(true)

                        ViewUtils.show(confettiView)
                        confettiView.addAnimatorListener(ConfettiAnimListener(this@handleViewState))
                        confettiView.playAnimation()
                    }
                }

                // Because the share button is hidden here, the share-button coach mark below is
                // never built after a prize render.
                ViewUtils.hide(binding.shareDetailsButton)

            }

            updateCountdown(state, nowInSeconds)
        }
    }

    // The flag is set before the dialog is built, so coach marks are offered once per activity
    // instance even if none qualify.
    if (state.matchLeaderboardList.isNotEmpty() && !coachMarksShown) {
        coachMarksShown = true
        // Each stored coach mark for this screen becomes a UI object or null; the nulls are then
        // filtered out.
        getCoachMarksForScreen(viewModel.baseRepo.getCoachMarks(), CoachMarkScreen.LEADERBOARD.stringValue).map {
            // A missing view tag is passed as an empty string and falls to the else case unless
            // fromTag maps it.
            when (CoachMarkViewTag.fromTag(it.viewTag ?: "")) {
                CoachMarkViewTag.LEADERBOARD_SHARE_DETAIL_BUTTON -> {
                    // A missing sessionToDisplay counts as 0; e.g. a screen count of 3 with
                    // sessionToDisplay 5 skips this mark.
                    if (PrefsHelper.getCoachMarkScreenCount(CoachMarkScreen.LEADERBOARD) >= (it.sessionToDisplay ?: 0)) {
                        if (binding.shareDetailsButton.visibility == View.VISIBLE) {
                            CoachMarkUIObject(it.viewTag.toString(), {
                                    binding.shareDetailsButton
                            }, title = if ("in-ID" == PrefsHelper.getSaveLocale()) it.titleId else it.title,
                                description = if ("in-ID" == PrefsHelper.getSaveLocale()) it.descId else it.desc,
                                viewLimit = it.viewLimit, repeatAfter = it.repeatAfter, position = CoachMarkPosition.TOP, targetView = { null })
                        } else null
                    } else null
                }
                CoachMarkViewTag.LEADERBOARD_INVITE_FRIENDS_BUTTON -> {
                    if (PrefsHelper.getCoachMarkScreenCount(CoachMarkScreen.LEADERBOARD) >= (it.sessionToDisplay ?: 0)) {
                        CoachMarkUIObject(it.viewTag.toString(), {
                                // The invite-friends mark is anchored to the leaderboard list and
                                // has no visibility check.
                                binding.leaderboardRecycler
                        }, title =  if ("in-ID" == PrefsHelper.getSaveLocale()) it.titleId else it.title,
                            description = if ("in-ID" == PrefsHelper.getSaveLocale()) it.descId else it.desc,
                            viewLimit = it.viewLimit, repeatAfter = it.repeatAfter, position = CoachMarkPosition.BOTTOM, targetView = { null })
                    } else null
                }
                else -> null
            }
        }.filterNotNull().let {
            val config = CoachMarkLayoutConfig(true, true)
            val bundle = Bundle()
            val dialog = CoachMarkDialog()
            // The layout config travels to the dialog as a parcelable under the "BUILDER" key.
            bundle.putParcelable("BUILDER", config)
            dialog.arguments = bundle
            dialog.hostFragmentManager = supportFragmentManager
            // The dialog is given the filtered list and starts at step 0.
            dialog.displayStep(this@handleViewState, supportFragmentManager, it, 0)
        }
    }
    // Makes the expression body return Unit instead of the value of the last statement in the with
    // block.
    Unit
}
