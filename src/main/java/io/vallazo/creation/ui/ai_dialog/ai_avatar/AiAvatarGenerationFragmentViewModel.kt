/*
 * Drives AI avatar generation for one screen: it builds and sends a generation request, uploads a
 * local subject picture through a presigned storage form, and folds polled generation results into
 * the screen's list of image slots. Uploads run from uploadToStorage, which reuses a remote or
 * cached URL before calling uploadImage, which fetches the presigned form and hands it to
 * uploadMediaToS3. Polled results arrive through populateData, which rebuilds the slot list, keeps
 * the previous selection index and clears pollingActive once nothing is pending. requestId,
 * populatedCount and the two atomic flags are shared across these calls, and iAnalyticsLogger must
 * be assigned before populateData runs.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.AiAvatarGenerationScreenViewState
import com.walletconnect.AiAvatarSideEffect
import com.walletconnect.AnalyticsLogger
import com.walletconnect.GeneratedImageData
import com.walletconnect.AppSettingsStore
import com.walletconnect.ViewUtils
import com.walletconnect.GenerationTips
import io.vallazo.R
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.network.data.MarkSeenRequestModel
import kotlinx.coroutines.Job
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.creation.utils.ImageUtils
import io.vallazo.network.data.BaseImage
import io.vallazo.network.data.GenerationResultCode
import io.vallazo.network.data.InitAiAvatarRequestModel
import io.vallazo.network.data.InitAiAvatarResponseModel
import io.vallazo.network.data.ResultAiAvatarResponseModel
import io.vallazo.repository.module_repo.CreationRepository
import java.io.File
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
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.hk3

class AiAvatarGenerationFragmentViewModel(
    val context: Context,
    val creationUtils: AppSettingsStore,
    val iCreationRepository: CreationRepository
) : MviViewModel<AiAvatarGenerationScreenViewState, AiAvatarSideEffect>() {
    /**
     * populateData logs every completed or failed result through this, so it has to be assigned
     * first; reading an unassigned lateinit property throws.
     */
    lateinit var iAnalyticsLogger: AnalyticsLogger
    /**
     * populateData reads this to mark the request seen for logged-in users; while it is null that
     * call is skipped.
     */
    var requestId: String? = null
    /**
     * Counts populateData calls that produced at least one slot; only the first such call clears
     * the loading flag.
     */
    var populatedCount: Int = 0
    var pendingJob: Job? = null
    /**
     * Read and reset by uploadToStorage: when true, a freshly uploaded file is also sent to
     * setDefaultImage, and the flag goes back to false so the next upload does not repeat that.
     */
    val uploadRequested = AtomicBoolean(false)
    /**
     * populateData sets this to false once no result is pending, at the same moment it invokes the
     * stop-polling callback.
     */
    val pollingActive = AtomicBoolean(false)

    /**
     * The screen starts with an empty image list; populateData later replaces generatedImages and
     * copies isLoading to false.
     */
    override fun createInitialState(): AiAvatarGenerationScreenViewState =
        AiAvatarGenerationScreenViewState(
            true,
            null,
            emptyList(),
            false,
            false
        )

    private var tmpState: Pair<Int, Int> = Pair(0, 0)

    /**
     * Returns the first slot flagged selected in the current state, or null when none is flagged
     * or the list is empty.
     */
    val selectedItem: hk3?
        get() = container.stateFlow.value.generatedImages.firstOrNull { it.selected }

    /**
     * Builds a BaseImage from either a prompt or a template, wraps it in an init request with the
     * settings' temp user id, and returns the request id only when the response is a g56; any
     * other response gives null.
     */
    suspend fun generateRequestId(
        refRequestId: String?,
        generateAvatarData: GenerateAvatarData,
        width: Int?,
        height: Int?,
        subjectImageUrl: String?
    ): String? {
        // Used as an expression, this when must be exhaustive, so these two branches cover every
        // GenerateAvatarData case.
        val baseImage = when (generateAvatarData) {
            is GenerateAvatarData.GenerateAvatarWithPrompt -> {
                // Step and sample counts are read from the settings store on every call, so each
                // request uses the values current at that moment.
                BaseImage(
                    prompt = generateAvatarData.prompt,
                    preferredModel = "latest",
                    steps = creationUtils.stepCount,
                    samples = creationUtils.sampleCount,
                    height = height,
                    width = width
                )
            }
            is GenerateAvatarData.GenerateAvatarWithTemplate -> {
                BaseImage(
                    templateName = generateAvatarData.templateName,
                    prompt = generateAvatarData.prompt,
                    preferredModel = "latest",
                    steps = creationUtils.stepCount,
                    samples = creationUtils.sampleCount,
                    height = height,
                    width = width,
                    // The template's own pictures go only with the first request of a session.
                    imageUrls = if (refRequestId.isNullOrEmpty()) {
                        generateAvatarData.templateImages
                    } else {
                        null
                    }
                )
            }
        }
        val request = InitAiAvatarRequestModel(
            aiType = "ai_avatar",
            baseImage = baseImage,
            subjectImageUrl = subjectImageUrl,
            refRequestId = refRequestId,
            tempUser = creationUtils.userTempId
        )
        val response = iCreationRepository.initAvatarRequest(request)
        return when (response) {
            is g56 -> {
                // This cast is unchecked: a g56 whose data is not an InitAiAvatarResponseModel
                // throws ClassCastException out of this suspend function.
                val data = response.data as InitAiAvatarResponseModel
                data.requestId
            }

            else -> null
        }
    }


    /**
     * Returns a URL for the picture: an http path is returned as is; a local path cached in
     * uploadedAssets with an http value returns that value through withBaseUrl; otherwise the file
     * is uploaded and the map stores its full URL, e.g. /sdcard/a.png uploaded as key k maps to
     * withBaseUrl(k).
     */
    suspend fun uploadToStorage(
        selectedImageUrl: String,
        uploadedAssets: MutableMap<String, String>
    ): String {
        if (selectedImageUrl.startsWith("http"))
            return selectedImageUrl


        var featuredUrl = uploadedAssets[selectedImageUrl]
        if (featuredUrl?.startsWith("http") == true)
            return creationUtils.withBaseUrl(featuredUrl)

        // uploadImage yields the storage object key, or null when the presigned request or the
        // upload does not succeed.
        val fileName = uploadImage(selectedImageUrl)
        if (!fileName.isNullOrEmpty()) {
            featuredUrl = fileName.let {
                creationUtils.withBaseUrl(it)
            }
            uploadedAssets[selectedImageUrl] = featuredUrl
        }

        // With no default-image request pending the call ends here, returning the base URL built
        // from the key.
        if (!uploadRequested.get()) {
            return creationUtils.withBaseUrl(fileName)
        }
        uploadRequested.set(false)


        return if (fileName.isNullOrEmpty()) {
            creationUtils.withBaseUrl(fileName)
        } else {
            val requestFeaturedUrl = creationUtils.withBaseUrl(fileName)
            // Any result other than g56 posts UploadFailed as a side effect, yet the URL is still
            // returned to the caller.
            when (iCreationRepository.setDefaultImage(requestFeaturedUrl)) {
                is g56 -> {}
                else -> {
                    intent { postSideEffect(AiAvatarSideEffect.UploadFailed) }
                }
            }
            return creationUtils.withBaseUrl(fileName)
        }
    }


    /**
     * Needs a selected slot, since first throws NoSuchElementException otherwise; the bitmap loads
     * asynchronously in viewModelScope and is saved to the gallery only when loading hands it
     * over.
     */
    fun downloadCurrentSelectedImage() {
        val selectedImage =
            container.stateFlow.value.generatedImages.first { it.selected }
        // The millisecond timestamp keeps consecutive saves from sharing a file name.
        val fileName = "AI_Saved_${System.currentTimeMillis()}.png"
        ImageUtils.loadBitmapFromUrl(
            context,
            viewModelScope,
            creationUtils.buildApiUrl(selectedImage.url)
        ) { bitmap ->
            ImageUtils.saveBitmapToGallery(context, bitmap, fileName, {}, null)
        }
    }

    /**
     * Rebuilds the slot list from one poll: completed results add one slot per present asset,
     * pending ones add empty placeholders, failed ones add placeholders carrying their result
     * code, and an NSFW failure is handed to func instead.
     */
    fun populateData(
        result: List<ResultAiAvatarResponseModel>,
        stopPollingCallback: () -> Unit,
        func: (GenerationResultCode?) -> Unit
    ) {
        val currentState = this.currentState
        // True only when nothing is shown yet and at most one result arrived; then pending results
        // add no placeholders, so one pending result on an empty screen leaves data empty and the
        // state unchanged.
        val swiped = currentState.generatedImages.isEmpty() && result.size <= 1
        // Position of the previously selected slot, 0 when none; it is reapplied to the rebuilt
        // list so the selection survives each poll.
        val selectedIndex = try {
            currentState.generatedImages.withIndex().firstOrNull { it.value.selected }?.index ?: 0
        } catch (e: Exception) {
            0
        }

        val data = mutableListOf<hk3>()
        // While any result is pending, completed results skip the success analytics event, so that
        // event is logged only on a poll where nothing is pending.
        val isPending = result.firstOrNull {
            AiGenerationStatus.fromValue(it.status) == AiGenerationStatus.PENDING
        } != null
        // Polling stops only when no result is still pending
        var allFinished = true
        result.forEach {
            // An exception while handling one result is swallowed, so that result is skipped and
            // the others are still processed.
            try {
                val resultStatus = AiGenerationStatus.fromValue(it.status)
                when (resultStatus) {
                    AiGenerationStatus.COMPLETED -> {
                        if (!isPending) {
                            iAnalyticsLogger.logEvent(
                                CreationEvents.AiGenerationResult,
                                mapOf(
                                    "status" to true,
                                    "create_method" to "ai_avatar"
                                )
                            )
                        }
                        // Asset keys are sample indexes as strings; with samples 4 and assets
                        // holding only "0" and "2", two slots are added, so later slots shift
                        // position.
                        for (i in 0 until (it.baseImage?.samples ?: 0L)) {
                            val asset = it.assets?.get(i.toString())
                            if (asset != null) {
                                data.add(
                                    hk3(
                                        asset,
                                        resultStatus
                                    )
                                )
                            }
                        }
                        // Each completed result launches its own markSeen call on the IO
                        // dispatcher for the same requestId, so three completed results send three
                        // calls.
                        if (creationUtils.isLoggedIn()) {
                            requestId?.let { request ->
                                viewModelScope.launch(Dispatchers.IO) {
                                    iCreationRepository.markSeenRequest(MarkSeenRequestModel(request))
                                }
                            }

                        }
                    }

                    AiGenerationStatus.PENDING -> {
                        allFinished = false
                        if (!swiped) {
                            // Placeholders have an empty URL, one per requested sample, so the
                            // screen shows as many slots as the request will produce.
                            for (i in 0 until (it.baseImage?.samples ?: 0L)) {
                                data.add(
                                    hk3(
                                        "",
                                        resultStatus
                                    )
                                )
                            }
                        }
                    }

                    else -> {
                        iAnalyticsLogger.logEvent(
                            CreationEvents.AiGenerationResult,
                            mapOf(
                                "status" to false,
                                "create_method" to "ai_avatar"
                            )
                        )

                        if (creationUtils.isLoggedIn()) {
                            requestId?.let { request ->
                                viewModelScope.launch(Dispatchers.IO) {
                                    iCreationRepository.markSeenRequest(
                                        MarkSeenRequestModel(request)
                                    )
                                }
                            }
                        }

                        // The return leaves populateData itself, not just the forEach lambda:
                        // slots built so far are dropped, polling is not stopped and the state is
                        // not updated.
                        if (it.codeValue == GenerationResultCode.NSFW) {
                            func(it.codeValue)
                            return
                        }

                        // Each failed slot keeps the result's code value alongside its status.
                        for (i in 0 until (it.baseImage?.samples ?: 0L)) {
                            data.add(
                                hk3(
                                    "",
                                    resultStatus,
                                    it.codeValue
                                )
                            )
                        }
                    }
                }
            } catch (_: Exception) {

            }
        }
        // An empty result list leaves allFinished true, so polling stops while data stays empty
        // and the state is untouched.
        if (allFinished) {
            pollingActive.set(false)
            stopPollingCallback()
        }
        if (data.isNotEmpty()) {
            // If the old selection index no longer fits, e.g. index 3 with two new slots, slot 0
            // is selected instead.
            data[if (selectedIndex < data.size) selectedIndex else 0].selected = true

            // State changes go through intent inside launched coroutines, so the list and loading
            // updates are queued rather than applied before populateData returns.
            viewModelScope.launch {
                intent { reduce { state.copy(generatedImages = data) } }
            }
            if (populatedCount == 0) viewModelScope.launch {
                intent { reduce { state.copy(isLoading = false) } }
            }
            populatedCount++
        }
    }

    /**
     * Asks for a presigned form for the avatar_subject usage with the file's mime type, then
     * uploads; returns the object key or null.
     */
    suspend fun uploadImage(selectedImageUrl: String): String? {
        val mimeType = ViewUtils.getMimeType(File(selectedImageUrl))
        val presignedUrl = iCreationRepository.getPreSignedUrl(
            mimeType,
            "avatar_subject"
        )
        return when (presignedUrl) {
            is g56 -> {
                // Unchecked cast: data must be a ResponseBody, otherwise ClassCastException is
                // thrown.
                uploadMediaToS3(selectedImageUrl, mimeType, presignedUrl.data as ResponseBody)
            }
            is e56 -> {
                null
            }
            else -> null
        }
    }

    suspend fun uploadMediaToS3(
        selectedImageUrl: String,
        mediaSubtype: String,
        body: ResponseBody
    ): String? {
        // LinkedHashMap keeps insertion order, so the presigned fields are sent first and the file
        // part last, as an S3 POST form expects.
        val form = LinkedHashMap<String, RequestBody>()
        try {
            // body.string() consumes the response body, so it can be read only once.
            val json = JSONObject(body.string())
            val url = json.getString("url")
            val fields = json.getJSONObject("fields")
            val key = fields.getString("key")
            // Every presigned form field is sent back as a plain-text part
            val keys = fields.keys()
            while (keys.hasNext()) {
                val field = keys.next()
                form[field] = fields.getString(field).toRequestBody("text/plain".toMediaType())
            }

            val imageFile = File(selectedImageUrl)
            // When the file does not exist no file part is added, but the form is still posted.
            if (imageFile.exists()) {
                val fileName = imageFile.name
                val imageRequestBody =
                    imageFile.asRequestBody(ViewUtils.getMimeType(imageFile).toMediaType())
                form["file"] = imageRequestBody
            }

            val uploadRequest = iCreationRepository.uploadMediaToS3(url, form)

            when (uploadRequest) {
                is g56 -> {

                }

                else -> {
                    return null
                }
            }
            // The key from the presigned fields is returned rather than a URL; callers turn it
            // into one with withBaseUrl.
            return key
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    companion object {


        /**
         * Builds a fixed tips message with one loader drawable.
         */
        fun createTipsMessage() = GenerationTips(
            "Here are some tips for good results",
            listOf(
                R.drawable.baseline_image_generation_loader_image_1
            )
        )
    }
}
