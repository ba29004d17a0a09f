package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Contains all settings for save operations in the editors.
 */
abstract class SaveSettings : ImglySettings {

  constructor() : this(null)

  constructor(parcel: Parcel?) : super(parcel)

  /* === Overwrite handling ======================================================================== */

  /**
   * Always false.
   */
  final override fun isOverwriteEnabled(): Boolean = false

  /* === Creator =================================================================================== */
  @Throws(CloneNotSupportedException::class)
  override fun clone(): Any {
    return super.clone()
  }

  /* === Output folder ============================================================================= */

  val outputFolderProperty = SettingProperty(this, defaultValue = null, type = String::class.java, revertStrategy = RevertStrategy.NONE, resume = true, messageIDs = emptyArray())
  /**
   * Declares the path to the output folder.
   * Default value is null.
   */
  var outputFolder: String? by outputFolderProperty


  val outputNameProperty = SettingProperty(this, defaultValue = null, type = String::class.java, revertStrategy = RevertStrategy.NONE, resume = true, messageIDs = emptyArray())
  /**
   * The name of the output file.
   * Default value is null.
   */
  var outputName: String? by outputNameProperty

  /* === Output URI ================================================================================ */
  val outputUriProperty = SettingProperty(this, defaultValue = null, type = Uri::class.java, revertStrategy = RevertStrategy.NONE, resume = true, messageIDs = arrayOf("AbstractSaveSettings.OUTPUT_URI"))
  /**
   * The output Uri.
   */
  var outputUri: Uri? by outputUriProperty

  /**
   * Set the output Uri, implicitly sets the output type to [ly.img.android.pesdk.backend.model.constant.OutputType.USER_URI]
   */
  fun setOutputToUri(outputUri: Uri) {
    // The output type is switched before the Uri is stored. Assigning outputUri directly leaves
    // outputTypeValue unchanged.
    outputTypeValue = OutputType.USER_URI
    this.outputUri = outputUri
  }


  val outputModeProperty = SettingProperty(this, defaultValue = OutputMode.EXPORT_ALWAYS, type = OutputMode::class.java, revertStrategy = RevertStrategy.NONE, resume = true, messageIDs = emptyArray())
  /**
   * Declares if you want to save the image to a disk device or not.
   */
  var outputMode: OutputMode by outputModeProperty

  /* === Export format ============================================================================= */

  val exportFormatProperty = SettingProperty(this, defaultValue = ExportFormat.AUTO, type = ExportFormat::class.java, revertStrategy = RevertStrategy.NONE, resume = true, messageIDs = emptyArray())
  /**
   * Set the file format [ExportFormat] for the export.
   */
  open var exportFormat: ExportFormat by exportFormatProperty


  /**
   * The default is TEMP. setOutputToUri is the only shown code that changes it.
   */
  val outputTypeProperty = SettingProperty(this, defaultValue = OutputType.TEMP, type = OutputType::class.java, revertStrategy = RevertStrategy.NONE, resume = true, messageIDs = emptyArray())
  /**
   * Sets the output type [OutputType] for the export.
   */
  var outputTypeValue: OutputType by outputTypeProperty

  /** A property delegate read under its short name b(settings, property), typed by its value. */
  class TypedDelegate<T>(private val delegate: SettingProperty) {
    fun b(thisRef: ly.img.android.pesdk.backend.model.state.manager.Settings<*>, property: kotlin.reflect.KProperty<*>): T =
      delegate.getValue(thisRef, property)
  }

  /** The property delegates under their short names, read as delegate.b(settings, Z[i]). */
  val H get() = TypedDelegate<String?>(outputFolderProperty)
  val L get() = TypedDelegate<String?>(outputNameProperty)
  val M get() = TypedDelegate<Uri?>(outputUriProperty)
  val N get() = TypedDelegate<OutputMode>(outputModeProperty)
  val S get() = TypedDelegate<ExportFormat>(exportFormatProperty)
  val X get() = TypedDelegate<OutputType>(outputTypeProperty)

  companion object {
    /** The delegated properties by index: 0 folder, 1 name, 2 uri, 3 mode, 4 format, 5 type. */
    @JvmField
    val Z: Array<kotlin.reflect.KProperty<*>> = arrayOf(
      SaveSettings::outputFolder, SaveSettings::outputName, SaveSettings::outputUri,
      SaveSettings::outputMode, SaveSettings::exportFormat, SaveSettings::outputTypeValue
    )

    /** A date pattern in a file name, written as ${pattern}. */
    private val DATE_PATTERN = Regex("\\$\\{([^}]*)\\}")

    /** [name] with each date pattern in it replaced by the present date in that pattern. */
    @JvmStatic
    fun FILE_NAME_CONVERTER(name: String): String = DATE_PATTERN.replace(name, FILE_NAME_CONVERTER)

    /** [FILE_NAME_CONVERTER] under its short name. */
    @JvmStatic
    fun v1(name: String): String = FILE_NAME_CONVERTER(name)

    /**
     * The fixed US locale keeps formatted month and day names independent of the device language.
     */
    private val LOCALE = Locale.US

    /**
     * Replaces a match with the current date, formatted by the date pattern in its first group.
     */
    private val FILE_NAME_CONVERTER: (MatchResult) -> CharSequence = {
      if (it.groupValues.size > 1) {
        // groupValues[0] is the whole match, so index 1 is the first capture group holding the
        // date pattern. A regex without a group removes the match. For example, a group "HHmm"
        // becomes four digits of hour and minute.
        val formatted = it.groupValues[1]
        // A new formatter is built per match because SimpleDateFormat is not thread-safe, so none
        // is shared.
        val format = SimpleDateFormat(formatted, LOCALE)
        // Each match reads the clock separately, so two patterns in one name may see different
        // times.
        format.format(Date())
      } else ""
    }
  }
}
