/*
 * Hosts the team-building screen for one match. onCreate binds the layout by hand, copies the
 * launch extras into the view model, wires the toolbar, loader and countdown, and then starts
 * loading players and config. The orbit view model drives everything after that. handleViewState
 * updates the countdown and the loader and attaches the player-selection fragment once both data
 * sets arrive. handleSideEffect stacks or pops the designation fragment, shows the deadline dialog
 * or an error dialog, or logs out. The binding must be assigned before any observer fires, because
 * both handlers and the timer observer read it.
 */
package io.vallazo.ui.gamification.team_creation

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide

import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AnalyticsSource
import com.walletconnect.ApiError
import com.walletconnect.BaseActivity
import com.walletconnect.BaseDialog
import com.walletconnect.CancelAiGenDialogData
import com.walletconnect.DurationFormatter
import com.walletconnect.FragmentUserOnboardingBinding
import com.walletconnect.PrefsHelper
import com.walletconnect.ProgressBarBinding
import com.walletconnect.SelectedTeamEffect
import com.walletconnect.TeamCreationClickListener
import com.walletconnect.TeamCreationSideEffects
import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.R.id as ViewIds
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.tooltip.CoachMarkScreen
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.PlayersResponse

import kotlinx.parcelize.Parcelize

import org.orbitmvi.orbit.viewmodel.observe

/**
 * The view model comes from the overridden defaultViewModelProviderFactory below, because
 * viewModels() without an explicit factory falls back to that property.
 */
class TeamCreationActivity : BaseActivity(12) {
    /**
     * This is assigned in onCreate before setContentView and before any observer is registered, so
     * both handlers and the timer callback can assume it is set.
     */
    lateinit var binding: FragmentUserOnboardingBinding
    val viewModel: TeamCreationActivityViewModel by viewModels()

    /**
     * Each read builds a new TeamBuildingViewModelFactory tied to this activity. viewModels()
     * reads it lazily on the first viewModel access, which happens in onCreate.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = TeamBuildingViewModelFactory(this)
    /**
     * This is copied from the "autoCreate" extra and defaults to false when the extra is absent.
     * It is forwarded as "hasAutoCreate" to both child fragments.
     */
    var hasAutoCreateBundle = false

    /**
     * This is filled from the required "source" extra and forwarded only to
     * TeamPlayerSelectionFragment. It stays empty until onCreate runs.
     */
    var source = ""

    /**
     * This wrapper lets a whole player list travel as one parcelable extra under
     * "existingSquadList".
     */
    @Parcelize
    data class ExistingPLayersData(val list: List<PlayersResponse>) : Parcelable

    companion object {
        const val DEFAULT_DESTINATION_ID = 0
    }

    override
/**
 * The order of steps matters: coach-mark count, manual binding, content view, extras into the view
 * model, listeners, observers and finally loading. The observers are registered before
 * getTeamConfigAndPlayers so that the states and side effects that loading produces are collected
 * once the activity is STARTED.
 */
fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val coachMarkScreen = CoachMarkScreen.TEAM_CREATION
        val storedCount = PrefsHelper.getCoachMarkScreenCount(coachMarkScreen)
        // Each creation of this screen raises the stored coach-mark count by one, for example from
        // 2 to 3.
        PrefsHelper.setCoachMarkScreenCount(coachMarkScreen, storedCount + 1)

