package io.vallazo.home

import android.content.Context
import androidx.room.Room
import io.vallazo.module.repo.db.AppDB
import backend.BackendServer
import backend.id
import backend.str
import com.walletconnect.ApiServiceFactory
import com.walletconnect.SessionPrefs
import kotlinx.coroutines.runBlocking

/** Sign-in and waiting for the home area's tests, against the backend stand-in. */
object HomeTestSupport {
    /** Signs in by email + OTP and stores the access token as the app does; returns the user's id in the stand-in. */
    fun signIn(server: BackendServer, email: String): Int = runBlocking {
        val api = ApiServiceFactory.createApiService()
        api.requestOtp(mapOf("email" to email))
        val otp = server.store.otps.newest { it.str("who") == email }.first().str("code")
        SessionPrefs.setAccessToken(api.loginWithOtpEmail("email_otp", otp, email).body()!!.access_token)
        server.store.users.first { it.str("email") == email }!!.id
    }

    /** The app's Room database as AppDB.getAppDatabase builds it, but fresh for each test (that one is kept for the process). */
    fun appDb(context: Context): AppDB = Room.databaseBuilder(context, AppDB::class.java, "VallazoDatabase")
        .allowMainThreadQueries().fallbackToDestructiveMigration().build()

    /** Runs the main looper until [done] holds, failing after [timeoutMs]. */
    fun await(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) = io.vallazo.AppStart.waitUntil(what, timeoutMs, done = done)

    /** An analytics logger that records nothing (the analytics SDK is not part of these tests). */
    val noAnalytics = io.vallazo.AppStart.noAnalytics
}
