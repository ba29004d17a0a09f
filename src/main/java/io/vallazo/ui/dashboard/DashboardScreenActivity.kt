package io.vallazo.ui.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import androidx.appcompat.view.menu.MenuBuilder
import com.walletconnect.ApiServiceFactory
import com.walletconnect.NavItemSelectedHandler
import com.walletconnect.SplashScreenController
import com.walletconnect.BaseActivity
import com.walletconnect.DashboardActivityScreenViewState
import com.walletconnect.ForceUpdateDialogFragment
import com.walletconnect.LocaleChangeEvent
import com.walletconnect.OnboardingDialogFragment
import com.walletconnect.PrefsHelper
import com.walletconnect.RewardUiEvent
import com.walletconnect.SessionPrefs
import com.walletconnect.ShowCreatorProfileEvent
import com.walletconnect.ShowSportsEvent
import io.vallazo.R
import io.vallazo.data.model.UserOnBoardingModel
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragment
import io.vallazo.localisation.LocaleManager
import io.vallazo.repository.module_repo.CreationRepository
import io.vallazo.ui.base.BaseRepo
import io.vallazo.ui.dashboard.home.HomeV2Fragment
import io.vallazo.ui.dashboard.more.MoreFragment
import io.vallazo.ui.gamification.contest.ContestFragment
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.orbitmvi.orbit.viewmodel.observe

/**
 * The hub: a bottom navigation over the tabs home (0), games (1: contests where games are open to
 * the device's country, search otherwise), create (2), profile (3) and more (4), each shown in
 * frame_container. Screens opened over a tab through addFragment set selectedTab to 5, so that
 * tapping any tab shows it again.
 */
class DashboardScreenActivity : BaseActivity() {

    var selectedTab = -1

    val homeFragment: Fragment by lazy { HomeV2Fragment() }
    val moreFragment: Fragment by lazy { MoreFragment() }

    lateinit var bottomNavigation: BottomNavigationView

    /** Whether this activity has weighed the onboarding cards (once, when the echo call has finished). */
    private var onboardingChecked = false

