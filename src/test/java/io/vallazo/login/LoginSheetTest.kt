package io.vallazo.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.int
import backend.str
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.dashboard.more.MoreFragment
import io.vallazo.ui.login.LoginBSDialogFragment
import io.vallazo.ui.login.LoginEmailVerificationScreen
import io.vallazo.ui.login.LoginMobileVerificationScreen
import io.vallazo.ui.login.LoginWithEmailScreen
import io.vallazo.ui.login.LoginWithMobileScreen
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * L1 the login sheet: a signed-out user's "log in" row of the More tab asks to log in through the base
 * activity's showLoginDialog, which opens LoginBSDialogFragment with its sign-in options; email leads on
 * to LoginWithEmailScreen. L2, L5, L6 sign in from it by email, mobile and Facebook; P1 is a guest's
 * Profile tab.
 */
@RunWith(RobolectricTestRunner::class)
class LoginSheetTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
    }

    private fun texts(view: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && !v.text.isNullOrBlank()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return texts
    }

    /** From the start, signed out: the More tab's "log in" row opens the login sheet; returns the dashboard and the sheet. */
    private fun openSheetFromTheMoreTab(): Pair<FragmentActivity, LoginBSDialogFragment> {
        SessionPrefs.setAccessToken("")
        val dashboard = AppStart.startApp() as FragmentActivity
        dashboard.findViewById<View>(R.id.menu_more)!!.performClick()
        AppStart.waitUntil("the more menu") {
            (dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) as? MoreFragment)?.view != null
        }
        val more = dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) as MoreFragment
        AppStart.startedIntents(dashboard) // drop what the start opened

        more.requireView().findViewById<View>(R.id.tvEditProfile)!!.performClick()
        AppStart.idle()
        return dashboard to more.childFragmentManager.findFragmentByTag("LoginBSDialogFragment") as LoginBSDialogFragment
    }

    /** L1: signed out, "log in" opens the sheet titled for a guest with every option; email opens the email screen. */
    @Test
    fun logInRowOpensTheSheetWhoseEmailOptionOpensTheEmailScreen() {
        val (dashboard, sheet) = openSheetFromTheMoreTab()
        assertTrue(sheet.isAdded && sheet.dialog!!.isShowing)
        val shown = texts(sheet.requireView())
        assertEquals(dashboard.getString(R.string.login_title_home_guest), sheet.binding.tvLoginTitle.text.toString())
        val options = listOf(R.string.login_connect_wallet_metamask, R.string.login_connect_social_fb, R.string.login_connect_social_google,
            R.string.login_connect_email, R.string.login_connect_mobile, R.string.login_connect_social_discord).map { dashboard.getString(it) }
        assertTrue(shown.toString(), shown.containsAll(options))

        sheet.binding.btnEmail.performClick()
        AppStart.idle()
        val email = AppStart.startedIntents(dashboard).single()
        assertEquals(LoginWithEmailScreen::class.java.name, email.component?.className)
        val screen = AppStart.follow(email)!!.get() as LoginWithEmailScreen
        assertFalse(screen.isFinishing)
        assertNotNull(screen.findViewById<View>(R.id.tietEmail))
    }

    /**
     * L2 on the screens: the sheet's email option, the address typed and sent, the OTP that the stand-in
     * issued typed into the verification screen; each screen hands its result back and the sheet, with the
     * tokens saved, maps the guest's work and loads the profile into the session, then hands the login to
     * the More tab that opened it, which shows its signed-in rows.
     */
    @Test
    fun anEmailOtpTypedOnTheScreensSignsInAndTheSheetLoadsTheProfile() {
        val (dashboard, sheet) = openSheetFromTheMoreTab()
        sheet.binding.btnEmail.performClick()
        AppStart.idle()
        val emailIntent = AppStart.startedIntents(dashboard).single()
        val emailScreen = AppStart.follow(emailIntent)!!.get() as LoginWithEmailScreen
        val email = "typed@mail.example"
        emailScreen.findViewById<EditText>(R.id.tietEmail)!!.setText(email)
        emailScreen.findViewById<View>(R.id.tvLoginVerify)!!.performClick()
        AppStart.waitUntil("the verification screen") { shadowOf(emailScreen).peekNextStartedActivity() != null }
        val verifyIntent = AppStart.startedIntents(emailScreen).single()
        assertEquals(LoginEmailVerificationScreen::class.java.name, verifyIntent.component?.className)
        val verify = AppStart.follow(verifyIntent)!!.get() as LoginEmailVerificationScreen

        val otp = server.store.otps.newest { it.str("who") == email }.first().str("code")
        val pins = verify.binding.pinview
        for (i in 0 until pins.childCount) (pins.getChildAt(i) as EditText).setText(otp[i].toString())
        AppStart.waitUntil("the verification screen closing") { verify.isFinishing }
        val tokens = SessionPrefs.mPrefs.getString("access_token", "")!!
        val user = server.store.userForToken(tokens)!!
        assertEquals(email, user.str("email"))

        shadowOf(emailScreen).receiveResult(verifyIntent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        assertTrue(emailScreen.isFinishing)
        shadowOf(dashboard).receiveResult(emailIntent, shadowOf(emailScreen).resultCode, shadowOf(emailScreen).resultIntent)
        AppStart.waitUntil("the profile in the session") { SessionPrefs.userId == user.int("id") }
        assertEquals(email, SessionPrefs.mPrefs.getString("email", null))

        AppStart.idle()
        val more = (dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) as MoreFragment).binding
        assertEquals(dashboard.getString(R.string.more_edit_profile), more.tvEditProfile.text.toString())
        assertEquals(View.VISIBLE, more.tvPurchase.visibility)
        assertFalse(sheet.isAdded)
    }

    /** L3, L5: on the mobile screen a country picked in the dial-code picker signs in that country's number. */
    @Test
    fun aNumberSignsInWithTheCountryPickedOnTheMobileScreen() {
        val (dashboard, sheet) = openSheetFromTheMoreTab()
        sheet.binding.btnMobile.performClick()
        AppStart.idle()
        val screen = AppStart.follow(AppStart.startedIntents(dashboard).single())!!.get() as LoginWithMobileScreen
        // No notice where mobile sign-in is allowed (the written defaults allow every country: L3).
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvNotice)!!.visibility)
        screen.binding.tietCountryCode.performClick()
        AppStart.idle()
        val picker = ShadowDialog.getLatestDialog()
        val list = picker.findViewById<RecyclerView>(R.id.rvCountryCodeList)!!
        val india = screen.countryCodes.indexOfFirst { it.code == "IN" }
        list.scrollToPosition(india)
        val spec = View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec)
        list.layout(0, 0, 2400, 2400)
        list.findViewHolderForAdapterPosition(india)!!.itemView.performClick()
        AppStart.idle()
        assertFalse(picker.isShowing)

        val phone = "+91" + "9876543210"
        screen.binding.tietMobile.setText("9876543210")
        screen.binding.tvLoginVerify.performClick()
        AppStart.waitUntil("the verification screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val verify = AppStart.follow(AppStart.startedIntents(screen).single())!!.get() as LoginMobileVerificationScreen
        val otp = server.store.otps.newest { it.str("who") == phone }.first().str("code")
        val pins = verify.binding.pinview
        for (i in 0 until pins.childCount) (pins.getChildAt(i) as EditText).setText(otp[i].toString())
        AppStart.waitUntil("the verification screen closing") { verify.isFinishing }
        assertEquals(phone, server.store.userForToken(SessionPrefs.mPrefs.getString("access_token", "")!!)!!.str("phone_number"))
    }

    /**
     * L6: the sheet's Facebook option starts the served SDK's login on Facebook's sign-in screen, whose
     * answer (a token for the requested permissions) is played back; the sheet signs that user in.
     */
    @Test
    fun theFacebookOptionSignsInWithFacebooksAnswer() {
        val (dashboard, sheet) = openSheetFromTheMoreTab()
        assertTrue(FacebookSdk.isInitialized())
        sheet.binding.btnFacebook.performClick()
        AppStart.idle()
        val started = AppStart.startedIntents(dashboard).single()
        assertEquals(FacebookActivity::class.java.name, started.component?.className)
        val request = started.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>("request")!!
        val token = AccessToken("fb-access-token", request.applicationId, "fb-user-7", request.permissions, null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        val answer = Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
        shadowOf(dashboard).receiveResult(started, Activity.RESULT_OK, answer)

        AppStart.waitUntil("the Facebook user in the session") {
            server.store.userForToken(SessionPrefs.mPrefs.getString("access_token", ""))?.let { SessionPrefs.userId == it.int("id") } == true
        }
        val user = server.store.userForToken(SessionPrefs.mPrefs.getString("access_token", "")!!)!!
        assertEquals("facebook:fb-user-7", user.str("identity"))
    }

    /** P1: from the start, a signed-out user's Profile tab asks to log in (the login sheet) instead of opening the profile. */
    @Test
    fun aGuestsProfileTabAsksToLogIn() {
        SessionPrefs.setAccessToken("")
        val dashboard = AppStart.startApp() as DashboardScreenActivity
        dashboard.selectTab(3)
        AppStart.idle()
        val sheet = dashboard.supportFragmentManager.findFragmentByTag("LoginBSDialogFragment") as LoginBSDialogFragment
        assertTrue(sheet.dialog!!.isShowing)
        assertEquals(dashboard.getString(R.string.login_title_home_guest), sheet.binding.tvLoginTitle.text.toString())
        assertFalse(dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) is PrivateProfileFragment)
        assertEquals(R.id.menu_home, dashboard.bottomNavigation.selectedItemId)
    }

    /** L4: the sheet's Discord option opens the Discord sign-in page, which asks Discord itself (discord.base.url unset). */
    @Test
    fun theDiscordOptionOpensDiscordsSignInPage() {
        val (dashboard, sheet) = openSheetFromTheMoreTab()
        sheet.binding.btnDiscord.performClick()
        AppStart.idle()
        val page = AppStart.follow(AppStart.startedIntents(dashboard).single())!!.get() as io.vallazo.ui.login.DiscordLoginWebView
        val url = shadowOf(page.binding.wvSocial).lastLoadedUrl
        assertTrue(url, url.startsWith("https://discord.com/api/oauth2/authorize?"))
    }
}
