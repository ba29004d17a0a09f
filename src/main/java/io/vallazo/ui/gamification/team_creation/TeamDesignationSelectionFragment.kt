/*
 * Lets the user give designations such as captain and vice-captain to the players of a picked
 * team, then save the squad for a contest. onCreateView wires the screen and subscribes to the
 * fragment's view model; each emitted state goes through handleViewState, which redraws the
 * designation labels and the player list and turns the continue button on or off. The continue
 * button calls onContinueClicked, which saves the squad. The save's outcome comes back through
 * handleSideEffect, which shows a toast and moves on to the leaderboard. Match and contest data
 * come from the view model shared with the host activity.
 */
package io.vallazo.ui.gamification.team_creation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.walletconnect.TeamDesignationSaveError
import com.walletconnect.TeamDesignationSideEffects
import com.walletconnect.DialogFragmentBase
import androidx.core.content.ContextCompat
import com.walletconnect.SessionPrefs
import com.walletconnect.TeamSavedEvent
import com.walletconnect.AuthPromptHost
import com.walletconnect.TeamDesignationAdapter
import io.vallazo.ui.gamification.leaderboard.LeaderBoardIntents
import io.vallazo.ui.gamification.data.SaveUserPlayingSquadRequestBodyPlayers
import com.walletconnect.BaseFragment
import com.walletconnect.DialogResultListener
import com.walletconnect.BaseActivity
import com.walletconnect.PrefsHelper
import com.walletconnect.TeamDesignationListItem
import com.walletconnect.ViewUtils
import org.greenrobot.eventbus.EventBus
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.databinding.GamificationModuleLayoutTeamDesignationSelectionFragmentBinding
import io.vallazo.ui.gamification.data.Designation
import org.orbitmvi.orbit.viewmodel.observe
import com.walletconnect.ld0
import com.walletconnect.qc9
import com.walletconnect.uc0
import com.walletconnect.vp8
import com.walletconnect.wp8

/**
 * Implements DialogResultListener so the login dialog opened from onContinueClicked reports back
 * here.
 */
