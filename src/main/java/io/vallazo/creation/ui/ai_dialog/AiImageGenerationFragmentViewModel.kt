/*
 * Runs text-to-image generation and holds its state. generateRequestId sends the prompt, size and
 * style to CreationRepository and returns the new job's id, and pollResponse starts a background
 * fetch of that job's results. populateData turns each batch of results into a list of hk3 items,
 * keeps one of them selected, and hands the list to populateGeneratedData. Polling goes on while
 * any result is pending, and the caller's callbacks stop it or report rate limiting. The selected
 * image can then be saved to the gallery, which posts an ImageSaved side effect.
 */
package io.vallazo.creation.ui.ai_dialog

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.AiAvatarGenerationUiEvent
import com.walletconnect.AiImageGenerationViewState
import com.walletconnect.AnalyticsLogger
import com.walletconnect.GeneratedImageData
import com.walletconnect.AppSettingsStore
import com.walletconnect.GenerationTips
import io.vallazo.R
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.data.log.analytics.events.CreationEvents
import kotlinx.coroutines.Job
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.creation.utils.ImageUtils
import io.vallazo.network.data.GenerationResultCode
import io.vallazo.network.data.InitMediaGenerationRequestModel
import io.vallazo.network.data.InitMediaGenerationResponseModel
import io.vallazo.network.data.ResultMediaGenerationResponseModel
import io.vallazo.repository.module_repo.CreationRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import com.walletconnect.Success
import com.walletconnect.g56
import com.walletconnect.hk3

