// Stands in for part of img.ly's editor SDK, written from its caller (StickerToolPanel): the sticker panel's drawer that the user drags open over the editor; a plain stand-in: it opens and closes without a drag animation.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class DraggableExpandView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Whether the drawer is open. */
    var isExpanded: Boolean = false
        private set

    /** Opens the drawer. */
    fun expand() {
        isExpanded = true
        requestLayout()
    }

    /** Closes the drawer (c). */
    fun c() {
        isExpanded = false
        requestLayout()
    }
}
