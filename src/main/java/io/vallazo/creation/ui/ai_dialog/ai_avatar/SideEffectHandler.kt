/*
 * Reacts to one-off side effects from the prompt screen's view model by scrolling the list,
 * filling the prompt box with a random inspiration, or showing an upload error toast. Each matched
 * branch returns after handling it, and any other effect is ignored.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.AdapterRefreshTask
import com.walletconnect.AiAvatarInputPromptFragmentViewSideEffect
import com.walletconnect.AiAvatarSideEffects
import com.walletconnect.RandomInspirationData
import com.walletconnect.ViewUtils

internal class SideEffectHandler(
    private val controller: AiAvatarPromptInputFragment
) : suspend (AiAvatarInputPromptFragmentViewSideEffect) -> Unit {
    override suspend fun invoke(sideEffect: AiAvatarInputPromptFragmentViewSideEffect) {
        if (sideEffect == AiAvatarSideEffects.ScrollToBottom) {
            // Only post the delayed task once the list has an adapter
            (controller.binding.listContainer.content as RecyclerView).takeIf {
                it.adapter != null
            }?.postDelayed(
                AdapterRefreshTask(controller, 3),
                500L
            )
            return
        }
        if (sideEffect is RandomInspirationData) {
            val prompt = sideEffect.data.prompt
            (controller.binding.promptContainer.content as EditText).setText(prompt.orEmpty())
            return
        }
        if (sideEffect == AiAvatarSideEffects.UploadError) {
            val context = controller.activity
            // Without an attached activity there is nothing to show the toast in, so the effect is
            // dropped.
            if (context == null) {
                return
            }
            val title =
                controller.getString(io.vallazo.R.string.creation_module_avatar_template_upload_error_toast_title)
            val desc =
                controller.getString(io.vallazo.R.string.creation_module_avatar_template_upload_error_toast_desc)
            ViewUtils.showErrorToast(context, title, desc)
        }
    }
}
