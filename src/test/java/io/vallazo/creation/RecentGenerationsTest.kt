/*
 * Exercises AI generation and the recent-generations list against a local backend, with no screens
 * involved. The success test stores a session, runs a generation through
 * AiImageGenerationFragmentViewModel, and then reads the list with a separate
 * RecentlyAiGenerationsFragmentViewModel. Because of that, the prompt can only reach the list by
 * way of the backend. The failure test stops the backend before the request and checks that both
 * loading flags are cleared.
 */
package io.vallazo.creation

import android.content.Context
import com.walletconnect.ApiServiceFactory
import com.walletconnect.AppSettingsStore
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import backend.str
import io.vallazo.AppStart
import io.vallazo.creation.ui.ai_dialog.AiImageGenerationFragmentViewModel
import io.vallazo.creation.ui.ai_dialog.GenerateImageIntent
import io.vallazo.creation.ui.ai_dialog.RecentlyAiGenerationsFragmentViewModel
import io.vallazo.repository.module_repo.CreationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.orbitmvi.orbit.syntax.simple.intent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * K6: an image a signed-in user generated from a prompt shows up in the recent generations list
 * (RecentlyAiGenerationsFragmentViewModel) read back from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RecentGenerationsTest {
    private lateinit var server: backend.BackendServer

    @Before
    fun start() {
        // Set before the backend starts and cleared after it stops, so the zero delay does not
        // carry into other tests.
        System.setProperty("BACKEND_AI_DELAY_MS", "0")
        server = AppStart.startBackend()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("BACKEND_AI_DELAY_MS")
    }

    @Test
    fun aGeneratedImageIsListedInRecentGenerations() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The recent list is the signed-in user's: sign in as the app stores a session.
        val tokens = server.store.issueTokens(server.store.users.all().first())
        SessionPrefs.setAccessToken(tokens.str("access_token"))
        SessionPrefs.setRefreshToken(tokens.str("refresh_token"))
        // commit() writes the zero timer synchronously, so it is stored before the view model is
        // built.
        PrefsHelper.mPrefsEditor.putLong("AI_IMAGE_GEN_POLL_TIMER", 0).commit()
        val repository = CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs)
        val generation = AiImageGenerationFragmentViewModel(context, AppSettingsStore(context), repository)
        // The analytics logger is replaced before the intent runs, since the generation would
        // otherwise log through the real one.
        generation.iAnalyticsLogger = AppStart.noAnalytics
        generation.intent(GenerateImageIntent(generation, "a lantern on a quiet pier", "", 512, 512, null, true))
        // A non-empty url on any generated image marks the generation as finished on the backend.
        AppStart.waitUntil("the generation") { generation.currentState.generatedImages.any { it.url.isNotEmpty() } }

        // A new view model shares only the repository, so its list comes from the backend and not
        // from the generation's state.
        val recent = RecentlyAiGenerationsFragmentViewModel(repository, AppSettingsStore(context))
        recent.getRecentlyGeneratedData()
        AppStart.waitUntil("the recent list") { recent.container.stateFlow.value.list.isNotEmpty() }
        // The list holds groups: single() needs exactly one group, and first() takes that group's
        // first generation.
        assertEquals("a lantern on a quiet pier", recent.container.stateFlow.value.list.single().first().prompt)
    }

    /** With the backend out of reach the recent list's request fails, and its loading ends. */
    @Test
    fun aFailedRecentRequestEndsTheLoading() {
        val context: Context = RuntimeEnvironment.getApplication()
        val repository = CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs)
        val recent = RecentlyAiGenerationsFragmentViewModel(repository, AppSettingsStore(context))
        // Stopping the server before the request makes the connection fail instead of returning a
        // response.
        server.stop()
        recent.getRecentlyGeneratedData()
        // Both the isLoading flag and the state's loading field must be false, so clearing just
        // one of them does not end the wait.
        AppStart.waitUntil("the failed request") { !recent.isLoading.get() && !recent.container.stateFlow.value.loading }
    }
}
