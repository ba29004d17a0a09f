/*
 * Click handler that asks the screen for a pre-signed URL for the stored image path and update
 * type.
 */
package io.vallazo.ui.collection.update

import android.view.View

internal class GetPreSignedUrlOnClick(
    private val screen: UpdateCollectionScreen,
    private val imagePath: String,
    private val updateType: UpdateCollectionScreen.UpdateType,
) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.getPreSignedUrl(updateType, imagePath)
    }
}
