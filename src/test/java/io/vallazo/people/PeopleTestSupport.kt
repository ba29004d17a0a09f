package io.vallazo.people

import androidx.lifecycle.LiveData
import backend.BackendServer
import backend.Row
import backend.str
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Resource
import com.walletconnect.SessionPrefs
import io.vallazo.data.api.utils.Status

/** Shared by the profile, money and collection tests: the stand-in, a signed-in user, waits. */
open class PeopleTestSupport {
    val server = BackendServer()

    val logger = io.vallazo.AppStart.noAnalytics

    @org.junit.Before
    fun startBackend() {
        System.setProperty("BACKEND_AI_DELAY_MS", "0")
        System.setProperty("api.base.url", "http://127.0.0.1:${server.start()}/")
    }

    @org.junit.After
    fun stopBackend() {
        server.stop()
        System.clearProperty("api.base.url")
        System.clearProperty("BACKEND_AI_DELAY_MS")
    }

    fun api() = ApiHelper(ApiServiceFactory.createApiService())

    /** A user of the stand-in's seed data, by display name. */
    fun seeded(name: String): Row = server.store.users.first { it.str("display_name") == name }!!

    /** Signs the user in as the app stores a session: the tokens the stand-in issued, in SessionPrefs. */
    fun signIn(user: Row): Row {
        val tokens = server.store.issueTokens(user)
        SessionPrefs.setAccessToken(tokens.str("access_token"))
        SessionPrefs.setRefreshToken(tokens.str("refresh_token"))
        return user
    }

    fun until(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) = io.vallazo.AppStart.waitUntil(what, timeoutMs, done = done)

    /** The first value of the holder that is no longer LOADING, as an observing screen gets it. */
    fun <T> result(live: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        live.observeForever { last = it }
        until("a result") { last != null && last!!.status != Status.LOADING }
        return last!!
    }
}
