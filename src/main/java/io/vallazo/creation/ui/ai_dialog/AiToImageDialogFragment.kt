/*
 * Hosts the AI text-to-image flow in a transparent bottom-sheet dialog, with the prompt input
 * fragment placed inside the root frame. Everything after that is driven by side effects from the
 * view model. GenerateImageSideEffect opens AiImageGenerationFragment as a child dialog, and that
 * child's result comes back through onDialogResult. onDialogResult stores the prompt and asks the
 * view model to post ImageGeneratedSideEffect, which is then passed to resultObserver.
 * resultObserver must therefore be set in onAttach before any generated image arrives. Cancelling
 * the child dismisses it and, for logged-in users, reloads recent generations.
 */
package io.vallazo.creation.ui.ai_dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.walletconnect.AiGenerationCancelDialog
import com.walletconnect.AiToImageLayoutBinding
import com.walletconnect.AppSettingsStore
import com.walletconnect.BaseDialogFragment
import com.walletconnect.CreationUtils
import com.walletconnect.AiToImageResultObserver
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import com.walletconnect.DialogShowListener
import com.walletconnect.GenerateImageSideEffect
import com.walletconnect.ImageGeneratedSideEffect
import com.walletconnect.ImageGenerationResult
import io.vallazo.R
import org.orbitmvi.orbit.viewmodel.observe

class AiToImageDialogFragment : BaseDialogFragment(), DialogResultListener {

    private val viewModel: AiToImageDialogFragmentViewModel by viewModels()
    private lateinit var binding: AiToImageLayoutBinding
    /**
     * Receives each finished image together with this dialog, so the receiver can decide what to
     * do with the dialog itself.
     */
    lateinit var resultObserver: AiToImageResultObserver
    @javax.inject.Inject
    lateinit var creationUtils: CreationUtils

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = this.parentFragment
        val activity = this.activity
        when {
            // The parent fragment takes precedence over the activity. If neither implements
            // AiToImageResultObserver, resultObserver stays uninitialized and the first
            // ImageGeneratedSideEffect throws.
            parentFragment is AiToImageResultObserver -> resultObserver = parentFragment
            activity is AiToImageResultObserver -> resultObserver = activity
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AiGenerationCancelDialog(R.style.BottomSheetDialog, requireContext())
        dialog.setOnShowListener(DialogShowListener(dialog, 1))
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.creation_module_layout_ai_to_image, container, false)
            ?: throw NullPointerException("rootView")
        // The root frame layout also serves as the fragment container
        val layout = rootView as FrameLayout
        binding = AiToImageLayoutBinding(layout, layout, 1)
        // A transparent window background means only the inflated layout is drawn. ADJUST_PAN pans
        // the window rather than resizing it when the keyboard opens.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // The transaction is built on every call but only committed on a fresh create. After
        // recreation the fragment manager restores the existing AiPromptInputFragment, so
        // committing again would add a second copy.
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            binding.fragmentContainer.id,
            AiPromptInputFragment(),
            AiPromptInputFragment::class.java.simpleName
        )
        if (savedInstanceState == null) transaction.commit()
        // Side effects are collected while the fragment is at least CREATED, so they are still
        // handled when the dialog is not started.
        viewModel
            .observe(
                this,
                lifecycleState = Lifecycle.State.CREATED,
                // the view state isn't rendered
                state = { },
                sideEffect = {
                    when (it) {
                        is GenerateImageSideEffect -> {
                            val prompt = it.prompt
                            // The effect is optional; with no effect chosen, a null string is
                            // stored under "effect".
                            val effectId = it.effect?.value
                            val imageSize = it.size
                            // Width and height come from the size pair in order. For example,
                            // Pair(512, 768) gives width 512 and height 768. requestId and the
                            // recent data are both empty here, so the child gets only the prompt,
                            // effect and size.
                            AiImageGenerationFragment().apply {
                                arguments = Bundle().apply {
                                    putString("prompt", prompt)
                                    putString("effect", effectId)
                                    putInt("width", imageSize.first)
                                    putInt("height", imageSize.second)
                                    putString("requestId", null)
                                    putParcelable(
                                        "recentData",
                                        AiImageGenerationFragment.RecentGeneratedData(null)
                                    )
                                }
                            }.also {
                                it.show(
                                    childFragmentManager,
                                    AiImageGenerationFragment::class.java.simpleName
                                )
                            }
                        }

                        is ImageGeneratedSideEffect -> {
                            // The prompt is read from the view model, where onDialogResult stored
                            // it just before the image path was posted.
                            resultObserver.onImageCreated(
                                this,
                                it.fullPath,
                                viewModel.prompt,
                                it.previewPath
                            )
                        }
                    }
                }
            )
        return binding.root
    }

    override fun onDialogResult(
        dialog: DialogFragmentBase,
        data: Any?,
        resultTag: String?
    ) {
        // Results with any other tag are ignored, and null data does nothing. A null prompt or
        // path becomes an empty string, so an empty path still posts the effect.
        if (resultTag == "AiImageGenerationFragmentIdentifier") {
            (data as ImageGenerationResult?)?.let {
                viewModel.prompt = it.prompt ?: ""
                viewModel.imageGeneratedSuccessfully(it.fullPath ?: "")
            }
        }
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
        // Recent generations reload only for logged-in users. Any exception from the lookup or the
        // reload is swallowed, so a failed reload does not escape the cancel handler.
        if ((creationUtils as AppSettingsStore).isLoggedIn()) {
            try {
                (childFragmentManager.findFragmentByTag(AiPromptInputFragment::class.java.simpleName) as AiPromptInputFragment?)?.loadRecentGenerations()
            } catch (e: Exception) {
            }
        }
    }
}
