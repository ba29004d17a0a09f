/*
 * Passes a non-null saved image Uri to the wrapped callback and ignores null.
 */
package io.vallazo.creation.ui.ai_dialog

import android.net.Uri

internal class ImageShareCallback(
    private val callback: (Uri) -> Unit,
) : (Uri?) -> Unit {
    override fun invoke(imageUri: Uri?) {
        imageUri?.let { callback.invoke(it) }
    }
}
