package io.vallazo.creation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import backend.id
import backend.int
import backend.str
import com.walletconnect.ApiServiceFactory
import com.walletconnect.AppSettingsStore
import com.walletconnect.RemoteCreationActionHandler
import com.walletconnect.SessionPrefs
import com.walletconnect.nt5
import io.vallazo.AppStart
import io.vallazo.base.utils.MediaType
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivity
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivityViewModel
import io.vallazo.creation.ui.ai_dialog.MidImglyVideoPageActivity
import io.vallazo.di.impl.DraftManager
import io.vallazo.gamification.GamesTestSupport
import io.vallazo.module.repo.db.AppDB
import io.vallazo.repository.module_repo.CreationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * K3, edit in the creation editor and quick-create an item: a photo or a video opened in the
 * editor as the creation tab opens it (MidImglyPageActivity, MidImglyVideoPageActivity; kept as a
 * draft while it is edited), the editor's export handed back to the screen, uploaded and made an
 * item on the stand-in for a signed-in user who is not a creator; the screen then opens the new
 * item's screens and closes.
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

    /** What the item screens give the creation screens (Hilt binds the app's handler); records what they were asked. */
    private class ItemScreens(val asked: MutableList<String>) : RemoteCreationActionHandler {
        override fun getCreateItemIntent(context: Context, name: String, description: String, draft: Draft?) = Intent("create item")
        override fun getCreateItemIntent(context: Context, filePath: String, prompt: String, draft: Draft?, flag: Boolean) = Intent("create item")
        override fun getItemCreatedIntents(context: Context, itemId: Int, createMethod: String?): Array<Intent> {
            asked.add("item $itemId created by $createMethod")
            return arrayOf(Intent("item $itemId"))
        }
        override fun showLoginDialog(title: String, data: Parcelable, fragmentManager: FragmentManager, screenName: String) {
            asked.add("login")
        }
        override fun createItemFromImage(imageUrl: String, fragmentManager: FragmentManager) {}
    }

    /**
     * Opens [path] of [type] in the creation editor as the creation tab does, lets [prepare] give the
     * screen what Hilt would, hands the editor's export (over the 100 KiB minimum) to the screen and
     * returns the screen once it has asked for the new item's screens; [asked] records what it asked.
     */
    private fun <A : ly.img.android.pesdk.ui.activity.EditorActivity> editAndExport(
        type: MediaType, path: File, export: File, screenClass: Class<A>, asked: MutableList<String>, prepare: (A, MidImglyPageActivityViewModel) -> Unit,
    ): A {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        nt5.d(host, path.absolutePath, export, type, "a red fox", CreationDetails.CreationSource.UPLOAD.stringValue)!!.b(host, 1)
        val editorIntent = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(screenClass.name, editorIntent.component!!.className)

        val controller = Robolectric.buildActivity(screenClass, editorIntent)
        val screen = controller.get()
        val viewModel = MidImglyPageActivityViewModel(CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs), context,
            DraftManager(context, AppDB.getAppDatabase(context)))
        screen.viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + MidImglyPageActivityViewModel::class.java.canonicalName, viewModel)
        prepare(screen, viewModel)
        controller.setup()
        // The screen's base filled its @Inject fields from the app's graph in onCreate: put the recording ones back.
        prepare(screen, viewModel)
        AppStart.waitUntil("the editing draft") { viewModel.draft != null }

        export.writeBytes(ByteArray(150 * 1024) { (it % 251).toByte() })
        screen.startResultSaving(Uri.fromFile(path), Uri.fromFile(export), true)
        AppStart.waitUntil("the item", 15_000) { asked.isNotEmpty() }
        return screen
    }

    /** The item the user made on the stand-in, from an upload of the presigned form, and the screens opened for it. */
    private fun assertItemCreated(me: backend.Row, asked: List<String>, screen: android.app.Activity) {
        val item = server.store.items.first { it.int("creator_id") == me.id }!!
        assertEquals(listOf("item ${item.id} created by upload"), asked)
        assertTrue(item.str("asset_rel_url"), server.store.presigns.first { it.str("key") == item.str("asset_rel_url") } != null)
        AppStart.waitUntil("the item's screens") { screen.isFinishing }
        val started = AppStart.startedIntents(screen)
        assertEquals(started.toString(), "item ${item.id}", started.last().action)
    }

    @Test
    fun k3_anEditedPhotoBecomesAnItemOnTheBackend() {
        val me = GamesTestSupport.signIn(server, "maker@mail.example")
        val photo = File(context.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val asked = ArrayList<String>()
        val screen = editAndExport(MediaType.IMAGE, photo, File(context.cacheDir, "imgly_final_photo_1.png"), MidImglyPageActivity::class.java, asked) { s, _ ->
            s.creationUtils = AppSettingsStore(context)
            s.iAnalyticsLogger = AppStart.noAnalytics
            s.remoteHandler = ItemScreens(asked)
        }
        assertItemCreated(me, asked, screen)
    }

    @Test
    fun k3_anEditedVideoBecomesAnItemOnTheBackend() {
        val me = GamesTestSupport.signIn(server, "filmer@mail.example")
        val video = File(context.cacheDir, "picked.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val asked = ArrayList<String>()
        val screen = editAndExport(MediaType.VIDEO, video, File(context.cacheDir, "imgly_final_video_1.mp4"), MidImglyVideoPageActivity::class.java, asked) { s, _ ->
            s.creationUtils = AppSettingsStore(context)
            s.iAnalyticsLogger = com.walletconnect.AnalyticsDispatcher()
            s.remoteHandler = ItemScreens(asked)
        }
        assertItemCreated(me, asked, screen)
    }
}
