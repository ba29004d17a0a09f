/*
 * Shows the participants of one private contest so the user can act on them, taking the
 * participation status, contest id and match id from the fragment arguments in onCreate.
 * onCreateView builds a FrameBinding from looked-up child views, wires the update button, search
 * field and clear drawable, then starts observing the view model before asking it for the
 * participant list. List results come back as AllParticipants events and are kept as the
 * unfiltered source that local search filters. A FinishScreen event logs one of two analytics
 * events and posts ParticipantsUpdatedEvent on the default EventBus.
 */
package io.vallazo.ui.gamification.private_contest.editParticipants

import com.walletconnect.ViewLookup
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AllParticipants
import com.walletconnect.BaseFragment
import com.walletconnect.EditParticipantSingleViewEvent
import com.walletconnect.EditParticipantViewState
import com.walletconnect.EditorActionRouter
import com.walletconnect.FinishScreen
import com.walletconnect.FrameBinding
import com.walletconnect.ItemListAdapter
import com.bumptech.glide.Glide
import com.walletconnect.MviView
import com.walletconnect.OnClickDispatcher
import com.walletconnect.ParticipantSearchTextWatcher
import com.walletconnect.ParticipantsUpdatedEvent
import com.walletconnect.ProgressBarBinding
import com.walletconnect.ScreenEndCallback
import com.walletconnect.ShowErrorToastMessage
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.TaskRunnable2
import com.walletconnect.UiActionDispatcher
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.IntentVariables.PrivateLeaderboardEditType
import io.vallazo.creation.ui.ai_dialog.CallbackDispatcher
import io.vallazo.data.log.analytics.events.GamificationEvents
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import io.vallazo.ui.gamification.private_contest.editParticipants.model.ParticipantsResponseModel
import kotlin.jvm.internal.Ref
import org.orbitmvi.orbit.viewmodel.observe

