package io.vallazo.creation

import android.app.Activity
import android.content.Context
import backend.id
import backend.int
import backend.str
import io.vallazo.AppStart
import io.vallazo.creation.customviews.SaveButton
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivity
import io.vallazo.creation.ui.ai_dialog.MidImglyVideoPageActivity
import io.vallazo.editor.EditorTestSupport
import io.vallazo.editor.EditorTestSupport.viewsOf
import io.vallazo.gamification.GamesTestSupport
import ly.img.android.pesdk.ui.activity.EditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * K3, edit in the creation editor and quick-create an item: from the start, a signed-in user who
 * is not a creator uploads a photo or a video from the dashboard's Create tab; the creation editor
 * (MidImglyPageActivity, MidImglyVideoPageActivity) opens on it, and its Save button's export is
 * uploaded and made an item on the stand-in; the editor then opens the new item's screens and closes.
 */
@RunWith(RobolectricTestRunner::class)
class QuickCreateEditorTest {
    private lateinit var server: backend.BackendServer
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = AppStart.startBackendWithNewDatabase()
    }

    @After
    fun stop() {
        AppStart.stopBackendAndDatabase(server)
    }

    /**
     * The app started, the Create tab's "Upload from your gallery" tapped and [media] picked: the
     * editor of [screenClass] that the tab opens, saved with its own button; returns the editor
     * once the item is on the stand-in.
     */
    private fun <A : EditorActivity> uploadAndSave(media: File, screenClass: Class<A>): EditorActivity {
        val editorIntent = EditorTestSupport.uploadFromCreateTab(media).third
        assertEquals(screenClass.name, editorIntent.component!!.className)
        val editor = AppStart.launch(screenClass, editorIntent).get()
        val viewModel = (editor as? MidImglyPageActivity)?.viewModel ?: (editor as MidImglyVideoPageActivity).viewModel
        AppStart.waitUntil("the editing draft") { viewModel.draft != null }
        AppStart.idle()
        viewsOf(editor.window.decorView, SaveButton::class.java).single().performClick()
        return editor
    }

    /** The item [me] made on the stand-in from an upload of the presigned form, and the item's screen opened for it. */
    private fun assertItemCreated(me: backend.Row, editor: Activity) {
        AppStart.waitUntil("the item", 20_000) { server.store.items.first { it.int("creator_id") == me.id } != null }
        val item = server.store.items.first { it.int("creator_id") == me.id }!!
        assertTrue(item.str("asset_rel_url"), server.store.presigns.first { it.str("key") == item.str("asset_rel_url") } != null)
        AppStart.waitUntil("the item's screens") { editor.isFinishing }
        val started = AppStart.startedIntents(editor)
        assertTrue(started.toString(), started.last().extras?.keySet()?.any { started.last().extras!!.get(it)?.toString() == item.id.toString() } == true)
    }

    @Test
    fun k3_anEditedPhotoBecomesAnItemOnTheBackend() {
        val me = GamesTestSupport.signIn(server, "maker@mail.example")
        val photo = File(context.cacheDir, "picked.png").apply { writeBytes(ByteArray(150 * 1024) { (it % 251).toByte() }) }
        assertItemCreated(me, uploadAndSave(photo, MidImglyPageActivity::class.java))
    }

    @Test
    fun k3_anEditedVideoBecomesAnItemOnTheBackend() {
        val me = GamesTestSupport.signIn(server, "filmer@mail.example")
        val video = File(context.cacheDir, "picked.mp4").apply { writeBytes(ByteArray(150 * 1024) { (it % 251).toByte() }) }
        assertItemCreated(me, uploadAndSave(video, MidImglyVideoPageActivity::class.java))
    }
}
