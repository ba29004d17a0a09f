// Stands in for parts of img.ly's editor SDK that its UI classes name in com.walletconnect, written
// from their callers: BaseEditorActivity (DataValue), ImgLyTabBar (BaseLayout, TabContentHolder).
package com.walletconnect

import android.content.Context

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
