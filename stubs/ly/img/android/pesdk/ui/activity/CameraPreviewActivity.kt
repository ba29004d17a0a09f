// Stands in for part of img.ly's camera SDK, written from its callers (TaskRunnable2, CameraPreviewClickListener): the camera screen.
package ly.img.android.pesdk.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.walletconnect.PreferenceStore
import ly.img.android.acs.CameraView
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.acs.constants.FlashMode
import ly.img.android.pesdk.backend.model.state.CameraState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * The camera screen: its state handler holds the camera state (facing, flash, HDR); its views are
 * the preview (S1), the flash label (U1) and the HDR toggle (W1), each null until a layout sets it.
 */
open class CameraPreviewActivity : AppCompatActivity() {

    /** The screen's state handler, made on first use. */
    val stateHandler: StateHandler by lazy { StateHandler(this) }

    /** S1: the camera preview. */
    @JvmField
    var S1: CameraView? = null

    /** U1: the label that names the flash mode. */
    @JvmField
    var U1: TextView? = null

    /** W1: the HDR toggle. */
    @JvmField
    var W1: CompoundButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceStore.init(this)
    }

    /** k0: the camera state (reads as getStateModel(CameraState)). */
    fun k0(): CameraState = stateHandler.getStateModel(CameraState::class.java)

    /** Asks for a picture; no camera device runs here, so none is taken. */
    fun onTakePicture(view: View?) {
    }

    /** Turns to the other camera. */
    fun onSwitchCamera(view: View?) {
        val state = k0()
        state.cameraFacing = if (state.cameraFacing == CameraFacing.FRONT) CameraFacing.BACK else CameraFacing.FRONT
    }

    /** Steps the flash through off, on and auto, on the state and the preview. */
    fun onToggleFlashLight(view: View?) {
        val state = k0()
        val next = when (state.flashMode) {
            FlashMode.OFF -> FlashMode.ON
            FlashMode.ON -> FlashMode.AUTO
            else -> FlashMode.OFF
        }
        state.flashMode = next
        S1?.flashMode = next
    }
}
