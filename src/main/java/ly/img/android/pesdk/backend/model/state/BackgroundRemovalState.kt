/*
 * Records whether background removal is supported as a three-way value that stays UNKNOWN until
 * set; the field and the k property read and write the same value.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

open class BackgroundRemovalState : ImglyState() {
    @JvmField
    var supported = Supported.UNKNOWN
    
    /** k reads as supported. */
    var k: Supported
        get() = supported
        set(value) {
            supported = value
        }

    enum class Supported {
        UNKNOWN, YES, NO
    }
}
