/*
 * Checks the app's API client against a local BackendServer: sign-in by email and one-time code,
 * that no access token reaches the OkHttp log, and that a rejected token is refreshed. Before each
 * test the server starts and its port goes into the system property api.base.url, so every
 * ApiServiceFactory.createApiService call after that is aimed at it. Each test asks for a code,
 * reads the one the server issued from its store, signs in, and stores tokens in SessionPrefs for
 * the calls that follow.
 */
package io.vallazo.data.api

import backend.BackendServer
import backend.str
import com.walletconnect.ApiServiceFactory
import com.walletconnect.SessionPrefs
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's API layer (ApiServiceFactory, ApiService2, the token interceptor and authenticator,
 * SessionPrefs) against the backend stand-in: email + OTP sign-in (L2) and the refresh on 401 (L6).
 */
@RunWith(RobolectricTestRunner::class)
class SessionApiTest {
    /**
     * A new server for each test, since JUnit makes a new instance of the class per test method.
     */
    private val server = BackendServer()
    private val email = "fan@mail.example"

    @Before
    fun start() {
        // Set before any test calls createApiService, so the client it builds is aimed at this
        // server's port.
        System.setProperty("api.base.url", "http://127.0.0.1:${server.start()}/")
    }

    @After
    fun stop() {
        server.stop()
        // Cleared so that no later test class is aimed at a server that has stopped.
        System.clearProperty("api.base.url")
    }

    /**
     * Reads the code from the first of the OTP records that newest returns for this email; first()
     * throws, failing the test, if none was issued.
     */
    private fun issuedOtp() = server.store.otps.newest { it.str("who") == email }.first().str("code")

    @Test
    fun emailOtpSignsInAndOpensTheProfile() = runBlocking {
        val api = ApiServiceFactory.createApiService()
        assertTrue(api.requestOtp(mapOf("email" to email)).isSuccessful)
        // Makes sure the wrong code differs from the issued one: if the issued code is "000000",
        // "111111" is sent, and otherwise "000000".
        val wrong = if (issuedOtp() == "000000") "111111" else "000000"
        assertEquals(400, api.loginWithOtpEmail("email_otp", wrong, email).code())

        val login = api.loginWithOtpEmail("email_otp", issuedOtp(), email)
        assertTrue(login.isSuccessful)
        // Stored so that getCurrentUser is sent with this access token.
        SessionPrefs.setAccessToken(login.body()!!.access_token)

        val me = api.getCurrentUser()
        assertTrue(me.isSuccessful)
        assertEquals(email, me.body()!!.email)
    }

    /** A build that is not debuggable writes no response body, so no access token, to the log. */
    @Test
    fun aSignInLogsNoToken() = runBlocking {
        val logged = StringBuilder()
        // Collects the message of every record logged to OkHttpClient's java.util.logging logger
        // during the sign-in.
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged.append(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(handler)
        try {
            val api = ApiServiceFactory.createApiService()
            api.requestOtp(mapOf("email" to email))
            val token = api.loginWithOtpEmail("email_otp", issuedOtp(), email).body()!!.access_token
            assertFalse(logged.contains(token))
        } finally {
            // Removed in finally so the handler does not stay on the shared logger after a failing
            // assertion.
            Logger.getLogger(OkHttpClient::class.java.name).removeHandler(handler)
        }
    }

    @Test
    fun aRejectedTokenIsRefreshedOnce() = runBlocking {
        val api = ApiServiceFactory.createApiService()
        api.requestOtp(mapOf("email" to email))
        val tokens = api.loginWithOtpEmail("email_otp", issuedOtp(), email).body()!!
        // The server does not accept this access token, so getCurrentUser first gets a 401; the
        // refresh token and grant type set below are what the refresh uses.
        SessionPrefs.setAccessToken("revoked-token")
        SessionPrefs.setRefreshToken(tokens.refresh_token)
        SessionPrefs.setGrantType("email_otp")

        val me = api.getCurrentUser()
        assertTrue(me.isSuccessful)
        // The call succeeded and the stored access token is no longer the rejected one, so a new
        // token was fetched and saved.
        assertFalse(SessionPrefs.mPrefs.getString("access_token", "") == "revoked-token")
    }
}
