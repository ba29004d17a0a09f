/*
 * Used as a String callback, it discards its argument and hands callback the absolute path of
 * imageFileName under storageDir.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import java.io.File

class SaveImageCallback(
    private val callback: (String) -> Unit,
    private val storageDir: File,
    private val imageFileName: String
) : (String) -> Unit {
    override fun invoke(it: String) {
        callback(
            File(storageDir, imageFileName)
                .absolutePath

        )
    }
}
