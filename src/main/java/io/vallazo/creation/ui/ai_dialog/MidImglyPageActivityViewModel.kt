/*
 * Holds the draft being edited and a loading flag in an Orbit container, and runs draft loading,
 * updating and deletion plus the image upload and item creation calls. Draft work is handed to
 * task objects and helpers (LoadEmptyDraftTask, ReloadDraftTask, applyCreationDetails,
 * uploadMediaToS3Action) that receive this view model itself. getPreSignedUrl asks the repository
 * for a presigned URL and passes the response body on to uploadMediaToS3Action. createDigitalGood
 * sends the uploaded image URL and prompt and emits ItemCreatedEvent with the new id. Each network
 * path sets loading before its request and clears it itself on error results.
 */
package io.vallazo.creation.ui.ai_dialog

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.BaseViewModel
import com.walletconnect.ErrorResult
import com.walletconnect.ItemDraftRepo
import com.walletconnect.MidImglyPageViewState
import com.walletconnect.Success
import com.walletconnect.ToastEvent
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.EditDetails
import io.vallazo.di.impl.DraftManager
import io.vallazo.network.data.CreateItemResponseModel
import io.vallazo.repository.module_repo.CreationRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class MidImglyPageActivityViewModel(
    val iCreationRepository: CreationRepository,
    val context: Context,
    val iDraftManager: ItemDraftRepo,
) : BaseViewModel<MidImglyPageViewState, UiEvent>() {

    /**
     * Assigned when loadEmptyDraft receives an existing draft; while it is null the no-argument
     * deleteDraft does nothing.
     */
    var draft: Draft? = null
    var pendingSource: String? = null
    /** The media the video editor opened with. */
    var initialSource: String? = null
    var pendingImagePath: String? = null
    var pendingPrompt: String? = null
    var pendingSettings: String? = null

    /**
     * The state is built from a single Boolean, used as the loading flag: copy(true) and
     * copy(false) switch it on and off.
     */
    override val container = container<MidImglyPageViewState, UiEvent>(MidImglyPageViewState(false))
    /**
     * The cast runs on every access and throws ClassCastException if the injected ItemDraftRepo is
     * not a DraftManager.
     */
    val draftManager: DraftManager
        get() = iDraftManager as DraftManager
    val creationRepository: CreationRepository
        get() = iCreationRepository

    fun deleteDraft(function: () -> Unit) {
        // The draft is captured into a local here, so the deletion uses the draft that was open at
        // call time even if the field changes later.
        draft?.let { draft ->
            viewModelScope.launch(Dispatchers.IO) {
                // The outer IO launch only starts the overload below, which launches again in
                // viewModelScope's default dispatcher, so the deletion and the callback run there.
                deleteDraft(draft, function)
            }
        }
    }

    fun deleteDraft(draft: Draft, function: () -> Unit) {
        viewModelScope.launch {
            // delete draft from database
            draftManager.deleteDraft(draft)
            // The callback runs only after draftManager.deleteDraft returns, in the same
            // coroutine.
            function()
        }
    }

    fun loadEmptyDraft() {
        intent {
            // The reducer returns a fresh loading state; the previous state is replaced, not copied.
            reduce {
                state
                MidImglyPageViewState(true)
            }
        }
    }

    fun loadEmptyDraft(
        source: CreationDetails.CreationSource?,
        selectedMedia: String?,
        publicId: String?,
        imglySettingList: String,
        thumbMedia: String?,
        draft: Draft?,
    ) {
        // With an existing draft the method only stores it: no loading state is set and no task
        // runs.
        if (draft == null) {
            intent {
                reduce { state.copy(true) }
            }
            // The thumbnail is preferred only when its file exists on disk; for example, if
            // thumbMedia names a deleted file, selectedMedia is used instead.
            val media =
                if (thumbMedia != null && File(thumbMedia).exists()) thumbMedia else selectedMedia
            val editDetails = EditDetails(imglySettingList, selectedMedia, media)
            viewModelScope.launch(Dispatchers.IO) {
                // publicId is passed through as given, including null.
                LoadEmptyDraftTask(this@MidImglyPageActivityViewModel, publicId, source, editDetails).run()
            }
        } else {
            this.draft = draft
        }
    }

    /** Reads the open draft's row again (after the create-item screen returns): ReloadDraftTask. */
    fun reloadDraft() {
        viewModelScope.launch(Dispatchers.IO) {
            ReloadDraftTask(this@MidImglyPageActivityViewModel).run()
        }
    }

    fun updateDraft(
        source: CreationDetails.CreationSource?,
        selectedMedia: String?,
        publicId: String?,
        imglySettingList: String,
        thumbMedia: String?,
        callback: (Draft) -> Unit,
    ) {
        intent {
            reduce { state.copy(true) }
        }
        // Same media choice as loadEmptyDraft: use the thumbnail if its file exists, otherwise the
        // selected media.
        val media = if (thumbMedia != null && File(thumbMedia).exists()) thumbMedia else selectedMedia
        val editDetails = EditDetails(imglySettingList, selectedMedia, media)
        viewModelScope.launch(Dispatchers.IO) {
            // A null publicId reaches applyCreationDetails as an empty string, and the callback
            // receives the resulting Draft.
            applyCreationDetails(source, publicId.orEmpty(), editDetails, callback)
        }
    }

    /**
     * This overload only switches loading on and makes no request.
     */
    fun getPreSignedUrl() {
        intent {
            reduce { state.copy(true) }
        }
    }

    fun getPreSignedUrl(imagePath: String, prompt: String) {
        // Uploads from this public entry point always use the domain entity "item".
        getPreSignedUrl(imagePath, "item", prompt)
    }

    private fun getPreSignedUrl(
        imagePath: String,
        domainEntity: String,
        prompt: String?
    ) {
        viewModelScope.launch {
            val file = File(imagePath)
            // The content type is derived from the file and sent both in the URL request and to
            // the upload step.
            val contentType = ViewUtils.getMimeType(file)

            intent {
                reduce {
                    state
                    MidImglyPageViewState(true)
                }
            }
            // The repository call and upload run on Dispatchers.IO, in a child of the outer
            // launch, after the loading state is set.
            viewModelScope.launch(Dispatchers.IO) {
                when (val response =
                    creationRepository.getPreSignedUrl(contentType, domainEntity)) {
                    is Success<*> -> {
                        // The success payload is cast to ResponseBody; any other payload type
                        // throws here.
                        val preSignedUrl = response.data as ResponseBody
                        // On success this method does not clear loading; a null prompt is passed
                        // on as an empty string.
                        uploadMediaToS3Action(
                            this@MidImglyPageActivityViewModel,
                            preSignedUrl,
                            imagePath,
                            contentType,
                            prompt.orEmpty()
                        )
                    }

                    is ErrorResult -> {
                        // The toast and the reset of loading are separate intents, posted in that
                        // order.
                        intent {
                            postSideEffect(ToastEvent(response.message))
                        }
                        intent {
                            reduce {
                                state
                                MidImglyPageViewState(false)
                            }
                        }
                    }

                    else -> {
                        intent {
                            // The error message is posted before the loading state is reset.
                            postSideEffect(ToastEvent(context.getString(R.string.validation_something_went_wrong)))
                        }
                        intent {
                            reduce {
                                state
                                MidImglyPageViewState(false)
                            }
                        }
                    }
                }
            }
        }
    }

    // Shows loading while the item is created, then posts the new item's id or an error message.
    fun createDigitalGood(imageUrl: String, prompt: String) {
        viewModelScope.launch {
            intent {
                reduce { state.copy(true) }
            }
            viewModelScope.launch(Dispatchers.IO) {
                // Both fields are sent as multipart/form-data request bodies under the keys
                // asset_rel_url and description.
                val params = HashMap<String, RequestBody>().apply {
                    put(
                        "asset_rel_url",
                        imageUrl.toRequestBody("multipart/form-data".toMediaType())
                    )
                    put(
                        "description",
                        prompt.toRequestBody("multipart/form-data".toMediaType())
                    )
                }
                when (val result = creationRepository.createDigitalGood(params)) {
                    is Success -> {
                        intent {
                            // The success payload is cast to CreateItemResponseModel, and only its
                            // id goes out in the event.
                            postSideEffect(ItemCreatedEvent((result.data as CreateItemResponseModel).id))
                        }
                        intent {
                            // Loading is cleared only after the item-created event has been
                            // posted.
                            reduce { state.copy(false) }
                        }
                    }

                    is ErrorResult -> {
                        intent {
                            postSideEffect(ToastEvent(result.message))
                        }
                        intent {
                            reduce { state.copy(false) }
                        }
                    }

                    // any other result: report it and stop loading
                    else -> {
                        intent {
                            postSideEffect(ToastEvent(context.getString(R.string.validation_something_went_wrong)))
                        }
                        intent {
                            reduce { state.copy(false) }
                        }
                    }
                }
            }
        }
    }
}
