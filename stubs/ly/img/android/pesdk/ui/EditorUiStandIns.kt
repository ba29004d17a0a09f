// Stands in for parts of img.ly's editor SDK that its UI classes name in com.walletconnect, written
// from their callers: BaseEditorActivity (DataValue), ImgLyTabBar (BaseLayout, TabContentHolder),
// BackgroundWatcher (AppContext), ToggleAspectItem (AspectSource), FilteredDataSourceIdItemList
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

/** What a crop aspect list entry that switches between several aspects is (ToggleAspectItem). */
interface AspectSource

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
