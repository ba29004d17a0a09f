package io.vallazo.home

import android.content.Intent
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.id
import backend.str
import com.sun.net.httpserver.HttpServer
import com.walletconnect.HomeItemActionHandler
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.dashboard.home.HomeV2Fragment
import io.vallazo.ui.dashboard.home.ViewAllActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.Collections

/** Q1 the discovery list (DiscoveryScreen) and H3 view all of a home row (ViewAllActivity -> ViewAllFragment). */
@RunWith(RobolectricTestRunner::class)
class DiscoveryViewAllTest {
    private lateinit var server: BackendServer
    private val recorders = ArrayList<HttpServer>()

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() {
        server.stop()
        recorders.forEach { it.stop(0) }
        System.clearProperty("api.base.url")
    }

    /** Q1: a discovery link for items (as RoutingActivity starts it) searches the query and lists only the matching items. */
    @Test
    fun q1_discoveryListShowsTheItemsMatchingTheQuery() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(context, "io.vallazo.ui.discovery.DiscoveryScreen")
            .putExtra("query", "engine")
            .putExtra("type", context.getString(R.string.share_items))
        val activity = AppStart.launch(AppStart.activityClass("io.vallazo.ui.discovery.DiscoveryScreen")!!, intent).get()
        AppStart.waitUntil("the matching item") { "Difference Engine" in AppStart.visibleTexts(activity) }
        val texts = AppStart.visibleTexts(activity)
        assertFalse(texts.toString(), "Final Whistle" in texts)
        assertFalse(texts.toString(), "Punch Cards" in texts)
        assertTrue(server.store.searches.toString(), "engine" in server.store.searches)
    }

    /**
     * H3: "view all" of a home item row (HomeItemActionHandler, as the row calls it) starts
     * ViewAllActivity with the row's title and filter. The screen takes its HomeViewModel from the
     * app's component, shows the row's title and only the items under its filter; a like on an
     * item fills its heart and reaches the stand-in as a reaction on that item with the liked state.
     */
    @Test
    fun h3_viewAllOfAHomeRowShowsItsItemsAndSendsALike() {
        val requests = recordRequests()
        HomeTestSupport.signIn(server, "viewall.fan@mail.example")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = HomeV2Fragment()
        host.supportFragmentManager.beginTransaction().add(home, "home").commitNow()
        HomeItemActionHandler(home).onItemClick(1, "Sports", "sports")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ViewAllActivity::class.java.name, intent.component?.className)

        val screen = AppStart.launch(ViewAllActivity::class.java, intent).get()
        AppStart.waitUntil("the row's items") { "Final Whistle" in AppStart.visibleTexts(screen) }
        val texts = AppStart.visibleTexts(screen)
        assertTrue(texts.toString(), "Sports" in texts)
        assertFalse(texts.toString(), "Difference Engine" in texts)
        assertFalse(texts.toString(), "Punch Cards" in texts)

        val list = screen.findViewById<RecyclerView>(R.id.rvViewAll)!!
        assertEquals(1, list.childCount)
        val heart = list.getChildAt(0).findViewById<ImageView>(R.id.ivLike)!!
        heart.performClick()
        val item = server.store.items.first { it.str("name") == "Final Whistle" }!!.id
        AppStart.waitUntil("the like at the stand-in") {
            requests.any { it.startsWith("POST /social/reaction/") && "\"element_id\":$item," in it && "\"action\":true" in it }
        }
        val row = list.getChildAt(0).findViewById<ImageView>(R.id.ivLike)!!
        assertEquals(R.drawable.ic_like_filled_small, shadowOf(row.drawable).createdFromResId)
    }

    /**
     * Puts a recorder between the app and the stand-in: each request's method, path and body are
     * kept, then forwarded to the stand-in, whose answer goes back unchanged.
     */
    private fun recordRequests(): MutableList<String> {
        val seen = Collections.synchronizedList(ArrayList<String>())
        val target = System.getProperty("api.base.url")!!.removeSuffix("/")
        val recorder = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        recorder.createContext("/") { ex ->
            val body = ex.requestBody.readBytes()
            seen += "${ex.requestMethod} ${ex.requestURI.path} ${String(body)}"
            val conn = URL(target + ex.requestURI).openConnection() as HttpURLConnection
            conn.requestMethod = ex.requestMethod
            for ((k, v) in ex.requestHeaders) if (!k.equals("Host", true) && !k.equals("Content-length", true)) v.forEach { conn.addRequestProperty(k, it) }
            if (body.isNotEmpty()) { conn.doOutput = true; conn.outputStream.use { it.write(body) } }
            val status = conn.responseCode
            val answer = (if (status >= 400) conn.errorStream else conn.inputStream)?.use { it.readBytes() } ?: ByteArray(0)
            for ((k, v) in conn.headerFields) if (k != null && !k.equals("Content-Length", true) && !k.equals("Transfer-Encoding", true)) ex.responseHeaders[k] = v
            ex.sendResponseHeaders(status, if (answer.isEmpty()) -1 else answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        recorder.start()
        recorders += recorder
        System.setProperty("api.base.url", "http://127.0.0.1:${recorder.address.port}/")
        return seen
    }
}