        // Binds every required child view; a missing one fails with its resource name
        val rootView = layoutInflater.inflate(R.layout.gamification_module_activity_team_creation_layout, null, false)
        // missingId is advanced just before each lookup, so it always names the view that was
        // being looked for. For example, if help_button is absent, missingId stays help_button and
        // inflatedBinding stays null.
        var inflatedBinding: FragmentUserOnboardingBinding? = null
        var missingId = ViewIds.back_icon
        val backIcon: AppCompatImageView? = ViewBindings.findChildViewById(rootView, ViewIds.back_icon)
        if (backIcon != null) {
            missingId = ViewIds.fragment_container
            val fragmentContainer: FrameLayout? = ViewBindings.findChildViewById(rootView, ViewIds.fragment_container)
            if (fragmentContainer != null) {
                missingId = ViewIds.help_button
                val helpButton: AppCompatImageView? = ViewBindings.findChildViewById(rootView, ViewIds.help_button)
                if (helpButton != null) {
                    missingId = ViewIds.progress_bar
                    val progressBarView: View? = ViewBindings.findChildViewById(rootView, ViewIds.progress_bar)
                    if (progressBarView != null) {
                        // The progress_bar view is wrapped through ProgressBarBinding.bind instead
                        // of being kept as a plain View.
                        val progressBar = ProgressBarBinding.bind(progressBarView)
                        missingId = ViewIds.remaining_time_view
                        val remainingTimeView: TextView? = ViewBindings.findChildViewById(rootView, ViewIds.remaining_time_view)
                        if (remainingTimeView != null) {
                            missingId = ViewIds.toolbar_title_textview
                            val toolbarTitle: TextView? = ViewBindings.findChildViewById(rootView, ViewIds.toolbar_title_textview)
                            if (toolbarTitle != null) {
                                // The binding is built only when all six lookups succeed. Casting
                                // rootView to FrameLayout assumes the layout's root is a
                                // FrameLayout; any other root type throws ClassCastException.
                                inflatedBinding = FragmentUserOnboardingBinding(
                                    rootView as FrameLayout,
                                    backIcon,
                                    fragmentContainer,
                                    helpButton,
                                    progressBar,
                                    remainingTimeView,
                                    toolbarTitle
                                )
                            }
                        }
                    }
                }
            }
        }
        if (inflatedBinding == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
        binding = inflatedBinding
        setContentView(binding.rootView as FrameLayout)
        // Missing int extras give -1 for matchId here and for contestId below. Both values reach
        // the view model unchanged.
        val matchId = intent.getIntExtra("matchId", -1)
        hasAutoCreateBundle = intent.getBooleanExtra("autoCreate", false)
        val matchListResponseModel = intent?.getParcelableExtra<MatchListResponseModel>("matchListResponseModel")
        val existingSquadList = intent?.getParcelableExtra<ExistingPLayersData>("existingSquadList")
        val sportsSlug = intent.getStringExtra("sportsSlug")
        // The "source" and "playInstanceId" extras are required. If either is missing, !! throws
        // NullPointerException before the view model is configured.
        source = intent.getStringExtra("source")!!
        val playInstanceId = intent.getStringExtra("playInstanceId")!!
        val contestId = intent.getIntExtra("contestId", -1)
        viewModel.matchId = matchId
        viewModel.contestId = contestId
        viewModel.uuidKey = playInstanceId
        // The "matchListResponseModel" extra is also required and throws if it is missing.
        // sportsSlug and existingSquadList, by contrast, may be null.
        viewModel.setMatchListResponse(matchListResponseModel!!)

        // The view model's teamName is overwritten only when the extra exists; otherwise it keeps
        // the view model's own value.
        if (sportsSlug != null) {
            viewModel.teamName = sportsSlug
        }
        (binding.copyButton as AppCompatImageView).setOnClickListener(TeamCreationClickListener(this, 0))
        // tabTitles supplies the icons and the initial title. The side effects later switch
        // replaceButton between title and finalTeamTitle.
        val screenTranslation = viewModel.tabTitles
        (binding.progressLayout as AppCompatImageView).setImageResource(screenTranslation.backIcon)
        (binding.replaceButton as TextView).text = screenTranslation.title
        (binding.copyButton as AppCompatImageView).setImageResource(screenTranslation.infoIcon)

        // The loader image lives inside the progress overlay, whose visibility handleViewState
        // toggles from isLoading.
        Glide.with(this)
            .load(R.drawable.ic_loader)
            .into((binding.promptTextViewParent as ProgressBarBinding).imgLoader as ImageView)

        // Passing this as the lifecycle owner removes the callback when the activity is destroyed.
        // While the callback is enabled, back presses go to TeamCreationBackCallback instead of
        // the default handling.
        onBackPressedDispatcher.addCallback(this, TeamCreationBackCallback(this, 0))

        (binding.progressLayout as AppCompatImageView).setOnClickListener(TeamCreationClickListener(this, 1))

        // Any remaining value of 0 or less shows the registration-closed text; for example, 0
        // shows closed while 90 shows the formatted time left. handleViewState writes the same
        // view, so whichever of the two runs last sets the text.
        viewModel.timerFlow.observe(this, Observer { remaining: Long ->
            if (remaining > 0L) {
                (binding.promptTextView as TextView).text = String.format(
                    getString(R.string.gamification_card_time_left),
                    DurationFormatter.formatDuration(remaining)
                )
            } else {
                (binding.promptTextView as TextView).text =
                    getString(R.string.gamification_contest_page_registration_closed)
            }
        })

        // orbit collects state and side effects only while the activity is at least STARTED, and
        // it calls handleViewState on every state emission.
        viewModel.observe(this, Lifecycle.State.STARTED, ::handleViewState, ::handleSideEffect)

        // existingSquadList is passed on as received, even when it is null.
        viewModel.getTeamConfigAndPlayers(matchId, existingSquadList)
        setStatusBarColor(ContextCompat.getColor(this, R.color.game_cardBackground))
    }

