// Stands in for part of img.ly's editor SDK, written from its callers (BackgroundWatcher): the state list drawable of an image source at the size of its view.
package ly.img.android.pesdk.ui.widgets

import android.graphics.drawable.Drawable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.ImageSize

/** [this] image's drawable, bounded to [size]; it keeps following the view's state. */
fun ImageSource.createStateListDrawable(size: ImageSize): Drawable? =
    drawable?.also { it.setBounds(0, 0, size.width, size.height) }
