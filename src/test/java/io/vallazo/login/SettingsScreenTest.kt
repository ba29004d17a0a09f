package io.vallazo.login

import android.app.Activity
import backend.BackendServer
import backend.bool
import backend.str
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * L7 / L8 / L6: SettingsScreen, opened from the more menu with a stored session, logs the user out
 * or deletes the account on the backend stand-in and clears the session; a rejected access token is
 * refreshed on the way.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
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

    private fun session(access: String, refresh: String) {
        SessionPrefs.setAccessToken(access)
        SessionPrefs.setRefreshToken(refresh)
        SessionPrefs.setGrantType("email_otp")
    }

    private fun assertLoggedOut(screen: Activity) {
        assertEquals("", SessionPrefs.mPrefs.getString("access_token", ""))
        assertEquals(AppStart.DASHBOARD, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun logOutRevokesTheTokenAndClearsTheSession() {
        val (_, tokens) = LoginTestSupport.signedInUser(server, "out@mail.example")
        session(tokens.str("access_token"), tokens.str("refresh_token"))

        val screen = LoginTestSupport.settingsTapAndConfirm(R.id.tvLogout)
        assertNull(server.store.userForToken(tokens.str("access_token")))
        assertLoggedOut(screen)
    }

    @Test
    fun deleteAccountDeactivatesTheUserAndLogsOut() {
        val (user, tokens) = LoginTestSupport.signedInUser(server, "gone@mail.example")
        session(tokens.str("access_token"), tokens.str("refresh_token"))

        val screen = LoginTestSupport.settingsTapAndConfirm(R.id.tvDelete)
        assertFalse(user.bool("is_active"))
        assertLoggedOut(screen)
    }

    @Test
    fun aRejectedAccessTokenIsRefreshedAndTheRequestRepeated() {
        val (user, tokens) = LoginTestSupport.signedInUser(server, "stale@mail.example")
        session("at_expired", tokens.str("refresh_token"))

        val screen = LoginTestSupport.settingsTapAndConfirm(R.id.tvDelete)
        assertFalse(user.bool("is_active"))
        assertLoggedOut(screen)
    }
}
