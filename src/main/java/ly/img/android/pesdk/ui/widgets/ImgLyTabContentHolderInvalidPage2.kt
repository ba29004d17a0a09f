package ly.img.android.pesdk.ui.widgets

import android.view.View

/**
 * Makes the new page view visible.
 */
internal class ImgLyTabContentHolderInvalidPage2(private val newPageView: View) : (() -> Unit) {
    /**
     * Runs as a deferred callback, so the page appears only when invoked.
     */
    override fun invoke() {
        newPageView.visibility = View.VISIBLE
    }
}
