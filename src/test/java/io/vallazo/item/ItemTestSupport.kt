package io.vallazo.item

import androidx.lifecycle.LiveData
import backend.BackendServer
import backend.Row
import backend.str
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Resource
import com.walletconnect.SessionPrefs
import io.vallazo.data.api.utils.Status
import io.vallazo.ui.item.ItemViewModel

/** Test helpers of the items area: the analytics logger, sign-in on the stand-in, waits. */
object ItemTestSupport {
    val logger = io.vallazo.AppStart.noAnalytics

    fun stopBackend(server: BackendServer) {
        server.stop()
        System.clearProperty("api.base.url")
        System.clearProperty("marketplace.base.url")
        SessionPrefs.mPrefsEditor.clear().commit()
    }

    /** Signs in as the stand-in's seeded user with this email; returns the user's row. */
    fun signIn(server: BackendServer, email: String): Row {
        val user = server.store.users.first { it.str("email") == email }!!
        SessionPrefs.setAccessToken(server.store.issueTokens(user).str("access_token"))
        return user
    }

    /** Lays [view] out at a phone's width and [height], so its lists bind their rows. */
    fun laidOut(view: android.view.View, height: Int): android.view.View {
        val spec = { size: Int -> android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY) }
        view.measure(spec(1080), spec(height))
        view.layout(0, 0, 1080, height)
        return view
    }

    fun itemViewModel() = ItemViewModel(ApiHelper(ApiServiceFactory.createApiService()))

    fun apiHelper() = ApiHelper(ApiServiceFactory.createApiService())

    /** Runs the main looper until the holder shows a result other than loading. */
    fun await(data: LiveData<*>, timeoutMs: Long = 10_000): Resource<*> {
        waitUntil(timeoutMs) { (data.value as? Resource<*>)?.status.let { it != null && it != Status.LOADING } }
        return data.value as Resource<*>
    }

    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) = io.vallazo.AppStart.waitUntil("a result", timeoutMs, done = done)
}
