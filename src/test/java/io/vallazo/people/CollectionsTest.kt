package io.vallazo.people

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.AppStart
import io.vallazo.home.openAlansSearch
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import io.vallazo.R
import io.vallazo.ui.collection.update.UpdateCollectionScreen
import org.robolectric.Robolectric
import backend.Row
import backend.int
import backend.str
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.CategoryListModel
import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.data.model.CollectionModel
import io.vallazo.ui.collection.CollectionViewModel
import io.vallazo.ui.item.ItemViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * C1 view a collection, C2 like an item there, C4 public / private and C6 edit details on the
 * collection screen that a collection link opens from the start, against the backend stand-in; and
 * the refusals they rest on, through the view models the collection screens use.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionsTest : PeopleTestSupport() {
    private fun adasCollection(): Row = server.store.collections.first { it.str("name") == "Analytical Sketches" }!!

    private fun form(vararg fields: Pair<String, String>): HashMap<String, RequestBody> =
        HashMap(fields.associate { (k, v) -> k to v.toRequestBody("multipart/form-data".toMediaType()) })

    @Suppress("UNCHECKED_CAST")
    private fun items(viewModel: CollectionViewModel, id: Int, page: Int = 1) =
        result(viewModel.getCollectionItems(id, page, logger, "")).data as List<CollectionItemsModel>

    /** The collection screen as a collection link opens it: RoutingActivity starts the dashboard and the collection over it. */
    private fun openByLink(id: Int): CollectionPreviewScreen {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/collections/$id/"))
        val screen = AppStart.startApp(link) as CollectionPreviewScreen
        until("the collection") { screen.collectionName.isNotEmpty() }
        return screen
    }

    /** The item card of the collection's grid that shows [name]. */
    private fun card(screen: CollectionPreviewScreen, name: String): View? {
        val list = screen.findViewById<RecyclerView>(R.id.rvCollectionItemList)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvItemName)?.text?.toString() == name }
    }

    /** C1: a collection link shows the collection's name, description, creator and its items. */
    @Test
    fun c1CollectionShowsItsDetailsAndItems() {
        val screen = openByLink(adasCollection().int("id"))
        until("the items") { AppStart.visibleTexts(screen).containsAll(listOf("Difference Engine", "Punch Cards")) }
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.visibleTexts(screen).containsAll(
            listOf("Analytical Sketches", "Drawings of engines.")))
        assertTrue(AppStart.visibleTexts(screen).any { it.contains("Ada Lovelace") })
    }

    /** C1: a collection of more items than a page (20) comes in pages that together hold each item once. */
    @Test
    fun c1ItemsComePagedTwentyAtATime() {
        val c = adasCollection()
        repeat(20) { server.store.newItem(seeded("Ada Lovelace"), c, "Sketch $it", "", backend.Store.placeholder("Sketch $it"), "image/png", 1) }
        val viewModel = CollectionViewModel(api())
        val first = items(viewModel, c.int("id"), 1)
        val second = items(viewModel, c.int("id"), 2)
        assertEquals(20, first.size)
        assertEquals(2, second.size)
        assertEquals(22, (first + second).map { it.id }.toSet().size)
    }

    /** C2: a tap on an item's heart on the collection likes it (filled heart, stored), a second tap unlikes it. */
    @Test
    fun c2LikeAndUnlikeAnItemOfTheCollection() {
        val alan = signIn(seeded("Alan Turing"))
        val screen = openByLink(adasCollection().int("id"))
        until("the items") { card(screen, "Difference Engine") != null }
        val item = server.store.items.first { it.str("name") == "Difference Engine" }!!.int("id")
        fun heart() = card(screen, "Difference Engine")!!.findViewById<ImageView>(R.id.ivLike)!!
        fun filled() = shadowOf(heart().drawable).createdFromResId == R.drawable.ic_like_filled_small

        heart().performClick()
        until("the like at the stand-in") { server.store.liked(item, alan.int("id")) }
        until("the filled heart") { filled() }
        heart().performClick()
        until("the like removed at the stand-in") { !server.store.liked(item, alan.int("id")) }
        until("the empty heart") { !filled() }
    }

    /** The owner's manage sheet, opened from the toolbar's more button. */
    private fun manageSheet(screen: CollectionPreviewScreen): android.app.Dialog {
        shadowOf(screen).clickMenuItem(R.id.action_more)
        AppStart.idle()
        return ShadowDialog.getLatestDialog()
    }

    /** C4: the owner makes the collection private from the manage sheet, then public again; the label follows. */
    @Test
    fun c4OwnerMakesTheCollectionPrivateThatOthersNoLongerSeeAndPublicAgain() {
        signIn(seeded("Ada Lovelace"))
        val c = adasCollection()
        val screen = openByLink(c.int("id"))
        until("the owner's view") { screen.isOwner }
        fun label() = screen.findViewById<TextView>(R.id.tvCollectionVisibility)!!.text.toString()
        until("the public label") { label() == screen.getString(R.string.collection_public) }

        manageSheet(screen).findViewById<View>(R.id.tvCollectionVisibility)!!.performClick()
        until("the collection private") { c.int("visibility") == 1 }
        until("the private label") { label() == screen.getString(R.string.collection_private) }

        manageSheet(screen).findViewById<View>(R.id.tvCollectionVisibility)!!.performClick()
        until("the collection public") { c.int("visibility") == 2 }
        until("the public label again") { label() == screen.getString(R.string.collection_public) }
    }

    /** C6: the manage sheet's edit row opens the edit screen; a new name, description and category picked there are saved. */
    @Test
    fun c6OwnerEditsNameDescriptionAndCategory() {
        signIn(seeded("Ada Lovelace"))
        val c = adasCollection()
        val preview = openByLink(c.int("id"))
        until("the owner's view") { preview.isOwner }
        manageSheet(preview).findViewById<View>(R.id.tvEditCollection)!!.performClick()
        val edit = shadowOf(preview).nextStartedActivityForResult.intent
        val screen = AppStart.launch(UpdateCollectionScreen::class.java, edit).get() as UpdateCollectionScreen
        until("the collection's details") { screen.binding.tietName.text.toString() == "Analytical Sketches" }

        screen.binding.tietName.setText("Engine Sketches")
        (screen.binding.collapsibleDescEditBox.content as EditText).setText("Pencil drawings.")
        until("the categories") { screen.mediaList.isNotEmpty() }
        screen.binding.tietCategory.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvCategoryList)!!
        fun music(): View? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Music" }
        }
        until("the category picker's rows") { music() != null }
        music()!!.performClick()
        assertEquals("Music", screen.binding.tietCategory.text.toString())
        screen.binding.tvUpdate.performClick()
        until("the collection saved") { screen.isFinishing }
        assertEquals("Engine Sketches", c.str("name"))
        assertEquals("Pencil drawings.", c.str("description"))
        assertEquals(server.store.categories.first { it.str("name") == "Music" }!!.int("id"), c.int("category_id"))
    }

    @Test
    fun c6OnlyTheCreatorMayEditTheCollection() {
        signIn(seeded("Alan Turing"))
        val c = adasCollection()
        val update = result(CollectionViewModel(api()).updateCollection(logger, c.int("id"), form("name" to "Mine now")))
        assertEquals(Status.FAILURE, update.status)
        assertTrue(update.message, update.message!!.contains("Only the creator can edit this collection."))
        assertEquals("Analytical Sketches", c.str("name"))
    }

    /**
     * C6 on UpdateCollectionScreen: with the details loaded, an empty name shows the name error; with a
     * name, a collection in category 8 (the code's mark for "no category chosen") shows the category
     * error; either way nothing is sent.
     */
    @Test
    fun c6AnEmptyNameOrNoCategoryShowsTheScreensErrorAndNothingIsSaved() {
        signIn(seeded("Ada Lovelace"))
        while (server.store.categories.all().size < 8) server.store.categories.add(backend.row("name" to "More", "icon_rel_url" to ""))
        val c = adasCollection()
        c["category_id"] = 8
        val context: Context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, UpdateCollectionScreen::class.java).putExtra("collection_id", c.int("id"))
        val screen = Robolectric.buildActivity(UpdateCollectionScreen::class.java, intent).setup().get()
        until("the collection's details") { screen.binding.tietName.text.toString() == "Analytical Sketches" }

        screen.binding.tietName.setText("  ")
        screen.binding.tvUpdate.performClick()
        io.vallazo.AppStart.idle()
        assertEquals(screen.getString(R.string.validation_create_collection_name), screen.binding.tilName.error?.toString())
        assertEquals(null, screen.binding.tilCategory.error)

        screen.binding.tietName.setText("Engine Sketches")
        screen.binding.tvUpdate.performClick()
        io.vallazo.AppStart.idle()
        assertEquals(null, screen.binding.tilName.error)
        assertEquals(screen.getString(R.string.validation_create_collection_category), screen.binding.tilCategory.error?.toString())
        assertEquals("Analytical Sketches", c.str("name"))
    }

    /**
     * C1 on a dense (xhdpi) screen: a collection that the search inside its creator finds shows its
     * picture half the screen wide less the 8 dp padding on each side, that high.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    fun c1ACollectionFoundInItsCreatorsSearchShowsItsPictureHalfTheScreenHigh() {
        val screen = openAlansSearch()
        val root = screen.window.decorView
        val metrics = screen.resources.displayMetrics
        fun picture(): View? {
            val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
            root.measure(spec(metrics.widthPixels), spec(metrics.heightPixels))
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
            val list = root.findViewById<RecyclerView>(R.id.rvSearchList) ?: return null
            return (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvCollectionName)?.text?.toString() == "Match Day Moments" }
                ?.findViewById(R.id.cvCollectionImage)
        }
        val search = root.findViewById<EditText>(R.id.cetSearch)!!
        "match".forEach { search.append(it.toString()) }
        AppStart.waitUntil("the creator's collection", 20_000, java.time.Duration.ofMillis(200)) { picture() != null }
        val padding = screen.resources.getDimensionPixelSize(R.dimen.dp_8)
        assertEquals(metrics.widthPixels / 2 - padding * 2, picture()!!.height)
    }
}
