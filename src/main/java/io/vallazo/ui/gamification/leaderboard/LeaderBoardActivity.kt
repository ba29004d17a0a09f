package io.vallazo.ui.gamification.leaderboard

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.ActivityLeaderBoardBinding
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseActivity
import com.walletconnect.BottomSheetOptionData
import com.walletconnect.DurationFormatter
import com.walletconnect.LeaderBoardResultHandler
import com.walletconnect.LeaderBoardScreenViewState
import com.walletconnect.LeaderboardClickListener
import com.walletconnect.Resource
import com.walletconnect.SessionPrefs
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.model.UserModel
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.base.BaseRepo
import io.vallazo.ui.gamification.contest.ContestAdapterData
import io.vallazo.ui.gamification.contest.ContestCardViewHolder
import io.vallazo.ui.gamification.contest.ContestTabFragment
import io.vallazo.ui.gamification.contest.MatchState
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.PlayersResponse
import io.vallazo.ui.gamification.data.Prizes
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import io.vallazo.ui.gamification.prize_claim.HowToPlayWebView
import io.vallazo.ui.gamification.prize_claim.PrizeClaimWebView
import io.vallazo.ui.gamification.repo.GamificationRepo
import io.vallazo.ui.gamification.team_creation.TeamCreationIntents
import io.vallazo.ui.gamification.tem_display.TeamDisplayActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.viewmodel.observe

/**
 * The leaderboard of a match (or of a private contest of it): the match card, the user's teams
 * before the start, then the ranked teams page by page, the top players and the user's prize.
 * Written from its pieces (handleViewState, LeaderBoardSideEffectHandler, the click listeners) and
 * the screens that open it with [b].
 */
class LeaderBoardActivity : BaseActivity() {

    val viewModel: LeaderBoardActivityViewModel by lazy {
        ViewModelProvider(this, viewModelFactory {
            initializer {
                val api = ApiServiceFactory.createApiService()
                LeaderBoardActivityViewModel(
                    applicationContext,
                    GamificationRepo(applicationContext, AnalyticsDispatcher(), api),
                    ApiHelper(api),
                    AppDB.getAppDatabase(applicationContext),
                    BaseRepo(applicationContext, api, api)
                )
            }
        })[LeaderBoardActivityViewModel::class.java]
    }

    lateinit var binding: ActivityLeaderBoardBinding

