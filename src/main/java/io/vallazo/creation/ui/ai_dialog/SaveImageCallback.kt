/*
 * Passes the callback the absolute path of the file name inside the storage directory, ignoring
 * the string it is invoked with.
 */
package io.vallazo.creation.ui.ai_dialog

import java.io.File

class SaveImageCallback(
    private val callback: (String) -> Unit,
    private val storageDir: File,
    private val imageFileName: String
) : Function1<String, Unit> {
    override fun invoke(
        it: String
    ) {
        val finalImagePath: File = File(storageDir, imageFileName)
        callback.invoke(finalImagePath.absolutePath)
    }
}
