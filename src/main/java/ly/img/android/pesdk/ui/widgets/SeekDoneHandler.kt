/*
 * Callback taking a TrimSlider.DraggedThump that does nothing when invoked.
 */
package ly.img.android.pesdk.ui.widgets

internal object SeekDoneHandler : (TrimSlider.DraggedThump) -> Unit {
    override fun invoke(dragged: TrimSlider.DraggedThump) {
        // No-op
    }
}