internal class TeamDesignationSelectionFragment :
    ld0(),
    DialogResultListener {

    /**
     * Set in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: GamificationModuleLayoutTeamDesignationSelectionFragmentBinding

    /**
     * Scoped to the host activity, so the match, contest and leaderboard data set by the activity
     * are visible here.
     */
    val parentViewModel: TeamCreationActivityViewModel by viewModels({ requireActivity() })
    /**
     * Scoped to this fragment, so it is built through the factory below.
     */
    val designationViewModel: TeamDesignationSelectionFragmentViewModel by viewModels()

    /**
     * Overriding the default factory is what lets the argument-less viewModels() above pass a
     * Context into TeamBuildingViewModelFactory.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = TeamBuildingViewModelFactory(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GamificationModuleLayoutTeamDesignationSelectionFragmentBinding.inflate(inflater, container, false)
        val selectedTeamData = arguments?.getParcelable<SelectedTeam>("selectedTeam")
        // The !! throws when the fragment has no arguments bundle at all; with a bundle but no
        // key, the value is false.
        val isAutoCreate = arguments?.getBoolean("hasAutoCreate", false)!!

        val teamText = designationViewModel.context.getString(R.string.gamification_team_designation_selection_team)
        val continueButtonText = designationViewModel.context.getString(R.string.gamification_team_designation_selection_continue)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not added twice on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            TeamCreationBackCallback(this, 1),
        )

        binding.playersRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.continueButton.text = continueButtonText
        binding.recyclerviewHeaderTitle.text = teamText
        binding.continueButton.setOnClickListener { onContinueClicked(this) }

        Glide.with(this).load(R.drawable.ic_loader).into(binding.progressBar.imgLoader)

        // Collects state and side effects while the view lifecycle is at least CREATED, so updates
        // still arrive when the screen is stopped but not yet destroyed.
        designationViewModel.observe(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            state = ::handleViewState,
            sideEffect = ::handleSideEffect,
        )

        // Passes the team to the view model only when the arguments carry one; otherwise the view
        // model keeps its initial state.
        selectedTeamData?.let {
            designationViewModel.setSelectedTeamData(it)
        }
        return binding.root
    }

    private fun handleViewState(state: TeamDesignationSelectionScreenViewState) {
        if (state.isLoading) {
            ViewUtils.show(binding.progressBar.getRoot())
        } else {
            ViewUtils.hide(binding.progressBar.getRoot())
        }
        binding.title.text = state.title
        binding.subtitle.text = state.subtitle

        val designations = state.designations
        // Only counts 0, 1 and 2 have a branch; with three or more designations, neither label is
        // changed and each keeps what it showed before.
        when (designations.size) {
            0 -> {
                ViewUtils.hide(binding.designationOne)
                ViewUtils.hide(binding.designationTwo)
            }
            1 -> {
                ViewUtils.show(binding.designationOne)
                ViewUtils.hide(binding.designationTwo)
                binding.designationOne.text = designations[0].code
            }
            2 -> {
                ViewUtils.show(binding.designationOne)
                ViewUtils.show(binding.designationTwo)
                binding.designationOne.text = designations[0].code
                binding.designationTwo.text = designations[1].code
            }
        }

        val players = state.players
        // A null adapter marks the first state for this view. Only then is the screen-viewed event
        // logged and the list built with its two callbacks. Later states just swap in the new
        // player list.
        if (binding.playersRecyclerView.adapter == null) {
            analyticsLogger.logEvent(GamificationEvents.CaptainSelectionScreenViewed,
                mapOf("match_id" to parentViewModel.matchId.toString(),
                    "contest_id" to parentViewModel.contestId,
                    "type" to parentViewModel.matchListResponse?.type,
                    "no_of _teams_submitted" to parentViewModel.matchListResponse?.totalUserParticipants
                )
            )
            // The first callback runs when a designation is picked for a player: assignPlayer
            // returns the updated list, and the continue button follows isSelectionComplete. The
            // second callback runs on a player image tap and opens a zoom dialog.
            binding.playersRecyclerView.adapter = wp8(
                players.toMutableList(),
                analyticsLogger,
                { designation: Designation, data: vp8, _: Int ->
                    (binding.playersRecyclerView.adapter as wp8?)?.let { adapter ->
                        adapter.playerList = designationViewModel.assignPlayer(data, designation).toMutableList()
                        adapter.notifyDataSetChanged()
                    }
                    if (designationViewModel.isSelectionComplete()) {
                        ViewUtils.enable(binding.continueButton)
                    } else {
                        ViewUtils.disable(binding.continueButton)
                    }
                },
                { data: vp8, _: Int ->
                    try {
                        // A host activity that is not a uc0 throws ClassCastException here, and
                        // the catch below turns the tap into a no-op.
                        val activity = requireActivity() as uc0
                        val imageUrl = AppUtils.getMediaUrl(data.playerIcon, false)
                        // Background colour as hex without the alpha byte
                        val backgroundHex = Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.game_backgroundPrimary)).substring(2)
                        // The ?tr=orig suffix is appended to whatever URL getMediaUrl returns.
                        activity.showImageZoomDialog("$imageUrl?tr=orig", false)
                    } catch (e: Exception) {
                    }
                },
            )
        } else {
            (binding.playersRecyclerView.adapter as wp8?)?.let { adapter ->
                adapter.playerList = players.toMutableList()
                adapter.notifyDataSetChanged()
            }
        }

        // Preselect the first two players for the first two designations
        try {
            (binding.playersRecyclerView.adapter as wp8?)?.let { adapter ->
                adapter.playerList = designationViewModel.assignPlayer(players[0], designations[0]).toMutableList()
                adapter.notifyDataSetChanged()
            }
            (binding.playersRecyclerView.adapter as wp8?)?.let { adapter ->
                adapter.playerList = designationViewModel.assignPlayer(players[1], designations[1]).toMutableList()
                adapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }

        // Checked again after the preselection, because the assignments above can complete or
        // change the selection.
        if (designationViewModel.isSelectionComplete()) {
            ViewUtils.enable(binding.continueButton)
        } else {
            ViewUtils.disable(binding.continueButton)
        }
    }

    private fun handleSideEffect(sideEffect: Any) {
        // Object side effects are matched by equality; the save error is matched by type, because
        // it carries a message to show.
        if (sideEffect == TeamDesignationSideEffects.TeamSaved) {
            val matchListResponse = parentViewModel.matchListResponse
            // When no match data is loaded, a TeamSaved effect does nothing visible.
            if (matchListResponse != null) {
                ViewUtils.showSuccessToast(
                    requireActivity(),
                    getString(R.string.gamification_team_creation_success_toast_successfully_participated),
                    null,
                )
                EventBus.getDefault().post(TeamSavedEvent())
                // Increments the saved count, for example from 3 to 4. commit writes it before the
                // activity is finished a few lines below.
                val teamCreationCount = qc9.k.getInt("PERSISTENT_SHARED_PREFERENCES_TEAM_CREATION_COUNT", 0) + 1
                qc9.q.putInt("PERSISTENT_SHARED_PREFERENCES_TEAM_CREATION_COUNT", teamCreationCount)
                qc9.q.commit()
                val intent = LeaderBoardIntents.b(
                    requireContext(),
                    parentViewModel.matchId,
                    matchListResponse,
                    true,
                    parentViewModel.leaderboardTitle ?: "",
                    parentViewModel.contestId,
                )
                // When the leaderboard is already in the back stack, the activities above it are
                // cleared and the existing instance gets the intent instead of a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                requireActivity().finish()
            }
        } else if (sideEffect == TeamDesignationSideEffects.SessionExpired) {
            ld0.A0(requireActivity())
        } else if (sideEffect is TeamDesignationSaveError) {
            ViewUtils.showErrorToast(
                requireActivity(),
                getString(R.string.gamification_contest_page_error_oops),
                sideEffect.message,
            )
        }
    }

    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {
        dialog.dismiss()
        // createTeam is the tag that onContinueClicked gives the login dialog, so a login finished
        // there re-runs the continue flow.
        if (tag == "createTeam") binding.continueButton.performClick()
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }

    companion object {
        /** The continue button: saves the squad with its captains while registration is open. */
        fun onContinueClicked(fragment: TeamDesignationSelectionFragment) = with(fragment) {
            // A stored access token is required to save. Without one, the login dialog opens, and
            // its result returns through onDialogResult.
            if (!(SessionPrefs.mPrefs.getString("access_token", "") == "")) {
                // Registration for the match is still open
                if (parentViewModel.getRemainingSeconds() > 0L) {
                    analyticsLogger.logEvent(GamificationEvents.CaptainSelectionConfirmCtaTapped,
                        mapOf("match_id" to parentViewModel.matchId.toString(),
                            "contest_id" to parentViewModel.contestId,
                            "type" to parentViewModel.matchListResponse?.type,
                            "captain_id" to designationViewModel.designationPlayers.keys.firstOrNull { it.code == "C" }?.let { designationViewModel.designationPlayers[it] }?.map { it.playerId }?.joinToString(","),
                            "vcaptain_ids" to designationViewModel.designationPlayers.keys.firstOrNull { it.code == "VC" }?.let { designationViewModel.designationPlayers[it] }?.map { it.playerId }?.joinToString(","),
                            "no_of _teams_submitted" to parentViewModel.matchListResponse?.totalUserParticipants
                        )
                    )
                    // The result is not returned here; it arrives later as a side effect in
                    // handleSideEffect.
                    designationViewModel.saveUserPlayingSquad(
                        parentViewModel.uuidKey,
                        parentViewModel.matchId,
                        parentViewModel.contestId,
                        designationViewModel.container.stateFlow.value.players.map { SaveUserPlayingSquadRequestBodyPlayers(it.matchSquadID, it.playerCode, it.selectedDesignation?.code, it.selectedDesignation?.multiplier?.toFloat()) },
                        parentViewModel.matchListResponse,
                    )
                } else {
                    parentViewModel.showRegisterationClosedError()
                }
            } else {
                AuthPromptHost.showLoginDialog(
                    getString(R.string.login_title_gaming_play),
                    "",
                    "createTeam",
                    childFragmentManager,
                    getString(R.string.screenview_contest),
                )
            }
        }

        const val DEFAULT_INT_VALUE = 0
    }
}
