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
import com.walletconnect.h64
import com.walletconnect.BaseFragment2
import com.walletconnect.sc2
import com.walletconnect.tp1
import com.walletconnect.ViewUtils
import com.walletconnect.xe9
import com.walletconnect.xy0
import com.walletconnect.ze9
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import org.orbitmvi.orbit.viewmodel.observe
import java.io.File

/**
 * Grid of generated variations in which at most one item is marked selected at a time.
 */
class VariationSelectionFragment : BaseFragment2(5) {
    private val viewModel: VariationSelectionFragmentViewModel by viewModels()
    /**
     * Scoped to the activity, so it is shared with the other variation screens and is passed to
     * generation as the engine wrapper.
     */
    private val parentViewModel: VariationActivityViewModel by viewModels(ownerProducer = { requireActivity() })

    lateinit var resourceProvider: h64

    lateinit var clipboardHelper: AnalyticsLogger

    lateinit var binding: tp1
    private var imageCache: sc2? = null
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
        // The inflated root must be a LinearLayout, or this cast throws.
        binding = tp1(
            v as LinearLayout, backIcon, continueButton, downloadButton, header, progressBar,
            recyclerView, selectAllIcon, selectAllLayout, selectAllTextview, selectedItemCountText
        )

        val args = arguments
        val variationPath = args?.getString("variationPath")
        // The safe call makes this null only when there are no arguments; a missing "length" key
        // reads as 0.
        val length = args?.getInt("length")
        // Generation starts only with both arguments present; otherwise itemCount stays 0 and the
        // counter reads "of 0".
        if (variationPath != null && length != null) {
            itemCount = length
            viewModel.generateVariationArtwork(
                length, variationPath = variationPath, iVariationEngineWrapper = parentViewModel
            )
        }
        // mkdir creates only the last level, which is enough because the app cache directory
        // already exists.
        val cacheDir = File(viewModel.context.cacheDir, "my-variation-cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }
        imageCache = xy0(cacheDir.absolutePath).a()
        File(viewModel.context.cacheDir, "my-variation-cache").apply {
            if (!exists()) {
                mkdir()
            }
        }

        binding.apply {
            (q as AppCompatImageView).setImageResource(R.drawable.baseline_back_button)
            (w as AppCompatImageView).setImageResource(R.drawable.baseline_circle_checkmark_icon)
            (b as TextView).setText("Select image")
            (s as CustomMaterialButton).setText("Continue")
            (d as TextView).setText("Select All")

            (c as RecyclerView).adapter = xe9(
                emptyList(), imageCache, { item, position ->
                    val adapter = (binding.c as RecyclerView).adapter as xe9
                    // Keeps the selection single: the tapped row is set, any other set row is
                    // cleared, and only rows whose flag changed are passed to adapter.e.
                    adapter.d.forEachIndexed { index, variationSelectionItem ->
                        if (index == position) {
                            variationSelectionItem.c = true
                            adapter.e(position)
                        } else if (variationSelectionItem.c) {
                            variationSelectionItem.c = false
                            adapter.e(index)
                        }
                    }

                    // The count comes from the view model state, not from the adapter list changed
                    // above.
                    val state = viewModel.container.stateFlow.value
                    val selectedItems = state.items.filter { it.c }
                    // Exactly one selected item takes the first branch; zero or several take the
                    // other.
                    if (selectedItems.size == 1) {
                        ViewUtils.enable(binding.s as CustomMaterialButton)
                    } else {
                        ViewUtils.disable(binding.s as CustomMaterialButton)
                    }
                    (binding.e as TextView).setText("Selected ${selectedItems.size} of $itemCount")
                })
            (c as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 2)

            (s as CustomMaterialButton).setOnClickListener {
            }

            (q as AppCompatImageView).setOnClickListener {
                // up arrow in top left clicked
                Navigation.findNavController(binding.k as LinearLayout)
                    .navigate(R.id.action_variationSelectionFragment_to_variationPromptFragment)
            }

            (u as AppCompatImageView).setOnClickListener {
            }
        }

        // render state and handle side effects while the fragment is at least created
        viewModel.observe(this, Lifecycle.State.CREATED, ::render, ::handleSideEffect)

        return binding.k as LinearLayout
    }

    private fun render(state: VariationSelectionFragmentViewState) {
        val pb = binding.v as ProgressBar
        if (state.isLoading) {
            ViewUtils.show(pb)
        } else {
            ViewUtils.hide(pb)
        }

        // An empty list leaves the adapter's current list in place, so rows already shown stay
        // visible.
        val items = state.items
        if (items.isNotEmpty()) {
            val adapter = (binding.c as RecyclerView).adapter as xe9
            // The adapter list is replaced as a whole before being refreshed.
            adapter.d = items
            adapter.d()
        }
        (binding.e as TextView).setText("Selected ${items.size} of $itemCount")
    }

    private fun handleSideEffect(sideEffect: VariationSelectionFragmentSideEffect) {
        // Only ze9 produces feedback; every other side effect is ignored.
        when (sideEffect) {
            is ze9 -> {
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
