// Stands in for part of img.ly's editor SDK, written from its callers (the tab content's bound references): the tab content's page container, whose pages are its child views.
package com.walletconnect

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ly.img.android.pesdk.ui.widgets.ImgLyTabContent

open class PageContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** One page per child view. */
    val pageCount: Int
        get() = childCount

    /** The title of page [index]: its view's content description, or an empty title. */
    open fun getPageTitle(index: Int): ImgLyTabContent.TitleDataSource =
        ImgLyTabContent.TitleDataSource(getChildAt(index)?.contentDescription?.toString() ?: "")

    companion object {
        /** The page whose title is shown first. */
        const val defaultTitleIndex = 0
    }
}