    private
/**
 * The countdown is recomputed on every state, the loader follows isLoading, and the
 * player-selection fragment is attached once both playersData and configData are non-null.
 */
fun handleViewState(viewstate: TeamCreationScreenViewState) {
        val contestTeamData = viewstate.teamCreationData
        val remainingSeconds = viewModel.getRemainingSeconds()
        if (viewModel.getRemainingSeconds() > 0L)
            (binding.promptTextView as TextView).text = String.format(
                getString(R.string.gamification_card_time_left),
                DurationFormatter.formatDuration(remainingSeconds)
            )
        else {
            (binding.promptTextView as TextView).text =
                getString(R.string.gamification_contest_page_registration_closed)
        }
        if (viewstate.isLoading) {
            ViewUtils.show((binding.promptTextViewParent as ProgressBarBinding).root)
        } else {
            ViewUtils.hide((binding.promptTextViewParent as ProgressBarBinding).root)
        }
        // The tag lookup makes the attach happen at most once. Later states, or a recreated
        // activity whose fragment manager restored the fragment, find the tag and skip this
        // branch.
        if (contestTeamData.playersData != null && contestTeamData.configData != null &&
            supportFragmentManager.findFragmentByTag(TeamPlayerSelectionFragment::class.java.simpleName) == null
        ) {
            try {
                TeamPlayerSelectionFragment(
                ).apply {
                    arguments = Bundle().apply {
                        putParcelable("teamCreationData", contestTeamData)
                        putBoolean("hasAutoCreate", hasAutoCreateBundle)
                        putString("source", source)
                    }
                }.let {
                    val fragMan = supportFragmentManager
                    val transaction = fragMan.beginTransaction()
                    // This fragment is added without addToBackStack, so it stays as the base
                    // screen and NavigateBack's popBackStack never removes it.
                    transaction.add(
                        ViewIds.fragment_container,
                        it,
                        TeamPlayerSelectionFragment::class.java.simpleName
                    )
                    // commit() throws IllegalStateException if it runs after the state has been
                    // saved. That exception, like any other here, is logged as a crash and the
                    // activity then finishes.
                    transaction.commit()
                }
            } catch (ex: Exception) {
                (analyticsLogger as AnalyticsDispatcher).logCrash(
                    AnalyticsSource.ERROR,
                    ex,
                    "fragment attach is failing"
                )
                finish()
            }
        }
    }

    private
fun handleSideEffect(sideEffect: Any) {
        when (sideEffect) {

            // The DefaultAction object triggers logout(), which comes from the parent class.
            TeamCreationSideEffects.DefaultAction -> logout()

            is SelectedTeamEffect -> {
                // The tag check stops a repeated SelectedTeamEffect from stacking a second
                // designation fragment.
                if (supportFragmentManager.findFragmentByTag(TeamDesignationSelectionFragment::class.java.simpleName) == null) {
                    TeamDesignationSelectionFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("selectedTeam", sideEffect.selectedTeam)
                            putBoolean("hasAutoCreate", hasAutoCreateBundle)
                        }
                    }.let {
                        val fragMan = supportFragmentManager
                        val transaction = fragMan.beginTransaction()
                        transaction.add(
                            ViewIds.fragment_container,
                            it,
                            TeamDesignationSelectionFragment::class.java.simpleName
                        )
                        // Adding the fragment to the back stack lets NavigateBack pop it and
                        // reveal the player selection again. The title is switched to
                        // finalTeamTitle here and restored on the pop.
                        transaction.addToBackStack(TeamDesignationSelectionFragment::class.java.simpleName)
                        transaction.commit()
                    }
                    (binding.replaceButton as TextView).text = viewModel.tabTitles.finalTeamTitle
                }
            }

