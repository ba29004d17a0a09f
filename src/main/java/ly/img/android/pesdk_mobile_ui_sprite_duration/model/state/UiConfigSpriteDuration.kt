/*
 * Holds the sprite-duration tool's UI settings as a parcelable settings object. Its one delegated
 * property supplies the quick-option list: an empty group, a play/pause toggle, then an undo/redo
 * pair. The option ids come from the tool panel's companion constants, which that panel's click
 * handler switches on. Instances are rebuilt from a Parcel through CREATOR.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.model.state

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.ListFiller

import io.vallazo.R

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel.Companion.OPTION_PLAY_PAUSE
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel.Companion.OPTION_REDO
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel.Companion.OPTION_UNDO

open class UiConfigSpriteDuration : ImglySettings {
    /**
     * Passes a null parcel so fresh and restored instances share the parcel constructor's path.
     */
    constructor() : this(null)
    constructor(parcel: Parcel?) : super(parcel)

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any = super.clone()

    /**
     * Returns false for every instance, and final keeps subclasses from changing that.
     */
    final override val isRevertible: Boolean
        get() = false

    /**
     * The default list is built once, when the delegate is created, and holds the ids 1 and 2 for
     * undo and redo, matching the panel's OPTION_UNDO and OPTION_REDO.
     */
    val quickOptionListTrimView: DataSourceArrayList<OptionItem> by SettingProperty(
        this,
        DataSourceArrayList<OptionItem>().also {
            // the three option groups are added to the list as one
            ListFiller.addGroups(
                it,
                listOf(
                    emptyList<OptionItem>(),
                    listOf(ToggleOption(OPTION_PLAY_PAUSE, R.string.pesdk_editor_title_name, ImageSource.create(R.drawable.imgly_icon_play_pause_option))),
                    listOf(
                        HistoryOption(OPTION_UNDO, R.drawable.imgly_icon_undo),
                        HistoryOption(OPTION_REDO, R.drawable.imgly_icon_redo)
                    ),
                )
            )
        },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )

    companion object {
        /**
         * Needed to recreate the object from binary
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigSpriteDuration> = object : Parcelable.Creator<UiConfigSpriteDuration> {
            // Hands the source to the parcel constructor.
            override fun createFromParcel(source: Parcel) = UiConfigSpriteDuration(source)

            // Returns an array filled with nulls, so a size of 3 gives three null slots.
            override fun newArray(size: Int) = arrayOfNulls<UiConfigSpriteDuration>(size)
        }
    }
}
