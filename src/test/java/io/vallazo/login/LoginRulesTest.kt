package io.vallazo.login

import backend.BackendServer
import backend.bool
import backend.str
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.login.LoginTestSupport.logger
import io.vallazo.login.LoginTestSupport.result
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The login area's error paths: a wrong OTP comes back as a failure carrying the service's
 * message for the screen to show; a session that can no longer be refreshed is reported as expired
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

    @Test
    fun aWrongOtpIsRefusedWithTheServicesMessage() {
        val viewModel = LoginTestSupport.loginViewModel()
        val email = "typo@mail.example"
        result(viewModel.getLoginEmailOTP(logger, linkedMapOf("email" to email)))
        val issued = server.store.otps.newest { it.str("who") == email }.first().str("code")
        val wrong = if (issued == "000000") "111111" else "000000"

        val login = result(viewModel.userLoginWithEmailVerification(logger, wrong, email))
        assertEquals(Status.FAILURE, login.status)
        assertEquals("The OTP is incorrect or has expired.", JSONObject(login.message!!).getString("message"))
    }

    @Test
    fun anExpiredSessionIsReportedAndLoggedOut() {
        val (user, _) = LoginTestSupport.signedInUser(server, "expired@mail.example")
        SessionPrefs.setAccessToken("at_expired")
        SessionPrefs.setRefreshToken("rt_revoked")
        SessionPrefs.setGrantType("email_otp")

        val screen = LoginTestSupport.settingsTapAndConfirm(R.id.tvDelete)

        assertEquals(screen.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast())
        assertTrue(user.bool("is_active"))
        assertEquals("", SessionPrefs.mPrefs.getString("access_token", ""))
        assertEquals(AppStart.DASHBOARD, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
