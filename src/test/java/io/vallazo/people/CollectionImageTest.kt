package io.vallazo.people

import android.app.Activity
import android.content.Intent
import backend.id
import backend.str
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.collection.update.UpdateCollectionScreen
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.random.Random

/**
 * C7 change a collection's banner and icon, C8 its description enhanced by the AI: UpdateCollectionScreen
 * opened as the collection's manage sheet opens it, the editor's export handed back, the presigned upload
 * and the form POST on the stand-in, then the collection updated with the uploaded key; the AI's
 * suggestion picked under the description box and saved.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionImageTest : PeopleTestSupport() {
    /** A PNG of noise, above the 100 KB the app asks of media, as the editor exports a picture. */
    private fun noisePng(seed: Int): ByteArray {
        val random = Random(seed)
        val image = java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 240) for (y in 0 until 240) image.setRGB(x, y, random.nextInt())
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    /**
     * C7: a banner, then an icon, picked from the gallery and edited are uploaded and become the collection's;
     * C8: then the description is enhanced by the AI and saved.
     */
    @Test
    fun c7c8NewBannerAndIconAndAnAiDescriptionAreSetOnTheCollection() {
        // The app started first, as on a device: the start stores the stand-in's remote config,
        // the media size limits that the banner is checked against among it.
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        assertEquals(AppStart.DASHBOARD, AppStart.startedIntents(routing).first().component?.className)
        signIn(seeded("Ada Lovelace"))
        val c = server.store.collections.first { it.str("name") == "Analytical Sketches" }!!
        val intent = Intent(RuntimeEnvironment.getApplication(), UpdateCollectionScreen::class.java).putExtra("collection_id", c.id)
        val screen = AppStart.launch(UpdateCollectionScreen::class.java, intent).get() as UpdateCollectionScreen
        until("the collection") { screen.binding.tietName.text.toString() == "Analytical Sketches" }

        // The banner, then the gallery row of the media picker.
        (screen.binding.rlImage as android.view.View).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvGallery)!!.performClick()
        val editor = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ImageEditingScreenPESDK::class.java.name, editor.intent.component?.className)
        assertEquals("gallery", editor.intent.getStringExtra("type"))

        // The editor's export.
        val export = File(screen.cacheDir, "imgly_final_photo_1.png").apply { writeBytes(noisePng(7)) }
        val bytes = export.readBytes()
        shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, Intent().putExtra("file_path", export.absolutePath))

        until("the banner on the collection") { c.str("banner_rel_url").startsWith("/media/uploads/collection/") }
        val key = c.str("banner_rel_url")
        assertArrayEquals(bytes, server.store.files[key]!!.second)
        assertEquals("image/png", server.store.files[key]!!.first)
        // The export is removed once the collection has it.
        until("the export removed") { !export.exists() }
        assertFalse(c.str("icon_rel_url") == key)

        // The icon the same way, from a tap on the collection's picture.
        (screen.binding.ivCollectionImage as android.view.View).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvGallery)!!.performClick()
        val iconEditor = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ImageEditingScreenPESDK::class.java.name, iconEditor.intent.component?.className)
        val icon = File(screen.cacheDir, "imgly_final_photo_2.png").apply { writeBytes(noisePng(8)) }
        val iconBytes = icon.readBytes()
        shadowOf(screen).receiveResult(iconEditor.intent, Activity.RESULT_OK, Intent().putExtra("file_path", icon.absolutePath))
        until("the icon on the collection") { c.str("icon_rel_url").startsWith("/media/uploads/collection/") }
        assertArrayEquals(iconBytes, server.store.files[c.str("icon_rel_url")]!!.second)
        assertEquals(key, c.str("banner_rel_url"))
        until("the icon's export removed") { !icon.exists() }

        // C8: the typed description enhanced by the AI, a suggestion picked from the list under it and saved.
        val box = screen.binding.collapsibleDescEditBox.content as EditText
        box.setText("drawings of engines")
        (screen.binding.collapsibleDescEditBox.actionButton as android.view.View).performClick()
        val list = screen.binding.collapsibleDescUi.content as RecyclerView
        fun firstCard(): android.view.View? {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            return list.findViewHolderForAdapterPosition(0)?.itemView
        }
        // The AI's descriptions replace the loading rows once the stand-in's chat request completes.
        until("the AI's descriptions") { firstCard()?.findViewById<TextView>(R.id.tvChatPrompt)?.text?.isNotBlank() == true }
        assertEquals("collection_detail", server.store.chats.first { it.str("prompt") == "drawings of engines" }!!.str("use_case"))
        val card = firstCard()!!
        val suggestion = card.findViewById<TextView>(R.id.tvChatPrompt)!!.text.toString()
        assertTrue(suggestion != "drawings of engines")
        card.performClick()
        assertEquals(suggestion, box.text.toString())

        screen.binding.tvUpdate.performClick()
        until("the collection saved") { screen.isFinishing }
        assertEquals(suggestion, c.str("description"))
    }
}
