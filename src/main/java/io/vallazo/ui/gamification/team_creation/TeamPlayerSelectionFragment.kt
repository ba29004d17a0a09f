/*
 * Hosts the team-building step in which the user fills each player tab with one player while
 * staying within a credit budget and a per-team player cap. State arrives from an Orbit view model
 * observed in onCreateView; handleViewState builds the tab bar and players adapters once, then
 * updatePlayerSelection recomputes which players can be picked and updateCreditInfo refreshes the
 * credit counter, continue button and team header. Selections are written straight into the player
 * and tab objects held in the current state, and the affected adapter rows are notified by hand.
 * Continue hands the selected players to the activity-scoped parent view model, and filled tabs
 * are reported to analytics when state is saved and on destroy.
 */
package io.vallazo.ui.gamification.team_creation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.walletconnect.BaseActivity
import com.walletconnect.BaseFragment
import com.walletconnect.CoachMarkUIObject
import com.walletconnect.GamificationModuleFragmentTeamPlayerSelectionLayoutBinding
import com.walletconnect.ImageLoader
import com.walletconnect.PlayerRecyclerViewAdapter
import com.walletconnect.PlayersTabData
import com.walletconnect.PlayersTabRecyclerViewAdapter
import com.walletconnect.PrefsHelper
import com.walletconnect.TeamPlayerSelectionFragmentViewSideEffect
import com.walletconnect.TeamPlayerSelectionFragmentViewState
import com.walletconnect.ViewBindingUtils
import com.walletconnect.disableGameView
import com.walletconnect.enableGameButton
import com.walletconnect.hide
import com.walletconnect.show
import com.walletconnect.CoachMarkHelper
import com.walletconnect.maxPlayersPerTeam
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.tooltip.CoachMarkDialog
import io.vallazo.base.customview.tooltip.CoachMarkLayoutConfig
import io.vallazo.base.customview.tooltip.CoachMarkScreen
import io.vallazo.base.customview.tooltip.CoachMarkViewTag
import io.vallazo.commons.getAssetUrl
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.ui.gamification.data.PlayersResponse
import io.vallazo.ui.gamification.team_creation.TeamPlayerSelectionFragmentViewModel.InfoLevel
import java.util.concurrent.atomic.AtomicBoolean
import org.orbitmvi.orbit.viewmodel.observe

class TeamPlayerSelectionFragment : BaseFragment() {

    lateinit var binding: GamificationModuleFragmentTeamPlayerSelectionLayoutBinding
    /**
     * Scoped to this fragment and created through defaultViewModelProviderFactory below, while
     * parentViewModel is scoped to the activity and so outlives and is shared beyond this screen.
     */
    val viewModel: TeamPlayerSelectionFragmentViewModel by viewModels()
    val parentViewModel: TeamCreationActivityViewModel by viewModels({ requireActivity() })

    /**
     * Built from requireContext(), so the view models can only be resolved once the fragment is
     * attached.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = TeamBuildingViewModelFactory(requireContext())
    /**
     * Holds 100 only until the first state arrives; handleViewState overwrites it with
     * viewState.maxCredits on every emission.
     */
    private var totalCredits: Int = 100
    /**
     * Read from the arguments in onCreateView; when true, the screen-viewed analytics event is
     * logged once the players list is first built.
     */
    private var hasAutoCreate: Boolean = false
    /**
     * Set by handleTeamPlayerSorting and reported with the continue event as
     * auto_team_creation_tapped.
     */
    private var autoCreateTapped: Boolean = false
    /**
     * Ensures the coach-mark hint is scheduled at most once per fragment instance, although
     * handleViewState runs on every state emission.
     */
    private var hasShownTeamCreationHint: Boolean = false
    private var source: String = ""
    // The names TaskRunnable2's auto-create step (kind 19) reads: this screen's view model, the
    // credit cap of the match and the source the screen was opened from
    val teamViewModel: TeamPlayerSelectionFragmentViewModel get() = viewModel
    val creditLimit: Int get() = totalCredits
    val entrySource: String get() = source
    /**
     * Set in onAttach and cleared in onDetach; setupCoachMarks runs from a delayed post and checks
     * it first, because requireActivity would throw once the fragment is detached.
     */
    private val isAttached = AtomicBoolean(false)