class RemoveParticipantsFragment : BaseFragment(),
    MviView<EditParticipantViewState, EditParticipantSingleViewEvent> {


    lateinit var binding: FrameBinding

    /**
     * The delegate takes its factory from defaultViewModelProviderFactory below, so the view model
     * is created by GamesViewModelFactory.
     */
    val viewModel by viewModels<EditParticipantsViewModel>()

    /**
     * The getter builds a new factory on each read and needs an attached context, because
     * requireContext() throws otherwise.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = io.vallazo.ui.gamification.contest.GamesViewModelFactory(requireContext())

    companion object {
        // Fallback for a missing contest_id or match_id argument.
        const val DEFAULT_VALUE = 0
    }

    /**
     * Sent as "participant_id" in both analytics events of the FinishScreen branch.
     */
    val participantIds = ArrayList<Int>()
    var participationStatus: String = ""
    var contestId: Int = 0
    var matchId: Int = 0
    var allParticipants: ArrayList<ParticipantsResponseModel> = ArrayList()


    /**
     * The arguments are read here so they are already set when onCreateView picks the title and
     * requests the list; requireArguments() throws if the fragment was created without a bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        participationStatus = requireArguments().getString("participation_status", "")
        contestId = requireArguments().getInt("contest_id", DEFAULT_VALUE)
        matchId = requireArguments().getInt("match_id", DEFAULT_VALUE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_remove_participant_private_contest, container, false)

        // A required child view that is absent fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every required child is looked up one by one and throws a NullPointerException naming
        // its resource if absent, so a layout edit fails at inflation rather than later.
        val cetSearchParticipants = ViewLookup.findChildViewById<CustomDrawableClickForEditText>(
            view, R.id.cetSearchParticipants
        ) ?: throw missingView(R.id.cetSearchParticipants)
        val progressBarView = ViewLookup.findChildViewById<View>(view, R.id.progress_bar)
            ?: throw missingView(R.id.progress_bar)
        val progressBar = ProgressBarBinding.bind(progressBarView)
        val rvParticipantsList = ViewLookup.findChildViewById<RecyclerView>(view, R.id.rvParticipantsList)
            ?: throw missingView(R.id.rvParticipantsList)
        val tvTitle = ViewLookup.findChildViewById<TextView>(view, R.id.tvTitle)
            ?: throw missingView(R.id.tvTitle)
        val tvUpdate = ViewLookup.findChildViewById<CustomMaterialButton>(view, R.id.tvUpdate)
            ?: throw missingView(R.id.tvUpdate)
        // The cast requires the layout's root to be a ConstraintLayout, otherwise this throws
        // ClassCastException.
        binding = FrameBinding(
            view as ConstraintLayout,
            cetSearchParticipants,
            progressBar,
            rvParticipantsList,
            tvTitle,
            tvUpdate
        )

        Glide.with(this)
            .load(R.drawable.ic_loader).into(binding.progressBar.imgLoader)

        // A status equal to the Removed edit type shows the active participants title, and any
        // other status shows the removed participants title.
        if (participationStatus == PrivateLeaderboardEditType.Removed.editType) {
            binding.tvTitle.text =
                getString(R.string.gamification_edit_participants_active_participants_text)
        } else {
            binding.tvTitle.text =
                getString(R.string.gamification_edit_participants_removed_participants_text)
        }


        binding.tvUpdate.setOnClickListener(OnClickDispatcher(this, 22))

        binding.cetSearchParticipants.setOnEditorActionListener(EditorActionRouter(this, 0))

        // One main-thread Handler and one Ref slot for a Runnable are made per view and handed to
        // the watcher, so all text changes share the same slot and handler.
        val handler = Handler(Looper.getMainLooper())
        val searchRunnable = Ref.ObjectRef<Runnable>()
        binding.cetSearchParticipants.addTextChangedListener(
            ParticipantSearchTextWatcher(this, searchRunnable, handler)
        )

        binding.cetSearchParticipants.setDrawableClickListener(CallbackDispatcher(this, 7))

        // The fragment itself is the lifecycle owner, so collection runs while it is at least
        // CREATED; states go to handleViewState and single events to handleSingleViewEvent.
        viewModel.observe(this, Lifecycle.State.CREATED, ::handleViewState, ::handleSingleViewEvent)

        // The request uses the ids and status read in onCreate, which are 0 and an empty string
        // when the arguments lack them.
        viewModel.getParticipantsList(matchId, contestId, participationStatus)

        return binding.root
    }

    /**
     * Thin delegate to handleSingleViewEvent.
     */
    fun handleSideEffect(sideEffect: EditParticipantSingleViewEvent) {
        handleSingleViewEvent(sideEffect)
    }

    /**
     * Thin delegate to handleViewState.
     */
    fun render(state: EditParticipantViewState) {
        handleViewState(state)
    }

    override fun handleSingleViewEvent(sideEffect: EditParticipantSingleViewEvent) {
        when (sideEffect) {
            ScreenEndCallback -> {
                BaseFragment.refreshActivity(requireActivity())
            }
            is AllParticipants -> {
                // The list is copied so later filtering always starts from the full result and not
                // from a shared list.
                allParticipants = ArrayList(sideEffect.list)
                showParticipants(allParticipants)
            }
            is ShowErrorToastMessage -> ViewUtils.showErrorToast(requireActivity(),
                getString(R.string.gamification_contest_page_error_oops),
                sideEffect.message
            )
            is FinishScreen -> {
                // Only a screen equal to the Removed edit type logs ParticipantsRemoved, and every
                // other value logs ParticipantsAllowed, with the same parameters in both cases.
                val isRemoved = sideEffect.screen == PrivateLeaderboardEditType.Removed.editType
                if (isRemoved)
                    analyticsLogger.logEvent(
                        key = GamificationEvents.ParticipantsRemoved,
                        params = mapOf(
                            "participant_id" to participantIds,
                            "contest_id" to contestId,
                            "type" to "contest"
                        )
                    )
                else
                    analyticsLogger.logEvent(
                        key = GamificationEvents.ParticipantsAllowed,
                        params = mapOf(
                            "participant_id" to participantIds,
                            "contest_id" to contestId,
                            "type" to "contest"
                        )
                    )
                // Posted after either analytics event, so EventBus subscribers learn that the
                // participants changed.
                EventBus.getDefault().post(ParticipantsUpdatedEvent)
            }

        }
    }

    override fun handleViewState(viewState: EditParticipantViewState) {
        // Progress visibility depends only on isLoading, so an error state with isLoading false
        // hides the loader.
        if (viewState.isLoading)
            ViewUtils.show(binding.progressBar.root)
        else
            ViewUtils.hide(binding.progressBar.root)

    }

    fun filterParticipants(name: String) {
        // Only the emptiness test trims: a query of "  " shows everyone, but " ann" keeps its
        // leading space in contains and does not match "Ann". Participants whose usrName is null
        // never match.
        if (name.trim().isNotEmpty()) {
            val filtersList = ArrayList<ParticipantsResponseModel>()

            allParticipants.forEach {
                // Matches any part of the name ignoring case, so "ann" finds both "Ann" and
                // "Anna".
                if (it.usrName?.contains(name, true) == true) filtersList.add(it)
            }
            showParticipants(filtersList)
        } else
            showParticipants(allParticipants)

    }

    /**
     * The first call builds the layout manager, the spacing decoration and the adapter, so the
     * decoration is added only once. Later calls hand the new list to the existing adapter through
     * submitList.
     */
    fun showParticipants(list: ArrayList<ParticipantsResponseModel>) {
        val adapter = binding.rvParticipantsList.adapter
        if (adapter == null) {
            val linearLayoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            binding.rvParticipantsList.apply {
                layoutManager = linearLayoutManager
                addItemDecoration(SpaceItemDecoration(R.dimen.dp_8, binding.root.context))
                // Items are keyed by userId, and item actions go back to this fragment through
                // UiActionDispatcher.
                this.adapter = ItemListAdapter<ParticipantsResponseModel, ViewBinding>(
                    list,
                    UiActionDispatcher(this@RemoveParticipantsFragment, 2),
                    { participant, _ -> participant.userId }
                )
            }


        } else {
            (adapter as ItemListAdapter<ParticipantsResponseModel, ViewBinding>)
                .submitList(list)
        }
    }

}
