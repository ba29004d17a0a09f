package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.content.Context
import com.walletconnect.el
import com.walletconnect.fl
import com.walletconnect.gl
import com.walletconnect.hl
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.AppSettingsStore
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.viewmodel.container

class AiAvatarFragmentViewModel(
    applicationContext: Context,
    creationUtils: AppSettingsStore
) : BaseViewModel<el, hl>() {

    // Last requested avatar data, read again when the generated image comes back.
    @Volatile
    var generatedData: GenerateAvatarData? = null

    private val stateContainer = container<el, hl>(el())

    val dataMap = LinkedHashMap<Any, Any>()

    override val container: Container<el, hl> get() = stateContainer

    /**
     * The same path fills both fl fields. The fragment opens the draft editor with the second one.
     */
    fun imageGeneratedSuccessfully(fullPath: String) {
        intent {
            postSideEffect(
                fl(
                    fullPath,
                    fullPath
                )
            )
        }
    }

    /**
     * Every request asks for a fixed 1024 by 1024 image. The data is stored first so the fragment
     * can read the prompt when the result arrives.
     */
    fun generateImage(generateAvatarData: GenerateAvatarData) = intent {
        generatedData = generateAvatarData
        postSideEffect(
            gl(
                generateAvatarData,
                1024 to 1024
            )
        )
    }

}
