/*
 * Backs the avatar prompt screen as an Orbit MVI view model, publishing screen state through
 * reduce and one-off events through postSideEffect. Setting a default avatar goes through
 * updateDefaultImage, which turns the image into a URL, uploading local files by a presigned form
 * upload when needed, and then through setAsDefault, which calls the repository and logs the
 * outcome. Prompt enhancement runs from getAiEnhancedPrompt, which answers repeated text from a
 * cache, to launchEnhancedPrompt, which lets only one request run at a time through an atomic
 * gate. Atomic flags are exposed so that the polling of recent avatars and enhancements can be
 * switched off.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.content.Context
import android.graphics.Bitmap
import com.walletconnect.AnalyticsLogger
import com.walletconnect.AppSettingsStore
import com.walletconnect.AiAvatarInputState
import com.walletconnect.ViewUtils
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.data.log.analytics.events.CreationEvents
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import io.vallazo.creation.ui.ai_dialog.data.Templates
import io.vallazo.network.data.PromptResults
import io.vallazo.network.data.ResultChatAiResponseModel
import io.vallazo.repository.module_repo.CreationRepository
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import androidx.lifecycle.viewModelScope
import com.walletconnect.Success

class AiAvatarPromptInputFragmentViewModel(
    val context: Context,
    val creationUtils: AppSettingsStore,
    val creationRepository: CreationRepository
) : MviViewModel<AiAvatarInputState, AiAvatarInputSideEffect>() {
    /**
     * Seeds the state with the stored avatar URL, empty lists and false flags.
     */
    override fun createInitialState(): AiAvatarInputState = AiAvatarInputState(
        false, false, emptyList(), creationUtils.getAvatarUrl(), false, ArrayList(), false, false
    )
    /**
     * Must be assigned before setAsDefault runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iAnalyticsLogger: AnalyticsLogger
    /**
     * Read by launchEnhancedPrompt to send the currentTab parameter; when it is null, the
     * parameter's value is null.
     */
    var selectedTab: AiAvatarPromptInputFragment.AiAvatarTabs? = null
    var templates: Templates? = null
    private var enhancementJob: Job? = null
    private var uploadJob: Job? = null
    /** The poll of the recent avatars ([getRecentGenerations]); another background job is not kept. */
    var recentGenerationsJob: Job? = null
    val backgroundJob: Job? = null
    /** Whether the recent avatars are polled; the screen clears it when it stops refreshing. */
    val isFetchingRecent: AtomicBoolean get() = loadingEnabled
    val loadingEnabled = AtomicBoolean(true)
    val imageUploadEnabled = AtomicBoolean(true)
    private val enhanceEnabled = AtomicBoolean(true)
    /**
     * Maps the typed text to its enhanced prompts; inside this class it is only added to, so
     * repeated text is answered from memory.
     */
    private val enhancedPromptCache = LinkedHashMap<String, List<ResultChatAiResponseModel>>()
    /** The enhancement gate ([enhanceEnabled]) for the chat enhancement's poll, which runs outside this class. */
    internal val enhancePromptGate: AtomicBoolean get() = enhanceEnabled
    /** The chat enhancement's results: by the prompt they came from, each prompt with its request id. */
    val chatPromptCache = HashMap<String?, ArrayList<Pair<String?, String?>>>()
    /** The chat enhancement's poll, cancelled before another one starts. */
    var enhancemeJob: Job? = null

    suspend fun setAsDefault(filePath: String) {
        // Read before the request, so that the logged is_first_time reflects whether an avatar URL
        // was stored before this change.
        val isFirstTime = creationUtils.getAvatarUrl().isNullOrEmpty()
        val path = creationUtils.withBaseUrl(filePath)
        val result = creationRepository.setDefaultImage(path)
        // Both branches log the same event with the status flag set to true or false, so analytics
        // sees failures as well as successes.
        if (result is Success) {
            iAnalyticsLogger.logEvent(
                CreationEvents.SetDefaultAvatar, mapOf(
                    "status" to true,
                    "is_first_time" to isFirstTime
                )
            )
            intent {
                postSideEffect(AiAvatarInputSideEffect.SetAsDefaultSuccess(path))
            }
        } else {
            iAnalyticsLogger.logEvent(
                CreationEvents.SetDefaultAvatar, mapOf(
                    "status" to false,
                    "is_first_time" to isFirstTime
                )
            )
            intent {
                postSideEffect(AiAvatarInputSideEffect.SetAsDefaultFailure)
            }
        }
    }

    fun setSelectedImage(path: String) {
        intent {
            reduce {
                state.copy(selectedImage = path)
            }
        }
    }

    /**
     * Shows the loading state first and clears it after the IO work finishes, including when no
     * URL could be resolved and nothing was set.
     */
    suspend fun updateDefaultImage(
        image: String, imageMap: MutableMap<String, String>,
    ) {
        intent {
            reduce {
                state.copy(loading = true)
            }
        }

        withContext(Dispatchers.IO) {
            // Remote images are used as they are, known local ones through their mapped URL, others are uploaded first
            if (image.startsWith("http"))
                setAsDefault(image)
            else if (imageMap.containsKey(image) && !imageMap[image].isNullOrEmpty())
                // A key that is mapped to an empty value does not reach this branch, so such an
                // image is uploaded again.
                imageMap[image]?.let { setAsDefault(it) }
            else
                uploadImage(this@AiAvatarPromptInputFragmentViewModel, image)?.let { setAsDefault(it) }
            intent {
                reduce {
                    state.copy(loading = false)
                }
            }
        }
    }

    /** Polls the recent avatars while [isFetchingRecent] is set (recentGenerationsPoller). */
    fun getRecentGenerations() {
        // Reopens the upload flag each time polling is started again.
        imageUploadEnabled.set(true)
        recentGenerationsJob = viewModelScope.launch(Dispatchers.IO) {
            recentGenerationsPoller(this@AiAvatarPromptInputFragmentViewModel)
        }
    }

    fun getAiEnhancedPrompt(baseText: String) {
        // Reuse prompts already enhanced for the same text
        if (enhancedPromptCache.containsKey(baseText)) {
            // A key that is stored with an empty list does not count as a hit and falls through to
            // a new request.
            if (enhancedPromptCache[baseText].isNullOrEmpty().not()) {
                // Serves the cached prompts without a network call and without posting the
                // EnhancedPrompt side effect that a fresh result posts.
                intent {
                    val mutableList = enhancedPromptCache[baseText].orEmpty().toMutableList()
                    reduce {
                        state.copy(
                            loadingAiPrompt = false,
                            aiGeneratedPrompts = ArrayList(mutableList),
                            resultFromChatGeneration = true
                        )
                    }
                }
                return
            }
        }
        this.viewModelScope.launch(Dispatchers.IO) {
            launchEnhancedPrompt(baseText)
        }
    }

    suspend fun uploadMediaToS3(
        filePath: String,
        contentType: String,
        presignedUrl: ResponseBody
    ): String? {
        val formParts = LinkedHashMap<String, RequestBody>()
        try {
            val presignedUrlResponse = JSONObject(presignedUrl.string())
            val url = presignedUrlResponse.getString("url")
            val formFields = presignedUrlResponse.getJSONObject("fields")
            val key = formFields.getString("key")

            // Copies every presigned form field as a plain-text part, in the order the keys
            // arrive; the file part is added after them.
            formFields.keys().forEach { fieldName ->
                formParts[fieldName] =
                    formFields.getString(fieldName).toRequestBody("text/plain".toMediaType())
            }
            // Add the file part, typed by the file's own media type
            val attachmentFile = File(filePath)
            // If the file does not exist, the form is sent without a file part.
            if (attachmentFile.exists()) {
                formParts["file"] =
                    attachmentFile.asRequestBody(ViewUtils.getMimeType(attachmentFile).toMediaType())
            }

            // Upload the file to S3 using the presigned URL
            val response = creationRepository.uploadMediaToS3(url, formParts)
            if (response is Success) {
                // Returns the presigned key rather than the URL; updateDefaultImage passes this
                // key to setAsDefault.
                return key
            }
            return null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Sets the loading state and returns the handler that stores a fetched bitmap in the
     * cache directory and hands its path to [callback].
     */
    fun downloadRemoteImage(callback: (String) -> Unit): (Bitmap) -> Unit {
        intent {
            reduce { state.copy(loading = true) }
        }

        return { bitmap: Bitmap ->
            val file = File(context.cacheDir, "camera_copied_image" + ".png")
            try {
                FileOutputStream(file).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.flush()
                }

                callback(file.absolutePath)
            } finally {
                intent {
                    reduce { state.copy(loading = false) }
                }
            }
        }
    }

    private fun launchEnhancedPrompt(prompt: String) {
        enhancementJob = this.viewModelScope.launch {
            // Only one enhancement runs at a time; a call made while another is in flight returns
            // at once, and its text is neither fetched nor cached.
            if (enhanceEnabled.compareAndSet(true, false).not()) {
                return@launch
            }
            intent {
                reduce {
                    state.copy(loadingAiPrompt = true)
                }
            }
            try {
            val userTypedQuery = prompt
            val parameters = mapOf(
                "currentTab" to when (selectedTab) {
                    AiAvatarPromptInputFragment.AiAvatarTabs.EDIT_IMAGE -> "edit_image"
                    AiAvatarPromptInputFragment.AiAvatarTabs.CREATE_IMAGE -> "create_image"
                    AiAvatarPromptInputFragment.AiAvatarTabs.GENERATE_VIDEO -> "generate_video"
                    else -> null
                }
            )
            val result = creationRepository.getAiPromptResponse(userTypedQuery, parameters)
            when (result) {
                is Success -> {
                    val appSettings = result.data as AppSettingsModel?
                    if (appSettings?.auth?.success == false) {
                        intent {
                            reduce {
                                state.copy(unauthorized = true)
                            }
                            postSideEffect(AiAvatarInputSideEffect.Unauthorized)
                        }
                        // Returning here still runs the finally block, which clears loading and
                        // reopens the gate.
                        return@launch
                    }
                    val enhancedPrompt =
                        appSettings?.data?.aiEnhancePrompts?.conversationalPrompt ?: prompt
                    // Caches a single-item list under the typed text, which getAiEnhancedPrompt
                    // later serves as a hit.
                    enhancedPromptCache[userTypedQuery] =
                        listOf(ResultChatAiResponseModel(enhancedPrompt, promptResults = arrayListOf(PromptResults(enhancedPrompt))))
                    intent {
                        reduce {
                            state.copy(
                                aiGeneratedPrompts = arrayListOf(
                                    ResultChatAiResponseModel(
                                        enhancedPrompt, promptResults = arrayListOf(PromptResults(enhancedPrompt))
                                    )
                                ),
                                resultFromChatGeneration = true
                            )
                        }
                        postSideEffect(AiAvatarInputSideEffect.EnhancedPrompt(enhancedPrompt))
                    }
                }

                else -> {
                    intent {
                        reduce {
                            state.copy(
                                loadingAiPrompt = false
                            )
                        }
                        // Passes the original prompt back so the screen can keep or retry it.
                        postSideEffect(AiAvatarInputSideEffect.EnhancedPromptFailed(prompt))
                    }
                }

            }
            } finally {
                // Runs on success, failure, early return and cancellation, so the gate can never
                // stay closed after a request.
                intent {
                    reduce {
                        state.copy(loadingAiPrompt = false)
                    }
                }
                enhanceEnabled.set(true)
            }
        }
    }

    companion object {
        @JvmStatic
        suspend fun uploadImage(
            model: AiAvatarPromptInputFragmentViewModel,
            filePath: String
        ): String? {
            val attachmentFile = File(filePath)
            val contentType = ViewUtils.getMimeType(attachmentFile)
            // Asks for a presigned upload for the file's media type under the avatar_subject
            // category.
            val response = model.creationRepository.getPreSignedUrl(
                contentType,
                "avatar_subject",
            )
            // When the presigned request fails, null is returned and no upload is attempted.
            if (response !is Success) {
                return null
            }
            return model.uploadMediaToS3(
                filePath = filePath,
                contentType = contentType,
                presignedUrl = response.data as ResponseBody
            )
        }
    }
}
