package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AiAvatarInputState
import com.walletconnect.DefaultAvatarUpdated
import io.vallazo.base.mvi.MviViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

class AiAvatarPromptInputFragmentViewModel : MviViewModel<AiAvatarInputState>() {

    suspend fun setSelectedImage(path: String) {
        intent {
            reduce {
                state.copy(selectedImage = path)
            }
        }
    }

    suspend fun updateDefaultImage(
        image: String, imageMap: MutableMap<String, String>,
    ) {
        intent {
            reduce {
                state.copy(loading = true)
            }
        }

        // Loading is raised before this block and stays true for the whole lookup or upload.
        withContext(Dispatchers.IO) {
            // Remote images are used as they are, known local ones through their mapped URL, others are uploaded first
            if (image.startsWith("http"))
                setAsDefault(image)
            else if (imageMap.containsKey(image) && !imageMap[image].isNullOrEmpty())
                imageMap[image]?.let { setAsDefault(it) }
            else
                uploadImage(image)?.let { setAsDefault(it) }
            // Loading is cleared whether or not a default was set, so a null upload result ends
            // with the previous selection kept.
            intent {
                reduce {
                    state.copy(loading = false)
                }
            }
        }
    }

    private suspend fun setAsDefault(fullyQualifiedUrl: String) {
        intent {
            reduce {
                state.copy(selectedImage = fullyQualifiedUrl)
            }
        }
        intent {
            postSideEffect(DefaultAvatarUpdated)
        }
    }
}
