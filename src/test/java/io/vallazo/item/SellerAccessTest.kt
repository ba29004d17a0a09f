/*
 * Checks that a signed-in collector who is not a creator, holding a copy of an item moved to them,
 * sees the sell button on ItemPreviewScreen and that tapping it starts GetAccessWebView. The page
 * is expected to load the access URL with the country header, with JavaScript on and the session's
 * token in a cookie. The started intent is captured first and launched afterwards with
 * AppStart.follow, so the country preference written between the two steps is already in place
 * when the page starts.
 */
package io.vallazo.item

import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import backend.BackendServer
import backend.id
import backend.int
import backend.str
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ItemHelper
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.dashboard.more.GetAccessWebView
import io.vallazo.ui.item.preview.ItemPreviewScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** I17 request seller access: from an item's sell button to GetAccessWebView, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SellerAccessTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /**
     * Searches the view tree depth first and returns the first WebView it finds, or null when
     * there is none.
     */
    private fun webViewOf(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewOf(view.getChildAt(it)) }
        else -> null
    }

    /**
     * I17: a collector who is no creator holds a copy of an item and taps sell on it; the seller
     * access page opens, loading the access page with the country header and the session's token
     * in its cookie.
     */
    @Test
    fun i17_aNonCreatorsSellOpensTheSellerAccessPage() {
        val alan = signIn(server, "alan@example.test")
        // Clears the creator flag in the session, so the sell tap takes the non-creator path.
        SessionPrefs.setCreator(false)
        val item = server.store.items.first { it.str("name") == "Punch Cards" }!!
        // Moves the item from its creator to alan, so he holds a copy he did not create.
        server.store.transfer(item, item.int("creator_id"), alan.id)

        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 0).commit()
        val intent = ItemHelper.createItemIntent(RuntimeEnvironment.getApplication(), item.id, null, null, null, null)
        val preview = AppStart.launch(ItemPreviewScreen::class.java, intent).get() as ItemPreviewScreen
        AppStart.waitUntil("the item") { preview.itemName.isNotEmpty() }
        preview.analyticsLogger = AnalyticsDispatcher()
        assertEquals(View.VISIBLE, preview.binding.btnListForSale.visibility)
        preview.binding.btnListForSale.performClick()

        val access = shadowOf(preview).nextStartedActivity
        assertEquals(GetAccessWebView::class.java.name, access.component?.className)
        // Written after the intent is captured but before the page is launched, so the page sees
        // it when it builds its request.
        PrefsHelper.mPrefsEditor.putString("iap_country_code", "US").commit()
        val page = AppStart.follow(access)!!.get()
        val web = webViewOf(page.window.decorView)!!
        assertEquals("https://utilities.vendor.example/v2/access?platform=android", shadowOf(web).lastLoadedUrl)
        assertEquals("US", shadowOf(web).lastAdditionalHttpHeaders?.get("V-Display-Country"))
        assertTrue(web.settings.javaScriptEnabled)
        // Falls back to an empty string so the assertion message is never null and shows the
        // cookie if the check fails.
        val cookie = CookieManager.getInstance().getCookie("https://utilities.vendor.example/") ?: ""
        assertTrue(cookie, cookie.contains("token=" + SessionPrefs.mPrefs.getString("access_token", "")))
    }
}
