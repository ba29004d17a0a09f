/*
 * Tests the create screen's draft handling and its property rows. The first test sends a draft in
 * edit state through CreateItemScreenViewModel.loadDraft and finds it stored in list state. It
 * then deletes that draft and checks that the stored row and its folder are gone. The second test
 * binds PropertiesAdapter rows and reads each field's error and text.
 */
package io.vallazo.item

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.walletconnect.AttributeEditCallback
import com.walletconnect.PropertiesAdapter
import com.walletconnect.PropertiesViewHolder
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.draft.Draft
import io.vallazo.data.model.ItemModel
import io.vallazo.di.impl.DraftManager
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.item.create.CreateItemScreenViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The create screen's draft keeping (CreateItemScreenViewModel over DraftManager) and its property rows. */
@RunWith(RobolectricTestRunner::class)
class ItemCreateDraftTest {
    /**
     * The getter runs on every access, so each test reads the application Robolectric built for
     * that test's own run.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /** I1: the draft opened for listing is stored in the list state, then deleted with its folder after creation. */
    @Test
    fun i1_draftIsKeptForListingThenDeletedAfterCreation() {
        // The view model and the test share this manager, so observeDrafts sees what loadDraft
        // wrote.
        val manager = DraftManager(context, AppDB.getAppDatabase(context))
        val vm = CreateItemScreenViewModel(context, manager)
        // The folder is created first, so the later exists() check proves that deleteDraft removed
        // a real folder.
        val dir = File(context.cacheDir, "creation_drafts/harbour").apply { mkdirs() }
        var loaded: Draft? = null
        // The draft arrives as "edit"; the assertion below expects "list", so loadDraft changes
        // the state before storing.
        vm.loadDraft(Draft(null, null, 1L, 1L, null, "Harbour at dawn", "edit", dir.absolutePath, null)) { loaded = it }
        AppStart.waitUntil("the stored draft") { loaded != null }

        // single() fails on zero or duplicate rows, so loading must store exactly one draft.
        val stored = runBlocking { manager.observeDrafts().first() }.single()
        assertEquals(loaded!!.id, stored.id)
        assertEquals("list", stored.progressionState)
        assertEquals("Harbour at dawn", stored.displayName)

        var deleted = false
        // Deletes the draft the view model now holds, which carries the stored id, not the id-less
        // one passed in.
        vm.deleteDraft(vm.draft!!) { deleted = true }
        AppStart.waitUntil("the draft deleted") { deleted }
        assertTrue(runBlocking { manager.observeDrafts().first() }.isEmpty())
        assertFalse(dir.exists())
    }

    /** A property row with one blank field flags that field and keeps the other's text; an empty row flags nothing. */
    @Test
    fun aHalfFilledPropertyRowFlagsOnlyItsBlankField() {
        // TextInputLayout inflation needs a MaterialComponents theme, which the bare application
        // context does not provide.
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val noEdits = object : AttributeEditCallback {
            override fun removeProperty(removedIndex: Int, removedPropertyName: String, removedPropertyValue: String) {}
            override fun updateProperty(editedIndex: Int, editedPropertyName: String, editedPropertyValue: String) {}
        }
        // Row 0 has a value but a blank name; row 1 is blank in both fields.
        val adapter = PropertiesAdapter(arrayListOf(ItemModel.Attributes("", "Red"), ItemModel.Attributes("", "")), noEdits)
        // Each call inflates a new holder under a throwaway parent, binds it at that position and
        // returns its view binding.
        fun bind(position: Int) = (adapter.onCreateViewHolder(FrameLayout(themed), 0) as PropertiesViewHolder)
            .also { adapter.onBindViewHolder(it, position) }.binding

        val half = bind(0)
        assertEquals(context.getString(R.string.validation_create_item_property_type), half.tilPropertyName.error)
        assertNull(half.tilPropertyValue.error)
        assertEquals("Red", half.tietPropertyValue.text.toString())
        assertNull(bind(1).tilPropertyName.error)
    }
}
