/*
 * Receives a local uri string and starts the image editing screen for it through the fragment's
 * change-default-image launcher.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.content.Context

import com.walletconnect.AiAvatarPromptBinding

internal class RemoteImageLocalCallback(
    private val controller: AiAvatarPromptInputFragment,
    private val context: Context
) : Function1<String, Unit> {
    override fun invoke(localUri: String) {
        // Reading the injected handler fails fast while it is still uninitialized
        controller.injectedDependency
        // The uri goes into the intent unchanged, with no check that it is non-empty.
        controller.changeDefaultImageLauncher.launch(
            AiAvatarPromptBinding.createImageEditingIntent(
                context,
                localUri
            )
        )
    }
}
