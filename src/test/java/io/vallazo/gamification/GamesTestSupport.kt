package io.vallazo.gamification

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.room.InvalidationTracker
import backend.BackendServer
import backend.Row
import backend.str
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ApiServiceFactory
import com.walletconnect.SessionPrefs
import io.vallazo.R
import io.vallazo.base.customview.tooltip.CoachMarkDialog
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.gamification.repo.GamificationRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.orbitmvi.orbit.ContainerHost
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import io.vallazo.AppStart
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.gamification.contest.ContestFragment
import io.vallazo.ui.gamification.data.SportsListResponseModel
import org.robolectric.RuntimeEnvironment
import java.time.Duration

/** What the games tests share: sign-in on the backend stand-in, the repository as the app builds it, waits. */
object GamesTestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** GamificationRepo with the app's analytics logger and API service (as the app's view model factory wires it). */
    fun repo() = GamificationRepo(context, AnalyticsDispatcher(), ApiServiceFactory.createApiService())

    /** Signs in on the stand-in by email + OTP and stores the tokens as the login screens do; returns the user row. */
    fun signIn(server: BackendServer, email: String): Row = runBlocking {
        val api = ApiServiceFactory.createApiService()
        api.requestOtp(mapOf("email" to email))
        val code = server.store.otps.newest { it.str("who") == email }.first().str("code")
        val tokens = api.loginWithOtpEmail("email_otp", code, email).body()!!
        SessionPrefs.setAccessToken(tokens.access_token)
        SessionPrefs.setRefreshToken(tokens.refresh_token)
        server.store.users.first { it.str("email") == email }!!
    }

    fun signOut() = SessionPrefs.setAccessToken("")

    /** From the start: the routing screen and the dashboard it opens, once games are open here. */
    fun startDashboard(): DashboardScreenActivity {
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        val dashboard = AppStart.follow(AppStart.startedIntents(routing).first())!!.get() as DashboardScreenActivity
        AppStart.waitUntil("games open here") { DashboardScreenActivity.isGamesScreenEnabled() }
        return dashboard
    }

    /** The dashboard's games tab tapped: its contests screen. */
    fun openGamesTab(dashboard: DashboardScreenActivity): ContestFragment {
        dashboard.findViewById<View>(R.id.menu_games)!!.performClick()
        AppStart.idle()
        return AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<ContestFragment>().single()
    }


    /** The contests screen's page of the sport named [name] (its tab tapped), once its view is made. */
    /** The match cards a sport page's list shows (none while the list is hidden). */
    fun shownCards(list: androidx.recyclerview.widget.RecyclerView): List<io.vallazo.ui.gamification.data.MatchListResponseModel> =
        if (list.isShown) (list.adapter as io.vallazo.ui.gamification.contest.ContestCardAdapter?)?.items.orEmpty()
            .map { (it as io.vallazo.ui.gamification.contest.ContestAdapterData.ContestCardData).contestData } else emptyList()

    inline fun <reified T : Fragment> sportPage(dashboard: FragmentActivity, contests: ContestFragment, name: String): T {
        val tabs = contests.binding.sportsTab
        val slug = name.lowercase()
        AppStart.waitUntil("the sports' tabs") { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text?.toString() == name } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text?.toString() == name }.view.performClick()
        val page = { AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<T>()
            .firstOrNull { it.view != null && it.requireArguments().getParcelable<SportsListResponseModel>("sportsModel")?.slug == slug } }
        AppStart.waitUntil("the $slug page") { page() != null }
        return page()!!
    }

    /** Runs the main looper (advancing its clock by [step]) until [done] holds or [timeoutMs] passes. */
    fun waitFor(what: String, timeoutMs: Long = 10_000, step: Duration = Duration.ofMillis(10), done: () -> Boolean) =
        io.vallazo.AppStart.waitUntil(what, timeoutMs, step, done)

    /** The titles of the coach-mark tips shown by [fm]'s fragments and their children. */
    fun tipTitles(fm: FragmentManager): List<String> = fm.fragments.flatMap {
        listOfNotNull((it as? CoachMarkDialog)?.view?.findViewById<TextView>(R.id.text_title)?.text?.toString()) + tipTitles(it.childFragmentManager)
    }

    /** Collects the side effects the view model posts, as the screen's observer would. */
    fun <S : Any> sideEffects(host: ContainerHost<*, S>): List<S> {
        val seen = java.util.Collections.synchronizedList(ArrayList<S>())
        CoroutineScope(Dispatchers.Unconfined).launch { host.container.sideEffectFlow.collect { seen.add(it) } }
        return seen
    }

    /** Passes [value] through a Parcel, as an intent extra or fragment argument crosses to the next screen. */
    inline fun <reified T : android.os.Parcelable> viaParcel(value: T): T {
        val parcel = android.os.Parcel.obtain()
        try {
            parcel.writeParcelable(value, 0)
            parcel.setDataPosition(0)
            @Suppress("DEPRECATION")
            return parcel.readParcelable(T::class.java.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }

    /** The view models only hold the database; none of the paths tested opens it. */
    fun db(): AppDB = object : AppDB() {
        override fun getTransactionDao() = throw UnsupportedOperationException()
        override fun getCoachMarkDao() = throw UnsupportedOperationException()
        override fun getNotificationDao() = throw UnsupportedOperationException()
        override fun getRecipientDao() = throw UnsupportedOperationException()
        override fun getDraftDao() = throw UnsupportedOperationException()
        override fun getRecentSearchDao() = throw UnsupportedOperationException()
        override fun createInvalidationTracker(): InvalidationTracker = throw UnsupportedOperationException()
        override fun clearAllTables() = throw UnsupportedOperationException()
    }
}