    /**
     * Builds the coach marks for the TEAM_CREATION screen and shows them in a dialog; only the
     * TEAM_CREATION_PLUS_BUTTON tag produces an entry, and every other tag is mapped to null and
     * dropped.
     */
    private fun setupCoachMarks() {
        if (!isAttached.get()) return
        val objects = CoachMarkHelper.getCoachMarksForScreen(
            viewModel.coachMarkProvider.getCoachMarks(),
            CoachMarkScreen.TEAM_CREATION.stringValue
        ).map { coachMark ->
            when (CoachMarkViewTag.fromValue(coachMark.viewTag)) {
                CoachMarkViewTag.TEAM_CREATION_PLUS_BUTTON -> {
                    // The mark is shown only once the screen's stored count has reached
                    // sessionToDisplay, with a null value treated as 0; for example
                    // sessionToDisplay 2 with a count of 1 drops it, while a count of 2 keeps it.
                    if (PrefsHelper.getCount(CoachMarkScreen.TEAM_CREATION) >= (coachMark.sessionToDisplay
                            ?: 0)
                    ) {
                        // The target views are lambdas, resolved when the dialog needs them, so
                        // they pick up the first row of the players list and its radio button as
                        // laid out at that time, or null if that row has no view holder.
                        CoachMarkUIObject(
                            coachMark.viewTag.toString(),
                            { binding.playersRecyclerView.findViewHolderForAdapterPosition(0)?.itemView },
                            if ("in-ID" == PrefsHelper.language) coachMark.titleId else coachMark.title,
                            if ("in-ID" == PrefsHelper.language) coachMark.descId else coachMark.desc,
                            coachMark.viewLimit,
                            coachMark.repeatAfter,
                            null,
                            {
                                binding.playersRecyclerView.findViewHolderForAdapterPosition(0)?.itemView
                                    ?.findViewById<View>(R.id.player_selection_radio_button)
                            }
                        )
                    } else {
                        null
                    }
                }

                else -> null
            }
        }.filterNotNull()

        val activity = requireActivity()
        val childManager = childFragmentManager
        // The dialog reads its layout config from its arguments under the "BUILDER" key and is
        // hosted in childFragmentManager, so it is tied to this fragment rather than the activity;
        // an empty list is still handed to showTooltips.
        val config = CoachMarkLayoutConfig(true, true)
        val bundle = Bundle()
        val dialog = CoachMarkDialog()
        bundle.putParcelable("BUILDER", config)
        dialog.arguments = bundle
        dialog.hostFragmentManager = childManager
        dialog.showTooltips(activity, childManager, objects, 0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Marks the fragment as attached before any delayed coach-mark post can run.
        isAttached.set(true)
    }

    companion object {
        // The coach marks of the players list, posted once the list has laid out (AdapterRefreshTask)
        @JvmStatic
        fun showCoachMarks(fragment: TeamPlayerSelectionFragment) = fragment.setupCoachMarks()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(
            R.layout.gamification_module_fragment_team_player_selection_layout,
            container,
            false
        )
        // Id of the view currently being looked up, reported when it is missing
        var missingId = R.id.auto_create
        // Each required view is looked up in order, and missingId is updated before each lookup;
        // the first null leaves the labelled run block with null, and the elvis below throws
        // naming that view's resource. The root must be a FrameLayout for the binding.
        binding = run bind@{
            val autoCreate = ViewBindingUtils.findChildViewById<CustomMaterialButton>(root, missingId)
                ?: return@bind null
            missingId = R.id.confetti_view
            val confettiView = ViewBindingUtils.findChildViewById<LottieAnimationView>(root, missingId)
                ?: return@bind null
            missingId = R.id.continue_button
            val continueButton = ViewBindingUtils.findChildViewById<CustomMaterialButton>(root, missingId)
                ?: return@bind null
            missingId = R.id.credit_seek_bar
            val creditSeekBar = ViewBindingUtils.findChildViewById<SeekBar>(root, missingId)
                ?: return@bind null
            missingId = R.id.credits_count
            val creditsCount = ViewBindingUtils.findChildViewById<TextView>(root, missingId)
                ?: return@bind null
            missingId = R.id.credits_count_label
            val creditsCountLabel = ViewBindingUtils.findChildViewById<TextView>(root, missingId)
                ?: return@bind null
            missingId = R.id.credits_count_layout
            val creditsCountLayout = ViewBindingUtils.findChildViewById<LinearLayout>(root, missingId)
                ?: return@bind null
            missingId = R.id.first_team
            val firstTeam = ViewBindingUtils.findChildViewById<TextView>(root, missingId)
                ?: return@bind null
            missingId = R.id.info_strip
            val infoStrip = ViewBindingUtils.findChildViewById<TextView>(root, missingId)
                ?: return@bind null
            missingId = R.id.max_player_strip
            val maxPlayerStrip = ViewBindingUtils.findChildViewById<TextView>(root, missingId)
                ?: return@bind null
            missingId = R.id.player_credits_label
            val playerCreditsLabel = ViewBindingUtils.findChildViewById<TextView>(root, missingId)
                ?: return@bind null
            missingId = R.id.player_tab_bar_recycler_view
            val playerTabBarRecyclerView = ViewBindingUtils.findChildViewById<RecyclerView>(root, missingId)
                ?: return@bind null
            missingId = R.id.players_category_label_view
            val playersCategoryLabelView = ViewBindingUtils.findChildViewById<TextView>(root, missingId)
                ?: return@bind null
            missingId = R.id.players_recycler_view
            val playersRecyclerView = ViewBindingUtils.findChildViewById<RecyclerView>(root, missingId)
                ?: return@bind null
            missingId = R.id.second_team
            val secondTeam = ViewBindingUtils.findChildViewById<TextView>(root, missingId)
                ?: return@bind null
            missingId = R.id.select_label
            val selectLabel = ViewBindingUtils.findChildViewById<TextView>(root, missingId)
                ?: return@bind null
            missingId = R.id.team1_icon
            val team1Icon = ViewBindingUtils.findChildViewById<ImageView>(root, missingId)
                ?: return@bind null
            missingId = R.id.team2_icon
            val team2Icon = ViewBindingUtils.findChildViewById<ImageView>(root, missingId)
                ?: return@bind null
            GamificationModuleFragmentTeamPlayerSelectionLayoutBinding(
                root as FrameLayout, autoCreate, confettiView, continueButton, creditSeekBar,
                creditsCount, creditsCountLabel, creditsCountLayout, firstTeam, infoStrip,
                maxPlayerStrip, playerCreditsLabel, playerTabBarRecyclerView, playersCategoryLabelView,
                playersRecyclerView, secondTeam, selectLabel, team1Icon, team2Icon
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
        )

        // The fragment must be created with arguments: the !! on the two reads below throws when
        // the bundle is absent, while a missing key falls back to false or "".
        val teamCreationData = arguments?.getParcelable<TeamCreationData>("teamCreationData")
        hasAutoCreate = arguments?.getBoolean("hasAutoCreate", false)!!
        source = arguments?.getString("source", "")!!

        // The match's team data and any players the parent already holds are handed to the view
        // model before the state observer is registered.
        teamCreationData?.let {
            viewModel.setTeamCreationData(it, parentViewModel.existingPlayersData)
        }
        // The labels are read through the view model's context rather than this fragment's.
        val d1 = viewModel.context

        val creditsLeftLabel = d1.getString(R.string.gamification_team_creation_page_credits_left)
        val creditsLabel = d1.getString(R.string.gamification_team_creation_page_credits)
        val continueButtonLabel = d1.getString(R.string.gamification_team_creation_page_continue)

        binding.creditsCountLabel.text = creditsLeftLabel
        binding.playerCreditsLabel.text = creditsLabel

        binding.continueButton.text = continueButtonLabel

        // The seek bar only displays remaining credits (set in updateCreditInfo), so user dragging
        // is turned off.
        binding.creditSeekBar.apply {
            isEnabled = false
        }

        // Listeners are set before observing; observe is bound to viewLifecycleOwner, so state
        // callbacks stop when this view is destroyed.
        setupListeners()
        viewModel.observe(
            viewLifecycleOwner,
            state = ::handleViewState,
            sideEffect = ::handleSideEffect
        )
        return binding.root
    }

    private fun setupListeners() {
        binding.autoCreate.setOnClickListener(TeamPlayerClickListener(this, 0))

        binding.continueButton.setOnClickListener {
            // The selected players are captured from the state at tap time, before the
            // asynchronous getTeamCreationData callback runs.
            val selectedTeam = viewModel.container.stateFlow.value.playersData.filter { it.isSelected }
            viewModel.getTeamCreationData { data ->
                if (data != null) {
                    val teamConfigData = data.matchConfig
                    if (teamConfigData != null) {
                        // Each selected player becomes a map keyed by its position, such as
                        // player0_id, player0_credits and player0_playing_status for the first;
                        // joinToString then writes the maps' text forms separated by commas.
                        val playingSquad = selectedTeam.withIndex().map { (index, player) ->
                            mapOf(
                                "player${index}_id" to player.playerId,
                                "player${index}_credits" to player.credits,
                                "player${index}_playing_status" to player.playingStatus?.textValue
                            )
                        }
                        analyticsLogger.logEvent(
                            GamificationEvents.CreateTeamContinueCtaTapped,
                            mapOf(
                                "match_id" to parentViewModel.matchId.toString(),
                                "contest_id" to parentViewModel.contestId,
                                "type" to parentViewModel.matchListResponse?.type,
                                "playing_squad" to playingSquad.joinToString(","),
                                "auto_team_creation_tapped" to autoCreateTapped,
                                "no_of _teams_submitted" to parentViewModel.matchListResponse?.totalUserParticipants
                            )
                        )
                        // Hands the team and match config to the activity-scoped view model, which
                        // owns what happens after this screen.
                        parentViewModel.updateTeamSelected(selectedTeam, teamConfigData)
                    }
                }
            }
        }
    }

    /**
     * Runs on every state emission; the adapters are created only on the first emission that
     * carries tabs or players, and later emissions only refresh credits and the initial tab
     * choice.
     */
    private fun handleViewState(viewState: TeamPlayerSelectionFragmentViewState) {
        val tabs = viewState.playerTabData
        if (tabs.isNotEmpty() && binding.playerTabBarRecyclerView.adapter == null) {
            binding.playerTabBarRecyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // The tab click callback uses maxPlayersPerTeam and maxCredits from the emission in
            // which this adapter was built, while selected credits are read live at click time.
            binding.playerTabBarRecyclerView.adapter =
                PlayersTabRecyclerViewAdapter(tabs, analyticsLogger) { data, index ->
                    val selectedCredits = viewModel.getTotalSelectedCredits()
                    updatePlayerSelection(
                        index,
                        data,
                        viewState.maxPlayersPerTeam,
                        viewState.maxCredits - selectedCredits
                    )
                }
        }
        val players = viewState.playersData
        if (players.isNotEmpty()) {
            if (binding.playersRecyclerView.adapter == null) {
                // The screen-viewed event is logged only when the fragment was opened with
                // hasAutoCreate, after the view model returns its team data.
                viewModel.getTeamCreationData {
                    if (hasAutoCreate) {
                        analyticsLogger.logEvent(
                            GamificationEvents.CreateTeamScreenViewed,
                            mapOf(
                                "match_id" to parentViewModel.matchId.toString(),
                                "contest_id" to parentViewModel.contestId,
                                "type" to parentViewModel.matchListResponse?.type,
                                "team1" to parentViewModel.matchListResponse?.team1?.name,
                                "team2" to parentViewModel.matchListResponse?.team2?.name,
                                "no_of _teams_submitted" to parentViewModel.matchListResponse?.totalUserParticipants,
                                "source" to source
                            )
                        )
                    }
                }
                binding.playersRecyclerView.layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                // Starts with an empty list; updatePlayerSelection fills it with the current tab's
                // players.
                binding.playersRecyclerView.adapter = PlayerRecyclerViewAdapter(
                    emptyList(),
                    analyticsLogger,
                    onPlayerSelected@{ data, index, isSelected ->
                        val selectedTab = viewModel.getSelectedTab()
                        val playersAdapter = binding.playersRecyclerView.adapter as PlayerRecyclerViewAdapter?
                        // Only one player can stay selected for the current tab
                        val previouslySelectedPlayer: PlayerListItemData? = if (playersAdapter != null) {
                            var previous: PlayerListItemData? = null
                            // index is the tapped row's adapter position: that row takes the new
                            // selection state, and any other selected player of the current tab is
                            // cleared and remembered as the displaced player.
                            for ((position, player) in playersAdapter.items.withIndex()) {
                                if (position == index) {
                                    player.isSelected = isSelected
                                    playersAdapter.notifyItemChanged(index)
                                    continue
                                }
                                if (player.isSelected && player.tabId == selectedTab?.tabId) {
                                    player.isSelected = false
                                    playersAdapter.notifyItemChanged(position)
                                    previous = player
                                }
                            }
                            previous
                        } else {
                            null
                        }
                        // Selecting links the player and the tab both ways (tab id and label on
                        // the player; player id, credits and image on the tab) and unlinks the
                        // displaced player; deselecting resets the tab to selectedPlayerId -1, no
                        // credit and empty.
                        if (isSelected) {
                            if (selectedTab != null) {
                                data.tabId = selectedTab.tabId
                                data.tabLabel = selectedTab.label
                                previouslySelectedPlayer?.tabId = ""
                                previouslySelectedPlayer?.tabLabel = ""
                            }
                            if (selectedTab != null) {
                                selectedTab.selectedPlayerId = data.playerId
                                selectedTab.credit = data.credits
                                selectedTab.playerImageUrl = data.imageUrl
                                selectedTab.isEmpty = false
                            }
                        } else {
                            if (selectedTab != null) {
                                data.tabId = ""
                                data.tabLabel = ""
                            }
                            if (selectedTab != null) {
                                selectedTab.selectedPlayerId = -1
                                selectedTab.playerImageUrl = ""
                                selectedTab.credit = null
                                selectedTab.isEmpty = true
                            }
                        }
                        val tabsAdapter =
                            binding.playerTabBarRecyclerView.adapter as PlayersTabRecyclerViewAdapter?
                        if (tabsAdapter != null && selectedTab != null) {
                            // The tab row is located with indexOf on the tab object, then redrawn
                            // with its new player.
                            tabsAdapter.notifyItemChanged(tabsAdapter.items.indexOf(selectedTab))
                        }
                        viewModel.getTotalSelectedCredits()
                        // Uses the tab count and maxCredits of the emission in which this adapter
                        // was built.
                        updateCreditInfo(viewState.playerTabData.size, viewState.maxCredits)
                        // After a pick, the next empty tab is opened, searching forward and
                        // wrapping; for example with 4 tabs and the pick in tab 1, tab 2 is tried
                        // first, then 3, then 0. If every other tab is filled, the current tab
                        // stays open.
                        if (isSelected) {
                            val currentTabs = viewModel.container.stateFlow.value.playerTabData
                            val currentIndex = currentTabs.indexOf(selectedTab)
                            var nextIndex = (currentIndex + 1) % currentTabs.size
                            // Move on to the next tab that still has no player
                            while (nextIndex != currentIndex) {
                                if (currentTabs[nextIndex].isEmpty) {
                                    updatePlayerSelection(
                                        nextIndex,
                                        currentTabs[nextIndex],
                                        viewModel.container.stateFlow.value.maxPlayersPerTeam,
                                        viewModel.container.stateFlow.value.maxCredits - viewModel.getTotalSelectedCredits()
                                    )
                                    return@onPlayerSelected
                                }
                                nextIndex = (nextIndex + 1) % currentTabs.size
                            }
                        }
                    },
                    { data, _, _ ->
                        try {
                            // Opens the player's image in the activity's zoom dialog with
                            // "?tr=orig" appended; any exception, such as the activity not being a
                            // BaseActivity, is ignored.
                            val activity = requireActivity() as BaseActivity
                            val imageUrl = getAssetUrl(data.imageUrl, false)
                            activity.showImageZoomDialog("$imageUrl?tr=orig", false)
                        } catch (e: Exception) {
                        }
                    }
                )
            }
            if (players.isNotEmpty() && !hasShownTeamCreationHint) {
                hasShownTeamCreationHint = true
                // The hint is posted 500 ms later so the first row can lay out; it is scheduled
                // only while the stored team-creation count is below 2, and setupCoachMarks
                // applies its own per-mark threshold on top of that.
                if (PrefsHelper.mPrefs.getInt("PERSISTENT_SHARED_PREFERENCES_TEAM_CREATION_COUNT", 0) < 2) {
                    binding.playersRecyclerView.postDelayed({ setupCoachMarks() }, 500L)
                }
            }
        }
        // Credit info is refreshed on every emission, even before any tab is selected.
        updateCreditInfo(tabs.size, viewState.maxCredits)
        totalCredits = viewState.maxCredits
        // When no tab is selected yet, the first tab is opened 50 ms later, posted so the tab
        // adapter built above is in place before updatePlayerSelection casts it.
        if (viewModel.getSelectedTab() == null && viewModel.container.stateFlow.value.playerTabData.isNotEmpty()) {
            val firstTab = viewModel.container.stateFlow.value.playerTabData[0]
            binding.playerTabBarRecyclerView.postDelayed({
                updatePlayerSelection(
                    0,
                    firstTab,
                    viewState.maxPlayersPerTeam,
                    viewState.maxCredits - viewModel.getTotalSelectedCredits()
                )
            }, 50L)
        }
    }

    private fun handleSideEffect(sideEffect: TeamPlayerSelectionFragmentViewSideEffect) {
    }

    /**
     * Logs one PlayerTabSelected event per filled tab, in tab order, with a running credits total;
     * for example with maxCredits 100 and tabs holding 9 and 8 credits, the events report 91 and
     * then 83 remaining. Empty tabs are skipped and do not reduce the total.
     */
    fun trackPlayerTabSelected(){
        var remainingCredit: Int
        viewModel.container.stateFlow.value.let { vs ->
            remainingCredit = vs.maxCredits
            vs.playerTabData.forEach { tab ->
                if (!tab.isEmpty){
                    remainingCredit = remainingCredit.minus(tab.credit ?: 0)
                    // The player's team is found by matching the tab's selectedPlayerId in the
                    // current players list; with no match it is logged as null.
                    val playerTeamId = vs.playersData.find { it.playerId == tab.selectedPlayerId }?.teamId
                    // tab_name is the part of tabId before its first "-", and an exception while
                    // logging one tab skips only that event.
                    try {
                        analyticsLogger.logEvent(
                            GamificationEvents.PlayerTabSelected,
                            mapOf(
                                "tab_name" to tab.tabId.split("-")[0],
                                "player_id" to tab.selectedPlayerId.toString(),
                                "contest_id" to parentViewModel.contestId,
                                "type" to parentViewModel.matchListResponse?.type,
                                "player_credits" to tab.credit,
                                "player_team" to playerTeamId,
                                "credits_remaining" to remainingCredit,

                                "user_team_submission_status" to if(parentViewModel.existingPlayersData?.list?.isNotEmpty() == true) "submitted" else "not_submitted",
                                )
                        )
                    }catch (e: Exception){}
                }
            }
        }

    }

    /**
     * Opens a tab: marks it in the tab bar, filters the players to the tab's types, decides which
     * can be picked under the credit and team limits, reorders the list and sets the warning
     * strip. remainingCredits is the budget left with the tab's current player still counted.
     */
    fun updatePlayerSelection(
        newlySelectedIndex: Int,
        tab: PlayersTabData?,
        maxPlayersPerTeam: Int?,
        remainingCredits: Int
    ) {
        // Casts the tab adapter without a null check, so this must only run after handleViewState
        // has built the tab bar.
        val playersTabAdapter = binding.playerTabBarRecyclerView.adapter as PlayersTabRecyclerViewAdapter

        // Mark only the newly selected tab as selected
        playersTabAdapter.items.forEachIndexed { index, tabData ->
            when {
                index == newlySelectedIndex -> {
                    tabData.isSelected = true
                    playersTabAdapter.notifyItemChanged(index)

                }
                tabData.isSelected -> {
                    tabData.isSelected = false
                    playersTabAdapter.notifyItemChanged(index)
                }
            }
        }

        val vs = viewModel.container.stateFlow.value
        val playerListData = vs.playersData
        // Only players whose type is in the tab's playerTypes are shown; a null tab or null types
        // gives an empty list. A selected player stays selectable only in the tab that holds it,
        // and an unselected player starts selectable.
        val playerList = playerListData
            .filter { tab?.playerTypes?.contains(it.playerType) == true }
            .map { playerListItemData ->
                playerListItemData.isSelectable = if (playerListItemData.isSelected) {
                    playerListItemData.tabId == tab?.tabId
                } else {
                    true
                }
                playerListItemData
            }
        val playerSelected = playerList.find { it.isSelected && it.tabId == tab?.tabId }
        // The budget for this tab adds back the credits of the player it already holds, since
        // replacing that player frees them; for example 10 remaining with an 8-credit current pick
        // gives 18.
        val totalSelectedCredits = playerSelected?.credits?.let { it + remainingCredits } ?: remainingCredits
        // Counts selected players per team across the whole player list.
        val maxPlayerSelectionData = vs.playersData
            .filter { it.isSelected }
            .groupingBy { it.teamId }
            .eachCount()
        // Players of a team that has reached the cap become unselectable, unless the tab's current
        // pick is from that same team, since swapping within a team keeps its count; a null cap
        // falls back to 9999999.
        playerListData.forEach {
            if ((maxPlayerSelectionData[it.teamId] ?: 0) >= (maxPlayersPerTeam ?: 9999999) && playerSelected?.teamId != it.teamId) {
                it.isSelectable = false
            }
        }

        // Among those still selectable, any player costing more than this tab's budget is blocked.
        playerList.forEach {
            if (it.isSelectable && it.credits > totalSelectedCredits) {
                it.isSelectable = false
            }
        }

        val sortedPlayers = playerList.sortedBy { it.credits }.reversed()

        // The player already picked for this tab always stays selectable
        val recentlySelectedPlayer = sortedPlayers.find { it.isSelected && it.tabId == tab?.tabId }
        // The current pick is forced selectable again after the team and credit checks above.
        if (recentlySelectedPlayer != null) {
            sortedPlayers.forEach { playerListItemData ->
                if (playerListItemData == recentlySelectedPlayer) {
                    playerListItemData.isSelectable = true
                }
            }
        }

        val updatedList = sortedPlayers.sortedByDescending { it.isSelectable }

        val playerListAdapter = binding.playersRecyclerView.adapter as PlayerRecyclerViewAdapter
        // The list shown is re-sorted so selectable players come first, each group in ascending
        // credits, which replaces the descending order built above; if sorting throws, updatedList
        // is shown as it is.
        try{
            playerListAdapter.items = updatedList
                .sortedBy { it.credits }
                .sortedByDescending { it.isSelectable }
        }catch (e: Exception){
            playerListAdapter.items = updatedList
        }
        playerListAdapter.notifyDataSetChanged()
        // The tab must be non-null here because of the !!; the header reads as the label followed
        // by the code in parentheses.
        binding.playersCategoryLabelView.text = "${tab!!.label} ( ${tab.code} )"
        binding.playersRecyclerView.scrollToPosition(0)

        var infoText: Pair<InfoLevel, String>? = null

        val viewState = viewModel.container.stateFlow.value
        val allTabsFilled = viewState.playerTabData.none { it.isEmpty }
        val playersInTab = viewState.playersData
            .filter { tab.playerTypes?.contains(it.playerType) == true }.toMutableList()
        // Affordability is checked against remainingCredits alone, not the budget that adds back
        // the tab's current player.
        val firstAffordablePlayer =
            playersInTab.find { it.credits <= remainingCredits }

        // Warn when no player of this tab fits the remaining credits while some tabs are still empty
        if(firstAffordablePlayer == null){
            if(!allTabsFilled){
                val creditWarning = viewModel.context.getString(R.string.gamification_team_creation_page_insuffiecient_credits_warning)
                infoText = Pair(InfoLevel.Error, creditWarning)
            }
        }
        if(infoText == null) {
            val teamSelectionCount = viewState.playersData
                .filter { it.isSelected }
                .groupingBy { it.teamId }
                .eachCount()
            // The first team whose selected count has reached the cap produces the notice, with
            // the cap inserted; for example a cap of 7 and seven selected players from one team.
            for (entry in teamSelectionCount) {
                if (teamSelectionCount[entry.key]!! >= (maxPlayersPerTeam ?: 9999999)) {
                    val maxPlayerSelectionWarning =
                        viewModel.context.getString(R.string.gamification_team_creation_page_max_player_selected_warning)
                    val warningMessage = String.format(maxPlayerSelectionWarning, maxPlayersPerTeam)

                    infoText = Pair(InfoLevel.Info, warningMessage)
                    break
                }
            }
        }

        val infoVisibility = infoText?.first
        val view = binding.infoStrip
        // No message hides the strip; otherwise the level picks the info or error colours, and the
        // message text is shown.
        if(infoText == null) {
            view.hide()
        }else if(infoVisibility == InfoLevel.Info){
            view.show()
            view.setBackgroundColor(requireContext().getColor(R.color.game_infoBackground))
            view.setTextColor(requireContext().getColor(R.color.game_infoPrimary))
            view.text = infoText.second
        } else if(infoVisibility == InfoLevel.Error){
            view.show()
            view.setBackgroundColor(requireContext().getColor(R.color.game_errorBackground))
            view.setTextColor(requireContext().getColor(R.color.game_errorPrimary))
            view.text = infoText.second
        }
    }


    /**
     * playersCount is the number of tabs; the continue button is enabled only when that many
     * players are selected and their credits do not exceed maxCredits.
     */
    fun updateCreditInfo(playersCount: Int, maxCredits: Int){
        val vs = viewModel.container.stateFlow.value
        val playerListData = vs.playersData
        val playersData = playerListData.filter { it.isSelected }
        val noOfPlayersSelected = playersData.size
        // The max-player strip is hidden on every refresh.
        binding.maxPlayerStrip.hide()
        val totalSelectedCredits = viewModel.getTotalSelectedCredits()
        // Remaining credits can go negative, for example 100 minus 104 selected gives -4; the seek
        // bar clamps that to 0, while the counter shows the number and turns red with a warning
        // icon.
        val remainingCredits = maxCredits - totalSelectedCredits
        binding.creditsCount.text = String.format(
            getString(R.string.gamification_team_creation_page_credit_selected),
            remainingCredits
        )
        binding.creditSeekBar.max = maxCredits
        binding.creditSeekBar.progress = remainingCredits
        if (remainingCredits < 0) {
            binding.creditsCount.setTextColor(resources.getColor(R.color.game_errorPrimary))
            binding.creditsCountLabel.setTextColor(resources.getColor(R.color.game_errorPrimary))
            binding.creditsCountLabel.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_red_warning_sign_drawable, 0, 0, 0
            )
        }else{
            binding.creditsCountLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.creditsCount.setTextColor(resources.getColor(R.color.game_textPrimary))
            binding.creditsCountLabel.setTextColor(resources.getColor(R.color.game_textPrimary))
        }


        // For example with 11 tabs, 11 selected players using 98 of 100 credits enables the
        // button; 10 selected, or 102 credits used, disables it.
        if(noOfPlayersSelected == playersCount && totalSelectedCredits <= maxCredits) {
            binding.continueButton.enableGameButton()
        }else{
            binding.continueButton.disableGameView()
        }


        // Team names and icons are reloaded on every refresh, with a fixed image transform query
        // appended to each icon URL.
        binding.firstTeam.text = parentViewModel.matchListResponse?.team1?.name

        binding.secondTeam.text = parentViewModel.matchListResponse?.team2?.name

        val team1IconUrl = StringBuilder()
            .append(getAssetUrl(parentViewModel.matchListResponse?.team1?.iconUrl, false))
            .append("?tr=w-160,h-160,fo-top")
            .toString()
        ImageLoader.loadImage(binding.root.context, binding.team1Icon, team1IconUrl, analyticsLogger)

        val team2IconUrl = StringBuilder()
            .append(getAssetUrl(parentViewModel.matchListResponse?.team2?.iconUrl, false))
            .append("?tr=w-160,h-160,fo-top")
            .toString()
        ImageLoader.loadImage(binding.root.context, binding.team2Icon, team2IconUrl, analyticsLogger)
    }

    /** After a random team is set: the tab in view (or the first) shows its players again, with the credits left. */
    fun handleTeamPlayerSorting(players: List<PlayersResponse>) {
        // Flags the auto-create path for the continue event, then reopens the tab with
        // state.maxPlayerAllowedPerTeam as the team cap; without any tabs it returns before
        // changing the list.
        autoCreateTapped = true
        val state = viewModel.container.stateFlow.value
        val tab = viewModel.findSelectedTab() ?: state.playerTabData.firstOrNull() ?: return
        updatePlayerSelection(
            state.playerTabData.indexOf(tab),
            tab,
            state.maxPlayerAllowedPerTeam,
            state.maxCredits - viewModel.getTotalSelectedCredits()
        )
        // Refreshes credit info so the counter and continue button reflect the new team.
        updateCreditInfo(state.playerTabData.size, state.maxCredits)
    }

    override fun onDestroy() {
        // Filled tabs are logged before super while the view models can still be read;
        // onSaveInstanceState logs the same events, so one session may report them more than once.
        trackPlayerTabSelected()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the flag makes a still-pending coach-mark post return without touching the
        // activity.
        isAttached.set(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
       trackPlayerTabSelected()
    }
}
