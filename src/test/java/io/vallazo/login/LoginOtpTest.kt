/*
 * Signs in by email or phone OTP through LoginViewModel against a fresh BackendServer, reading
 * each issued code straight from the server's store. result() observes the view model's LiveData
 * until a non-loading Resource arrives. The returned access token is then looked up in the store
 * to prove which user it belongs to. The third test drives the real screens: a guest's AI prompt
 * reaches the server under the temporary user id, then the More tab's login sheet and the email
 * screens sign in. Activity results are handed back by hand before the test waits for the request
 * to carry the new user's id.
 */
package io.vallazo.login

import io.vallazo.AppStart
import android.view.View
import android.widget.EditText
import com.bumptech.glide.Glide
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.AiPromptInputFragment
import io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragment
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragment
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.dashboard.more.MoreFragment
import io.vallazo.ui.login.LoginBSDialogFragment
import io.vallazo.ui.login.LoginEmailVerificationScreen
import io.vallazo.ui.login.LoginWithEmailScreen
import org.robolectric.Shadows.shadowOf
import backend.BackendServer
import backend.str
import com.walletconnect.SessionPrefs
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.LoginResponseModel
import io.vallazo.login.LoginTestSupport.logger
import io.vallazo.login.LoginTestSupport.result
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * L2 / L3: LoginViewModel as the login screens drive it, against the backend stand-in: an
 * OTP asked for by email or phone and typed back signs the user in. L5 from the start: after
 * sign-in the guest's AI work is mapped to the user.
 */
