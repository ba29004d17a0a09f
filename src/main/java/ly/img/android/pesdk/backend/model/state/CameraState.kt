package ly.img.android.pesdk.backend.model.state

import android.app.Activity
import android.net.Uri
import android.os.Parcel
import com.walletconnect.ConfigProvider
import com.walletconnect.ImageExporter
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.acs.constants.FlashMode
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.ConfigItem
import ly.img.android.pesdk.utils.PropertyKey
import java.io.File
import java.io.IOException

/**
 * ## State description
 *
 * ### Description
 * This State contains temporary value for the camera to store settings like the
 * camera-facing direction or the FlashMode.
 */
open class CameraState : ImglySettings {

  // <editor-fold defaultstate="collapsed" desc="keys and default values of this state">
  enum class PROPERTIES(value: Any) : ConfigProvider {
    /**
     * ##  HDR
     *
     * Is HDR on or off
     */
    HDR_ON(false),

    /**
     * ##  flash mode
     *
     * The current set flash mode of the camera
     */
    FLASH_MODE(FlashMode.AUTO),

    /**
     * ##  Camera facing
     *
     * The current selected camera facing value of type [CameraFacing]
     */
    CAMERA_FACING(CameraFacing.BACK);

    /**
     * Each constant's config pairs its enum name with the default value given in parentheses, so
     * reordering or renaming a constant changes its key.
     */
    override val config: ConfigItem = ConfigItem(name, value)
  }
  // </editor-fold>


  /**
   * ## hdr is on or off
   *
   * Is HDR on or off
   */
  var hdrOn: Boolean by PropertyKey(PROPERTIES.HDR_ON, 0)

  /**
   * ##  flash mode
   *
   * The current set flash mode of the camera
   */
  var flashMode: FlashMode by PropertyKey(PROPERTIES.FLASH_MODE, 1)

  /**
   * ##  Camera facing
   *
   * The current selected camera facing value of type [CameraFacing]
   */
  var cameraFacing: CameraFacing by PropertyKey(PROPERTIES.CAMERA_FACING, 2)

  /**
   * Stays null until prepareOutputUri assigns it. The gallery branch may set it back to null.
   */
  var outputUri: Uri? = null

  /**
   * Prepares [outputUri] to store the camera image. Based on [ly.img.android.pesdk.backend.model.constant.OutputType]
   * the Uri points to a temp folder, to a give Uri or to the default Gallery folder of this app.
   */
  fun prepareOutputUri(activity: Activity, onError: () -> Unit = {}, onSuccess: () -> Unit) {
    val settings = getState(CameraSettings::class)
    // Output types not matched below leave outputUri unchanged and call neither callback.
    when (settings.outputType) {
      OutputType.TEMP -> {
        try {
          outputUri = Uri.fromFile(File.createTempFile("imgly_", ".jpg"))
          onSuccess()
        } catch (e: IOException) {
          e.printStackTrace()
          onError()
        }
      }
      OutputType.USER_URI -> {
        // The configured Uri is taken as is, including null.
        outputUri = settings.outputUri
        onSuccess()
      }
      OutputType.GALLERY_URI -> {
        // A null folder becomes "" and a null name becomes the current epoch milliseconds as
        // digits. Either way, the name passes through FILE_NAME_CONVERTER.
        ImageExporter.export(activity,
            settings.outputFolder ?: "",
            SaveSettings.FILE_NAME_CONVERTER(
                settings.outputName ?: System.currentTimeMillis().toString()),
            { uri ->
              outputUri = uri
              // outputUri is assigned before the check, so a failed export also clears any earlier
              // Uri.
              if (uri == null) onError() else onSuccess()
            },
            ExportFormat.IMAGE_JPEG
        )
      }
      else -> {
      }
    }
  }

  /**
   * Camera settings always report themselves as not undoable.
   */
  override val isUndoable: Boolean get() = false

  /**
   * A null parcel makes the superclass start from the declared defaults.
   */
  constructor() : super(null)

  constructor(parcel: Parcel?) : super(parcel)

  // clone
  final override fun clone(): Any = super.clone()

  /**
   * Zero marks no special objects such as file descriptors in the parcel.
   */
  override fun describeContents(): Int = 0

  companion object {

    @JvmField
    @Suppress("unused")
    val CREATOR: android.os.Parcelable.Creator<CameraState> = SettingsCreator(7)
  }
}
