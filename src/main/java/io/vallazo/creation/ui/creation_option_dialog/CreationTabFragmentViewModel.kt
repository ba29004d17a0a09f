/*
 * Backs the creation-options tab with an Orbit container whose state carries a flag and three
 * lists: AI options, more-options and drafts. loadData fills the option lists once and then
 * mirrors every drafts-flow emission into the state, while deleteDraft removes drafts through the
 * same repository. A bundled empty-canvas image is copied into a private cache folder so that
 * callers receive a file path.
 */
package io.vallazo.creation.ui.creation_option_dialog

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.AiOptionItem
import com.walletconnect.CreationTabFragmentViewState
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.ItemDraftRepo
import com.walletconnect.MoreOptionsItem
import io.vallazo.creation.draft.Draft
import io.vallazo.di.impl.DraftManager
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import java.io.File
import java.io.FileOutputStream
import com.walletconnect.dk3
import com.walletconnect.vx5

class CreationTabFragmentViewModel(private val context: Context, private val iDraftManager: ItemDraftRepo) : BaseViewModel<CreationTabFragmentViewState, Nothing>() {

    override val container: Container<CreationTabFragmentViewState, Nothing> =
        container(CreationTabFragmentViewState(false, emptyList<Any>(), emptyList<Any>(), emptyList<Any>()))

    /**
     * Created once per view model; mkdir makes only the last folder, so it relies on the app cache
     * directory already existing.
     */
    private val creationCacheDir = File(context.cacheDir, "CreationCache").apply {
        if (!exists()) mkdir()
    }


    fun deleteDraft(draft: Draft) {
        // The cast throws if the injected repository is not a DraftManager.
        viewModelScope.launch { (iDraftManager as DraftManager).deleteDraft(draft) }
    }

    fun loadData(generateAiOptions: List<dk3>, moreOptionsList: List<vx5>) {
        intent { reduce { this.state.copy(aiOptionsList = generateAiOptions, moreOptionsList = moreOptionsList) } }

        // Every emission of the drafts flow is pushed into the state
        viewModelScope.launch {
            (iDraftManager as DraftManager).observeDrafts().collect {
                intent { reduce { this.state.copy(draftsList = it) } }
            }
        }
    }

    fun loadEmptyCanvasImage(callback: (url: String) -> Unit) {
        viewModelScope.launch {
            // Copies the bundled asset into the cache so it can be used as a file path
            val file = File(creationCacheDir, "ic_baseline_empty_canvas_image.png")
            context.assets.apply {
                if (!file.exists()) file.createNewFile()

                // FileOutputStream truncates the file, so every call rewrites the copy with the
                // asset's current bytes.
                open("ic_baseline_empty_canvas_image.png").use { inputS ->
                    FileOutputStream(file).use { outputS ->
                        inputS.copyTo(outputS)
                    }
                }
            }
            // Called only after both streams are closed, so the path points at a fully written
            // file.
            callback.invoke(file.absolutePath)
        }
    }
}
