package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.exif.modes.ExifMode
import ly.img.android.pesdk.backend.exif.modes.ExifModeCopyAll
import ly.img.android.pesdk.backend.model.constant.ImageExportFormat
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

/**
 * Contains all settings for save operations in the PhotoEditor UI.
 */
open class PhotoEditorSaveSettings : SaveSettings {

  constructor() : this(null)

  constructor(parcel: Parcel?) : super(parcel)

  /* === Creator =================================================================================== */

  /**
   * Method to create the State.
   */
  @Throws(CloneNotSupportedException::class)
  final override fun clone(): Any {
    return super.clone()
  }

  /**
   * CREATOR lets Android rebuild these settings from a Parcel.
   */
  companion object {
    /* === Parcelable ================================================================================ */
    /** [Creator] to build the parcelable object. */
    @JvmField
    val CREATOR: Parcelable.Creator<PhotoEditorSaveSettings> = SettingsCreator(19)
  }

  /* === Export format ============================================================================= */

  /**
   * Set the export format [ImageExportFormat]
   */
  fun setExportFormat(imageExportFormat: ImageExportFormat) {
    // Only the ExportFormat carried by the ImageExportFormat is stored here. The ImageExportFormat
    // value itself is not kept.
    super.exportFormat = imageExportFormat.exportFormat
  }

  /**
   * The cast widens the default, so the property is typed by the ExifMode interface rather than
   * ExifModeCopyAll.
   */
  val exifModeProperty = SettingProperty(this, defaultValue = ExifModeCopyAll() as ExifMode, type = ExifMode::class.java, revertStrategy = RevertStrategy.NONE, resume = true, messageIDs = emptyArray())
  /**
   * Contains how to handle the exif data.
   */
  var exifMode: ExifMode by exifModeProperty


  /**
   * The default quality is 80. Unlike overlayIntensity, this setter does not clamp the value.
   */
  val jpegQualityProperty = SettingProperty(this, defaultValue = 80, type = Int::class.javaObjectType, revertStrategy = RevertStrategy.NONE, resume = true, messageIDs = arrayOf("AbstractSaveSettings.JPEG_QUALITY"))
  /**
   * Defines the quality of the JPEG export.
   */
  var jpegQuality: Int by jpegQualityProperty

}
