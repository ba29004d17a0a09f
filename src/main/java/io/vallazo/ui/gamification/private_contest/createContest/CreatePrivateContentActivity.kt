/*
 * Lists upcoming matches from an intent-supplied sports model and lets the user turn one into a
 * private contest. onCreate builds the view binding by hand, styles the header, then observes the
 * view model: state emissions toggle the progress bar and fill the match list, and side effects
 * show toasts or open InviteFriendsFragment. A play tap creates the private match right away when
 * logged in; otherwise it opens a login dialog whose result returns through onDialogResult under
 * the "login" identifier and creates the match there. EventBus registration in onCreate is paired
 * with unregistration in onDestroy, and the subscriber finishes the activity for one event type.
 */
package io.vallazo.ui.gamification.private_contest.createContest

import com.walletconnect.PrivateContestCreated
import com.walletconnect.ContestSideEffects
import com.walletconnect.ApiError
import com.walletconnect.AuthPromptHost
import org.greenrobot.eventbus.EventBus
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ImageLoader
import androidx.viewbinding.ViewBindings
import com.walletconnect.DialogFragmentBase
import androidx.core.content.ContextCompat
import com.walletconnect.SessionPrefs
import org.greenrobot.eventbus.Subscribe
import com.walletconnect.TeamSavedEvent
import com.walletconnect.ProgressBarBinding
import io.vallazo.databinding.ActivityCreatePrivateContestBinding
import com.walletconnect.GamesEvent
import com.walletconnect.DialogResultListener
import com.walletconnect.BackNavigationCallback
import com.walletconnect.BaseActivity
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.ui.gamification.contest.ContestCardAdapter
import io.vallazo.ui.gamification.contest.ContestTabFragmentViewModel
import io.vallazo.ui.gamification.data.SportsListResponseModel
import io.vallazo.ui.gamification.private_contest.inviteFriends.InviteFriendsFragment
import org.orbitmvi.orbit.viewmodel.observe
import com.walletconnect.ia2
import com.walletconnect.ju2
import com.walletconnect.ou2
import com.walletconnect.sc6
import com.walletconnect.wi1
import com.walletconnect.yi1

/**
 * Implements DialogResultListener so that the login dialog opened from the list can hand its
 * result and identifier back to this activity.
 */
class CreatePrivateContentActivity : BaseActivity(), DialogResultListener {
    private lateinit var binding: ActivityCreatePrivateContestBinding

    /**
     * Holds "football" from construction until onCreate replaces it with the intent model's slug;
     * it is forwarded to InviteFriendsFragment under the "slug" key.
     */
    lateinit var sportSlug: String

    /**
     * With no factory argument, viewModels() uses defaultViewModelProviderFactory, so this view
     * model is built by the GamesViewModelFactory overridden below.
     */
    private val viewModel: ContestTabFragmentViewModel by viewModels()

    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = io.vallazo.ui.gamification.contest.GamesViewModelFactory(this)

