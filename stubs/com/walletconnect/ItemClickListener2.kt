// Stands in for part of img.ly's editor SDK: the item click callback of its data source adapter,
// written from its callers (DataSourceAdapter, the tool panels, OverlayToolItemClickHandler).
package com.walletconnect

import ly.img.android.pesdk.ui.adapter.DataSourceInterface

fun interface ItemClickListener2 {
    fun onItemClick(item: DataSourceInterface)
}
