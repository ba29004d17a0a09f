package io.vallazo.people

import android.content.Context
import android.content.Intent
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

/**
 * C1 view a collection, C2 like an item there, C4 public / private and C6 edit details through
 * the view models the collection screens use, against the backend
 * stand-in; and the refusals they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionsTest : PeopleTestSupport() {
    private fun adasCollection(): Row = server.store.collections.first { it.str("name") == "Analytical Sketches" }!!

    private fun form(vararg fields: Pair<String, String>): HashMap<String, RequestBody> =
        HashMap(fields.associate { (k, v) -> k to v.toRequestBody("multipart/form-data".toMediaType()) })

    @Suppress("UNCHECKED_CAST")
    private fun items(viewModel: CollectionViewModel, id: Int, page: Int = 1) =
        result(viewModel.getCollectionItems(id, page, logger, "")).data as List<CollectionItemsModel>

    @Test
    fun c1CollectionShowsItsDetailsAndItems() {
        val id = adasCollection().int("id")
        val viewModel = CollectionViewModel(api())
        val collection = result(viewModel.getCollection(logger, id)).data as CollectionModel
        assertEquals("Analytical Sketches", collection.name)
        assertEquals("Drawings of engines.", collection.description)
        assertEquals(setOf("Difference Engine", "Punch Cards"), items(viewModel, id).map { it.name }.toSet())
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

    @Test
    fun c2LikeAndUnlikeAnItemOfTheCollection() {
        val alan = signIn(seeded("Alan Turing"))
        val item = items(CollectionViewModel(api()), adasCollection().int("id")).first()
        fun react() = result(ItemViewModel(api()).updateUserReaction(logger, mutableMapOf(
            "element_id" to item.id, "action" to !item.reaction.like.self, "reaction_type" to "like", "element_type" to "item")))
        fun liked() = server.store.liked(item.id, alan.int("id"))

        assertEquals(Status.SUCCESS, react().status)
        assertTrue(liked())
        // The screen flips the item's state and sends the new one: not liked any more.
        val now = items(CollectionViewModel(api()), adasCollection().int("id")).first { it.id == item.id }
        assertTrue(now.reaction.like.self)
        assertEquals(Status.SUCCESS, result(ItemViewModel(api()).updateUserReaction(logger, mutableMapOf(
            "element_id" to item.id, "action" to !now.reaction.like.self, "reaction_type" to "like", "element_type" to "item"))).status)
        assertEquals(false, liked())
    }

    @Test
    fun c4OwnerMakesTheCollectionPrivateThatOthersNoLongerSeeAndPublicAgain() {
        signIn(seeded("Ada Lovelace"))
        val c = adasCollection()
        val update = result(CollectionViewModel(api()).updateCollection(logger, c.int("id"), form("visibility" to "1")))
        assertEquals(Status.SUCCESS, update.status)
        assertEquals(1, c.int("visibility"))

        signIn(seeded("Alan Turing"))
        val seen = result(CollectionViewModel(api()).getCollection(logger, c.int("id")))
        assertEquals(Status.FAILURE, seen.status)
        assertTrue(seen.message, seen.message!!.contains("Collection not found."))

        signIn(seeded("Ada Lovelace"))
        assertEquals(Status.SUCCESS, result(CollectionViewModel(api()).updateCollection(logger, c.int("id"), form("visibility" to "2"))).status)
        signIn(seeded("Alan Turing"))
        val again = result(CollectionViewModel(api()).getCollection(logger, c.int("id")))
        assertEquals("Analytical Sketches", (again.data as CollectionModel).name)
    }

    @Test
    fun c6OwnerEditsNameDescriptionAndCategory() {
        signIn(seeded("Ada Lovelace"))
        val viewModel = CollectionViewModel(api())
        @Suppress("UNCHECKED_CAST")
        val music = (result(viewModel.getCategories(logger)).data as List<CategoryListModel>).first { it.name == "Music" }
        val c = adasCollection()
        val update = result(viewModel.updateCollection(logger, c.int("id"),
            form("name" to "Engine Sketches", "description" to "Pencil drawings.", "category_id" to music.id.toString())))
        assertEquals(Status.SUCCESS, update.status)
        assertEquals("Engine Sketches", c.str("name"))
        assertEquals("Pencil drawings.", c.str("description"))
        assertEquals(music.id, c.int("category_id"))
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
}
