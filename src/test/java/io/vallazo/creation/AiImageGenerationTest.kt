/*
 * Robolectric tests of AiImageGenerationFragmentViewModel against a BackendServer on a local port,
 * with its base URL and a zero AI delay set as system properties before each test and cleared
 * after it. Each test writes a temp user id to SessionPrefs, builds a CreationRepository and the
 * view model, swaps in AppStart.noAnalytics, then sends a GenerateImageIntent and polls
 * currentState. The cases cover a prompt that returns four images with one selected, a shorter
 * result pushed through populateData after the last image was picked, and an empty prompt that
 * ends in a GenerationError.
 */
package io.vallazo.creation

import android.content.Context
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.walletconnect.ApiServiceFactory
import com.walletconnect.AppSettingsStore
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.creation.ui.ai_dialog.AiImageGenerationFragmentViewModel
import io.vallazo.creation.ui.ai_dialog.GenerateImageIntent
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.network.data.ResultMediaGenerationResponseModel
import io.vallazo.repository.module_repo.CreationRepository
import org.junit.After
import com.walletconnect.GenerationError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.orbitmvi.orbit.syntax.simple.intent
import org.robolectric.RobolectricTestRunner

/**
 * K5: a text prompt sent through the AI image generation view model (GenerateImageIntent, the
 * repository's init and result calls) comes back from the backend stand-in as generated images.
 */
@RunWith(RobolectricTestRunner::class)
class AiImageGenerationTest {
    /**
     * A new instance per test, so each test has its own server.
     */
    private val server = BackendServer()

    @Before
    fun start() {
        System.setProperty("BACKEND_AI_DELAY_MS", "0")
        // Set before the tests build their API service through ApiServiceFactory.
        System.setProperty("api.base.url", "http://127.0.0.1:${server.start()}/")
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
        System.clearProperty("BACKEND_AI_DELAY_MS")
    }

    @Test
    fun aTextPromptReturnsGeneratedImages() {
        val context: Context = RuntimeEnvironment.getApplication()
        SessionPrefs.mPrefsEditor.putString("USER_TEMP_ID", "tmp_creation_test").commit()
        PrefsHelper.mPrefsEditor.putLong("AI_IMAGE_GEN_POLL_TIMER", 0).commit()
        val repository = CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs)
        val viewModel = AiImageGenerationFragmentViewModel(context, AppSettingsStore(context), repository)
        viewModel.iAnalyticsLogger = io.vallazo.AppStart.noAnalytics

        // The intent carries the prompt, an empty second string, a 512 by 512 size, null and true;
        // orbit's intent dispatches it on the view model.
        viewModel.intent(GenerateImageIntent(viewModel, "a red fox in the snow", "", 512, 512, null, true))
        // Polls up to 15000 ms until any image has a URL.
        io.vallazo.AppStart.waitUntil("the generation", 15_000) { viewModel.currentState.generatedImages.any { it.url.isNotEmpty() } }

        val images = viewModel.currentState.generatedImages
        // Four images for the prompt, of which exactly one is selected.
        assertEquals(4, images.size)
        assertTrue(images.all { it.status == AiGenerationStatus.COMPLETED && it.url.endsWith(".png") })
        assertEquals(1, images.count { it.selected })
        // The server's row with this prompt shows the request reached it.
        assertTrue(server.store.aiRequests.first { it["prompt"] == "a red fox in the snow" } != null)
    }

    /** The last image is picked, then a poll brings back fewer images: one of them is selected. */
    @Test
    fun aShorterResultAfterPickingTheLastImageKeepsOneSelected() {
        val context: Context = RuntimeEnvironment.getApplication()
        SessionPrefs.mPrefsEditor.putString("USER_TEMP_ID", "tmp_creation_test").commit()
        PrefsHelper.mPrefsEditor.putLong("AI_IMAGE_GEN_POLL_TIMER", 0).commit()
        val repository = CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs)
        val viewModel = AiImageGenerationFragmentViewModel(context, AppSettingsStore(context), repository)
        viewModel.iAnalyticsLogger = io.vallazo.AppStart.noAnalytics
        viewModel.intent(GenerateImageIntent(viewModel, "a red fox in the snow", "", 512, 512, null, true))
        // Waits on the size, not the URLs, so all four items exist before the selection is
        // changed.
        io.vallazo.AppStart.waitUntil("the generation", 15_000) { viewModel.currentState.generatedImages.size == 4 }
        // Selects only index 3, the last of four, by changing the items in place.
        viewModel.currentState.generatedImages.forEachIndexed { index, image -> image.selected = index == 3 }

        // samples = 1 with one asset: a result of one image where four were shown.
        val shorter = ResultMediaGenerationResponseModel(status = "COMPLETED", samples = 1, assets = mapOf("0" to "fox.png"))
        // populateData is called directly with no-op callbacks, as a poll would deliver the
        // result.
        viewModel.populateData(listOf(shorter), {}, {})
        io.vallazo.AppStart.waitUntil("the shorter result") { viewModel.currentState.generatedImages.size == 1 }
        // Index 3 no longer exists in a list of one, yet the sole image must come out selected.
        assertTrue(viewModel.currentState.generatedImages.single().selected)
    }

    @Test
    fun anEmptyPromptEndsInTheErrorState() {
        val context: Context = RuntimeEnvironment.getApplication()
        SessionPrefs.mPrefsEditor.putString("USER_TEMP_ID", "tmp_creation_test").commit()
        val repository = CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs)
        val viewModel = AiImageGenerationFragmentViewModel(context, AppSettingsStore(context), repository)
        viewModel.iAnalyticsLogger = io.vallazo.AppStart.noAnalytics

        // An empty prompt, which must end in the error state rather than in images.
        viewModel.intent(GenerateImageIntent(viewModel, "", "", 512, 512, null, true))
        io.vallazo.AppStart.waitUntil("the generation", 15_000) { viewModel.currentState.error != null }

        // GenerationError(false) is compared with equals; loading must be cleared and no images
        // added.
        assertEquals(GenerationError(false), viewModel.currentState.error)
        assertFalse(viewModel.currentState.isLoading)
        assertTrue(viewModel.currentState.generatedImages.isEmpty())
    }
}
