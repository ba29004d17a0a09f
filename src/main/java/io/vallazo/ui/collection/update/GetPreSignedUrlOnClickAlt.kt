/*
 * Click handler that passes its stored update type and image path to the screen's getPreSignedUrl.
 */
package io.vallazo.ui.collection.update

import android.view.View

internal class GetPreSignedUrlOnClickAlt(
    private val screen: UpdateCollectionScreen,
    private val imagePath: String,
    private val updateType: UpdateCollectionScreen.UpdateType,
) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.getPreSignedUrl(updateType, imagePath)
    }
}
