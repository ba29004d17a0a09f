package io.vallazo.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.walletconnect.ToolViewHolder
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragment
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.adapter.DataSourceAdapter
import ly.img.android.pesdk.ui.panels.ToolPanelRootView
import ly.img.android.pesdk.ui.panels.item.AbstractItem
import ly.img.android.pesdk.ui.panels.item.ToolItem
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the editor's tests share. */
object EditorTestSupport {
    /** The views of [type] under [root], itself included. */
    fun <V : View> viewsOf(root: View, type: Class<V>): List<V> =
        (if (type.isInstance(root)) listOf(type.cast(root)!!) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { viewsOf(g.getChildAt(it), type) } } ?: emptyList())

    /** The view of the editor's current tool panel. */
    fun panelView(editor: EditorActivity): View =
        viewsOf(editor.window.decorView, ToolPanelRootView::class.java).last { it.panel === editor.menuState.currentPanel }

    /**
     * The cell of [list] whose item matches [match], scrolled into view and laid out: the view that
     * the item's cell holder binds and takes taps on.
     */
    fun cell(list: RecyclerView, match: (AbstractItem) -> Boolean): View {
        val adapter = list.adapter as DataSourceAdapter
        val index = (0 until adapter.itemCount).first { adapter.getItemAt(it)?.let(match) == true }
        list.scrollToPosition(index)
        val root = list.rootView
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        val holder = list.findViewHolderForAdapterPosition(index) as ToolViewHolder
        return holder.bindHolder(holder.dataSource).itemView
    }

    /** Taps the main menu's item of [toolId]. */
    fun tapTool(editor: EditorActivity, toolId: String) {
        cell(panelView(editor).findViewById<RecyclerView>(R.id.optionList)!!) { (it as ToolItem).identifier == toolId }.performClick()
        AppStart.idle()
    }

    /**
     * From the start, the dashboard's Create tab's "Upload from your gallery" tapped and [media]
     * picked: the dashboard, its Create tab and the editor's intent that the tab started.
     */
    fun uploadFromCreateTab(media: File): Triple<AppCompatActivity, CreationTabFragment, Intent> {
        val dashboard = AppStart.startApp() as AppCompatActivity
        while (shadowOf(dashboard).nextStartedActivityForResult != null) Unit // drop what the start opened
        Glide.with(dashboard).pauseRequests() // the cards' pictures name a fixed host
        dashboard.findViewById<View>(R.id.menu_create)!!.performClick()
        AppStart.idle()
        val tab = AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<CreationTabFragment>().single()
        AppStart.waitUntil("the upload option") { tab.binding.s.childCount > 0 }
        (0 until tab.binding.s.childCount).map { tab.binding.s.getChildAt(it) }
            .single { "Upload from your gallery" in AppStart.texts(it) }.performClick()
        AppStart.idle()
        val pick = shadowOf(dashboard).nextStartedActivityForResult
        shadowOf(dashboard).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(media)))
        AppStart.idle()
        return Triple(dashboard, tab, shadowOf(dashboard).nextStartedActivityForResult.intent)
    }
}
