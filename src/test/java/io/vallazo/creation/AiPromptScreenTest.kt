/*
 * Drives the AI prompt screen's view model against a backend started for each test, reading both
 * its state flow and its side-effect flow. Setup commits a temporary user id and a poll timer of
 * zero before any view model is built. Each test then builds a fresh view model from the app
 * settings store and a creation repository over a new API service. Teardown stops the backend and
 * clears the api.base.url property.
 */
package io.vallazo.creation

import android.content.Context
import com.walletconnect.AiPromptInputSideEffect
import com.walletconnect.ApiServiceFactory
import com.walletconnect.AppSettingsStore
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.creation.ui.ai_dialog.AiPromptInputFragmentViewModel
import io.vallazo.repository.module_repo.CreationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * K5, the prompt screen's own work (AiPromptInputFragmentViewModel against the backend stand-in):
 * "Inspire me" brings a prompt, "enhance with AI" brings prompts written from the user's text, and
 * a request the service can't answer leaves the screen ready for another.
 */
@RunWith(RobolectricTestRunner::class)
class AiPromptScreenTest {
    private lateinit var server: backend.BackendServer
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = AppStart.startBackend()
        SessionPrefs.mPrefsEditor.putString("USER_TEMP_ID", "tmp_prompt_test").commit()
        PrefsHelper.mPrefsEditor.putLong("AI_IMAGE_GEN_POLL_TIMER", 0).commit()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
    }

    private fun viewModel() = AiPromptInputFragmentViewModel(
        AppSettingsStore(context),
        CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs)
    )

    @Test
    fun inspirationAndEnhancedPromptsComeBack() {
        val viewModel = viewModel()
        val effects = mutableListOf<AiPromptInputSideEffect>()
        // Dispatchers.Unconfined starts the collection at once on this thread, so the collector is
        // already subscribed when getInspiration runs.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.container.sideEffectFlow.collect { effects += it } }

        viewModel.getInspiration()
        AppStart.waitUntil("the inspiration") { effects.any { it is AiPromptInputSideEffect.InspirationPrompt } }
        val inspiration = effects.filterIsInstance<AiPromptInputSideEffect.InspirationPrompt>().first().a.prompt
        assertFalse(inspiration.isNullOrBlank())

        viewModel.getAiEnhancedPrompt("a red fox in the snow")
        // The wait keys on the state rather than on the PromptsAdded effect, so the assertions
        // below read the finished state.
        AppStart.waitUntil("the enhanced prompts") { viewModel.container.stateFlow.value.aiGeneratedPrompts.isNotEmpty() }
        val state = viewModel.container.stateFlow.value
        assertFalse(state.loadingAiPrompt)
        assertTrue(state.resultFromChatGeneration)
        // single() demands exactly one group of prompts, and every prompt in that group must
        // contain the typed text; a null prompt fails through !!.
        assertTrue(state.aiGeneratedPrompts.single().promptResults.all { it.prompt!!.contains("a red fox in the snow") })
        assertTrue(effects.contains(AiPromptInputSideEffect.PromptsAdded))
        // Cancelling stops the collector from outliving the test.
        collector.cancel()
    }

    @Test
    fun aFailedRequestLeavesTheScreenReady() {
        val viewModel = viewModel()
        // With the server stopped first, the request fails. The wait below therefore keys on
        // resultFromChatGeneration, because no prompts ever arrive.
        server.stop()
        viewModel.getAiEnhancedPrompt("a red fox in the snow")
        AppStart.waitUntil("the failure") { viewModel.container.stateFlow.value.resultFromChatGeneration }

        val state = viewModel.container.stateFlow.value
        assertFalse(state.loadingAiPrompt)
        assertEquals(emptyList<Any>(), state.aiGeneratedPrompts)
        // A new backend is assigned to server, so the @After step stops a freshly started one.
        server = AppStart.startBackend()
    }
}