            TeamCreationSideEffects.NavigateBack -> {
                // popBackStack is queued rather than immediate, and the title is reset at once.
                // With an empty back stack nothing is popped, but the title is still reset.
                supportFragmentManager.popBackStack()
                (binding.replaceButton as TextView).text = viewModel.tabTitles.title
            }

            TeamCreationSideEffects.DeadlinePassed -> {
                // The dialog texts are read through the view model's context, not through the
                // activity.
                CancelAiGenDialogData(
                    headerText = viewModel.context.getString(R.string.gamification_team_creation_deadline_miss_dialog_deadline_passed),
                    descriptionText = viewModel.context.getString(R.string.gamification_team_creation_deadline_miss_dialog_cant_edit_team),
                    noButtonText = viewModel.context.getString(R.string.gamification_team_creation_deadline_miss_dialog_close),
                    yesButtonText = viewModel.context.getString(R.string.gamification_team_creation_deadline_miss_dialog_view_matches)
                ).let { alertData ->
                    val yesButtonCallback: (Dialog) -> Unit = {
                        it.dismiss()
                        finish()
                    }
                    // The dialog view is bound with the same nested lookup pattern as onCreate,
                    // and missingId again names the first absent view.
                    BaseDialog(R.style.BottomSheetDialog, this)
                        .let { dialog ->
                            val dialogView = LayoutInflater.from(this)
                                .inflate(R.layout.gamification_module_dialog_deadline_passed, null, false)
                            var missingId = ViewIds.description_text
                            val descriptionText: TextView? =
                                ViewBindings.findChildViewById(dialogView, ViewIds.description_text)
                            if (descriptionText != null) {
                                missingId = ViewIds.header_text
                                val headerText: TextView? =
                                    ViewBindings.findChildViewById(dialogView, ViewIds.header_text)
                                if (headerText != null) {
                                    missingId = ViewIds.no_button
                                    val noButton: CustomMaterialButton? =
                                        ViewBindings.findChildViewById(dialogView, ViewIds.no_button)
                                    if (noButton != null) {
                                        missingId = ViewIds.yes_button
                                        val yesButton: CustomMaterialButton? =
                                            ViewBindings.findChildViewById(dialogView, ViewIds.yes_button)
                                        if (yesButton != null) {
                                            // The header, description and button texts are applied
                                            // only after the content view is set and all four
                                            // views are known to exist.
                                            dialog.setContentView(dialogView as LinearLayout)
                                            headerText.text = alertData.headerText
                                            descriptionText.text = alertData.descriptionText
                                            noButton.text = alertData.noButtonText
                                            yesButton.text = alertData.yesButtonText
                                            // "No" only dismisses the dialog and leaves the screen
                                            // open. "Yes" dismisses it and then finishes the
                                            // activity through yesButtonCallback.
                                            noButton.setOnClickListener(
                                                View.OnClickListener { dialog.dismiss() }
                                            )
                                            yesButton.setOnClickListener(
                                                View.OnClickListener { yesButtonCallback(dialog) }
                                            )
                                            dialog.show()
                                            // The return leaves handleSideEffect right after
                                            // show(), so the throw below runs only when one of the
                                            // four views is missing.
                                            return
                                        }
                                    }
                                }
                            }
                            throw NullPointerException(
                                "Missing required view with ID: " + dialogView.resources.getResourceName(missingId)
                            )
                        }
                }
            }

            is ApiError -> {
                // An ApiError shows a dialog with a fixed title and the error's own message text.
                getString(R.string.gamification_contest_page_error_oops).let { errorTitle ->
                    this.showErrorDialog(
                        errorTitle,
                        0,
                        sideEffect.errorMessage,
                        true
                    )
                }
            }

            else -> {}
        }
    }
}
