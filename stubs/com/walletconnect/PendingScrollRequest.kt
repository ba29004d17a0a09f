// Stands in for part of img.ly's editor SDK: a scroll to an entity that its horizontal list keeps
// until the list has laid out its items, written from its caller (HorizontalListView).
package com.walletconnect

import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.widgets.HorizontalListView

class PendingScrollRequest(
    @JvmField val listView: HorizontalListView,
    @JvmField val entity: DataSourceInterface,
    @JvmField val instant: Boolean,
    @JvmField val smooth: Boolean
)
