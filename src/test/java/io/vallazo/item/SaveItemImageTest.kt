package io.vallazo.item

import android.provider.MediaStore
import backend.BackendServer
import backend.id
import backend.str
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ItemHelper
import com.walletconnect.PrefsHelper
import io.vallazo.AppStart
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.preview.ItemPreviewScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** I19 save an item's image to the gallery, from the item preview's menu, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SaveItemImageTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /**
     * I19: the menu's save row fetches the item's image from the media host and hands it to the
     * gallery: a PNG named Vallazo_<time>.png in DCIM/Vallazo, its bytes written to the entry's
     * stream, and the saved notice shown. (Robolectric's content resolver has no media provider:
     * the stream of the entry it makes, its first, is registered here, as the platform's own stream
     * would need java.io opened to Robolectric's file-descriptor shadows.)
     */
    @Test
    fun i19_theSaveRowHandsTheImageToTheGallery() {
        signIn(server, "alan@example.test")
        // The media host the remote config names, here the stand-in that serves the item's image.
        PrefsHelper.mPrefsEditor.putString("MEDIA_BASE_DOMAIN", System.getProperty("api.base.url")!!.trimEnd('/')).commit()
        val item = server.store.items.first { it.str("name") == "Final Whistle" }!!
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 0).commit()
        val intent = ItemHelper.createItemIntent(RuntimeEnvironment.getApplication(), item.id, null, null, null, null)
        val screen = AppStart.launch(ItemPreviewScreen::class.java, intent).get() as ItemPreviewScreen
        AppStart.waitUntil("the item") { screen.itemName.isNotEmpty() }
        screen.analyticsLogger = AnalyticsDispatcher()
        val resolver = shadowOf(screen.contentResolver)
        val written = java.io.ByteArrayOutputStream()
        resolver.registerOutputStream(android.net.Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), written)

        // The save row of the screen's menu (ItemPreviewActionListener's save image action).
        screen.binding.ivMore.performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(io.vallazo.R.id.tvSaveImage)!!.performClick()
        // The first image load starts the image loader, which takes a while under Robolectric.
        AppStart.waitUntil("the gallery entry", 45_000) { resolver.insertStatements.isNotEmpty() }

        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals("DCIM/Vallazo", insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("Vallazo_\\d+\\.png")))
        AppStart.waitUntil("the saved notice") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(io.vallazo.R.string.item_detail_creation_saved_success), ShadowToast.getTextOfLatestToast())
        assertTrue(written.size() > 0)
    }
}
