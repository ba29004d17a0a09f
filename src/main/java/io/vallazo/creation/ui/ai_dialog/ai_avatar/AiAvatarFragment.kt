/*
 * Runs the AI avatar flow as a bottom-sheet dialog: it hosts a prompt-input child fragment, then
 * reacts to side effects from its view model. A GenerateAvatarSideEffect opens
 * AiAvatarGenerationFragment as a child dialog. That dialog's result comes back through
 * onDialogResult, which stores the data in the view model and calls imageGeneratedSuccessfully.
 * The resulting AvatarImageGenerated effect hands the preview path and prompt to resultObserver to
 * open the draft editor. resultObserver must have been set in onAttach before that last step runs.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.walletconnect.AiAvatarResultObserver
import com.walletconnect.AiAvatarViewState
import com.walletconnect.AvatarGenerationOutcome
import com.walletconnect.AvatarImageGenerated
import com.walletconnect.GenerateAvatarSideEffect
import com.walletconnect.AvatarGenerationResult
import com.walletconnect.DialogFragmentBase
import com.walletconnect.CreationUtils
import com.walletconnect.AiToImageLayoutBinding
import com.walletconnect.DialogShowListener
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.walletconnect.DialogResultListener
import com.walletconnect.AppSettingsStore
import com.walletconnect.BaseDialog
import com.walletconnect.BaseDialogFragment
import io.vallazo.R
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragment
import org.orbitmvi.orbit.viewmodel.observe
import com.walletconnect.ck
import com.walletconnect.sk0

class AiAvatarFragment : BaseDialogFragment(1), DialogResultListener {

    /**
     * Built through a factory from the application context and a new AppSettingsStore, and scoped
     * to this fragment by the viewModels delegate.
     */
    private val viewModel: AiAvatarFragmentViewModel by viewModels {
        viewModelFactory {
            initializer {
                AiAvatarFragmentViewModel(requireContext().applicationContext, AppSettingsStore(requireContext().applicationContext))
            }
        }
    }
    /**
     * Created lazily on first access, which must happen while the fragment is attached because it
     * calls requireContext.
     */
    val creationUtils: CreationUtils by lazy { AppSettingsStore(requireContext().applicationContext) }
    private lateinit var binding: AiToImageLayoutBinding
    /**
     * Assigned only in onAttach, and only when the parent fragment or activity is a ck; otherwise
     * any read throws UninitializedPropertyAccessException.
     */
    lateinit var resultObserver: AiAvatarResultObserver
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        val activity = activity
        // The parent fragment is checked before the activity, so a parent that is a ck takes
        // precedence.
        if (parent is ck) {
            resultObserver = parent
        } else if (activity is ck) {
            resultObserver = activity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.creation_module_ai_avatar_fragment_layout, container, false)
            ?: throw NullPointerException("rootView")
        val layout = rootView as FrameLayout
        binding = AiToImageLayoutBinding(layout, layout, 0)
        // The transparent ColorDrawable(0) lets the layout's own background show, and
        // SOFT_INPUT_ADJUST_PAN pans the window when the keyboard opens instead of resizing it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The tag lookup stops a second prompt-input fragment being added when the view is
        // recreated and the fragment manager has already restored the first one.
        if (childFragmentManager.findFragmentByTag(AiAvatarPromptInputFragment::class.java.simpleName) == null) {
            val fragment = AiAvatarPromptInputFragment()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(binding.fragmentContainer.id, fragment, AiAvatarPromptInputFragment::class.java.simpleName)
            transaction.commit()
        }
        // Tied to viewLifecycleOwner, so state and side-effect collection stops when the view is
        // destroyed and restarts with a new view.
        viewModel.observe(viewLifecycleOwner, state = ::render, sideEffect = ::handleSideEffects)
        return binding.root
    }

    // The view state drives no UI on this screen.
    private fun render(state: AiAvatarViewState) {
    }

    private fun handleSideEffects(sideEffect: AvatarGenerationResult) {
        when (sideEffect) {
            is GenerateAvatarSideEffect -> {
                val data = sideEffect.data
                // The size pair is (width, height); from generateImage it is 1024 by 1024.
                val width = sideEffect.size.first
                val height = sideEffect.size.second
                showAvatarGeneration(data, width, height)
            }
            is AvatarImageGenerated -> {
                // Only prompt-based data supplies a prompt; template data or no stored data yields
                // an empty string.
                val prompt = when (val data = viewModel.generatedData) {
                    is GenerateAvatarData.GenerateAvatarWithPrompt -> data.prompt
                    is GenerateAvatarData.GenerateAvatarWithTemplate, null -> ""
                }
                (resultObserver as CreationTabFragment).openDraftEditor(
                    sideEffect.previewPath,
                    false,
                    prompt,
                    CreationDetails.CreationSource.AI_AVATAR
                )
            }
        }
    }

    /**
     * Acts only when resultKey equals the generation fragment's simple name, the same string used
     * as its tag in showAvatarGeneration. Null data is ignored, and a null imagePath is passed on
     * as an empty string.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, resultKey: String?) {
        if (resultKey == AiAvatarGenerationFragment::class.java.simpleName) {
            with(data as AvatarGenerationOutcome?) {
                this?.apply {
                    // generatedData is set before imageGeneratedSuccessfully so that the
                    // AvatarImageGenerated handler can read it to pick the prompt.
                    viewModel.generatedData = generationData
                    viewModel.imageGeneratedSuccessfully(imagePath ?: "")
                }
            }
        }
    }

    private fun showAvatarGeneration(data: GenerateAvatarData, width: Int, height: Int) {
        val fragment = AiAvatarGenerationFragment()
        // requestId is null and recentData wraps null for this new generation.
        fragment.arguments = bundleOf(
            "generationData" to data,
            "width" to width,
            "height" to height,
            "requestId" to null,
            "recentData" to AiAvatarGenerationFragment.RecentAvatarGeneratedData(null)
        )
        fragment.show(childFragmentManager, AiAvatarGenerationFragment::class.java.simpleName)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        sk0(theme, requireContext()).apply {
            setOnShowListener(DialogShowListener(this, 2))
        }

    /**
     * The cancelled dialog is dismissed first; the prompt input is reset only when the user is
     * logged in, and any exception from that reset is swallowed.
     */
    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
        if ((creationUtils as AppSettingsStore).isLoggedIn()) {
            try {
                (childFragmentManager.findFragmentByTag(AiAvatarPromptInputFragment::class.java.simpleName) as? AiAvatarPromptInputFragment)?.resetInput()
            } catch (e: Exception) {
                // Resetting the prompt input is best-effort.
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
