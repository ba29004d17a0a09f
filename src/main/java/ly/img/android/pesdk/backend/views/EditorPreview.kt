/*
 * Keeps showState.viewBounds in screen coordinates whenever this view is resized, then dispatches
 * the size change before the dirty-preview event.
 */
package ly.img.android.pesdk.backend.views

import android.content.Context
import android.util.AttributeSet
import com.walletconnect.DirtyTarget

class EditorPreview
constructor(context: Context, attrs: AttributeSet?) : DirtyTarget(context, attrs) {
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    // Screen position rather than parent-relative: at location (0,120) with w=1080, h=1600, the
    // bounds become (0,120,1080,1720).
    val location = IntArray(2)
    getLocationOnScreen(location)

    // create editor bound rect
    showState.viewBounds.set(location[0], location[1], location[0] + w, location[1] + h)
    showState.dispatchEvent("EditorShowState.CHANGE_SIZE", false)

    showState.dispatchEvent("EditorShowState.PREVIEW_DIRTY", false)
  }
}
