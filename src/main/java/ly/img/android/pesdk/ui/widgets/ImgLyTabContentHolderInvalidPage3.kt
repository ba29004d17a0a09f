/*
 * Function object that, when invoked, sets the captured view's visibility to GONE, so it is hidden
 * and takes no layout space.
 */
package ly.img.android.pesdk.ui.widgets

import android.view.View

/**
 * Hides the old page view.
 */
internal class ImgLyTabContentHolderInvalidPage3(private val oldPageView: View) : (() -> Unit) {
    override fun invoke() {
        oldPageView.visibility = View.GONE
    }
}
