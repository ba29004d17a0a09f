package io.vallazo.login

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.skydoves.expandablelayout.ExpandableLayout
import io.vallazo.ui.dashboard.more.SettingsScreen
import org.robolectric.shadows.ShadowDialog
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

    /**
     * From the start with the session stored: the More tab's Settings row (under the menu's expandable
     * part) opens SettingsScreen, whose [row] is tapped and its dialog confirmed; waits for the screen to close.
     */
    private fun settingsFromTheMoreTab(row: Int): Activity {
        val dashboard = AppStart.startApp()
        dashboard.findViewById<View>(R.id.menu_more)!!.performClick()
        AppStart.waitUntil("the more menu") { dashboard.findViewById<View>(R.id.expandableMore) != null }
        AppStart.startedIntents(dashboard) // drop what the start opened
        val expandable = dashboard.findViewById<ExpandableLayout>(R.id.expandableMore)!!
        expandable.performClick()
        AppStart.idle()
        expandable.secondLayout.findViewById<View>(R.id.tvSettings)!!.performClick()
        AppStart.idle()
        val intent = AppStart.startedIntents(dashboard).single()
        assertEquals(SettingsScreen::class.java.name, intent.component?.className)
        val screen = AppStart.follow(intent)!!.get()
        screen.findViewById<View>(row)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.waitUntil("the settings screen closing") { screen.isFinishing }
        return screen
    }

    /** L7: from the More tab's Settings, Log out revokes the token at the stand-in and clears the session. */
    @Test
    fun logOutRevokesTheTokenAndClearsTheSession() {
        val (_, tokens) = LoginTestSupport.signedInUser(server, "out@mail.example")
        session(tokens.str("access_token"), tokens.str("refresh_token"))

        val screen = settingsFromTheMoreTab(R.id.tvLogout)
        assertNull(server.store.userForToken(tokens.str("access_token")))
        assertLoggedOut(screen)
    }

    /** L8: from the More tab's Settings, Delete account deactivates the user at the stand-in and logs out. */
    @Test
    fun deleteAccountDeactivatesTheUserAndLogsOut() {
        val (user, tokens) = LoginTestSupport.signedInUser(server, "gone@mail.example")
        session(tokens.str("access_token"), tokens.str("refresh_token"))

        val screen = settingsFromTheMoreTab(R.id.tvDelete)
        assertFalse(user.bool("is_active"))
        assertLoggedOut(screen)
    }

    @Test
    fun aRejectedAccessTokenIsRefreshedAndTheRequestRepeated() {
        val (user, tokens) = LoginTestSupport.signedInUser(server, "stale@mail.example")
        session("at_expired", tokens.str("refresh_token"))

        val screen = settingsFromTheMoreTab(R.id.tvDelete)
        assertFalse(user.bool("is_active"))
        assertLoggedOut(screen)
    }
}
