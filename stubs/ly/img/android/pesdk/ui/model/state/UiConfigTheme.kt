// Stands in for part of img.ly's editor SDK, written from its callers (AssetConfigurator,
// BaseEditorActivity, EditorActivity, TextDesignViewHolder): the editor's theme setting.
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.R
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

/** The style resource the editor's screens are themed with. */
open class UiConfigTheme : ImglySettings {

    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)

    var theme: Int by SettingProperty(
        this, R.style.Theme_Imgly, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf("UiConfigTheme.THEME"))

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigTheme> = object : Parcelable.Creator<UiConfigTheme> {
            override fun createFromParcel(parcel: Parcel) = UiConfigTheme(parcel)
            override fun newArray(size: Int): Array<UiConfigTheme?> = arrayOfNulls(size)
        }
    }
}
