package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragment

/** What the AI image dialog reports to the screen that opened it. */
interface AiToImageResultObserver {
    /** An image was made and saved at [path] from [prompt]; [previewPath] shows it. */
    fun onImageCreated(dialog: AiToImageDialogFragment, path: String, prompt: String, previewPath: String)

    /** The dialog is done and asks to be closed. */
    fun onAiDialogClosed(dialog: AiToImageDialogFragment)
}
