/*
 * Shows AiImageGenerationFragment in a minimal host activity against the server from
 * AppStart.startBackend, then checks regeneration and saving. The test waits for a full set of
 * image URLs, taps the more-variations button and waits for a different set, then taps download
 * and reads the Robolectric content resolver's insert statements. Setup writes a temp user id and
 * a zero poll timer before the sheet is created; teardown stops the server and clears the URL and
 * delay properties.
 */
package io.vallazo.creation

import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.AiImageGenerationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * K5, the generated images' sheet (AiImageGenerationFragment) against the backend stand-in: its
 * regenerate button asks for new images of the same prompt, and its download button hands the
 * selected image to the gallery. (Using an image is checked from the creation menu, in
 * CreationMenuAndCameraTest.)
 */
@RunWith(RobolectricTestRunner::class)
class AiImageResultsTest {
    /**
     * A themed FragmentActivity that implements DialogResultListener, ignoring results and
     * dismissing the dialog on cancel.
     */
    class Host : FragmentActivity(), DialogResultListener {
        override fun onCreate(savedInstanceState: Bundle?) {
            // setTheme comes before super.onCreate so the theme applies to every view inflated
            // afterwards.
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }
        override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {}
        override fun onDialogCancel(dialog: DialogFragmentBase) = dialog.dismiss()
    }

    private lateinit var server: BackendServer

    @Before
    fun start() {
        System.setProperty("BACKEND_AI_DELAY_MS", "0")
        server = AppStart.startBackend()
        SessionPrefs.mPrefsEditor.putString("USER_TEMP_ID", "tmp_results_test").commit()
        PrefsHelper.mPrefsEditor.putLong("AI_IMAGE_GEN_POLL_TIMER", 0).commit()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
        System.clearProperty("BACKEND_AI_DELAY_MS")
    }

    @Test
    fun generatedImagesAreRegeneratedAndSaved() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The prompt and a 512 by 512 size; the remaining arguments are null.
        val sheet = AiImageGenerationFragment.newInstance("a red fox in the snow", null, 512, 512, null, null)
        sheet.show(host.supportFragmentManager, "results")
        AppStart.idle()
        // Read from the view model's current state on each call.
        fun urls() = sheet.viewModel.currentState.generatedImages.map { it.url }
        // A set counts as ready only when it is non-empty and every URL is filled.
        AppStart.waitUntil("the images", 20_000) { urls().isNotEmpty() && urls().all { it.isNotEmpty() } }
        val first = urls()

        sheet.binding.moreVariationsButton.performClick()
        // The new set must also differ from the first list.
        AppStart.waitUntil("new images", 20_000) { urls().isNotEmpty() && urls().all { it.isNotEmpty() } && urls() != first }
        // Two stored requests for the prompt: the first generation and the regeneration.
        assertEquals(2, server.store.aiRequests.where { it["prompt"] == "a red fox in the snow" }.size)
        assertNotEquals(first, urls())

        // The shadow records each insert made through the host's content resolver.
        val resolver = shadowOf(host.contentResolver)
        sheet.binding.downloadIcon.performClick()
        // The first image load starts the image loader, which takes a while under Robolectric.
        AppStart.waitUntil("the gallery entry", 45_000) { resolver.insertStatements.isNotEmpty() }
        // single() means exactly one gallery entry was inserted.
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // The display name must be AI_Saved_ followed by digits and .png.
        assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("AI_Saved_\\d+\\.png")))
    }
}
