package io.vallazo.login

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import backend.BackendServer
import backend.id
import backend.str
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.dashboard.more.WalletConnectScanQRCodeScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * W1: the wallet QR connect screen, signed in, with a wc: link pasted: the link is initiated on the
 * backend stand-in and, after the confirm sheet's positive button, connected; a link that is not a
 * WalletConnect URI is refused on the screen and never sent; a connect the service refuses shows the
 * service's message and keeps the screen open; a QR code image picked through "Upload QR code image" is
 * read and initiated.
 */
@RunWith(RobolectricTestRunner::class)
class WalletConnectScanTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
        val (_, tokens) = LoginTestSupport.signedInUser(server, "wallet@mail.example")
        SessionPrefs.setAccessToken(tokens.str("access_token"))
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
    }

    private fun paste(link: String): WalletConnectScanQRCodeScreen {
        val screen = AppStart.launch(WalletConnectScanQRCodeScreen::class.java).get() as WalletConnectScanQRCodeScreen
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
        screen.findViewById<View>(R.id.tvPasteLink)!!.performClick()
        AppStart.idle()
        return screen
    }

    private val link = "wc:7f6e504bfad60b485450578e05678ed3@2?relay-protocol=irn&symKey=587d5484ce2a2a6e"

    @Test
    fun aPastedLinkIsInitiatedAndConnectedAfterTheConfirm() {
        // From the start, signed in: the dashboard's More tab, its WalletConnect row opens the screen.
        val dashboard = AppStart.startApp()
        dashboard.findViewById<View>(R.id.menu_more)!!.performClick()
        AppStart.idle()
        val row = { dashboard.findViewById<View>(R.id.tvWalletConnect)?.takeIf { it.isShown } }
        AppStart.waitUntil("the WalletConnect row") { row() != null }
        AppStart.startedIntents(dashboard)
        row()!!.performClick()
        val opened = AppStart.startedIntents(dashboard).single()
        assertEquals(WalletConnectScanQRCodeScreen::class.java.name, opened.component?.className)
        val screen = AppStart.follow(opened)!!.get() as WalletConnectScanQRCodeScreen
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
        screen.findViewById<View>(R.id.tvPasteLink)!!.performClick()
        AppStart.idle()
        assertEquals(listOf("initiated"), server.store.wcSessions.newest { true }.map { it.str("state") })

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive)!!.performClick()
        AppStart.idle()
        assertEquals(listOf("connected"), server.store.wcSessions.newest { true }.map { it.str("state") })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aConnectTheServiceRefusesShowsItsMessageAndTheScreenStays() {
        val screen = paste(link)
        // The initiated session is gone on the service by the time the user confirms.
        server.store.wcSessions.newest().forEach { server.store.wcSessions.remove(it.id) }

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive)!!.performClick()
        AppStart.idle()
        assertEquals("No WalletConnect session to connect.", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aLinkThatIsNotAWalletConnectUriIsRefusedAndNeverSent() {
        val screen = paste("wc:AB@2")
        assertEquals(screen.getString(R.string.validation_wallet_connect_incorrect_regex), ShadowToast.getTextOfLatestToast())
        assertTrue(server.store.wcSessions.newest { true }.isEmpty())
    }

    /** W1 through the camera: a wc: link the scanner reads is initiated on the service. */
    @Test
    fun aScannedLinkIsInitiated() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val screen = AppStart.launch(WalletConnectScanQRCodeScreen::class.java).get() as WalletConnectScanQRCodeScreen
        assertTrue(screen.codeScanner.scan(link))
        AppStart.idle()
        assertEquals(listOf(link), server.store.wcSessions.newest { true }.map { it.str("uri") })
        assertEquals(listOf("initiated"), server.store.wcSessions.newest { true }.map { it.str("state") })
    }

    /**
     * W1 from an image: "Upload QR code image" picks an image; the screen is stopped while the picker is up,
     * and the picked image's QR code, handed back before the screen resumes, is read and initiated.
     */
    @Test
    fun aPickedQrCodeImageIsInitiated() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val controller = AppStart.launch(WalletConnectScanQRCodeScreen::class.java)
        val screen = controller.get() as WalletConnectScanQRCodeScreen
        screen.findViewById<View>(R.id.tvUploadImage)!!.performClick()
        val pick = org.robolectric.Shadows.shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.action)
        controller.pause().stop()

        val code = com.google.zxing.qrcode.QRCodeWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 400, 400)
        val image = android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)
        for (x in 0 until 400) for (y in 0 until 400) image.setPixel(x, y, if (code[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
        val file = java.io.File(screen.cacheDir, "wallet-qr.png")
        file.outputStream().use { image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        controller.restart()
        org.robolectric.Shadows.shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
        controller.resume()
        AppStart.idle()
        assertEquals(listOf(link), server.store.wcSessions.newest { true }.map { it.str("uri") })
        assertEquals(listOf("initiated"), server.store.wcSessions.newest { true }.map { it.str("state") })
    }
}
