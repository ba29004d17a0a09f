// Stands in for parts of img.ly's editor SDK that its UI classes name in com.walletconnect, written
// from their callers: BaseEditorActivity (DataValue), ImgLyTabBar (BaseLayout, TabContentHolder),
// BackgroundWatcher (AppContext), ToggleAspectItem and DataSourceIdItemList (AspectSource,
// MultiIdItem), FilteredDataSourceIdItemList
// (FilterBase), TooltipView (ThemeColorResolver).
package com.walletconnect

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * What BaseEditorActivity builds around the activity and its themed context, for the context the
 * editor's views are made in.
 */
class DataValue(val context: Context)

/** The layout base of the editor's bars: the same base as the title bar's. */
typealias BaseLayout = ImgLyBaseLayout

/** What holds the pages and titles a tab bar shows. */
interface TabContentHolder

/** The application context the editor reads resources through; its callers name AppContext2 so. */
typealias AppContext = AppContext2

/**
 * A list item that stands for several ids at once (ToggleAspectItem, one id per aspect it switches
 * between); DataSourceIdItemList finds it under each of them.
 */
interface MultiIdItem {
    /** Each id the item stands for, with its index among the item's entries. */
    val idIndexMap: Map<String, Int>
}

/** ToggleAspectItem names MultiIdItem so. */
typealias AspectSource = MultiIdItem

/** The filter FilteredDataSourceIdItemList takes; the same as FilteredDataSourceList's. */
typealias FilterBase = ItemFilter

/** Reads colours from the editor's theme. */
object ThemeColorResolver {
    /** The colour the context's theme gives [attr]; 0 when the theme does not set it. */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
