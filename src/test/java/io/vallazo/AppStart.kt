package io.vallazo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as the launcher would, under Robolectric, against the backend stand-in: the
 * manifest's Application is already running; RoutingActivity is built with the given intent and
 * the main looper run until the start-up work has settled.
 */
object AppStart {
    const val ROUTING = "io.vallazo.ui.splash.RoutingActivity"
    const val DASHBOARD = "io.vallazo.ui.dashboard.DashboardScreenActivity"

    /** The activity class, or null while it is not in the build. */
    fun activityClass(name: String): Class<out Activity>? = try {
        Class.forName(name).asSubclass(Activity::class.java)
    } catch (e: ClassNotFoundException) {
        null
    }

    /** Starts the backend stand-in and points the app's base URL at it; returns the server. */
    fun startBackend(): backend.BackendServer {
        val server = backend.BackendServer()
        val port = server.start()
        System.setProperty("api.base.url", "http://127.0.0.1:$port/")
        return server
    }

    /** The backend stand-in for a test that uses the Room database: the database an earlier test closed is dropped. */
    fun startBackendWithNewDatabase(): backend.BackendServer {
        io.vallazo.module.repo.db.AppDB.instance = null
        return startBackend()
    }

    /** Stops the stand-in, and closes and drops the Room database, so that a later test opens its own. */
    fun stopBackendAndDatabase(server: backend.BackendServer) {
        server.stop()
        io.vallazo.module.repo.db.AppDB.instance?.close()
        io.vallazo.module.repo.db.AppDB.instance = null
        System.clearProperty("api.base.url")
    }

    /** Every fragment [fm] holds, the fragments' own children included. */
    fun fragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The texts of the text views under [view], itself included. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun launch(activity: Class<out Activity>, intent: Intent? = null): ActivityController<out Activity> {
        val controller =
            if (intent == null) Robolectric.buildActivity(activity) else Robolectric.buildActivity(activity, intent)
        controller.setup()
        idle()
        return controller
    }

    /** An analytics logger that records nothing (the analytics SDK is not part of the tests). */
    val noAnalytics = object : com.walletconnect.AnalyticsLogger {
        override fun logEvent(key: com.walletconnect.AnalyticsEventKey, params: Map<String, Any?>?) {}
        override fun logScreenView(key: com.walletconnect.AnalyticsEventKey, screenName: String, screenClass: String, params: Map<String, Any?>?) {}
        override fun logUserProperty(key: io.vallazo.data.log.analytics.events.UserProperties, value: Any?) {}
        override fun logCrash(key: com.walletconnect.AnalyticsSource, th: Exception?, message: String) {}
    }

    /**
     * Runs the main looper until [done] holds, failing after [timeoutMs]; with a [step] the
     * looper's clock moves on by that much each round, for work posted with a delay.
     */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, step: java.time.Duration? = null, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            if (step == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(10)
        }
        org.junit.Assert.assertTrue("timed out waiting for $what", done())
    }

    fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** The intents the activity started, in order (the shadow hands out the latest first). */
    fun startedIntents(activity: Activity): List<Intent> {
        val shadow = shadowOf(activity)
        val intents = ArrayList<Intent>()
        while (true) intents.add(shadow.nextStartedActivity ?: break)
        return intents.reversed()
    }

    /** Follows the started intents to the last activity and builds it. */
    fun follow(intent: Intent): ActivityController<out Activity>? {
        val cls = activityClass(intent.component?.className ?: return null) ?: return null
        return launch(cls, intent)
    }

    /**
     * Starts the app at RoutingActivity, with [link] if given, and builds the screen it goes on to:
     * the first started (the dashboard) without a link, the last started (the link's screen) with one.
     */
    fun startApp(link: Intent? = null): Activity {
        val started = startedIntents(launch(activityClass(ROUTING)!!, link).get())
        return follow(if (link == null) started.first() else started.last())!!.get()
    }

    /** The texts the activity shows: every visible TextView under its window. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /**
     * The JS bridge that [webView] registered under the app's js_bridge_name, once the page it
     * loads ([url], served by the stand-in [server] with the WebView's cookies) is seen to call the
     * bridge by that name: pages reach it as a JavaScript global, so the name must be an identifier.
     */
    fun pageBridge(server: backend.BackendServer, webView: android.webkit.WebView, url: String): Any {
        val name = webView.context.getString(R.string.js_bridge_name)
        org.junit.Assert.assertTrue(name, Regex("[A-Za-z_$][A-Za-z0-9_$]*").matches(name))
        val uri = android.net.Uri.parse(url)
        val page = java.net.URL("http://127.0.0.1:${server.port}${uri.path}" + (uri.query?.let { "?$it" } ?: "")).openConnection()
        android.webkit.CookieManager.getInstance().getCookie(url)?.let { page.setRequestProperty("Cookie", it) }
        val body = page.getInputStream().bufferedReader().readText()
        org.junit.Assert.assertTrue(body, body.contains("window.$name.postMessage("))
        return shadowOf(webView).getJavascriptInterface(name)!!
    }
}
