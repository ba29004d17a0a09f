/*
 * Runs the state and side effects of a creation-options dialog through an Orbit container.
 * loadItems fills the option list with four fixed entries, loadDrafts mirrors the drafts flow from
 * s04 into state, and itemSelected sends the chosen entry to the view as a side effect.
 * deleteDraft only calls s04, so the drafts in state change only when the observed flow emits.
 * loadEmptyCanvasImage copies a bundled asset into a cache subfolder and then passes the file path
 * to its caller.
 */
package io.vallazo.creation.ui.creation_option_dialog

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.CreationEntryItemOptionData
import com.walletconnect.CreationEntryItemOptionDialogViewState
import com.walletconnect.CreationEntryOptionSelected
import com.walletconnect.CreationEntryOptionsSideEffect
import com.walletconnect.ItemDraftRepo
import io.vallazo.R
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.ui.creation_option_dialog.data.CreationEntryItemOptionAction
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.blockingIntent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import java.io.File
import java.io.FileOutputStream
import com.walletconnect.tn1
import com.walletconnect.un1
import com.walletconnect.s04

class CreationEntryOptionsDialogFragmentViewModel(
    val context: Context,
    val iDraftManager: s04
) : BaseViewModel<CreationEntryItemOptionDialogViewState, CreationEntryOptionsSideEffect>() {
    /**
     * The heading is fixed here, while list and drafts stay empty until loadItems and loadDrafts
     * run.
     */
    override val container =
        container<CreationEntryItemOptionDialogViewState, CreationEntryOptionsSideEffect>(
            CreationEntryItemOptionDialogViewState(headingText = "Create digital goods", list = emptyList(), drafts = emptyList(), loading = false)
        )

    fun itemSelected(data: tn1) = blockingIntent {
        // The choice goes out as a side effect rather than into state, so the view gets it as a
        // single event.
        postSideEffect(un1(data))
    }

    /**
     * This runs when the view model is constructed, and mkdir makes only this one folder under the
     * app cache directory.
     */
    private val cacheDir = File(context.cacheDir, "CreationCache").apply {
        if (!exists()) {
            mkdir()
        }
    }

    fun loadDrafts() = viewModelScope.launch {
        // Collection lasts until viewModelScope is cancelled, and each emission replaces the whole
        // drafts list.
        iDraftManager.observeDrafts().collect {
            blockingIntent {
                reduce {
                    state.copy(drafts = it)
                }
            }
        }
    }

    fun deleteDraft(draft: Draft) = viewModelScope.launch {
        iDraftManager.deleteDraft(draft)
    }

    // Copies the bundled empty canvas image into the cache directory and hands its path to the callback.
    fun loadEmptyCanvasImage(callback: (String) -> Unit) = viewModelScope.launch {
        val placeholder = File(
            cacheDir, "ic_baseline_empty_canvas_image.png"
        )
        val assetManager = context.assets
        // FileOutputStream below truncates an existing file, so each call rewrites the copy from
        // the asset.
        if (!placeholder.exists()) placeholder.createNewFile()
        val istr = assetManager.open("ic_baseline_empty_canvas_image.png")
        val fileOutputStream = FileOutputStream(placeholder)
        // Each read returns the byte count or -1 at the end, and only len bytes are written, so a
        // final 300-byte read writes 300 bytes, not 1024.
        val buffer = ByteArray(1024)
        var len = istr.read(buffer)
        while (len != -1) {
            fileOutputStream.write(buffer, 0, len)
            len = istr.read(buffer)
        }
        istr.close()
        fileOutputStream.flush()
        fileOutputStream.close()
        // The callback runs after both streams are closed, so the path names a fully written file.
        callback.invoke(placeholder.absolutePath)
    }

    fun loadItems() = blockingIntent {
        // Only the first entry passes the fifth argument, and the others use tn1's default.
        val list = listOf(
            tn1(
                R.drawable.baseline_ai_image_icon,
                "Generate with AI \u2728",
                "Turn your ideas into stunning images",
                CreationEntryItemOptionAction.AI_TO_IMAGE,
                true,
            ),
            tn1(
                R.drawable.baseline_folder_icon,
                "Upload",
                "Upload from your gallery",
                CreationEntryItemOptionAction.UPLOAD_IMAGE,
            ),
            tn1(
                R.drawable.baseline_camera_icon,
                "Use Camera & AR",
                "Take a photo from your camera",
                CreationEntryItemOptionAction.CAMERA,
            ),
            tn1(
                R.drawable.baseline_paint_board_icon,
                "Start with Blank Canvas",
                "Unleash your creativity",
                CreationEntryItemOptionAction.LAUNCH_CANVAS,
            )
        )
        // The option list is replaced, not appended to, so repeated calls still leave four
        // entries.
        reduce {
            state.copy(list = list)
        }
    }
}
