// Stands in for part of img.ly's camera SDK, written from its callers (TaskRunnable2's HDR check): the camera preview view.
package ly.img.android.acs

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.widget.FrameLayout
import ly.img.android.acs.constants.FlashMode

/** The view that shows the camera's preview; it holds the camera it shows. */
open class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The flash mode the camera takes its pictures with. */
    var flashMode: FlashMode = FlashMode.OFF

    /** c: the view's camera access; callers hold its lock while they read the camera. */
    @JvmField
    val c: CameraAccess = CameraAccess()
}

/** The camera a [CameraView] shows, opened when it is first read. */
class CameraAccess {
    /** The device's first back-facing camera. */
    val camera: Camera by lazy { Camera.open() }
}
