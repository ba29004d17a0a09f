// Stands in for part of img.ly's editor SDK, written from its callers (GalleryButton): the editor's image view base, whose permission answers reload or reset the last image shown.
package com.walletconnect

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class BaseImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /** Forgets the image shown; nothing by default. */
    open fun resetLastImage() {}

    /** Loads the image to show again; nothing by default. */
    open fun reloadLastImage() {}

    /** The storage permission was granted: the image can be read now. */
    open fun onPermissionsGranted() = reloadLastImage()

    /** The storage permission was refused: no image can be read. */
    open fun onPermissionsDenied() = resetLastImage()
}
