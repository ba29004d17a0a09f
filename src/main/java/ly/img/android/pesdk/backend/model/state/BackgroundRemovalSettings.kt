/*
 * Stores one Boolean flag, whether the background should be removed, in a primitive-revert
 * SettingProperty that starts as false. The getter and its short alias H read that property, and
 * resetValues writes false back.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

open class BackgroundRemovalSettings(parcel: Parcel?) : ImglySettings(parcel) {

    constructor() : this(null)

    @JvmField
    val removeBackgroundProperty = SettingProperty(
        this, false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
        arrayOf("BackgroundRemovalSettings.REMOVE_BACKGROUND"), null, null, null, null, null
    )

    /**
     * The stored value must be non-null, because the cast to Boolean throws on null; both the
     * initial value and resetValues store false.
     */
    fun getRemoveBackground(): Boolean = removeBackgroundProperty.getValue(this, PROPERTIES[0]) as Boolean

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any = super.clone()

    final override fun resetValues() {
        removeBackgroundProperty.setValue(this, PROPERTIES[0], false)
    }

    /** [getRemoveBackground] under the short name the main menu panel (Java) calls. */
    fun H(): Boolean = getRemoveBackground()

    companion object {
        @JvmField
        val PROPERTIES = arrayOf(
            BackgroundRemovalSettings::removeBackgroundProperty
        )

        // Static Parcelable creator, exposed as a field by @JvmField.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = SettingsCreator<BackgroundRemovalSettings>(4)
    }
}
