// Stands in for part of img.ly's editor SDK, written from its callers (EditorSettingsFactory,
// ImageEditingScreenPESDK, EditorActivity, MenuToolPanel, UiStateMenu): the main menu's settings.
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import io.vallazo.R
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

/**
 * The tools the editor's main menu offers, the tool opened first, whether closing with changes asks
 * first, and whether the editor runs a single tool only.
 */
open class UiConfigMainMenu : ImglySettings {

    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)

    private var tools: DataSourceIdItemList<ToolItem> by SettingProperty(
        this, DataSourceIdItemList<ToolItem>(), DataSourceIdItemList::class.java, RevertStrategy.NONE, true,
        arrayOf("UiConfigMainMenu.TOOL_LIST"))

    /** The id of the tool opened when the editor starts, or null for the menu. */
    var initialTool: String? by SettingProperty(
        this, null, String::class.java, RevertStrategy.NONE, true, arrayOf("UiConfigMainMenu.INITIAL_TOOL"))

    /** Whether closing the editor with changes asks for confirmation first. */
    var showCloseConfirmation: Boolean by SettingProperty(
        this, true, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf("UiConfigMainMenu.CLOSE_CONFIRMATION"))

    /** Whether the editor opens one tool only (its initial tool) and closes with it. */
    var singleToolMode: Boolean by SettingProperty(
        this, false, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf("UiConfigMainMenu.SINGLE_TOOL_MODE"))

    /** The tools of the main menu. */
    fun getToolList(): DataSourceIdItemList<ToolItem> = tools

    /** Sets the tools of the main menu, in menu order. */
    fun setToolList(list: ArrayList<ToolItem>) {
        tools = DataSourceIdItemList<ToolItem>().also { it.addAll(list) }
    }

    /** The quick options under the menu: undo (0) and redo (1), after a space filler. */
    private val quickOptions = DataSourceArrayList<OptionItem>().also {
        it.add(SpaceFillItem())
        it.add(HistoryOption(0, R.drawable.imgly_icon_undo))
        it.add(HistoryOption(1, R.drawable.imgly_icon_redo))
    }

    /** The quick options (the main menu panel reads them as H()). */
    fun H(): DataSourceArrayList<OptionItem> = quickOptions

    companion object {
        /** The transform tool's id, which the editor opens first where the crop must be set. */
        const val TRANSFORM_TOOL_ID = "imgly_tool_transform"

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigMainMenu> = object : Parcelable.Creator<UiConfigMainMenu> {
            override fun createFromParcel(parcel: Parcel) = UiConfigMainMenu(parcel)
            override fun newArray(size: Int): Array<UiConfigMainMenu?> = arrayOfNulls(size)
        }
    }
}
