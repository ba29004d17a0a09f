package io.vallazo.creation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.walletconnect.ExploreViewHolder
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.AiPromptInputFragment
import io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragment
import io.vallazo.creation.ui.ai_dialog.ExploreGenerationsFragment
import io.vallazo.creation.ui.ai_dialog.ExplorePageFullScreenFragment
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragment
import io.vallazo.item.ItemTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * K6, the explore gallery: from the start, the dashboard's Create tab's AI image card opens the
 * AI prompt screen, whose Explore button lists the
 * gallery's rows (the written AI_EXPLORE default); a picture opened full screen shows its prompt,
 * and "use this prompt" puts it in the prompt screen's field.
 */
@RunWith(RobolectricTestRunner::class)
class ExplorePageTest {
    @Test
    fun aPromptIsPickedFromTheGallery() {
        val server = AppStart.startBackend()
        val dashboard = AppStart.startApp() as AppCompatActivity
        // The cards' and the gallery's pictures are on the media host: their loads stay queued.
        Glide.with(dashboard).pauseRequests()
        dashboard.findViewById<View>(R.id.menu_create)!!.performClick()
        AppStart.idle()
        val tab = AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<CreationTabFragment>().single()
        AppStart.waitUntil("the AI cards") { tab.binding.u.childCount == 2 }
        tab.binding.u.getChildAt(0).performClick() // the AI image card
        AppStart.idle()
        val ai = tab.childFragmentManager.findFragmentByTag("AiToImageDialogFragment") as AiToImageDialogFragment
        val prompt = ai.childFragmentManager.findFragmentByTag("AiPromptInputFragment") as AiPromptInputFragment
        prompt.binding.exploreButton.performClick()
        AppStart.idle()

        val gallery = prompt.childFragmentManager.findFragmentByTag("ExploreGenerationsFragment") as ExploreGenerationsFragment
        val rows = gallery.binding.exploreRecyclerView
        val sections = (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) as ExploreViewHolder }
        assertEquals(listOf("Landscapes", "Characters"), sections.map { it.binding.header.text.toString() })
        val picture: View = sections[0].binding.exploreRecyclerView.getChildAt(0)
        assertEquals("a lighthouse made of glass at dawn", picture.findViewById<TextView>(R.id.prompt)!!.text.toString())
        picture.performClick()
        AppStart.idle()

        val page = gallery.childFragmentManager.findFragmentByTag("ExplorePageFullScreenFragment") as ExplorePageFullScreenFragment
        assertEquals("a lighthouse made of glass at dawn", page.binding.prompt.text.toString())
        page.binding.continueButton.performClick()
        AppStart.idle()
        assertEquals("a lighthouse made of glass at dawn", (prompt.binding.collapsibleAiDescEditBox.content as EditText).text.toString())
        ItemTestSupport.stopBackend(server)
    }
}
