/*
 * Robolectric tests of the AI avatar view models against a BackendServer on the port its start()
 * returns, reached through the api.base.url system property. Each test builds a CreationRepository
 * over ApiServiceFactory's service and SessionPrefs, then a view model over that repository. One
 * test drives generateRequestId and then pollResponse and checks the stored request, one sets a
 * default face with no access token, and one stops the server to make a page of recent avatars
 * fail.
 */
package io.vallazo.creation

import android.content.Context
import backend.BackendServer
import com.walletconnect.ApiServiceFactory
import com.walletconnect.AppSettingsStore
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragmentViewModel
import io.vallazo.creation.ui.ai_dialog.ai_avatar.RecentlyAiAvatarGeneratedFragmentViewModel
import io.vallazo.creation.ui.ai_dialog.ai_avatar.SetAsDefaultAction
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import io.vallazo.creation.ui.ai_dialog.ai_avatar.pollResponse
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.repository.module_repo.CreationRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.orbitmvi.orbit.syntax.simple.intent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * K7: an avatar request from a face photo and a template (AiAvatarGenerationFragmentViewModel's
 * generateRequestId and result polling) comes back from the backend stand-in as avatar images.
 */
@RunWith(RobolectricTestRunner::class)
class AiAvatarGenerationTest {
    /**
     * JUnit creates a new test class instance for each test, so each test gets its own server.
     */
    private val server = BackendServer()

    @Before
    fun start() {
        // Both properties are process-wide; stop() clears them so later tests do not inherit this
        // delay or port.
        System.setProperty("BACKEND_AI_DELAY_MS", "0")
        // The properties are set before any test builds its API service.
        System.setProperty("api.base.url", "http://127.0.0.1:${server.start()}/")
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
        System.clearProperty("BACKEND_AI_DELAY_MS")
    }

    @Test
    fun anAvatarFromAFacePhotoAndATemplateComesBack() {
        val context: Context = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the temp id is stored before the repository and view
        // model exist.
        SessionPrefs.mPrefsEditor.putString("USER_TEMP_ID", "tmp_avatar_test").commit()
        // The poll timer preference is zeroed before the view model is created.
        PrefsHelper.mPrefsEditor.putLong("AI_IMAGE_GEN_POLL_TIMER", 0).commit()
        val repository = CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs)
        val viewModel = AiAvatarGenerationFragmentViewModel(context, AppSettingsStore(context), repository)
        // The analytics logger is replaced before any request runs.
        viewModel.iAnalyticsLogger = io.vallazo.AppStart.noAnalytics

        val template = GenerateAvatarData.GenerateAvatarWithTemplate(
            "astronaut", "https://assets.example/face.png", "an astronaut portrait", listOf("https://assets.example/astronaut.png")
        )
        // generateRequestId is a suspend call, so runBlocking waits for it; a null first argument,
        // the template, a 512 by 512 size and the face URL are passed.
        val requestId = runBlocking {
            viewModel.generateRequestId(null, template, 512, 512, "https://assets.example/face.png")
        }
        assertNotNull(requestId)
        // pollResponse runs inside an orbit intent block, receiving its syntax scope as this; the
        // !! relies on the assertNotNull above.
        viewModel.intent { viewModel.pollResponse(requestId!!, this) }
        // Waits up to 15000 ms for any image with a URL.
        io.vallazo.AppStart.waitUntil("the generation", 15_000) { viewModel.currentState.generatedImages.any { it.url.isNotEmpty() } }

        val images = viewModel.currentState.generatedImages
        assertTrue(images.isNotEmpty())
        // all() is also true for an empty list, which the isNotEmpty check above rules out.
        assertTrue(images.all { it.status == AiGenerationStatus.COMPLETED && it.url.endsWith(".png") })
        // The server's stored row shows the type and subject image actually reached the backend.
        val stored = server.store.aiRequests.first { it["request_id"] == requestId }!!
        assertEquals("ai_avatar", stored["ai_type"])
        assertEquals("https://assets.example/face.png", stored["subject_image_url"])
    }

    /** K8: without a session, the chosen avatar becomes the local default face. */
    @Test
    fun theDefaultFaceIsSet() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Removing access_token leaves no session for this test.
        SessionPrefs.mPrefsEditor.remove("access_token").commit()
        val repository = CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs)
        val settings = AppSettingsStore(context)
        val viewModel = AiAvatarGenerationFragmentViewModel(context, settings, repository)

        // run is a suspend call given a relative path; the check expects the settings to hold that
        // same path under the assets host.
        runBlocking { SetAsDefaultAction(viewModel, "/media/ai/face/0.png").run() }

        assertEquals("https://assets.example/media/ai/face/0.png", settings.getAvatarUrl())
    }

    /** A page of recent avatars that could not be fetched stops loading and is asked for again. */
    @Test
    fun aFailedPageOfRecentAvatarsIsAskedForAgain() {
        val context: Context = RuntimeEnvironment.getApplication()
        val repository = CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs)
        val recent = RecentlyAiAvatarGeneratedFragmentViewModel(repository, AppSettingsStore(context))
        // Stopped before the first request, so the page fetch fails on the network.
        server.stop() // the request fails on the network

        recent.getRecentlyGeneratedData()
        // Waiting until isFetching clears means the failed fetch has finished.
        io.vallazo.AppStart.waitUntil("the failed page") { !recent.isFetching.get() }

        assertFalse(recent.container.stateFlow.value.loading)
        // pageNumber staying 0 means the next call asks for the same page again.
        assertEquals(0, recent.pageNumber)
    }
}
