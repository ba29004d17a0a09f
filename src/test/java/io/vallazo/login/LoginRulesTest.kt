/*
 * Checks two login error paths against a fresh BackendServer. The first asks for an email OTP
 * through the view model, then launches the verification screen directly and types a code that
 * cannot match. The second puts tokens in the session that the server will refuse to refresh, then
 * runs the settings delete flow through settingsTapAndConfirm. It checks the toast, that the
 * account stays active, that the access token is cleared and that the dashboard is started.
 */
package io.vallazo.login

import android.content.Intent
import android.widget.EditText
import backend.BackendServer
import backend.bool
import backend.str
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.login.LoginTestSupport.logger
import io.vallazo.login.LoginTestSupport.result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import io.vallazo.ui.login.LoginEmailVerificationScreen
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The login area's error paths: a wrong OTP typed into the verification screen shows the service's
 * message; a session that can no longer be refreshed is reported as expired
 * on the settings screen, which logs the user out.
 */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {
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

    /** A wrong OTP typed into the verification screen shows the service's message; the screen stays and no session is saved. */
    @Test
    fun aWrongOtpIsRefusedWithTheServicesMessage() {
        SessionPrefs.setAccessToken("")
        val email = "typo@mail.example"
        result(LoginTestSupport.loginViewModel().getLoginEmailOTP(logger, linkedMapOf("email" to email)))
        val issued = server.store.otps.newest { it.str("who") == email }.first().str("code")
        // Always differs from the issued code: issued "000000" gives "111111", any other issued
        // code gives "000000".
        val wrong = if (issued == "000000") "111111" else "000000"
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginEmailVerificationScreen::class.java).putExtra("email", email)
        val screen = AppStart.launch(LoginEmailVerificationScreen::class.java, intent).get() as LoginEmailVerificationScreen

        val pins = screen.binding.pinview
        for (i in 0 until pins.childCount) (pins.getChildAt(i) as EditText).setText(wrong[i].toString())
        AppStart.waitUntil("the error") { ShadowToast.getLatestToast() != null }
        assertEquals("The OTP is incorrect or has expired.", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        // The token emptied at the start must still be empty, showing the refused code saved no
        // session.
        assertEquals("", SessionPrefs.mPrefs.getString("access_token", ""))
    }

    @Test
    fun anExpiredSessionIsReportedAndLoggedOut() {
        // The issued token pair is ignored; the session instead holds tokens the server did not
        // issue, so the refresh fails.
        val (user, _) = LoginTestSupport.signedInUser(server, "expired@mail.example")
        SessionPrefs.setAccessToken("at_expired")
        SessionPrefs.setRefreshToken("rt_revoked")
        SessionPrefs.setGrantType("email_otp")

        val screen = LoginTestSupport.settingsTapAndConfirm(R.id.tvDelete)

        assertEquals(screen.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast())
        // The account is still active, so the delete never took effect on the server.
        assertTrue(user.bool("is_active"))
        assertEquals("", SessionPrefs.mPrefs.getString("access_token", ""))
        assertEquals(AppStart.DASHBOARD, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
