package io.vallazo.login

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import backend.bool
import backend.int
import backend.list
import backend.str
import com.walletconnect.SessionPrefs
import com.walletconnect.web3.modal.client.Modal
import com.walletconnect.web3.modal.client.ModalRelay
import com.walletconnect.web3.modal.client.Web3Modal
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.commons.Application
import io.vallazo.ui.dashboard.more.MoreFragment
import io.vallazo.ui.login.LoginBSDialogFragment
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * W2 with L4, from the start, signed out: the app's Application gave the wallet modal its delegate,
 * which took the relay's connection; the login sheet's MetaMask button then asks the backend
 * stand-in for a sign token. The wallet's side is played through the modal's delegate, as the modal
 * would call it: the approved session leads to a personal_sign request of a message carrying the
 * sign token, and the wallet's signature to the wallet login, which signs the user in with the
 * session's address and closes the wallet session.
 *
 * Between the token and the approved session the sheet pairs through the served WalletConnect core
 * (on the test's device keystore, DeviceKeyStore, and the stand-ins for security-crypto and
 * SQLCipher) and hands the pairing to the modal's connect, whose success opens the wallet app on the
 * pairing's URI.
 */
@RunWith(RobolectricTestRunner::class)
class WalletLoginTest {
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

    private fun openSheetFromTheMoreTab(): LoginBSDialogFragment {
        SessionPrefs.setAccessToken("")
        val dashboard = AppStart.startApp() as FragmentActivity
        dashboard.findViewById<View>(R.id.menu_more)!!.performClick()
        AppStart.idle()
        AppStart.waitUntil("the more menu") {
            (dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) as? MoreFragment)?.view != null
        }
        val more = dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) as MoreFragment
        more.requireView().findViewById<View>(R.id.tvEditProfile)!!.performClick()
        AppStart.idle()
        return more.childFragmentManager.findFragmentByTag("LoginBSDialogFragment") as LoginBSDialogFragment
    }

    @Test
    fun theWalletButtonSignsTheSignTokenAndLogsIn() {
        val sheet = openSheetFromTheMoreTab()
        assertEquals(Application.Companion.WCState.CONNECTED, Application.wcState)

        sheet.binding.btnMetamask.performClick()
        val opened = ArrayList<Intent>()
        AppStart.waitUntil("the wallet app opened on the pairing") {
            opened.addAll(AppStart.startedIntents(sheet.requireActivity()).filter { it.action == Intent.ACTION_VIEW })
            opened.isNotEmpty()
        }
        val signToken = server.store.signTokens.newest().first()
        assertEquals(signToken.str("token"), sheet.token)
        val uri = opened.single().dataString!!
        assertTrue(uri, uri.startsWith("wc:") && uri.contains("symKey="))
        assertEquals(uri, sheet.pendingMessage)
        val topic = uri.substringAfter("wc:").substringBefore("@")
        AppStart.waitUntil("the core's subscription to the pairing topic") { topic in ModalRelay.subscriptions }

        val wallet = Web3Modal.delegate!!
        val address = "0x52908400098527886e0f7030069857d2e4169ee7"
        wallet.onSessionApproved(Modal.Model.ApprovedSession("session-topic", listOf("eip155:137:$address")))
        fun signRequest() = Web3Modal.requests.map { JSONArray(it.params) }.lastOrNull { it.getString(0).contains(signToken.str("token")) }
        AppStart.waitUntil("the personal_sign request") { signRequest() != null }
        assertEquals("personal_sign", Web3Modal.requests.last().method)
        assertEquals(address, signRequest()!!.getString(1))

        wallet.onSessionRequestResponse(Modal.Model.SessionRequestResponse("session-topic", "eip155:137", "personal_sign",
            Modal.Model.JsonRpcResponse.JsonRpcResult(1, "0xsignature")))
        AppStart.waitUntil("the wallet's user in the session") {
            server.store.userForToken(SessionPrefs.mPrefs.getString("access_token", ""))?.let { SessionPrefs.userId == it.int("id") } == true
        }
        val user = server.store.userForToken(SessionPrefs.mPrefs.getString("access_token", ""))!!
        assertEquals(address, (user.list("wallets").first() as Map<*, *>)["address"])
        assertEquals("MetaMask", user.str("auth_provider"))
        assertTrue(signToken.bool("used"))
        assertEquals(Application.Companion.WCState.DISCONNECTED, Application.wcState)
    }
}
