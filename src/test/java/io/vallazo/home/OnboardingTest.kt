package io.vallazo.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.walletconnect.OnboardingDialogFragment
import com.walletconnect.PrefsHelper
import io.vallazo.AppStart
import io.vallazo.ui.dashboard.DashboardScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding cards of remote config "user_onboarding": the dashboard shows those of the device's
 * country once its echo call has finished, and counts them against view_limit.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private lateinit var server: backend.BackendServer

    @Before
    fun startBackend() {
        server = AppStart.startBackend()
    }

    @After
    fun stopBackend() {
        server.stop()
        // The prefs outlive the test's Application: no other start may find the cards on.
        PrefsHelper.mPrefsEditor.remove("user_onboarding").remove("user_onboarding_metadata").commit()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Starts the app; the config the start stored is then replaced by the one [config] serves. */
    private fun startDashboard(config: String): FragmentActivity {
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        PrefsHelper.mPrefsEditor.putString("user_onboarding", config).commit()
        return AppStart.follow(AppStart.startedIntents(routing).first())!!.get() as FragmentActivity
    }

    @Test
    fun dashboardShowsTheCountrysCardsOnceWithinTheViewLimit() {
        // The stand-in's echo headers give the country US.
        val config = """{"enabled":true,"repeat_after":0,"view_limit":1,"content":[
            {"allowed_countries":"GB","pages":[{"title":"Elsewhere","description":"-"}]},
            {"allowed_countries":"IN,US","pages":[{"title":"Welcome","description":"Collect"},{"title":"Play","description":"Win"}]}]}"""
        val dashboard = startDashboard(config)
        fun dialog() = dashboard.supportFragmentManager.findFragmentByTag("OnboardingDialogFragment") as OnboardingDialogFragment?
        AppStart.waitUntil("the onboarding cards") { dialog()?.view != null }
        val cards = dialog()!!
        AppStart.waitUntil("the first card") { texts(cards.binding.root).contains("Welcome") }
        assertEquals("1 of 2", cards.binding.pageNumber.text.toString())
        cards.binding.buttonForward.performClick()
        AppStart.idle()
        assertEquals("2 of 2", cards.binding.pageNumber.text.toString())
        // Forward on the last card closes them (and logs how many were seen).
        cards.binding.buttonForward.performClick()
        AppStart.idle()
        assertNull(dialog())
        assertEquals(1.0, PrefsHelper.userOnboardingMetadata["UserOnBoardingViewLimit"])

        // view_limit 1 reached: the next start, with the same config, shows no cards.
        val next = startDashboard(config) as DashboardScreenActivity
        AppStart.waitUntil("the echo headers") { next.viewModel.container.stateFlow.value.echoCalled }
        AppStart.idle()
        assertNull(next.supportFragmentManager.findFragmentByTag("OnboardingDialogFragment"))
    }
}