class AiImageGenerationFragmentViewModel(
    internal val context: Context,
    internal val creationUtils: AppSettingsStore,
    internal val creationRepository: CreationRepository
) : MviViewModel<AiImageGenerationViewState, AiAvatarGenerationUiEvent>() {
    /**
     * Volatile so a value written on one thread is seen by any coroutine that reads it while
     * building the request.
     */
    @Volatile
    var prompt = ""

    /**
     * Width first, then height, sent as the request's width and height; both are 0 until set.
     */
    var imageSize = 0 to 0

    @Volatile
    var style = ""
    /**
     * Id of the current generation; populateData marks it seen for logged-in users and skips that
     * step while it is null.
     */
    internal var requestId: String? = null
    val isGenerating = AtomicBoolean(false)
    /**
     * Counts the populateData calls that produced items, so only the first of them posts the
     * populate event.
     */
    internal var dataPopulateCount = 0
    /**
     * Kept so the next pollResponse can cancel this fetch before it starts another.
     */
    private var pollingJob: Job? = null
    /**
     * Must be assigned before populateData logs a result, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iAnalyticsLogger: AnalyticsLogger
    /**
     * Positional arguments in constructor order are true, null, an empty image list, tips with one
     * loader drawable, and false.
     */
    override fun createInitialState() = AiImageGenerationViewState(
        true,
        null,
        emptyList(),
        GenerationTips(
            "Detailed description = Detailed image, e.g.",
            listOf(R.drawable.baseline_image_generation_loader_image_1)
        ),
        false
    )

    override fun onCleared() {

    }

    /**
     * Reads the current state directly and returns null when no item is selected.
     */
    fun getSelectedImage() = container.stateFlow.value.generatedImages.firstOrNull { it.selected }

    internal fun pollResponse(requestId: String) {
        try {
            // Cancels the earlier fetch so two fetches are not left running side by side.
            pollingJob?.cancel()
        } catch (ex: Exception) {

        }

        pollingJob = viewModelScope.launch(Dispatchers.IO) {
            this@AiImageGenerationFragmentViewModel.fetchGenerationResults(requestId = requestId)
        }
    }

    /**
     * Needs a selected image, because first throws NoSuchElementException when none is selected.
     * The stored url is expanded with buildApiUrl and loaded as a bitmap, then saved under a
     * timestamped PNG name, and the saved uri is posted as ImageSaved.
     */
    fun downloadCurrentSelectedImage() {
        val selectedImgUrl = container.stateFlow.value.generatedImages.first { it.selected }.url
        val imageFileName = "AI_Saved_${System.currentTimeMillis()}.png"
        ImageUtils.loadBitmapFromUrl(
            context,
            viewModelScope,
            creationUtils.buildApiUrl(selectedImgUrl)
        ) { bitmap ->
            ImageUtils.saveBitmapToGallery(context, bitmap, imageFileName,
                callback = { uri ->
                    intent {
                        postSideEffect(
                            AiAvatarGenerationUiEvent.ImageSaved(
                                uri
                            )
                        )
                    }
                }, onError = {

                }
            )
        }
    }

    /**
     * Builds a txt2img request from the prompt, imageSize, style and the app settings, and passes
     * image as refRequestId. It returns the response's requestId when the repository result is a
     * g56, and null for any other result.
     */
    internal suspend fun generateRequestId(
        image: String? = null
    ): String? {
        val generationModel = InitMediaGenerationRequestModel(
            aiType = "txt2img",
            prompt = this.prompt,
            preferredModel = "latest",
            steps = creationUtils.stepCount,
            samples = creationUtils.sampleCount,
            width = this.imageSize.first,
            height = this.imageSize.second,
            effect = this.style,
            refRequestId = image,
            tempUser = creationUtils.userTempId
        )


        val creationApiResult = creationRepository.initMediaAiRequest(generationModel)
        return if (creationApiResult is g56) {
            (creationApiResult.data as InitMediaGenerationResponseModel).requestId
        } else {
            null
        }
    }

    /**
     * Handles one polling batch. stopPollingCallback runs unless some item is pending. When a
     * failed item carries TOO_MANY_REQUESTS, tooManyRequestsCallback runs and the method returns
     * at once, without stopping polling or updating state.
     */
    fun populateData(
        result: List<ResultMediaGenerationResponseModel>,
        stopPollingCallback: () -> Unit,
        tooManyRequestsCallback: (GenerationResultCode?) -> Unit
    ) {
        // True only on a batch that arrives while no images exist and that holds at most one
        // result; pending items then build no placeholder items.
        val isPollingRunning = currentState.generatedImages.isEmpty() && result.size <= 1
        // Keeps the current selection across batches and falls back to 0 when nothing is selected.
        // Example: item 3 selected and a new batch of 2 items gives 3, which is later clamped to
        // 1.
        val defaultSelectedItemPosition =
            currentState.generatedImages.indexOfFirst { it.selected }.coerceAtLeast(0)
        // Success is logged for a completed item only when no item in the same batch is still
        // pending.
        val pendingItem =
            result.firstOrNull { AiGenerationStatus.fromValue(it.status) == AiGenerationStatus.PENDING }
        val items = mutableListOf<hk3>()
        var shouldNeedToStopPolling = true
        for (resultItem in result) {
            try {
                val requestStatus =
                    AiGenerationStatus.fromValue(resultItem.status)

                when (requestStatus) {
                    AiGenerationStatus.COMPLETED -> {
                        if (pendingItem == null) {
                            iAnalyticsLogger.logEvent(
                                CreationEvents.AiGenerationResult,
                                mapOf(
                                    "status" to true,
                                    "create_method" to "text_to_image"
                                )
                            )
                        }
                        try {
                            // Assets are looked up by the string keys 0 up to samples minus 1, and
                            // a missing key or null assets adds nothing. Example: samples 2 with
                            // keys 0 and 1 adds two items.
                            val imagesCount = resultItem.samples ?: 0
                            for (i in 0 until imagesCount) {
                                resultItem.assets?.let { assets ->
                                    assets[i.toString()]?.let {
                                        items.add(
                                            hk3(
                                                it,
                                                requestStatus
                                            )
                                        )
                                    }
                                }
                            }
                            // For logged-in users the current request is marked seen on the IO
                            // dispatcher.
                            if (creationUtils.isLoggedIn()) {
                                requestId?.let {
                                    viewModelScope.launch(Dispatchers.IO) {
                                        markSeenInPopulate3(it)
                                    }
                                }
                            }
                        } catch (ex: Exception) {

                        }
                    }

                    AiGenerationStatus.PENDING -> {
                        // Any pending item keeps polling alive after this batch.
                        shouldNeedToStopPolling = false
                        if (!isPollingRunning) {
                            try {
                                // Placeholders for the images that are still being generated
                                val imagesCount = resultItem.samples ?: 0
                                for (i in 0 until imagesCount) {
                                    items.add(
                                        hk3(
                                            "",
                                            requestStatus
                                        )
                                    )
                                }
                            } catch (ex: Exception) {

                            }
                        }

                    }

                    AiGenerationStatus.FAILED, null -> {
                        iAnalyticsLogger.logEvent(
                            CreationEvents.AiGenerationResult,
                            mapOf(
                                "status" to false,
                                "create_method" to "text_to_image"
                            )
                        )

                        if (creationUtils.isLoggedIn()) {
                            requestId?.let {
                                viewModelScope.launch(Dispatchers.IO) {
                                    markSeenInPopulate4(it)
                                }
                            }
                        }
                        // Rate limiting ends the whole call here, so the items gathered so far are
                        // dropped.
                        if (resultItem.codeValue == GenerationResultCode.TOO_MANY_REQUESTS) {
                            tooManyRequestsCallback(resultItem.codeValue)
                            return
                        } else {
                            // Other failures add one empty-url item per sample that carries the
                            // result code.
                            for (i in 0 until (resultItem.samples ?: 0)) {
                                items.add(
                                    hk3(
                                        "",
                                        requestStatus,
                                        resultItem.codeValue
                                    )
                                )
                            }
                        }
                    }

                    else -> {}
                }
            } catch (ex: Exception) {

            }
        }

        if (shouldNeedToStopPolling)
            stopPollingCallback()
        if (items.isNotEmpty()) {
            // Marks exactly one item as selected, clamped to the last index when the new list is
            // shorter than the old selection index.
            items[defaultSelectedItemPosition.coerceAtMost(items.lastIndex)].selected = true
            viewModelScope.launch {
                populateGeneratedData(items)
            }
            if (dataPopulateCount == 0) {
                viewModelScope.launch {
                    postPopulateDataEvent()
                }
            }
            dataPopulateCount++
        }
    }

    companion object {
        /**
         * Maps display labels to effect values sent to the API; only No Effect maps to a different
         * value.
         */
        private val styleApiValueMap = mapOf(
            "No Effect" to "",
            "Fantasy Art" to "Fantasy Art",
            "3D Model" to "3D Model",
            "Comic" to "Comic",
            "Origami" to "Origami",
            "Pixel Art" to "Pixel Art",
            "Neon Art" to "Neon Art",
            "Photorealistic" to "Photorealistic",
            "Craft Clay" to "Craft Clay",
            "Digital Art" to "Digital Art"
        )
    }
}
