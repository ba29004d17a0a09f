/*
 * Shows a two-column grid of generated image variations where the user picks exactly one, with a
 * back arrow, a continue button, a download button and a running "Selected X of Y" counter. When
 * the fragment's arguments hold "variationPath", creating the view asks the fragment's view model
 * to generate the artwork through the activity-scoped view model. After that, the screen is driven
 * by the view model's state through render and its side effects through handleSideEffect. The
 * adapter's items are replaced by render and toggled in place by the click callback. itemCount,
 * taken from the arguments, sets the total shown in the counter.
 */
package io.vallazo.creation.ui.variation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.walletconnect.AnalyticsLogger
import com.walletconnect.RemoteCreationActionHandler
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.BaseFragment2
import io.vallazo.databinding.CreationModuleLayoutVariationSelectionFragmentBinding
import com.walletconnect.VariationSelectionUiState
import com.walletconnect.VariationSelectionFragmentSideEffect
import com.walletconnect.DownloadImageEffect
import com.walletconnect.ViewUtils
import com.walletconnect.VariationSelectionAdapter
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import org.orbitmvi.orbit.viewmodel.observe
import java.io.File
import com.walletconnect.h64
import com.walletconnect.jv3

class VariationSelectionFragment : jv3(5) {
    /**
     * Scoped to this fragment, while parentViewModel is scoped to the hosting activity and is
     * handed to the generator as its engine wrapper.
     */
    internal val viewModel: VariationSelectionFragmentViewModel by viewModels()
    private val parentViewModel: VariationActivityViewModel by viewModels(ownerProducer = { requireActivity() })

    @javax.inject.Inject
    lateinit var resourceProvider: h64

    @javax.inject.Inject

    lateinit var clipboardHelper: AnalyticsLogger

