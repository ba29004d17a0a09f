/*
 * Tab bar layout that inflates the action bar tab list with the editor's theme. A ThemedContext
 * supplies its own themed inflater, and any other context is wrapped in a ContextThemeWrapper with
 * that theme.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater

import com.walletconnect.BaseLayout
import com.walletconnect.TabContentHolder
import com.walletconnect.ThemedContext

import io.vallazo.R

import ly.img.android.pesdk.ui.activity.BaseEditorActivity

/**
 * Tab bar that inflates the action bar tab list.
 */
open class ImgLyTabBar(context: Context, attrs: AttributeSet?) : BaseLayout(context, attrs, 0) {

    /**
     * Always reads as null; any value assigned is discarded.
     */
    var tabContentHolder: TabContentHolder?
        get() = null
        set(value) {}

    init {
        val themeResId = BaseEditorActivity.themeResId

        val inflater = when (context) {
            is ThemedContext -> context.getThemedLayoutInflater(themeResId)
            else -> LayoutInflater.from(ContextThemeWrapper(context, themeResId))
        }

        inflater.inflate(R.layout.imgly_widget_actionbar_tabs, this)
        val tabList = findViewById<HorizontalListView>(R.id.tabList)
    }
}
