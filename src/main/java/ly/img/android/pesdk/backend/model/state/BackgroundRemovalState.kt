package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

open class BackgroundRemovalState : ImglyState() {
    /**
     * Starts at UNKNOWN, a state distinct from NO.
     */
    @JvmField
    var supported = Supported.UNKNOWN
    
    /** k reads as supported. */
    var k: Supported
        get() = supported
        set(value) {
            supported = value
        }

    /** d(event, z) reads as dispatchEvent. */
    fun d(event: String, z: Boolean) = dispatchEvent(event, z)

    enum class Supported {
        UNKNOWN, YES, NO
    }
}