    /**
     * Reuses AnalyticsDispatcher.instance when it is already set; otherwise it creates a
     * dispatcher and stores it, so later readers get the same object.
     */
    var analyticsLogger: AnalyticsLogger =
        AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }

    /**
     * Assigned in onCreateView, and render and handleSideEffect read it, so they must only run
     * after the view is created.
     */
    lateinit var binding: CreationModuleLayoutVariationSelectionFragmentBinding
    private var imageCache: File? = null
    /**
     * Stays 0 when the fragment has no arguments, so the counter then reads "Selected n of 0".
     */
    private var itemCount = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(
            R.layout.creation_module_layout_variation_selection_fragment, container, false
        )

        // Looks up a child of the inflated layout, failing with its resource name when it is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(v, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(v.resources.getResourceName(id))
            )

        val backIcon = findRequiredView<AppCompatImageView>(R.id.back_icon)
        val continueButton = findRequiredView<CustomMaterialButton>(R.id.continue_button)
        val downloadButton = findRequiredView<AppCompatImageView>(R.id.download_button)
        val header = findRequiredView<TextView>(R.id.header)
        val progressBar = findRequiredView<ProgressBar>(R.id.progress_bar)
        val recyclerView = findRequiredView<RecyclerView>(R.id.recycler_view)
        val selectAllIcon = findRequiredView<AppCompatImageView>(R.id.select_all_icon)
        val selectAllLayout = findRequiredView<LinearLayout>(R.id.select_all_layout)
        val selectAllTextview = findRequiredView<TextView>(R.id.select_all_textview)
        val selectedItemCountText = findRequiredView<TextView>(R.id.selected_item_count_text)
        // The root is cast to LinearLayout, so a layout whose root is another type fails here with
        // a ClassCastException.
        binding = CreationModuleLayoutVariationSelectionFragmentBinding(
            v as LinearLayout, backIcon, continueButton, downloadButton, header, progressBar,
            recyclerView, selectAllIcon, selectAllLayout, selectAllTextview, selectedItemCountText
        )

        val args = arguments
        val variationPath = args?.getString("variationPath")
        // Bundle.getInt yields 0 for a missing key, so length is null only when there are no
        // arguments at all; for example, a path with no "length" key still starts generation with
        // a length of 0.
        val length = args?.getInt("length")
        if (variationPath != null && length != null) {
            itemCount = length
            viewModel.generateVariationArtwork(
                length, variationPath = variationPath, iVariationEngineWrapper = parentViewModel
            )
        }
        // mkdir creates only this last directory and its result is ignored, so imageCache is set
        // even if creation fails.
        val cacheDir = File(viewModel.context.cacheDir, "my-variation-cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }
        imageCache = cacheDir
        File(viewModel.context.cacheDir, "my-variation-cache").apply {
            if (!exists()) {
                mkdir()
            }
        }

        binding.apply {
            backIcon.setImageResource(R.drawable.baseline_back_button)
            selectAllIcon.setImageResource(R.drawable.baseline_circle_checkmark_icon)
            header.setText("Select image")
            continueButton.setText("Continue")
            selectAllTextview.setText("Select All")

            // The adapter starts empty and only gets items from render; the callback receives the
            // clicked position.
            recyclerView.adapter = VariationSelectionAdapter(
                emptyList(), imageCache, { position, item ->
                    val adapter = binding.recyclerView.adapter as VariationSelectionAdapter
                    // Keeps a single selection and notifies only rows that changed. For example,
                    // if item 0 is selected and item 2 is clicked, item 2 becomes selected, item 0
                    // is cleared, and rows 2 and 0 are redrawn.
                    adapter.items.forEachIndexed { index, variationSelectionItem ->
                        if (index == position) {
                            variationSelectionItem.selected = true
                            adapter.notifyItemChanged(position)
                        } else if (variationSelectionItem.selected) {
                            variationSelectionItem.selected = false
                            adapter.notifyItemChanged(index)
                        }
                    }

                    // The count comes from the view model's current state list rather than the
                    // adapter, and continue is enabled only when exactly one item in that list is
                    // selected.
                    val state = viewModel.container.stateFlow.value
                    val selectedItems = state.list.filter { it.selected }
                    if (selectedItems.size == 1) {
                        ViewUtils.enable(binding.continueButton)
                    } else {
                        ViewUtils.disable(binding.continueButton)
                    }
                    binding.selectedItemCountText.setText("Selected ${selectedItems.size} of $itemCount")
                })
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

            continueButton.setOnClickListener {
            }

            // Navigates back to the prompt screen through the navigation graph action.
            backIcon.setOnClickListener {
                // up arrow in top left clicked
                Navigation.findNavController(binding.root)
                    .navigate(R.id.action_variationSelectionFragment_to_variationPromptFragment)
            }

            downloadButton.setOnClickListener {
            }
        }

        // render state and handle side effects while the fragment is at least created
        viewModel.observe(viewLifecycleOwner, Lifecycle.State.CREATED, ::render, ::handleSideEffect)

        return binding.root
    }

    /**
     * The progress bar follows the loading flag, and the counter is recomputed from the state list
     * on every state.
     */
    private fun render(state: VariationSelectionUiState) {
        val pb = binding.progressBar
        if (state.loading) {
            ViewUtils.show(pb)
        } else {
            ViewUtils.hide(pb)
        }

        val items = state.list
        // An empty list leaves the previously shown items in place instead of clearing the grid.
        if (items.isNotEmpty()) {
            val adapter = binding.recyclerView.adapter as VariationSelectionAdapter
            adapter.items = items
            // Redraws every row, because the whole list has been swapped.
            adapter.notifyDataSetChanged()
        }
        binding.selectedItemCountText.setText("Selected ${items.count { it.selected }} of $itemCount")
    }

    /**
     * Only a download effect gives visible feedback, as a toast; every other effect is ignored.
     */
    private fun handleSideEffect(sideEffect: VariationSelectionFragmentSideEffect) {
        when (sideEffect) {
            is DownloadImageEffect -> {
                ViewUtils.showToast(requireContext(), "Image Saved Successfully!")
            }

            else -> {

            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
