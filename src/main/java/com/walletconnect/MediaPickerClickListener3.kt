/*
 * Click handler for a media-source choice in a collection update dialog: mode 0 picks the camera
 * and any other mode the gallery, while slot 0 goes to the cover editor and other slots to the
 * display editor. Each path sends a screen view first, then opens the editor with the source tag,
 * then dismisses the dialog.
 */
package com.walletconnect

import android.view.View
import io.vallazo.R
import io.vallazo.ui.collection.update.UpdateCollectionScreen

class MediaPickerClickListener3(
    val slot: Int,
    val screen: UpdateCollectionScreen,
    val dialog: ScreenViewDialog,
    val mode: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Slot 0 reports the display screen-view string yet opens the cover editor; other
                // slots report the banner string and open the display editor.
                if (slot == 0) {
                    screen.sendScreenView(
                        screen.getString(R.string.screenview_collection_update_display_camera),
                        "UpdateCollectionScreen"
                    )
                    screen.openImageEditorForCover(slot, "camera")
                } else {
                    screen.sendScreenView(
                        screen.getString(R.string.screenview_collection_update_banner_camera),
                        "UpdateCollectionScreen"
                    )
                    screen.openImageEditorForDisplay(slot, "camera")
                }
                dialog.dismiss()
            }
            else -> {
                if (slot == 0) {
                    screen.sendScreenView(
                        screen.getString(R.string.screenview_collection_update_display_photo_library),
                        "UpdateCollectionScreen"
                    )
                    screen.openImageEditorForCover(slot, "gallery")
                } else {
                    screen.sendScreenView(
                        screen.getString(R.string.screenview_collection_update_banner_photo_library),
                        "UpdateCollectionScreen"
                    )
                    screen.openImageEditorForDisplay(slot, "gallery")
                }
                dialog.dismiss()
            }
        }
    }
}
