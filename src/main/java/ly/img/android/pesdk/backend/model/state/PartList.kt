package ly.img.android.pesdk.backend.model.state

import com.walletconnect.CompositionPart
import com.walletconnect.VideoCompositionListener
import ly.img.android.pesdk.utils.WeakCallSet

/**
 * A set of composition listeners that forwards part changes to each of them.
 */
class PartList : WeakCallSet<Any>(), VideoCompositionListener {
    /**
     * Every element must be a VideoCompositionListener, otherwise the cast throws.
     */
    override fun onPartChanged(part: CompositionPart) {
        forEach { (it as VideoCompositionListener).onPartChanged(part) }
    }

    /** Tells every listener that [part] changed. */
    fun notifyChanged(part: CompositionPart) = onPartChanged(part)

}