    /**
     * Runs during construction, before onCreate, so sportSlug is initialised even when the intent
     * carries no sports model.
     */
    init {
        sportSlug = "football"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its child views, failing on the first missing one
        binding = run {
            val view = LayoutInflater.from(this).inflate(R.layout.activity_create_private_contest, null, false)
            // missingId is advanced just before each lookup, so the exception names the first
            // absent view; for example, a found header but no progress_bar reports progress_bar.
            var missingId = R.id.header_frame_layout
            val headerLayout: HeaderLayout? = ViewBindings.findChildViewById(view, R.id.header_frame_layout)
            if (headerLayout != null) {
                missingId = R.id.progress_bar
                val progressBarView: View? = ViewBindings.findChildViewById(view, R.id.progress_bar)
                if (progressBarView != null) {
                    val progressBar = ProgressBarBinding.bind(progressBarView)
                    missingId = R.id.rvContestList
                    val rvContestList: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rvContestList)
                    if (rvContestList != null) {
                        missingId = R.id.tvTitle
                        val tvTitle: TextView? = ViewBindings.findChildViewById(view, R.id.tvTitle)
                        if (tvTitle != null) {
                            // The inflated root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return@run ActivityCreatePrivateContestBinding(view as ConstraintLayout, headerLayout, progressBar, rvContestList, tvTitle)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Must come after the binding is built, because every later step reaches views through
        // binding.
        setContentView(binding.root)
        (binding.headerFrameLayout as HeaderLayout).setBackButton(
            R.drawable.ic_back,
        ) { onBackPressedDispatcher.onBackPressed() }
        (binding.headerFrameLayout as HeaderLayout).setTitle(getString(R.string.gamification_create_private_contest_heading))
        (binding.headerFrameLayout as HeaderLayout).binding.backIcon.imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.game_colorAccent,
                ),
            )

        (binding.headerFrameLayout as HeaderLayout).binding.title.setTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.game_textPrimary,
                ),
            ),
        )
        // Loads the loader drawable into the progress bar's image now, so it is ready whenever the
        // loading state shows the bar.
        ImageLoader.loadResourceWithPlaceholder(
            this,
            (binding.progressBar as ProgressBarBinding).imgLoader,
            R.drawable.ic_loader,
            null,
        )
        // The state block runs on every state emission and the sideEffect block on each one-off
        // effect, both tied to this activity's lifecycle.
        viewModel.observe(this, state = {
            if (it.loading) {
                ViewUtils.show((binding.progressBar as ProgressBarBinding).root)
            } else {
                ViewUtils.hide((binding.progressBar as ProgressBarBinding).root)
            }

            if (it.upcomingMatchesList.isNotEmpty()) {
                ViewUtils.show(binding.rvContestList as RecyclerView)
                // The adapter and its click callbacks are created only on the first non-empty
                // list; later emissions reuse that adapter.
                if ((binding.rvContestList as RecyclerView).adapter == null) {
                    (binding.rvContestList as RecyclerView).apply {
                        layoutManager =
                            androidx.recyclerview.widget.LinearLayoutManager(
                                applicationContext,
                                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                                false,
                            )
                        adapter =
                            ContestCardAdapter(
                                list = it.upcomingMatchesList,
                                analyticsLogger = this@CreatePrivateContentActivity.analyticsLogger,
                                playClickCallback = { contestClickData, _ ->
                                    if (SessionPrefs.isLoggedIn) {
                                        // A null contest id makes the tap do nothing; otherwise
                                        // the name is built from the user's full name, so a
                                        // fullname of X gives "X's private contest".
                                        contestClickData.contestData.id?.let { id ->
                                            viewModel.createPrivateMatch(
                                                id.toInt(),
                                                "${SessionPrefs.fullname}'s private contest",
                                            )
                                        }
                                    } else {
                                        val msg =
                                            getString(R.string.login_title_gaming_play)
                                        // The contest id and the "login" identifier go to the
                                        // dialog; onDialogResult relies on that identifier and
                                        // expects the id back as an Int result.
                                        AuthPromptHost.showLoginDialog(
                                            msg,
                                            contestClickData.contestData.id,
                                            "login",
                                            supportFragmentManager,
                                            getString(R.string.screenview_contest),
                                        )
                                    }
                                },
                                viewClickCallback = { _, _ ->
                                },
                                inviteClickCallback = { _, _ -> },
                                showInviteButton = true,
                            )
                    }
                } else {
                    // Swaps in the new list and redraws every row, because notifyDataSetChanged
                    // carries no per-item change information.
                    val adapter = (binding.rvContestList as RecyclerView).adapter as ContestCardAdapter?
                    adapter?.items = it.upcomingMatchesList
                    adapter?.notifyDataSetChanged()
                }
            } else {
                // An empty list hides the RecyclerView but keeps its adapter, so a later non-empty
                // list goes through the update branch.
                ViewUtils.hide(binding.rvContestList as RecyclerView)
            }
        }, sideEffect = { state ->
            when (state) {
                // This effect is deliberately ignored on this screen.
                ContestSideEffects.LiveScoreUpdate -> {}
                ContestSideEffects.NavigateBack -> {
                    logout()
                }
                is yi1 -> {
                    ViewUtils.showSuccessToast(
                        this,
                        getString(
                            R.string.gamification_invite_friends_create_team_sucess,
                        ),
                        null,
                    )
                    // The model carried by the effect is handed to InviteFriendsFragment under the
                    // "data" key, with "create" as its identifier.
                    val sports = state.matchListResponseModel
                    val fragmentTransaction =
                        supportFragmentManager
                    val matchListResponseModel = sports
                    val identifier = "create"
                    val fragment =
                        InviteFriendsFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("data", matchListResponseModel)
                                putString("identifier", identifier)
                                putString("slug", this@CreatePrivateContentActivity.sportSlug)
                            }
                        }
                    // DialogFragment.show throws IllegalStateException once state is saved; the
                    // catch then adds the fragment in a transaction that tolerates state loss.
                    try {
                        fragment.show(fragmentTransaction, fragment::class.java.simpleName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        fragmentTransaction.beginTransaction()
                            .add(fragment, fragment::class.java.simpleName)
                            .commitAllowingStateLoss()
                    }
                }
                is wi1 -> {
                    // Pairs a fixed localized heading with the message carried by the effect.
                    ViewUtils.showErrorToast(this, getString(R.string.gamification_contest_page_error_oops), state.errorMessage)
                }
                else -> {}
            }
        })

        // Without this extra no matches are loaded and sportSlug stays "football"; a model with a
        // null slug also falls back to "football".
        intent?.getParcelableExtra<SportsListResponseModel>("sportsListResponseModel")
            ?.let { model ->
                viewModel.loadMatchesList(model)
                this.sportSlug = model.slug ?: "football"
            }

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is at least started.
        onBackPressedDispatcher.addCallback(this, sc6(this, 20))

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!isRegisteredWithEventBus()) {
            EventBus.getDefault().register(this)
        }

        this.setStatusBarColor(
            ContextCompat.getColor(
                this,
                R.color.game_cardBackground,
            ),
        )
    }

    private fun isRegisteredWithEventBus(): Boolean = EventBus.getDefault().isRegistered(this)

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the guarded registration so that unregister is only called for a registered
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * No threadMode is given, so EventBus uses its POSTING default and calls this on whichever
     * thread posts the event.
     */
    @Subscribe
    fun onEventReceived(data: ou2) {
        // Only TeamSavedEvents close the screen; every other GamesEvent is ignored.
        when (data) {
            is ju2 -> {
                finish()
            }
            else -> {}
        }
    }

    override fun onDialogResult(
        dialog: ia2,
        result: Any?,
        identifier: String?,
    ) {
        // "login" matches the identifier passed to showLoginDialog; "create" matches the one given
        // to InviteFriendsFragment and does nothing; any other identifier leaves the dialog open.
        when (identifier) {
            "login" -> {
                dialog.dismiss()
                // A result that is not an Int throws ClassCastException here, after the dialog has
                // already been dismissed.
                viewModel.createPrivateMatch(
                    result as Int,
                    "${SessionPrefs.fullname}'s private contest",
                )
            }

            "create" -> {
            }
        }
    }

    override fun onDialogCancel(
        dialog: ia2,
    ) {
        // Cancelling only closes the dialog; no private match is created.
        dialog.dismiss()
    }
}