    val viewModel: DashboardScreenActivityViewModel by lazy {
        ViewModelProvider(this, viewModelFactory {
            initializer {
                val apiService = ApiServiceFactory.createApiService()
                DashboardScreenActivityViewModel(
                    BaseRepo(applicationContext, apiService, apiService),
                    CreationRepository(applicationContext, apiService, SessionPrefs)
                )
            }
        })[DashboardScreenActivityViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard_screen)
        bottomNavigation = findViewById<BottomNavigationView>(R.id.dashboard_bottom_navigation)!!
        bottomNavigation.menu.findItem(R.id.menu_games).setTitle(
            if (isGamesScreenEnabled()) R.string.dashboard_tab_contests else R.string.dashboard_tab_search
        )
        // The tabs' menu callback (SplashScreenController over NavItemSelectedHandler) opens each tab;
        // a guest's profile tap asks to log in instead.
        (bottomNavigation.menu as MenuBuilder).setCallback(SplashScreenController(NavItemSelectedHandler(this, intent.extras)))

        viewModel.observe(this, state = ::render)
        viewModel.getEchoHeaders(true, savedInstanceState)

        if (savedInstanceState == null) {
            selectedTab = 0
            showTab(intent.extras, homeFragment)
            handleExtras(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleExtras(intent)
    }

    /** The extras that RoutingActivity and the deep-link handlers put. */
    private fun handleExtras(intent: Intent) {
        val extras = intent.extras ?: return
        val query = intent.getStringExtra("query")
        when {
            query != null && query.contains(getString(R.string.share_show_create_dialog)) -> openCreateTab(extras)
            intent.getStringExtra("deeplink") == "user" -> openProfileTab(extras)
            intent.hasExtra("location") -> openCreateTab(extras, intent.getStringExtra("location"))
            intent.getBooleanExtra("goToGamification", false) -> selectTab(1)
        }
        if (intent.getBooleanExtra("force_update", false)) {
            val updateData = intent.getStringExtra("update_data") ?: return
            val dialog = ForceUpdateDialogFragment()
            dialog.arguments = Bundle().apply { putString("update_data", updateData) }
            supportFragmentManager.beginTransaction()
                .add(dialog, ForceUpdateDialogFragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    private fun render(state: DashboardActivityScreenViewState) {
        findViewById<View>(R.id.dashboard_progress)!!.visibility = if (state.loading) View.VISIBLE else View.GONE
        // The viewer's country from the echo headers: it decides whether games are open here, and
        // which banners the home shows (its rows are loaded again when the country is new, as on a first start).
        state.echoHeaderResponseModel?.cloudfrontViewerCountry?.let { country ->
            val newCountry = PrefsHelper.mPrefs.getString("device_country_code", "") != country
            PrefsHelper.mPrefsEditor.putString("device_country_code", country).commit()
            if (newCountry) (homeFragment as HomeV2Fragment).reloadRows()
            bottomNavigation.menu.findItem(R.id.menu_games).setTitle(
                if (isGamesScreenEnabled()) R.string.dashboard_tab_contests else R.string.dashboard_tab_search
            )
        }
        // On a fresh start, once the echo call has finished (the country known): the onboarding cards.
        if (state.echoCalled && !onboardingChecked) {
            onboardingChecked = true
            if (state.savedInstanceState == null) showUserOnboarding()
        }
    }

    /**
     * The onboarding cards of remote config "user_onboarding" (UserOnBoardingModelToken): shown while
     * enabled, with the pages of the first content whose allowed_countries hold the device's country
     * ("*" for every country), fewer than view_limit times and more than repeat_after ms after the last
     * showing, as coach marks are counted (CoachMarkDialogViewModel). OnboardingDialogFragment counts
     * the showing and stamps its time in the onboarding metadata, whose count this seeds.
     */
    fun showUserOnboarding() {
        val model: UserOnBoardingModel = try {
            Gson().fromJson(PrefsHelper.mPrefs.getString("user_onboarding", "{}"), UserOnBoardingModelToken().type)
        } catch (e: Exception) {
            null
        } ?: return
        val country = PrefsHelper.mPrefs.getString("device_country_code", "")!!
        val pages = model.content.firstOrNull {
            it.allowedCountries.split(",").contains(country) || it.allowedCountries == "*"
        }?.pages
        val metadata = PrefsHelper.userOnboardingMetadata
        val timesShown = metadata["UserOnBoardingViewLimit"] as Double? ?: 0.0
        val lastShown = metadata["UserOnBoardingLastShownTime"] as Double? ?: 0.0
        if (!model.enabled || pages.isNullOrEmpty() || timesShown >= model.viewLimit ||
            System.currentTimeMillis() - lastShown <= model.repeatAfter
        ) return
        metadata["UserOnBoardingViewLimit"] = timesShown
        PrefsHelper.saveUserOnboardingMetadata(metadata)
        val dialog = OnboardingDialogFragment()
        dialog.arguments = Bundle().apply { putParcelableArrayList("pages", pages) }
        dialog.show(supportFragmentManager, OnboardingDialogFragment::class.java.simpleName)
    }

    /** Selects the tab at index (0 home, 1 games, 2 create, 3 profile, 4 more) as a tap would. */
    fun selectTab(index: Int) {
        bottomNavigation.selectedItemId = TAB_IDS[index]
    }

    fun showTab(extras: Bundle?, fragment: Fragment) {
        if (fragment.arguments == null && !fragment.isAdded) fragment.arguments = extras ?: Bundle()
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_container, fragment)
            .commitAllowingStateLoss()
    }

    fun openGamesScreen(extras: Bundle?) {
        selectedTab = 1
        showTab(extras, ContestFragment())
    }

    fun openProfileTab(extras: Bundle?) {
        selectedTab = 3
        showTab(extras, PrivateProfileFragment())
    }

    /** The create tab; module (a deep link's location) opens its text-to-image dialog at once. */
    fun openCreateTab(extras: Bundle?, module: String? = null) {
        selectedTab = 2
        val arguments = Bundle(extras ?: Bundle())
        arguments.putString("module", module ?: "")
        showTab(arguments, CreationTabFragment().apply { this.arguments = arguments })
    }

    /** Back from a screen added over a tab. */
    fun navigateBack() {
        supportFragmentManager.popBackStack()
    }

    fun showCoachMarks() {
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** A creator tapped on home or in a banner: that creator's public profile. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCreatorProfile(event: ShowCreatorProfileEvent) {
        val intent = Intent(this, PublicProfileActivity::class.java)
        intent.putExtra("creator_id", event.creatorId)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /** A sports banner: the games tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowSports(event: ShowSportsEvent) {
        selectTab(1)
    }

    /** The more menu's game zone: the games tab, where the rewards are. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRewardUi(event: RewardUiEvent) {
        selectTab(1)
    }

    /**
     * A language picked in the More menu (the picker stores it as "save_locale" and posts this): the
     * saved locale applied at once, as the start applies it. AppCompat's application locales restart
     * the activities in it (through the platform's locale service where there is one).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocaleChange(event: LocaleChangeEvent) {
        LocaleManager.applySavedLocale(applicationContext)
    }

    companion object {
        private val TAB_IDS = intArrayOf(R.id.menu_home, R.id.menu_games, R.id.menu_create, R.id.menu_user, R.id.menu_more)

        /** Games are open where the device's country is in the allowed list. */
        @JvmStatic
        fun isGamesScreenEnabled(): Boolean =
            PrefsHelper.mPrefs.getString("COUNTRY_ALLOWED", "")!!.split(",")
                .contains(PrefsHelper.mPrefs.getString("device_country_code", "")!!)
    }
}
