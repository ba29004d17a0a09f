/*
 * A parcelable settings model with lazy links to the editor's LoadSettings and LoadState models.
 * It cannot be reverted, and it keeps the inherited clone.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import io.vallazo.R

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Settings that resolve the [LoadSettings] and the [LoadState].
 */
open class EditorLoadSettings : ImglySettings {
    constructor() : super()
    constructor(parcel: Parcel) : super(parcel)

    /**
     * Each lookup is resolved on first access and then kept, so getStateModel runs at most once
     * per instance.
     */
    private val loadSettings by lazy { getStateModel(LoadSettings::class.java) }
    private val loadState by lazy { getStateModel(LoadState::class.java) }

    final override val isRevertible: Boolean get() = false
    final override fun describeContents() = 0
    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any = super.clone()

    companion object {
        private val previewSource = ImageSource.create(R.drawable.imgly_filter_preview_photo)

        @JvmField
        val CREATOR: Parcelable.Creator<EditorLoadSettings> = SettingsCreator(12)
    }
}
