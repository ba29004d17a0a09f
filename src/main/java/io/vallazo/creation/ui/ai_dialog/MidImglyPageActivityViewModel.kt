package io.vallazo.creation.ui.ai_dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.jt5
import com.walletconnect.lt5
import io.vallazo.creation.draft.Draft
import io.vallazo.di.impl.DraftManager
import io.vallazo.repository.module_repo.CreationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import com.walletconnect.ErrorResult
import com.walletconnect.Success

class MidImglyPageActivityViewModel : ViewModel(), ContainerHost<lt5, jt5>, KoinComponent {
    /**
     * The container starts with false. The calls below set this first state value to true while a
     * request runs and back to false when it stops.
     */
    override val container = container<lt5, jt5>(lt5(false))
    val draftManager: DraftManager = get()
    val creationRepository: CreationRepository = get()

    fun createDigitalGood(imageUrl: String, prompt: String) {
        viewModelScope.launch {
            intent {
                reduce { state.copy(true) }
            }
            // The upload runs in its own coroutine on the IO dispatcher, so the repository call
            // stays off the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                // Both strings go out as multipart parts. The map keys are the form field names,
                // so renaming them changes the request.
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
                        intent { onErrorResult(result) }
                        intent { onErrorDone() }
                    }

                    is ErrorResult -> {
                        intent { onSuccessResult(result) }
                        intent { onSuccessDone() }
                    }

                    // any other result: report it and stop loading
                    else -> {
                        intent { onOtherFailure(this@MidImglyPageActivityViewModel) }
                        intent {
                            reduce { state.copy(false) }
                        }
                    }
                }
            }
        }
    }

    fun getPreSignedUrl() {
        intent {
            reduce { state.copy(true) }
        }
    }


    fun deleteDraft(draft: Draft, function: () -> Unit) {
        viewModelScope.launch {
            // delete draft from database
            draftManager.deleteDraft(draft)
            // The callback runs only after deleteDraft returns. It is skipped if the deletion
            // throws or viewModelScope is cancelled first.
            function()
        }
    }

}
