/*
 * Shows one prompt result full screen: its prompt text, its image fetched from an API URL built
 * from the asset, and continue, download and close controls. The result arrives as a Parcelable
 * argument under the "PromptResults" key. Continue and download clicks go to
 * ExplorePageClickListener, which gets this fragment and the result.
 */
package io.vallazo.creation.ui.ai_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.walletconnect.AnalyticsLogger
import com.walletconnect.DialogFragmentBase
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AppSettingsStore
import com.walletconnect.DialogResultListener
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.walletconnect.CreationModuleLayoutExploreFullViewPageBinding
import com.walletconnect.CreationUtils
import com.walletconnect.ImageLoader
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.data.PromptResults

class ExplorePageFullScreenFragment : DialogFragmentBase() {
    lateinit var binding: CreationModuleLayoutExploreFullViewPageBinding

    /**
     * Lazy because requireContext works only once the fragment is attached. It is first read when
     * the image URL is built.
     */
    val creationUtils: CreationUtils by lazy { AppSettingsStore(requireContext().applicationContext) }

    /**
     * Reuses the shared AnalyticsDispatcher instance, or creates and stores one, so later screens
     * get the same object.
     */
    var analyticsLogger: AnalyticsLogger =
        AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** The listener that opened this page; OnClickDispatcher closes the page through it. */
    fun hostController(): DialogResultListener = resultListener

    /**
     * The factory passes the application context, so the ViewModel, which can outlive this
     * fragment's views, keeps no activity reference.
     */
    internal val viewModel: ExplorePageFullScreenFragmentViewModel by viewModels {
        viewModelFactory { initializer { ExplorePageFullScreenFragmentViewModel(requireContext().applicationContext) } }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root: View =
            inflater.inflate(R.layout.creation_module_layout_explore_full_view_page, container, false)

        binding = CreationModuleLayoutExploreFullViewPageBinding.bind(root)

        // Retrieve data from arguments
        val promptResults = arguments?.getParcelable<PromptResults>("PromptResults")
        // Without the argument only the close button is wired, and the prompt and image keep their
        // inflated state.
        if (promptResults != null) {
            // Populate UI with promptResults data
            ViewUtils.setExpandableText(binding.prompt, promptResults.prompt, 2, 12)
            // A null asset goes to buildApiUrl as an empty string.
            ImageLoader.loadImage(

                requireContext(),
                binding.imageView,
                creationUtils.buildApiUrl(promptResults.asset ?: ""),
                placeholder = R.drawable.img_placeholder_square,
            )

            // Both buttons share one listener class and differ only by the integer 0 or 1.
            binding.continueButton.setOnClickListener(ExplorePageClickListener(this, promptResults, 0))
            binding.downloadIcon.setOnClickListener(ExplorePageClickListener(this, promptResults, 1))
        }

        // Closing pops the parent fragment manager's back stack.
        binding.crossIcon.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        return binding.root
    }
}
