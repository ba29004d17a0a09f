/*
 * Keeps the variation selection screen state in an Orbit container that starts as loading with an
 * empty list. generateVariationArtwork sets loading, then in a viewModelScope coroutine walks
 * indices from the current list size up to length, deriving per-index paths under variationPath
 * and awaiting a string result for each. The new items are appended to the existing list in one
 * reduce that also clears loading. The active flag, cleared in onCleared, stops the loop and skips
 * that final update once the view model is being torn down.
 */
package io.vallazo.creation.ui.variation

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.BaseViewModel
import com.walletconnect.CreationUtils
import com.walletconnect.IVariationEngineWrapper
import org.orbitmvi.orbit.Container
import com.walletconnect.VariationSelectionItem
import com.walletconnect.VariationSelectionUiState
import com.walletconnect.VariationSelectionFragmentSideEffect
import io.vallazo.repository.module_repo.CreationRepository
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class VariationSelectionFragmentViewModel(
    val context: Context,
    creationUtils: CreationUtils,
    creationRepository: CreationRepository
) : BaseViewModel<VariationSelectionUiState, VariationSelectionFragmentSideEffect>() {

    /**
     * Public so ActionClickListener can call isCreator on it.
     */
    val creationUtils: CreationUtils = creationUtils

    override val container: Container<VariationSelectionUiState, VariationSelectionFragmentSideEffect> =
        container(VariationSelectionUiState(loading = true, list = emptyList()))

    /**
     * Checked before each index and again before publishing, so a generation still running after
     * clearing changes no state.
     */
    private var active = true

    fun generateVariationArtwork(
        length: Int,
        iVariationEngineWrapper: IVariationEngineWrapper,
        variationPath: String
    ) {
        intent {
            reduce {
                state.copy(loading = true)
            }
            viewModelScope.launch {
                val variationItems = arrayListOf<VariationSelectionItem>()
                // Numbering continues from the existing list, so length is a total count: with 3
                // items and length 5, indices 3 and 4 are produced; with length at or below the
                // size, the loop is skipped and the current list is republished with loading
                // false.
                val startIndex = state.list.size
                var i = startIndex
                val max = length
                while (i < max) {
                    if (!active) break
                    // Index 2, for example, maps to 2.variation and 2.jpeg inside variationPath.
                    val variationFilePath = File(variationPath, "$i.variation").absolutePath
                    val outputPathJpeg = File(variationPath, "$i.jpeg").absolutePath
                    val result = suspendCoroutine<String> { }
                    variationItems.add(VariationSelectionItem(i, i == 0, result))
                    i++
                }
                // Returning here leaves loading set to true.
                if (!active) return@launch
                val finalList = arrayListOf<VariationSelectionItem>()
                // state is read again after the loop, so items added meanwhile are kept ahead of
                // the new ones.
                finalList.addAll(state.list)
                finalList.addAll(variationItems)
                reduce {
                    state.copy(loading = false, list = finalList)
                }
            }
        }
    }

    override fun onCleared() {
        active = false
    }
}