@RunWith(RobolectricTestRunner::class)
class LoginOtpTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() {
        // Each test gets its own server; the properties it or the tests set are cleared here so
        // they don't carry into the next test.
        server.stop()
        System.clearProperty("api.base.url")
        // Set to "0" only by the third test, so later tests see whatever default applies when it
        // is absent.
        System.clearProperty("BACKEND_AI_DELAY_MS")
    }

    /**
     * Reads the code of the first OTP that newest returns for that email or phone; the code stays
     * a String so it can be typed in digit by digit.
     */
    private fun issuedOtp(who: String) = server.store.otps.newest { it.str("who") == who }.first().str("code")

    @Test
    fun emailOtpSignsIn() {
        val viewModel = LoginTestSupport.loginViewModel()
        val email = "fan@mail.example"
        val sent = result(viewModel.getLoginEmailOTP(logger, linkedMapOf("email" to email)))
        assertEquals(Status.SUCCESS, sent.status)

        val login = result(viewModel.userLoginWithEmailVerification(logger, issuedOtp(email), email))
        assertEquals(Status.SUCCESS, login.status)
        val token = (login.data as LoginResponseModel).access_token
        // userForToken maps the token back to a store row; the !! fails the test if the token
        // belongs to no user.
        assertEquals(email, server.store.userForToken(token)!!.str("email"))
    }

    @Test
    fun mobileOtpSignsIn() {
        val viewModel = LoginTestSupport.loginViewModel()
        val phone = "+15551234567"
        val sent = result(viewModel.getLoginMobileOTP(logger, linkedMapOf("phone_number" to phone)))
        assertEquals(Status.SUCCESS, sent.status)
        // The screen reads the request id from the answer and hands it to the verification screen.
        val requestId = JSONObject((sent.data as ResponseBody).string()).getString("request_id")

        // The request id from the send answer goes with the code; without it the verification has
        // nothing to match the OTP to.
        val login = result(viewModel.userLoginWithPhoneVerification(logger, issuedOtp(phone), phone, requestId))
        assertEquals(Status.SUCCESS, login.status)
        val token = (login.data as LoginResponseModel).access_token
        assertEquals(phone, server.store.userForToken(token)!!.str("phone_number"))
    }

    /**
     * L5 from the start: a guest's AI image asked for on the Create tab goes to the stand-in under the
     * temporary user id that the dashboard got; signed in by email OTP through the More tab's login
     * sheet, that work is mapped to the user.
     */
    @Test
    fun afterSignInTheGuestsAiWorkIsMappedToTheUser() {
        // An empty access token starts the app signed out, as a guest with only a temporary id.
        SessionPrefs.setAccessToken("")
        System.setProperty("BACKEND_AI_DELAY_MS", "0")
        val dashboard = AppStart.startApp() as DashboardScreenActivity
        // The temporary id is read from the prefs only after the dashboard state reports
        // echoCalled.
        AppStart.waitUntil("the temporary user") { dashboard.viewModel.container.stateFlow.value.echoCalled }
        val temp = SessionPrefs.mPrefs.getString("USER_TEMP_ID", "")!!
        // Drains the intents the start opened, so the later single() calls see only the sheet's
        // and screens' intents.
        AppStart.startedIntents(dashboard)
        // The cards' pictures name a fixed host: their loads stay queued.
        Glide.with(dashboard).pauseRequests()
        dashboard.findViewById<View>(R.id.menu_create)!!.performClick()
        AppStart.idle()
        val tab = AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<CreationTabFragment>().single()
        AppStart.waitUntil("the AI cards") { tab.binding.u.childCount == 2 }
        tab.binding.u.getChildAt(0).performClick()
        AppStart.idle()
        val ai = tab.childFragmentManager.findFragmentByTag("AiToImageDialogFragment") as AiToImageDialogFragment
        val prompt = ai.childFragmentManager.findFragmentByTag("AiPromptInputFragment") as AiPromptInputFragment
        (prompt.binding.collapsibleAiDescEditBox.content as EditText).setText("a kite over the sea")
        prompt.binding.continueButton.performClick()
        // first returns null until a request tagged with the temporary id exists, so the wait ends
        // once the prompt has been sent.
        AppStart.waitUntil("the guest's request") { server.store.aiRequests.first { it.str("temp_user") == temp } != null }
        val work = server.store.aiRequests.first { it.str("temp_user") == temp }!!
        assertEquals(null, work["user_id"])

        dashboard.findViewById<View>(R.id.menu_more)!!.performClick()
        AppStart.waitUntil("the more menu") { dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) is MoreFragment }
        AppStart.idle()
        val more = dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) as MoreFragment
        more.requireView().findViewById<View>(R.id.tvEditProfile)!!.performClick()
        AppStart.idle()
        val sheet = more.childFragmentManager.findFragmentByTag("LoginBSDialogFragment") as LoginBSDialogFragment
        // Drains again so that, after the email button, exactly one intent is left.
        AppStart.startedIntents(dashboard)
        sheet.binding.btnEmail.performClick()
        AppStart.idle()
        val emailIntent = AppStart.startedIntents(dashboard).single()
        val emailScreen = AppStart.follow(emailIntent)!!.get() as LoginWithEmailScreen
        val email = "kite.guest@mail.example"
        emailScreen.findViewById<EditText>(R.id.tietEmail)!!.setText(email)
        emailScreen.findViewById<View>(R.id.tvLoginVerify)!!.performClick()
        AppStart.waitUntil("the verification screen") { shadowOf(emailScreen).peekNextStartedActivity() != null }
        val verifyIntent = AppStart.startedIntents(emailScreen).single()
        val verify = AppStart.follow(verifyIntent)!!.get() as LoginEmailVerificationScreen
        val pins = verify.binding.pinview
        // Each pin box gets one digit of the code, e.g. code "482913" puts "4" in box 0 and "3" in
        // box 5.
        for (i in 0 until pins.childCount) (pins.getChildAt(i) as EditText).setText(issuedOtp(email)[i].toString())
        AppStart.waitUntil("the verification screen closing") { verify.isFinishing }
        // Robolectric does not deliver results on its own, so they are passed up the chain in
        // order: verification screen to email screen, then email screen to dashboard.
        shadowOf(emailScreen).receiveResult(verifyIntent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        shadowOf(dashboard).receiveResult(emailIntent, shadowOf(emailScreen).resultCode, shadowOf(emailScreen).resultIntent)

        val user = server.store.users.first { it.str("email") == email }!!
        // The wait rereads the same row held in work, so it ends only when that row's user_id
        // equals the new user's id.
        AppStart.waitUntil("the guest's work mapped to the user") { work["user_id"] == user["id"] }
    }
}
