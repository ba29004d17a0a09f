package io.vallazo.login

import io.vallazo.AppStart
import backend.BackendServer
import backend.row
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
 * L2 / L3 / L5: LoginViewModel as the login screens drive it, against the backend stand-in: an
 * OTP asked for by email or phone and typed back signs the user in; after sign-in the guest's AI
 * work is mapped to the user.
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
        server.stop()
        System.clearProperty("api.base.url")
    }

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

        val login = result(viewModel.userLoginWithPhoneVerification(logger, issuedOtp(phone), phone, requestId))
        assertEquals(Status.SUCCESS, login.status)
        val token = (login.data as LoginResponseModel).access_token
        assertEquals(phone, server.store.userForToken(token)!!.str("phone_number"))
    }

    @Test
    fun afterSignInTheGuestsAiWorkIsMappedToTheUser() {
        val (user, tokens) = LoginTestSupport.signedInUser(server, "guest@mail.example")
        val work = server.store.aiRequests.add(row("temp_user" to "tmp_guest", "user_id" to null, "prompt" to "a kite"))
        SessionPrefs.mPrefsEditor.putString("USER_TEMP_ID", "tmp_guest").commit()
        SessionPrefs.setAccessToken(tokens.str("access_token"))

        val mapped = result(LoginTestSupport.loginViewModel().mapUserId(logger))
        assertEquals(Status.SUCCESS, mapped.status)
        assertEquals(user["id"], work["user_id"])
    }
}
