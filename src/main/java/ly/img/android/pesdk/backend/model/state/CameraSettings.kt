/*
 * Collects camera options: whether to open the editor after capture, a background colour, a
 * location provider class, and the folder, name, Uri and type of the captured output. Each option
 * is kept in a primitive-revert SettingProperty. Only the output values have read accessors here,
 * and each accessor passes its property's PROPERTIES entry, so the array order must follow these
 * fields. hasChanges always returns false, whatever is stored.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

open class CameraSettings(parcel: Parcel?) : ImglySettings(parcel) {

    constructor() : this(null)

    /**
     * Starts as true, so after a capture the editor opens unless this is set to false.
     */
    @JvmField
    val doOpenEditorAfterCaptureProperty = SettingProperty(
        this, true, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * Background color of the camera as 4 [Float] values, black by default.
     */
    @JvmField
    val backgroundColorProperty = SettingProperty(
        this, floatArrayOf(0f, 0f, 0f, 1f), FloatArray::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * Holds a Class, not an instance, and stays null until one is set.
     */
    @JvmField
    val gpsLocationProviderClassProperty = SettingProperty(
        this, null, Class::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * Folder, name and Uri all start as null, and their getters return null until these values are
     * set.
     */
    @JvmField
    val outputFolderProperty = SettingProperty(
        this, null, String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    @JvmField
    val outputNameProperty = SettingProperty(
        this, null, String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    @JvmField
    val outputUriProperty = SettingProperty(
        this, null, Uri::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * @see OutputType
     */
    @JvmField
    val outputTypeProperty = SettingProperty(
        this, OutputType.TEMP, OutputType::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /** The output values through their properties, for CameraState. */
    val outputFolder: String?
        get() = outputFolderProperty.getValue(this, PROPERTIES[3])
    val outputName: String?
        get() = outputNameProperty.getValue(this, PROPERTIES[4])
    val outputUri: Uri?
        get() = outputUriProperty.getValue(this, PROPERTIES[5])
    /**
     * Starts as OutputType.TEMP.
     */
    val outputType: OutputType
        get() = outputTypeProperty.getValue(this, PROPERTIES[6])

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any = super.clone()

    final override fun describeContents() = 0

    /**
     * Always false, so changing these options never counts as a change.
     */
    final override fun hasChanges() = false

    companion object {
        /**
         * The output getters use indices 3 to 6, so adding an entry before them would shift every
         * one of those reads.
         */
        @JvmField
        val PROPERTIES = arrayOf(
            CameraSettings::doOpenEditorAfterCaptureProperty,
            CameraSettings::backgroundColorProperty,
            CameraSettings::gpsLocationProviderClassProperty,
            CameraSettings::outputFolderProperty,
            CameraSettings::outputNameProperty,
            CameraSettings::outputUriProperty,
            CameraSettings::outputTypeProperty
        )

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = SettingsCreator<CameraSettings>(6)
    }

}
