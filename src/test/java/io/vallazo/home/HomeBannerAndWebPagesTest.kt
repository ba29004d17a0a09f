package io.vallazo.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.id
import backend.str
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.WebLandingPage
import io.vallazo.ui.dashboard.more.GetAccessWebView
import io.vallazo.ui.dashboard.more.MoreFragment
import io.vallazo.ui.gamification.base.BaseVnessWebViewFragment
import io.vallazo.ui.gamification.base.VnessWebBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

/**
 * H2 a home banner's deep link, H6 the More tab's in-app update check, H8 the request access page and
 * H9 the landing web page, each from the app's start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeBannerAndWebPagesTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
        PrefsHelper.mPrefsEditor.remove("HOMEPAGE_BANNERS").remove("home_screen_order_list").commit()
        SessionPrefs.mPrefsEditor.remove("user_meta_uv").commit()
    }

    /** Starts the app (signed in or out as the stored token says) and returns the dashboard's controller. */
    private fun dashboard(link: Intent? = null): ActivityController<out android.app.Activity> {
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!, link).get()
        val controller = AppStart.follow(AppStart.startedIntents(routing).first())!!
        AppStart.startedIntents(controller.get()) // drop what the start opened
        return controller
    }

    /** Taps the dashboard's More tab and waits for its menu. */
    private fun moreMenu(dashboard: FragmentActivity): MoreFragment {
        dashboard.findViewById<View>(R.id.menu_more)!!.performClick()
        AppStart.waitUntil("the more menu") {
            (dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) as? MoreFragment)?.view != null
        }
        AppStart.startedIntents(dashboard)
        return dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) as MoreFragment
    }

    /**
     * H2: from a signed-out start, the home tab shows the banner row of the written remote-config
     * defaults (HOMEPAGE_BANNERS, a banner row in home_screen_order_list); a tap on the banner follows
     * its deep link to the collection of the stand-in that it names.
     */
    @Test
    fun aHomeBannerOpensTheCollectionOfItsDeepLink() {
        SessionPrefs.setAccessToken("")
        val dashboard = dashboard().get() as FragmentActivity
        dashboard.findViewById<View>(R.id.menu_home)!!.performClick()
        val collection = server.store.collections.first { it.str("name") == "Match Day Moments" }!!
        val rows = dashboard.findViewById<RecyclerView>(R.id.rvHome)!!
        fun banners(): RecyclerView? = (0 until rows.childCount).firstNotNullOfOrNull { rows.getChildAt(it).findViewById<RecyclerView>(R.id.rvBannersList) }
        AppStart.waitUntil("the banner on the home tab", 20_000) {
            rows.scrollToPosition((rows.adapter?.itemCount ?: 1) - 1)
            (banners()?.childCount ?: 0) > 0
        }
        AppStart.idle()
        AppStart.startedIntents(dashboard)
        banners()!!.getChildAt(0).performClick()
        AppStart.idle()

        val opened = AppStart.startedIntents(dashboard).single()
        assertEquals(CollectionPreviewScreen::class.java.name, opened.component?.className)
        assertEquals(collection.id, opened.getIntExtra("collection_id", 0))
        val screen = AppStart.follow(opened)!!.get()
        AppStart.waitUntil("the collection's name") { "Match Day Moments" in AppStart.visibleTexts(screen) }
    }

    /** H2: a banner without a deep link is shown, and a tap on it opens nothing. */
    @Test
    fun aHomeBannerWithoutALinkOpensNothing() {
        SessionPrefs.setAccessToken("")
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        PrefsHelper.mPrefsEditor.putString("HOMEPAGE_BANNERS", """{"enabled":true,"label":"","banners":[
                {"image_url":"","image_alt":"plain","deeplink":"","allowed_countries":"*"}]}""")
            .putString("home_screen_order_list", """[{"widget_type":"banner","label":"","filter":"","is_view_all":false}]""").commit()
        val dashboard = AppStart.follow(AppStart.startedIntents(routing).first())!!.get()
        AppStart.startedIntents(dashboard)
        val rows = dashboard.findViewById<RecyclerView>(R.id.rvHome)!!
        fun banners(): RecyclerView? = rows.getChildAt(0)?.findViewById(R.id.rvBannersList)
        AppStart.waitUntil("the banner", 20_000) { (banners()?.childCount ?: 0) > 0 }
        AppStart.idle()
        banners()!!.getChildAt(0).performClick()
        AppStart.idle()
        assertTrue(AppStart.startedIntents(dashboard).isEmpty())
    }

    /**
     * H6: each time the More tab resumes it asks Play for an update; with none available (the stand-in)
     * the update banner is hidden, its button gets no action and no update flow starts.
     */
    @Test
    fun withNoUpdateAvailableTheUpdateBannerIsHidden() {
        SessionPrefs.setAccessToken("")
        val controller = dashboard()
        val dashboard = controller.get() as FragmentActivity
        val more = moreMenu(dashboard)
        val banner = more.requireView().findViewById<View>(R.id.rlAppUpdate)!!
        banner.visibility = View.VISIBLE // as an earlier check with an update would have left it

        controller.pause().resume()
        AppStart.idle()
        assertEquals(View.GONE, banner.visibility)
        assertNotNull(more.appUpdateManager)
        assertFalse(more.requireView().findViewById<View>(R.id.tvUpdate)!!.hasOnClickListeners())
        assertTrue(AppStart.startedIntents(dashboard).isEmpty())
    }

    /**
     * H8: a signed-in user's "request access" row opens the access page with the session's token as
     * its cookie (from the written cookie_config's template); the stand-in, sent that cookie, knows
     * the user and shows the request form.
     */
    @Test
    fun requestAccessLoadsTheAccessPageWithTheTokenCookie() {
        HomeTestSupport.signIn(server, "access.seeker@mail.example")
        val token = SessionPrefs.accessToken
        val dashboard = dashboard().get() as FragmentActivity
        val more = moreMenu(dashboard)
        more.requireView().findViewById<View>(R.id.tvRequestAccess)!!.performClick()
        AppStart.idle()
        val intent = AppStart.startedIntents(dashboard).single()
        assertEquals(GetAccessWebView::class.java.name, intent.component?.className)

        val page = AppStart.follow(intent)!!.get() as GetAccessWebView
        val url = Uri.parse(shadowOf(page.findViewById<WebView>(R.id.wvSocial)!!).lastLoadedUrl)
        assertEquals("/v2/access", url.path)
        assertEquals("android", url.getQueryParameter("platform"))
        val cookie = CookieManager.getInstance().getCookie("${url.scheme}://${url.host}/")
        assertTrue("[$cookie]", cookie.split(";").map { it.trim() }.contains("token=$token"))

        val connection = URL("http://127.0.0.1:${server.port}${url.path}?${url.query}").openConnection() as HttpURLConnection
        connection.setRequestProperty("Cookie", cookie)
        val body = connection.inputStream.bufferedReader().readText()
        assertTrue(body, body.contains("id=\"ask\"") && !body.contains("id=\"login\""))
    }

    /**
     * H9: an lp link opens the landing page over the dashboard, which loads the link with the token
     * cookie; a prize claim from the page's JS bridge refreshes the user from the stand-in.
     */
    @Test
    fun anLpLinkOpensTheLandingPageWhosePrizeClaimRefreshesTheUser() {
        val me = HomeTestSupport.signIn(server, "lp.visitor@mail.example")
        val link = "https://www.app.example/lp/spring-cup?ref=mail"
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!, Intent(Intent.ACTION_VIEW, Uri.parse(link))).get()
        val started = AppStart.startedIntents(routing)
        assertEquals(listOf(AppStart.DASHBOARD, WebLandingPage::class.java.name), started.map { it.component?.className })
        assertEquals(link, started[1].getStringExtra("url"))

        val landing = AppStart.follow(started[1])!!.get() as WebLandingPage
        val page = landing.supportFragmentManager.findFragmentByTag("BaseVnessWebViewFragment") as BaseVnessWebViewFragment
        assertEquals(link, shadowOf(page.binding.webView).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie(link).contains("token=${SessionPrefs.accessToken}"))

        server.store.users[me]!!["user_meta_uv"] = "prize-claimed"
        // The page calls the bridge by the name the app registers it under.
        (AppStart.pageBridge(server, page.binding.webView, link) as VnessWebBridge).postMessage("""{"type":"VN_GAME_PRIZE_CLAIM","payload":{}}""")
        AppStart.waitUntil("the user refreshed") { SessionPrefs.mPrefs.getString("user_meta_uv", null) == "prize-claimed" }
    }
}
