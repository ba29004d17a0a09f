package com.walletconnect

// Names of the games screens and the screens that UiActionDispatcher and the search watcher call
// (the contest tab's view model, state and lists, the quiz tab and its adapter, the private
// profile, the withdraw OTP screen, the recipient search).

/**
 * qf0: the Orbit view model base of the contest tab: a() gives its container, which is the
 * ContainerHost's container.
 */
abstract class qf0 : BaseViewModel<ContestTabViewState, ContestTabFragmentSideEffect>() {
    abstract fun a(): org.orbitmvi.orbit.Container<ContestTabViewState, ContestTabFragmentSideEffect>

    override val container: org.orbitmvi.orbit.Container<ContestTabViewState, ContestTabFragmentSideEffect>
        get() = a()
}

/** aj1: the view state of the contest tab. */
typealias aj1 = ContestTabViewState

/** openEditProfile: the profile editor (launchEditProfile). */
fun io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment.openEditProfile(position: Boolean) =
    launchEditProfile(position)

/** verifyOtp: the entered code is checked and verified (validateOtpInput). */
fun io.vallazo.ui.transactions.withdraw.WithdrawWalletOTPScreen.verifyOtp() = validateOtpInput()

/** showRecentHistory: the recent recipients list (recentHistory). */
fun io.vallazo.ui.item.gift.RecipientSearchScreen.showRecentHistory() = recentHistory()

/** ai1: the quiz cards adapter of the quiz tab (d is its list, d() redraws it). */
typealias ai1 = ContestQuizAdapter

/**
 * ei1: the live / completed tabs of the quiz tab (kind 0): a selected or reselected tab shows its
 * list of the state, found by the tab's title.
 */
class ei1(
    private val kind: Int,
    private val fragment: io.vallazo.ui.gamification.contest.ContestQuizFragment,
    private val liveList: List<Any>,
    private val completedList: List<Any>,
) : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
        fragment.updateTabContent(fragment.getTabDataFromText(tab.text.toString()), liveList, completedList)
    }

    override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {}

    // The fragment reselects its saved tab after every state (the first tab is selected as it is
    // added, before this listener): the new state's list shows then too.
    override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) = onTabSelected(tab)
}

/** ca7 for the quiz tab: its pagination listener over the list's (set) layout manager. */
fun ca7(fragment: io.vallazo.ui.gamification.contest.ContestQuizFragment, layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager?) =
    FragmentPaginationListener(fragment, layoutManager!!)

/** ca7 for the contests tab: its pagination listener over the list's (set) layout manager. */
fun ca7(fragment: io.vallazo.ui.gamification.contest.ContestTabFragment, layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager?) =
    FragmentPaginationListener(fragment, layoutManager!!)

/** The home screen's creators adapter, under the name the merged task calls. */
internal val io.vallazo.ui.dashboard.home.HomeFragment.creatorAdapter: MultiViewTypeAdapter get() = creatorsAdapter
