package io.vallazo.creation.ui.ai_dialog

import androidx.lifecycle.viewModelScope
import com.walletconnect.BaseViewModel
import com.walletconnect.jt5
import com.walletconnect.lt5
import com.walletconnect.ViewUtils
import io.vallazo.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ErrorResult
import com.walletconnect.Success

open class MidImglyPageActivityViewModel : BaseViewModel<lt5, UiEvent>() {

    fun loadEmptyDraft() {
        intent {
            // The reducer returns lt5(true), and the bare state expression is discarded, so the
            // previous state is replaced, not copied.
            reduce {
                state
                lt5(true)
            }
        }
    }

    private fun getPreSignedUrl(
        imagePath: String,
        domainEntity: String,
        prompt: String?
    ) {
        viewModelScope.launch {
            val file = File(imagePath)
            // The same content type is used to request the pre-signed URL and to upload.
            val contentType = ViewUtils.getMimeType(file)

            intent {
                reduce {
                    state
                    lt5(true)
                }
            }
            // The repository call and upload run on Dispatchers.IO, in a child of the outer
            // launch, after state is set to lt5(true).
            viewModelScope.launch(Dispatchers.IO) {
                when (val response =
                    creationRepository.getPreSignedUrl(contentType, domainEntity)) {
                    is Success<*> -> {
                        // This cast throws ClassCastException if the success payload is not a
                        // ResponseBody. The payload is passed on as the pre-signed URL.
                        val preSignedUrl = response.data as ResponseBody
                        uploadMediaToS3(
                            preSignedUrl,
                            imagePath,
                            contentType,
                            prompt
                        )
                    }

                    is ErrorResult -> {
                        intent {
                            reduce {
                                state
                                lt5(false)
                            }
                        }
                        intent {
                            reduce {
                                state
                                lt5(false)
                            }
                        }
                    }


                    else -> {
                        intent {
                            // The error message is posted before state is reset to lt5(false).
                            postSideEffect(jt5(context.getString(R.string.validation_something_went_wrong)))
                        }
                        intent {
                            reduce {
                                state
                                lt5(false)
                            }
                        }


                    }
                }
            }
        }


    }

}
