package io.vallazo.people

import androidx.lifecycle.LiveData
import backend.BackendServer
import backend.Row
import backend.str
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Resource
import com.walletconnect.SessionPrefs
import io.vallazo.data.api.utils.Status

/** Shared by the profile, money and collection tests: the stand-in, a signed-in user, waits. */
open class PeopleTestSupport {
    val server = BackendServer()

    val logger = io.vallazo.AppStart.noAnalytics

    @org.junit.Before
    fun startBackend() {
        System.setProperty("BACKEND_AI_DELAY_MS", "0")
        System.setProperty("api.base.url", "http://127.0.0.1:${server.start()}/")
    }

    @org.junit.After
    fun stopBackend() {
        server.stop()
        System.clearProperty("api.base.url")
        System.clearProperty("BACKEND_AI_DELAY_MS")
    }

    fun api() = ApiHelper(ApiServiceFactory.createApiService())

    /** A user of the stand-in's seed data, by display name. */
    fun seeded(name: String): Row = server.store.users.first { it.str("display_name") == name }!!

    /** Signs the user in as the app stores a session: the tokens the stand-in issued, in SessionPrefs. */
    fun signIn(user: Row): Row {
        val tokens = server.store.issueTokens(user)
        SessionPrefs.setAccessToken(tokens.str("access_token"))
        SessionPrefs.setRefreshToken(tokens.str("refresh_token"))
        return user
    }

    /** The dashboard's More tab, once its view is made. */
    fun moreTab(dashboard: androidx.fragment.app.FragmentActivity): io.vallazo.ui.dashboard.more.MoreFragment? =
        dashboard.supportFragmentManager.findFragmentById(io.vallazo.R.id.frame_container) as? io.vallazo.ui.dashboard.more.MoreFragment

    /**
     * From the start, signed out: the dashboard's More tab tapped, its "log in" row, the login sheet's email
     * option, [user]'s address typed and the OTP the stand-in issued typed in; returns the dashboard, whose
     * More tab then shows the signed-in rows.
     */
    fun logInFromTheMoreTab(user: Row): androidx.fragment.app.FragmentActivity {
        SessionPrefs.setAccessToken("")
        val routing = io.vallazo.AppStart.launch(io.vallazo.AppStart.activityClass(io.vallazo.AppStart.ROUTING)!!).get()
        val dashboard = io.vallazo.AppStart.follow(io.vallazo.AppStart.startedIntents(routing).first())!!.get() as androidx.fragment.app.FragmentActivity
        dashboard.findViewById<android.view.View>(io.vallazo.R.id.menu_more)!!.performClick()
        until("the more menu") { moreTab(dashboard)?.view != null }
        io.vallazo.AppStart.startedIntents(dashboard) // drop what the start opened
        val more = moreTab(dashboard)!!
        more.requireView().findViewById<android.view.View>(io.vallazo.R.id.tvEditProfile)!!.performClick()
        io.vallazo.AppStart.idle()
        val sheet = more.childFragmentManager.findFragmentByTag("LoginBSDialogFragment") as io.vallazo.ui.login.LoginBSDialogFragment
        sheet.binding.btnEmail.performClick()
        io.vallazo.AppStart.idle()
        val emailIntent = io.vallazo.AppStart.startedIntents(dashboard).single()
        val emailScreen = io.vallazo.AppStart.follow(emailIntent)!!.get()
        emailScreen.findViewById<android.widget.EditText>(io.vallazo.R.id.tietEmail)!!.setText(user.str("email"))
        emailScreen.findViewById<android.view.View>(io.vallazo.R.id.tvLoginVerify)!!.performClick()
        until("the verification screen") { org.robolectric.Shadows.shadowOf(emailScreen).peekNextStartedActivity() != null }
        val verifyIntent = io.vallazo.AppStart.startedIntents(emailScreen).single()
        val verify = io.vallazo.AppStart.follow(verifyIntent)!!.get() as io.vallazo.ui.login.LoginEmailVerificationScreen
        val otp = server.store.otps.newest { it.str("who") == user.str("email") }.first().str("code")
        val pins = verify.binding.pinview
        for (i in 0 until pins.childCount) (pins.getChildAt(i) as android.widget.EditText).setText(otp[i].toString())
        until("the verification screen closing") { verify.isFinishing }
        org.robolectric.Shadows.shadowOf(emailScreen).receiveResult(verifyIntent, org.robolectric.Shadows.shadowOf(verify).resultCode, org.robolectric.Shadows.shadowOf(verify).resultIntent)
        org.robolectric.Shadows.shadowOf(dashboard).receiveResult(emailIntent, org.robolectric.Shadows.shadowOf(emailScreen).resultCode, org.robolectric.Shadows.shadowOf(emailScreen).resultIntent)
        until("the signed-in rows") { more.requireView().findViewById<android.view.View>(io.vallazo.R.id.tvPurchase)!!.visibility == android.view.View.VISIBLE }
        io.vallazo.AppStart.idle()
        io.vallazo.AppStart.startedIntents(dashboard)
        return dashboard
    }

    /** Taps the More tab's row [id] and builds the screen it opens. */
    fun openFromTheMoreTab(dashboard: androidx.fragment.app.FragmentActivity, id: Int): android.app.Activity {
        moreTab(dashboard)!!.requireView().findViewById<android.view.View>(id)!!.performClick()
        io.vallazo.AppStart.idle()
        return io.vallazo.AppStart.follow(io.vallazo.AppStart.startedIntents(dashboard).last())!!.get()
    }

    fun until(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) = io.vallazo.AppStart.waitUntil(what, timeoutMs, done = done)

    /** The first value of the holder that is no longer LOADING, as an observing screen gets it. */
    fun <T> result(live: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        live.observeForever { last = it }
        until("a result") { last != null && last!!.status != Status.LOADING }
        return last!!
    }
}
