/*
 * Shows the contest screen: a toolbar, a loader, a login prompt, and a tab strip paired with a
 * pager that holds one page per sport. Creating the view bumps the MATCH coach-mark count, wires
 * the toolbar buttons, subscribes to the view model's state and side effects, and requests tabs
 * only when the state has no sports yet. Each state with sports rebuilds the pager and reattaches
 * the tab mediator while keeping the selected tab. Between onResume and onStop the fragment is on
 * the default EventBus, so logins elsewhere also reload the tabs.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.isPreferenceEmpty
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.walletconnect.BaseFragment
import com.walletconnect.BaseScreenFragment
import com.walletconnect.CompositeHandler
import com.walletconnect.ContestClickListener
import com.walletconnect.ContestErrorSideEffect
import com.walletconnect.ContestRefreshSideEffect
import com.walletconnect.ContestScreenBinding
import com.walletconnect.ContestScreenSideEffect
import com.walletconnect.ContestScreenViewState
import com.walletconnect.DialogResultListener
import com.bumptech.glide.Glide
import com.walletconnect.DialogFragmentBase
import com.walletconnect.LoginSuccessEvent
import com.walletconnect.OnboardingPagerAdapter
import com.walletconnect.PrefsHelper
import com.walletconnect.PrefsUtils
import com.walletconnect.SessionPrefs
import com.walletconnect.ViewUtils
import com.google.android.material.tabs.TabLayoutMediator
import io.vallazo.R
import org.greenrobot.eventbus.EventBus
import io.vallazo.base.customview.tooltip.CoachMarkScreen
import org.orbitmvi.orbit.viewmodel.observe

class ContestFragment : BaseScreenFragment(), DialogResultListener {

    /**
     * Built through the overridden defaultViewModelProviderFactory below, so GamesViewModelFactory
     * receives the fragment's context.
     */
    val viewModel: ContestActivityViewModel by viewModels()

    /**
     * A new factory is made on each read, and requireContext throws if the fragment is not
     * attached.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = io.vallazo.ui.gamification.contest.GamesViewModelFactory(requireContext())
    lateinit var binding: ContestScreenBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, not once per fragment instance, so a view recreated from
        // the back stack counts again.
        PrefsHelper.setCoachMarkScreenCount(CoachMarkScreen.MATCH, PrefsHelper.getCoachMarkScreenCount(CoachMarkScreen.MATCH) + 1)
        binding = ContestScreenBinding.inflate(layoutInflater, null, false)
        val toolbarTitle = viewModel.context.getString(R.string.gamification_contest_page_matches)
        binding.run {
            backIcon.setImageResource(R.drawable.ic_back)
            helpButton.setImageResource(R.drawable.ic_baseline_gamification_how_to_play_icon)
            toolbarTitleTextview.text = toolbarTitle

            Glide.with(this@ContestFragment)
                .load(R.drawable.ic_loader)
                .into(progressBar.imgLoader)

            backIcon.setOnClickListener(ContestClickListener(this@ContestFragment, 1))

            helpButton.setOnClickListener(ContestClickListener(this@ContestFragment, 2))

            shareButton.setOnClickListener(ContestClickListener(this@ContestFragment, 3))
        }

        // Binds handleViewState and handleSideEffect to the view lifecycle from CREATED, so they
        // stop with the view rather than the fragment.
        viewModel.observe(viewLifecycleOwner, Lifecycle.State.CREATED, ::handleViewState, ::handleSideEffect)

        // Reads state synchronously, so a view model that outlived an earlier view reuses its
        // sports instead of requesting them again.
        val sportsList = viewModel.container.stateFlow.value.sports
        if (sportsList.isEmpty()) {
            viewModel.getTabs()
        }
        return binding.root
    }

    private fun handleViewState(state: ContestScreenViewState) {
        val defaultIndex = ContestFragment.DEFAULT_TAB_INDEX

        state.run {
            when {
                isLoading -> ViewUtils.show(binding.progressBar.root)
                else -> ViewUtils.hide(binding.progressBar.root)
            }

            if (sports.isNotEmpty()) {
                // If reading the selected position throws, the code falls back to
                // DEFAULT_TAB_INDEX.
                val selectedTabPosition = try {
                    binding.sportsTab.selectedTabPosition
                } catch (e: Exception) {
                    defaultIndex
                }
                // No tab selected yet: start on the saved default tab, or the first one
                val index = if (selectedTabPosition < 0) {
                    // Looks up the slug saved under DEFAULT_GAMIFICATION_TAB. For example, with
                    // sports [football, games] and "games" saved, the index is 1; if nothing
                    // matches, the index is 0.
                    sports.withIndex().firstOrNull {
                        it.value.slug == PrefsHelper.mPrefs.getString("DEFAULT_GAMIFICATION_TAB", "")!!
                    }?.index ?: defaultIndex
                } else {
                    selectedTabPosition
                }
                // A fresh adapter and fresh page fragments are built on every emitted state that
                // has sports, including emissions where only isLoading changed.
                val adapter = OnboardingPagerAdapter(requireActivity())
                sports.forEach {
                    // The "games" slug gets a quiz page, and every other sport gets a tab page;
                    // both receive their sport under the "sportsModel" argument.
                    val screen = when (it.slug == "games") {
                        true -> ContestQuizFragment().apply {
                            arguments = Bundle().apply {
                                this.putParcelable("sportsModel", it)
                            }
                        }
                        else -> ContestTabFragment().apply {
                            arguments = Bundle().apply {
                                this.putParcelable("sportsModel", it)
                            }
                        }
                    }
                    adapter.pages.add(Pair(screen, it))
                }
                binding.run {
                    // Swiping is off, so pages change only through the tab strip.
                    sportsViewPager.isUserInputEnabled = false
                    sportsViewPager.adapter = adapter
                    try {
                        // currentItem is set after attach so that tab and page point at the same
                        // index; any exception here is ignored and the rest of the state still
                        // renders.
                        TabLayoutMediator(
                            sportsTab,
                            sportsViewPager,
                            CompositeHandler(13, this@ContestFragment, sports)
                        ).attach()
                        sportsViewPager.currentItem = index
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    private fun handleSideEffect(sideEffect: ContestScreenSideEffect) {
        sideEffect.run {
            when {
                // The refresh effect is matched by equality as a single object, while the error
                // effect is matched by type and its message is shown under "Oops!".
                this == ContestRefreshSideEffect -> BaseFragment.refreshActivity(requireActivity())
                this is ContestErrorSideEffect -> {
                    ViewUtils.showErrorToast(requireActivity(), "Oops!", message)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onResume; the check keeps a second stop from
        // unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so coming back after a login hides the prompt; when shown,
        // its button gets ContestClickListener code 0.
        when (isPreferenceEmpty(
            SessionPrefs.mPrefs,
            "access_token",
            ""
        )) {
            true -> {
                ViewUtils.show(binding.llLoginSuggest)
                binding.run {
                    tnLoginSuggest.setOnClickListener(
                        ContestClickListener(this@ContestFragment, 0)
                    )
                }
            }
            else -> ViewUtils.hide(binding.llLoginSuggest)
        }
        // Registering here means events reach onLoginSuccess only from resume until stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDialogResult(
        dialog: DialogFragmentBase,
        result: Any?,
        tag: String?
    ) {
        dialog.dismiss()
        ViewUtils.hide(binding.llLoginSuggest)
        viewModel.getTabs()
        // The flag is cleared right after post, so it only mutes deliveries made inside that post
        // call, as for a MAIN subscriber posted to from the main thread.
        postingOwnLogin = true
        EventBus.getDefault().post(LoginSuccessEvent())
        postingOwnLogin = false
    }

    /** True while onDialogResult posts its own LoginSuccessEvent, whose tabs it has just requested. */
    private var postingOwnLogin = false

    /**
     * A login finished elsewhere (the login sheet's profile fetch, a games web page) while the tab
     * is registered: as after this screen's own login, the prompt hides and the tabs reload. The
     * event that the screen's own login posts (it has already reloaded them) is left alone, as is
     * the one its own login sheet posts before it reports the login here (onDialogResult reloads).
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onLoginSuccess(event: LoginSuccessEvent) {
        // The login sheet is found by its simple class name as tag in childFragmentManager; while
        // it is present, onDialogResult will do the reload.
        if (postingOwnLogin || childFragmentManager.findFragmentByTag(io.vallazo.ui.login.LoginBSDialogFragment::class.java.simpleName) != null) return
        ViewUtils.hide(binding.llLoginSuggest)
        viewModel.getTabs()
    }

    /**
     * Cancelling only dismisses, so the prompt stays and the tabs are not reloaded.
     */
    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()

    }

    companion object {
        /**
         * Used when reading the selected tab fails and when no saved slug matches.
         */
        const val DEFAULT_TAB_INDEX = 0
    }
}
