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
 * K3, edit in the creation editor and quick-create an item: an upload opened in the editor as the
 * creation tab opens it (MidImglyPageActivity, kept as a draft while it is edited), the editor's
 * export handed back to the screen, uploaded and made an item on the stand-in for a signed-in
 * user who is not a creator; the screen then opens the new item's screens and closes.
 */
@RunWith(RobolectricTestRunner::class)
class QuickCreateEditorTest {
    private lateinit var server: backend.BackendServer
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = AppStart.startBackend()
        AppDB.instance = null
    }

    @After
    fun stop() {
        server.stop()
        AppDB.instance?.close()
        System.clearProperty("api.base.url")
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

    @Test
    fun k3_theEditorsExportBecomesAnItemOnTheBackend() {
        val me = GamesTestSupport.signIn(server, "maker@mail.example")
        val photo = File(context.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val export = File(context.cacheDir, "imgly_final_photo_1.png")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        nt5.d(host, photo.absolutePath, export, MediaType.IMAGE, "a red fox", CreationDetails.CreationSource.UPLOAD.stringValue)!!.b(host, 1)
        val editorIntent = shadowOf(host).nextStartedActivityForResult.intent

        val asked = ArrayList<String>()
        val controller = Robolectric.buildActivity(MidImglyPageActivity::class.java, editorIntent)
        val screen = controller.get()
        // What Hilt would give the screen: its view model, the settings store, the analytics logger and the item screens.
        val drafts = DraftManager(context, AppDB.getAppDatabase(context))
        screen.viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + MidImglyPageActivityViewModel::class.java.canonicalName,
            MidImglyPageActivityViewModel(CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs), context, drafts))
        screen.creationUtils = AppSettingsStore(context)
        screen.iAnalyticsLogger = AppStart.noAnalytics
        screen.remoteHandler = ItemScreens(asked)
        controller.setup()
        AppStart.waitUntil("the editing draft") { screen.viewModel.draft != null }

        // The editor has written its export (over the 100 KiB minimum) and hands the result to the screen.
        export.writeBytes(ByteArray(150 * 1024) { (it % 251).toByte() })
        screen.startResultSaving(Uri.fromFile(photo), Uri.fromFile(export), true)
        AppStart.waitUntil("the item", 15_000) { asked.isNotEmpty() }

        val item = server.store.items.first { it.int("creator_id") == me.id }!!
        assertEquals(listOf("item ${item.id} created by upload"), asked)
        assertTrue(item.str("asset_rel_url"), server.store.presigns.first { it.str("key") == item.str("asset_rel_url") } != null)
        AppStart.waitUntil("the item's screens") { screen.isFinishing }
        val started = AppStart.startedIntents(screen)
        assertEquals(started.toString(), "item ${item.id}", started.last().action)
    }
}
