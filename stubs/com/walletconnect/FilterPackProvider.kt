// Stands in for the app's filter pack, written from its callers (ImgLyEditorLauncher,
// EditorSettingsFactory): the filter items the editor offers. The app's own list is not in the
// tree, so the pack holds the editor's "no filter" entry and one of the filters AssetConfigurator
// registers.
package com.walletconnect

import io.vallazo.R
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

object FilterPackProvider {
    /** A new list on each call, with the "no filter" entry and the black and white filter. */
    @JvmStatic
    fun createFilterItems(): DataSourceIdItemList<FilterItem> {
        val items = DataSourceIdItemList<FilterItem>()
        items.add(FilterItem("imgly_filter_none", R.string.pesdk_filter_asset_none))
        items.add(FilterItem("imgly_lut_bw", R.string.pesdk_filter_asset_bw))
        return items
    }
}
