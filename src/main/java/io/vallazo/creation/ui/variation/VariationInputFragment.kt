/*
 * Builds the screen where the user enters a number of options and sees a list of layers, inflating
 * the layout by hand and wrapping its views in a FragmentBinding. onCreateView fills the header,
 * hint and button texts from a Translation, attaches click, text, focus and touch listeners, then
 * subscribes to the fragment's view model before asking it to load layers from the activity-scoped
 * VariationActivityViewModel. Each state reaches render, which creates the RecyclerView adapter
 * for the first non-empty layer list and later swaps new lists into that same adapter.
 * handleSideEffect takes no action for any side effect.
 */
package io.vallazo.creation.ui.variation

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.BaseFragment2
import com.walletconnect.FragmentBinding
import com.walletconnect.LayerItem
import com.walletconnect.RangeInputFilter
import com.walletconnect.TextChangeListener
import com.walletconnect.TouchListener
import com.walletconnect.VariationInputClickListener
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AnalyticsLogger
import com.walletconnect.Translation
import com.walletconnect.VariationInputFragmentSideEffect
import com.walletconnect.VariationInputFragmentViewState
import com.walletconnect.VariationLayersAdapter
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import org.orbitmvi.orbit.viewmodel.observe

internal class VariationInputFragment: BaseFragment2(4) {

    internal val viewModel by viewModels<VariationInputFragmentViewModel>()
    /**
     * Scoped to the hosting activity through ownerProducer, so it is shared with the activity
     * rather than owned by this fragment like viewModel above.
     */
    internal val parentViewModel by viewModels<VariationActivityViewModel>(ownerProducer = {
        requireActivity()
    })
    /**
     * Set in onCreateView once the texts are known; the edit text's focus listener calls it
     * through a null-safe invoke.
     */
    private var focusChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Must be assigned before render or any listener reads it; onCreateView sets it before it
     * subscribes to the view model.
     */
    lateinit var binding: FragmentBinding

    /**
     * Reuses AnalyticsDispatcher.instance when one exists, otherwise creates a dispatcher and
     * stores it there so later readers get the same object.
     */
    var analyticsLogger: AnalyticsLogger =
        AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.creation_module_fragment_variation_input, container, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val backIcon = requireChild<AppCompatImageView>(R.id.back_icon)
        val continueButton = requireChild<CustomMaterialButton>(R.id.continue_button)
        val header = requireChild<TextView>(R.id.header)
        val layerHeader = requireChild<TextView>(R.id.layer_header)
        val recyclerView = requireChild<RecyclerView>(R.id.recycler_view)
        val variationInputEditText = requireChild<TextInputEditText>(R.id.variation_input_edit_text)
        val variationInputLayout = requireChild<TextInputLayout>(R.id.variation_input_layout)
        binding = FragmentBinding(
            root as LinearLayout,
            backIcon,
            continueButton,
            header,
            layerHeader,
            recyclerView,
            variationInputEditText,
            variationInputLayout,
            0
        )

        // Calling toString on the Html.fromHtml result keeps only the text, so the sup markup is
        // dropped and the asterisk shows as a plain character, not a superscript.
        val translation = Translation(
            header = Html.fromHtml("Enter the number of options (max: 20)<sup>*</sup>").toString(),
            editTextHint = Html.fromHtml("Number of options (max: 20)<sup>*</sup>").toString(),
            editTextLabel = Html.fromHtml("Number of options (max: 20)<sup>*</sup>").toString()
        )

        binding.header.text = translation.header
        binding.layerHeader.text = translation.layerHeader
        binding.variationInputLayout.hint = translation.editTextHint
        // Shows the label while the field has focus and the hint otherwise; the focus listener set
        // below forwards each focus change here.
        focusChangeListener = { isFocused ->
            if (isFocused) {
                binding.variationInputLayout.hint = translation.editTextLabel
            } else {
                binding.variationInputLayout.hint = translation.editTextHint
            }
        }

        binding.backIcon.setImageResource(translation.backIcon)
        binding.continueButton.text = translation.continueButtonText
        binding.continueButton.setOnClickListener(VariationInputClickListener(this, 0))

        // Blank text disables the continue button and any other text enables it.
        binding.variationInputEditText.addTextChangedListener(TextChangeListener(this, 2))

        // Assigning the array replaces any filters set in the layout, leaving only the range
        // filter.
        binding.variationInputEditText.filters = arrayOf(RangeInputFilter())

        binding.backIcon.setOnClickListener(VariationInputClickListener(this, 1))

        // Subscribes render and handleSideEffect while this fragment's lifecycle is at least
        // CREATED, and does so before loadLayers runs.
        viewModel.observe(this, Lifecycle.State.CREATED, ::render, ::handleSideEffect)

        viewModel.loadLayers(parentViewModel)

        binding.variationInputEditText.setOnFocusChangeListener { _, hasFocus ->
                focusChangeListener?.invoke(hasFocus)
            }

        binding.root.setOnTouchListener(TouchListener(3))

        binding.recyclerView.setOnTouchListener(TouchListener(4))

        return binding.root
    }

    private fun render(state: VariationInputFragmentViewState) {
        val layers = state.layerArray
        // An empty list leaves the RecyclerView untouched, so it keeps showing whatever it showed
        // before.
        if (layers.isNotEmpty()) {
            // The first non-empty state builds the layout manager and adapter; later states reuse
            // that adapter, so its callback stays attached.
            if (binding.recyclerView.adapter == null) {
                binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

                // The callback writes the reported variationCount into the item at the given index
                // of the adapter's current list; index 2 with a count of 5 sets the third layer's
                // count to 5, and an index outside the list changes nothing.
                binding.recyclerView.adapter = VariationLayersAdapter({ data: LayerItem, index: Int ->
                    val adapter = binding.recyclerView.adapter as VariationLayersAdapter
                    for ((currentLayerIndex, layer) in adapter.layerArray.withIndex()) {
                        if (currentLayerIndex == index) {
                            val item = layer as LayerItem
                            item.variationCount = data.variationCount
                        }
                    }
                }, layers)
            } else {
                (binding.recyclerView.adapter as VariationLayersAdapter).apply {
                    // Replacing the whole list and calling notifyDataSetChanged redraws every row,
                    // since no per-item difference is computed.
                    layerArray = layers
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun handleSideEffect(sideEffect: VariationInputFragmentSideEffect) {
        when(sideEffect) {
            else -> Unit
        }
    }
}