    /** The prize claim page, opened for a result: a claim reloads the leaderboard. */
    val prizeClaimLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LeaderBoardResultHandler(this, 2))

    /** The details page opened by the claim button: its RESULT_OK opens the claim with the prize. */
    val claimLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LeaderBoardResultHandler(this, 0))

    val leaderboardViewedSent = AtomicBoolean(false)
    val confettiShown = AtomicBoolean(false)
    var coachMarksShown = false
    var isContestMatch = false
    var currentUserId = 0
    var isShareDetailsHidden = false
    var source = ""
    private var scoreUpdateJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeaderBoardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val matchId = intent.getIntExtra("matchId", 0)
        currentUserId = SessionPrefs.mPrefs.getInt("user_id", 0)
        source = intent.getStringExtra("source") ?: "leaderboard"
        isShareDetailsHidden = intent.getBooleanExtra("isShareDetailsHidden", false)
        viewModel.lastPageRequested = matchId
        viewModel.lastTotalPages = intent.getIntExtra("contestId", -1)
        intent.getStringExtra("sportsSlug")?.takeIf { it.isNotEmpty() }?.let { viewModel.sportName = it }
        intent.getParcelableExtra<MatchListResponseModel>("matchListResponseModel")?.let { viewModel.matchList = it }

        binding.headerLayout.backIcon.setOnClickListener(LeaderBoardClickListener(this, 4))
        binding.headerLayout.moreIcon.setOnClickListener(LeaderBoardClickListener(this, 2))
        binding.swipeRefreshLayout.setOnRefreshListener(LeaderBoardResultHandler(this, 2))
        binding.claimNowButton.setOnClickListener(LeaderBoardClickListener(this, 0))
        binding.prizeText.setOnClickListener(LeaderBoardClickListener(this, 1))
        binding.headerLayout.shareIcon.setOnClickListener(LeaderBoardClickListener(this, 3))
        binding.loginSuggest.setOnClickListener(LeaderBoardClickListener(this, 5))
        // A guest is offered the sign-in, as the contests screen does.
        if (!SessionPrefs.isLoggedIn) ViewUtils.show(binding.loginSuggest)
        // EditParticipantsFragment sets this result (its "identifier") once participants were moved:
        // a removed participant's team leaves the contest's leaderboard.
        supportFragmentManager.setFragmentResultListener("edit_participants", this) { _, _ -> loadLeaderboard() }
        binding.leaderboardRecycler.layoutManager = LinearLayoutManager(this)
        binding.playerRecyclerView.layoutManager = LinearLayoutManager(this)

        viewModel.observe(this, state = { handleViewState(it) }, sideEffect = { LeaderBoardSideEffectHandler(this)(it) })
        @Suppress("UNCHECKED_CAST")
        viewModel.user.observe(this) { UserInfoObserver(this)(it as Resource<UserModel>) }
        viewModel.getLiveMatchData(matchId, viewModel.sportName)
    }

    /** The ranked teams from the first page again (after the match has loaded, a rename or a claim). */
    fun loadLeaderboard() = viewModel.getLeaderBoardDataV2(LeaderBoardActivityViewModel.LeaderboardLoadAction.REFRESH)

    fun dismissLoader() {
        ViewUtils.hide(binding.progressBar.root)
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * An option of the more menu: help opens how to play; edit (offered to the private contest's
     * owner, see [bindMatch]) opens the contest's participants.
     */
    fun onMoreOptionSelected(option: BottomSheetOptionData) {
        when (MoreDialogEnum.values().getOrNull(option.option)) {
            MoreDialogEnum.HELP -> startActivity(Intent(this, HowToPlayWebView::class.java))
            MoreDialogEnum.EDIT -> LeaderBoardClickListener(this, EDIT_PARTICIPANTS).onClick(null)
            else -> MoreDialogResultHandler(this)(option)
        }
    }

    /**
     * The details page (PrizeClaimWebView) for the user's prize of this match, opened for a result:
     * once the page has the details, [claimLauncher] opens the claim itself (LeaderBoardResultHandler 0).
     */
    fun openPrizeClaimFromButton(view: View?) {
        val state = viewModel.container.stateFlow.value
        claimLauncher.launch(
            Intent(this, PrizeClaimWebView::class.java)
                .putExtra("matchId", state.matchListResponseModel?.id)
                .putExtra("prize", state.prize)
        )
    }

    fun openPrizeClaimFromPrompt(view: View?) = openPrizeClaimFromButton(view)

    /** A dialog that asks for a new name (of the user, a team or a contest) and saves it through UpdateNameClickListener. */
    fun showNamePickerDialog(activity: LeaderBoardActivity, type: String, id: Int, playInstance: String, oldName: String?, contestId: Int) {
        val dialog = Dialog(activity)
        val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val nameLayout = TextInputLayout(activity).apply { hint = getString(R.string.gamification_leaderboard_page_name_hint) }
        val nameInput = TextInputEditText(nameLayout.context).apply { this.id = R.id.leaderboard_name_input; setText(oldName.orEmpty()) }
        nameLayout.addView(nameInput)
        val save = Button(activity).apply { this.id = R.id.leaderboard_name_save; text = getString(R.string.gamification_leaderboard_page_name_save) }
        save.setOnClickListener(UpdateNameClickListener(nameInput, type, activity, id, playInstance, contestId, dialog, nameLayout))
        content.addView(nameLayout)
        content.addView(save)
        dialog.setContentView(content)
        dialog.show()
    }

    /** Another match of the league: its leaderboard replaces this one. */
    fun onMatchSelected(match: MatchListResponseModel) {
        scoreUpdateJob?.cancel()
        scoreUpdateJob = null
        viewModel.lastPageRequested = match.id ?: 0
        viewModel.matchList = match
        viewModel.getLiveMatchData(viewModel.lastPageRequested, viewModel.sportName)
    }

    /** One of the user's own teams, shown on the team screen. */
    fun onUserTeamClicked(item: UserLeaderboardResponseModel?, match: MatchListResponseModel?, prize: Prizes?, isClaimed: Int?) {
        val intent = Intent(this, TeamDisplayActivity::class.java)
        intent.putExtra("matchListResponseModel", match)
        intent.putExtra("userLeaderboardResponseModel", TeamDisplayActivity.TeamDisplayData(null, item))
        intent.putExtra("prize", prize)
        intent.putExtra("isClaimed", isClaimed)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun onLeaderboardUserClicked(item: UserLeaderboardResponseModel, match: MatchListResponseModel?, prize: Prizes?, isClaimed: Int?) =
        onUserTeamClicked(item, match, prize, isClaimed)

    fun onLeaderboardItemClick(state: LeaderBoardScreenViewState, item: io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel) =
        TeamDisplayOpener(this, state)(item)

    fun showContestCard(match: MatchListResponseModel, translation: ContestTabFragment.ContestCardTranslation) = bindMatch(match, translation)

    /** The match card at the top: play builds a team, invite shares the contest. */
    fun bindMatch(match: MatchListResponseModel, translation: ContestTabFragment.ContestCardTranslation) {
        // The more menu offers editing (the participants) to the private contest's owner only.
        viewModel.isActive = currentUserId != 0 && match.contest?.contestAdminId == currentUserId
        binding.headerLayout.titleText.text = match.contest?.contestName ?: match.league?.name ?: ""
        val state = when {
            match.matchEndFlag == true -> MatchState.COMPLETED
            (System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000 < (match.matchStartTime ?: 0L) -> MatchState.UPCOMING
            else -> MatchState.LIVE
        }
        ContestCardViewHolder(binding.gamificationCardLayout, analyticsLogger).bindData(
            ContestAdapterData.ContestCardData(match, match.matchEndFlag == true, translation, state), 0,
            { data, _ -> startMatch(data.contestData.id, data.contestData.regEndTime, data.contestData, emptyList(), source, java.util.UUID.randomUUID().toString()) },
            { _, _ -> },
            { data, _ -> MatchCardClickListener(this, data.contestData, 2).onClick(null) },
            false
        )
        // The owner renames the private contest from its name on the card (the rename goes with
        // the owner's team).
        binding.gamificationCardLayout.tvContestName.setOnClickListener(
            if (viewModel.isActive && match.userLeaderBoard?.playInstance != null) MatchCardClickListener(this, match, 0) else null
        )
    }

    /** Team building for the match, with the user's squad when one is given. */
    fun startMatch(matchId: Int?, regEndTime: Long?, match: MatchListResponseModel?, squad: List<PlayersResponse>, source: String, playInstance: String) {
        startActivity(
            TeamCreationIntents.createTeamCreationIntent(
                this, matchId, regEndTime, match, squad, sportsSlug = viewModel.sportName,
                playInstanceID = playInstance, source = source, contestId = viewModel.lastTotalPages
            )
        )
    }

    /**
     * Edit team (ScreenClickListener kind 1): team building for the match with the user's squad
     * [squad] of the team [playInstance], for the sport [sportsSlug].
     */
    fun startCreateTeamActivity(matchId: Int?, regEndTime: Long?, match: MatchListResponseModel?, squad: List<*>, sportsSlug: String, playInstance: String) {
        startActivity(
            TeamCreationIntents.createTeamCreationIntent(
                this, matchId, regEndTime, match, squad.filterIsInstance<PlayersResponse>(), sportsSlug = sportsSlug,
                playInstanceID = playInstance, source = source, contestId = viewModel.lastTotalPages
            )
        )
    }

    /** The user's prize details were sent: the prompt for them is not shown again. */
    fun onDetailsSubmitted() {
        isShareDetailsHidden = true
    }

    fun showMatchRankList(state: LeaderBoardScreenViewState) = LeaderboardClickListener(this, state, 0).onClick(binding.viewAllButton)

    fun showPrizeDetails(state: LeaderBoardScreenViewState) = LeaderboardClickListener(this, state, 2).onClick(binding.prizeLayout)

    /** Until the match starts, the time left; once it has started the countdown goes away. */
    fun updateCountdown(state: LeaderBoardScreenViewState, nowInSeconds: Long) {
        val start = state.matchListResponseModel?.matchStartTime ?: 0L
        if (nowInSeconds < start) {
            binding.countdownText.text = DurationFormatter.formatDuration(start - nowInSeconds)
            ViewUtils.show(binding.countdownText)
        } else {
            ViewUtils.hide(binding.countdownText)
        }
    }

    /** The view model re-posts the match while it has not started: the countdown follows. */
    fun onLockChanged(match: MatchListResponseModel?) {
        updateCountdown(viewModel.container.stateFlow.value, (System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000)
    }

    /**
     * The user's name (a tap renames the user) and teams, one row each: the team's name opens the
     * team, its rename button renames it.
     */
    fun updateTeams(state: LeaderBoardScreenViewState, nowInSeconds: Long) {
        val teams = state.userLeaderboardsResponseModel.orEmpty().filterNotNull()
        binding.userNameText.text = teams.firstOrNull()?.userName.orEmpty()
        binding.userNameText.setOnClickListener(LeaderboardClickListener(this, state, 3))
        val rows = binding.userLeaderboardItemLayout.root as LinearLayout
        rows.removeAllViews()
        teams.forEach { team ->
            val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
            row.addView(TextView(this).apply {
                text = team.squadName ?: team.userName.orEmpty()
                setOnClickListener { onUserTeamClicked(team, state.matchListResponseModel, state.prize, state.isPrizeClaimed) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(Button(this).apply {
                text = getString(R.string.gamification_leaderboard_page_rename_team)
                setOnClickListener(com.walletconnect.LeaderboardClickListener2(this@LeaderBoardActivity, team, 1))
            })
            rows.addView(row)
        }
    }

    /** The players of the team picked (by tab when the user has several). */
    fun showSquad(state: LeaderBoardScreenViewState, squad: List<PlayersResponse>?, playInstance: String?, nowInSeconds: Long, index: Int) {
        binding.squadLayout.removeAllViews()
        squad.orEmpty().forEach { player ->
            binding.squadLayout.addView(TextView(this).apply { text = "${player.firstName.orEmpty()} ${player.lastName.orEmpty()}".trim() })
        }
    }

    /** Polls the live score of a started match, once per screen. */
    fun startScoreUpdates(match: MatchListResponseModel) {
        if (scoreUpdateJob == null) scoreUpdateJob = viewModel.viewModelScope.launch { viewModel.setUpScoreUpdate(match) }
    }

    override fun onDestroy() {
        scoreUpdateJob?.cancel()
        scoreUpdateJob = null
        super.onDestroy()
    }

    /** The options of the more menu; their ordinals are the option ids. */
    enum class MoreDialogEnum { HELP, EDIT, HOW_TO_PLAY, PRIZE_CLAIM_SETTING }

    companion object {
        /** The LeaderBoardClickListener kind that opens EditParticipantsFragment (its else branch). */
        const val EDIT_PARTICIPANTS = 6

        /** Read by the click listeners so that the class is loaded before a click is handled. */
        @JvmField
        var stableMarker = 0

        /** The leaderboard of [matchId] (its [match] when known) of the sport [sport], for the private contest [contestId] or -1. */
        @JvmStatic
        fun b(context: Context, matchId: Int, match: MatchListResponseModel?, isShareDetailsHidden: Boolean, sport: String, contestId: Int): Intent =
            LeaderBoardIntents.b(context, matchId, match, isShareDetailsHidden, sport, contestId)
    }
}
