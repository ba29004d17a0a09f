package io.vallazo.creation.ui.creation_option_dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ViewUtils
import io.vallazo.R
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.walletconnect.AiToImageResultObserver
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.BaseDialog
import com.walletconnect.BaseDialogFragment
import com.walletconnect.CommonUtils
import com.walletconnect.ConfirmationDialogData
import com.walletconnect.ContextUtils
import com.walletconnect.CreationEntryItemOptionData
import com.walletconnect.CreationEntryItemOptionDialogViewState
import com.walletconnect.CreationEntryOptionSelected
import com.walletconnect.CreationEntryOptionsAdapter
import com.walletconnect.CreationEntryOptionsSideEffect
import com.walletconnect.CreationResultHandler
import com.walletconnect.DialogShowListener
import com.walletconnect.DraftListAdapter
import com.walletconnect.FileUtils
import com.walletconnect.MidImglyEditorLauncher
import com.walletconnect.PreviewCallbacks
import com.walletconnect.RemoteCreationActionHandler
import io.vallazo.creation.camera.SnapCameraActivity
import io.vallazo.creation.ui.creation_option_dialog.data.CreationEntryItemOptionAction
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.databinding.CreationModuleCreationEntryOptionsDialogBinding
import io.vallazo.di.impl.DraftManager
import io.vallazo.module.repo.db.AppDB
import io.vallazo.base.utils.MediaType
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.draft.DraftsFragment
import io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragment
import java.io.File
import kotlin.random.Random
import org.orbitmvi.orbit.viewmodel.observe

/**
 * Bottom sheet that lists creation options and saved drafts. It also receives the callbacks h and
 * d from AiToImageDialogFragment and j and k from j34 dialogs.
 */
class CreationEntryOptionsDialogFragment : BaseDialogFragment(2), AiToImageResultObserver, PreviewCallbacks {

    lateinit var binding: CreationModuleCreationEntryOptionsDialogBinding

    var analyticsLogger: AnalyticsLogger =
        AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }
    val viewModel: CreationEntryOptionsDialogFragmentViewModel by viewModels {
        viewModelFactory {
            initializer {
                CreationEntryOptionsDialogFragmentViewModel(requireContext().applicationContext, DraftManager(requireContext().applicationContext, AppDB.getAppDatabase(requireContext().applicationContext)))
            }
        }
    }
    lateinit var iRemoteCreationActionHandler: RemoteCreationActionHandler

    /**
     * All three launchers are registered as properties because AndroidX requires
     * registerForActivityResult before the fragment is created. The yn1 index (0, 1, 2) keeps
     * their results apart.
     */
    val resultHandler = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CreationResultHandler(this, 0))

    val mediaPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CreationResultHandler(this, 1))

    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CreationResultHandler(this, 2))

    /**
     * Only images and videos open the editor; any other media type is ignored without feedback.
     */
    fun openEditor(imagePath: String, justCreated: Boolean = false, prompt: String = "") {
        when (FileUtils.getMediaData(requireContext(), imagePath).type) {
            MediaType.IMAGE -> startEditor(imagePath, prompt)
            MediaType.VIDEO -> startEditor(imagePath, prompt)
            else -> {}
        }
    }

    /**
     * Only images log the in1 analytics event; videos open the editor without it.
     */
    fun openCapturedMedia(mediaPath: String) {
        when (FileUtils.getMediaData(requireContext(), mediaPath).type) {
            MediaType.IMAGE -> {
                startEditor(mediaPath)
                ViewUtils.reportEvent(analyticsLogger, CreationEvents.CameraMediaUsed)
            }
            MediaType.VIDEO -> startEditor(mediaPath)
            else -> {}
        }
    }

    /**
     * The 10 passed into both messages is the same count at which render switches from INFO to
     * WARN.
     */
    fun showDraftsWarning(state: DraftsFragment.DraftsWarningState) {
        when (state) {
            DraftsFragment.DraftsWarningState.INFO -> {
                binding.draftsWarning.root.setBackgroundResource(
                    R.drawable.creation_module_draft_message_info,
                )
                binding.draftsWarning.icon.setColorFilter(
                    requireContext().getColor(R.color.infoPrimary),
                )
                binding.draftsWarning.message.setTextColor(
                    requireContext().getColor(R.color.infoPrimary),
                )
                val warningText = binding.draftsWarning.message
                warningText.text = String.format(
                    requireContext().getString(R.string.creation_module_draft_message_info_text), 10,
                )
            }

            DraftsFragment.DraftsWarningState.WARN -> {
                binding.draftsWarning.root.setBackgroundResource(
                    R.drawable.creation_module_draft_message_warning,
                )
                binding.draftsWarning.icon.setColorFilter(
                    requireContext().getColor(R.color.warningPrimary),
                )
                binding.draftsWarning.message.setTextColor(
                    requireContext().getColor(R.color.warningPrimary),
                )
                val warningText = binding.draftsWarning.message
                warningText.text = String.format(
                    requireContext().getString(R.string.creation_module_draft_message_warning_text), 10,
                )
            }

            else -> {}
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BaseDialog(
            R.style.BottomSheetDialog, requireContext(),
        )

        dialog.setOnShowListener(DialogShowListener(dialog, 0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CreationModuleCreationEntryOptionsDialogBinding.inflate(inflater, container, false)
        // A transparent window background means only the inflated layout's own background is
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.optionsRecyclerView.adapter = CreationEntryOptionsAdapter(
            { data: CreationEntryItemOptionData, _: Int ->
                viewModel.itemSelected(data)
            },
            emptyList(),
        )

        binding.optionsRecyclerView.layoutManager = LinearLayoutManager(container?.context)

        // Registered with CREATED, so render and side effects run from the CREATED state onward,
        // not only once the view is started.
        viewModel.observe(this, Lifecycle.State.CREATED, ::render, ::handleSideEffects)
        viewModel.loadItems()
        viewModel.loadDrafts()
        // A missing "module" argument is treated as an empty string. requireArguments itself
        // throws if the fragment has no arguments bundle.
        val module = requireArguments().getString("module")
        // When mk8.l rejects the module, the AI dialog opens straight away, stacked over this
        // sheet.
        if (!(module ?: "").isBlank()) {
            val dialog = AiToImageDialogFragment()
            dialog.show(childFragmentManager, "AiToImageDialogFragment")
        }
        return binding.root
    }

    private fun render(state: CreationEntryItemOptionDialogViewState) {
        // The option list is replaced only when state.a is false and the new list is non-empty, so
        // an empty list never clears items already shown.
        if (!state.loading && state.list.isNotEmpty()) {
            val adapter = binding.optionsRecyclerView.adapter as CreationEntryOptionsAdapter
            adapter.list = state.list.filterIsInstance<CreationEntryItemOptionData>()
            adapter.notifyDataSetChanged()
        }
        if (state.headingText.isNotEmpty()) {
            // The title is only overwritten by a non-empty value, so an empty state keeps the
            // previous text.
            binding.titleText.text = state.headingText
        }
        val drafts = state.drafts.filterIsInstance<Draft>()
        if (drafts.isNotEmpty()) {
            ViewUtils.show(binding.draftsCountText)
            ViewUtils.show(binding.draftsRecyclerView)
            ViewUtils.show(binding.draftsDivider)

            // There is no singular form: 3 drafts show "3 Drafts" and 1 draft shows "1 Drafts".
            binding.draftsCountText.text = drafts.size.toString() + " Drafts"

            // The drafts adapter and its horizontal layout manager are created once. Later states
            // only swap its data.
            if (binding.draftsRecyclerView.adapter == null) {
                binding.draftsRecyclerView.layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

                binding.draftsRecyclerView.adapter =
                    DraftListAdapter(
                        drafts,
                        { draft: Draft, _: Int ->
                            when (draft.progressionState) {
                                // File(File, String) throws NullPointerException for a null child,
                                // so a draft missing any edit path ends in the catch below.
                                DraftProgressionState.EDIT.stringValue -> {
                                    try {
                                        val imagePath =
                                            File(
                                                draft.draftDir,
                                                draft.draftResource?.editDetails?.sourceMedia,
                                            ).absolutePath
                                        val finalPath =
                                            File(
                                                draft.draftDir,
                                                draft.draftResource?.editDetails?.finalMedia,
                                            ).absolutePath
                                        val imgleEditsPath =
                                            File(
                                                draft.draftDir,
                                                draft.draftResource?.editDetails?.imglyMediaEdits,
                                            ).absolutePath

                                        val prompt =
                                            draft.draftResource?.creationDetails?.aiData?.prompt
                                                ?: ""

                                        val intent = MidImglyEditorLauncher.forDraft(
                                            requireActivity(),
                                            imagePath,
                                            File(finalPath),
                                            imgleEditsPath,
                                            FileUtils.getMediaData(
                                                requireContext(),
                                                imagePath,
                                            ).type,
                                            prompt,
                                            draft,
                                            draft.draftResource?.creationDetails?.source,
                                        )
                                        // A null intent launches nothing, and no message is shown.
                                        if (intent != null) {
                                            // Uses request code 1, the same as startEditor.
                                            intent.startEditor(requireActivity(), 1)
                                        }
                                    } catch (e: Exception) {
                                        // Any failure while building the intent for an edit draft
                                        // is reported with this one toast, and nothing is
                                        // rethrown.
                                        ViewUtils.showErrorToast(requireActivity(), "Invalid Draft Found!")
                                    }
                                }
                                DraftProgressionState.LIST.stringValue -> {
                                    // throws if the handler has not been injected
                                    iRemoteCreationActionHandler
                                    val intent = iRemoteCreationActionHandler.getCreateItemIntent(
                                        requireContext(),
                                        "",
                                        "",
                                        draft,
                                    )
                                    startActivity(intent)
                                }
                            }
                        },
                        { draft: Draft, _: Int ->
                            CommonUtils.showConfirmationDialog(
                                requireContext(),
                                ConfirmationDialogData(
                                    "Delete draft",
                                    "This is an irreversible action. \nDo you still want to continue deletion?",
                                    "Delete Now",
                                    "Go Back",
                                    draft,
                                ),
                                { dialog, _ ->
                                    dialog.dismiss()
                                    // The draft is deleted only after the user confirms. The
                                    // confirm dialog is dismissed first.
                                    viewModel.deleteDraft(draft)
                                },
                                null,
                            )
                        },
                    )
            } else {
                val adapter = binding.draftsRecyclerView.adapter as DraftListAdapter?
                if (adapter != null) {
                    adapter.list = drafts
                    adapter.notifyDataSetChanged()
                }
            }
        } else {
            // With no drafts, the count label, the list and binding.q are all hidden together.
            ViewUtils.hide(binding.draftsCountText)
            ViewUtils.hide(binding.draftsRecyclerView)
            ViewUtils.hide(binding.draftsDivider)
        }
        // Warning banner by draft count: 0–6 hidden, 7–9 INFO, 10 or more WARN.
        if (drafts.size in 7..9) {
            ViewUtils.show(binding.draftsWarning.root)
            showDraftsWarning(DraftsFragment.DraftsWarningState.INFO)
        } else if (drafts.size >= 10) {
            ViewUtils.show(binding.draftsWarning.root)
            showDraftsWarning(DraftsFragment.DraftsWarningState.WARN)
        } else {
            ViewUtils.hide(binding.draftsWarning.root)
        }
    }

    private fun handleSideEffects(sideEffect: CreationEntryOptionsSideEffect) {
        when (sideEffect) {
            is CreationEntryOptionSelected -> {
                when (sideEffect.data.action) {
                    CreationEntryItemOptionAction.UPLOAD_IMAGE -> {
                        // The picker result arrives through mediaPickerLauncher, which is yn1
                        // index 1.
                        ContextUtils.openMediaPicker(requireActivity(), true, mediaPickerLauncher)
                        analyticsLogger.logEvent(
                            CreationEvents.UploadPickerOpened,
                            mapOf("access_point" to "create_dg_bottom_sheet"),
                        )
                    }
                    CreationEntryItemOptionAction.LAUNCH_CANVAS -> {
                        ViewUtils.reportEvent(analyticsLogger, CreationEvents.CanvasOpened)
                        // The canvas image goes straight to startEditor, which does not filter
                        // media types the way openEditor does.
                        viewModel.loadEmptyCanvasImage { startEditor(it) }
                    }
                    CreationEntryItemOptionAction.AI_TO_IMAGE -> {
                        ViewUtils.reportEvent(analyticsLogger, CreationEvents.AiImageOpened)
                        val dialog = AiToImageDialogFragment()
                        dialog.show(childFragmentManager, "AiToImageDialogFragment")
                    }
                    CreationEntryItemOptionAction.CAMERA -> {
                        // The intent is built before logging, and the camera is launched after it.
                        // Its result arrives through cameraLauncher.
                        val intent = SnapCameraActivity.getIntent(true, requireContext())
                        analyticsLogger.logEvent(CreationEvents.CameraOpened, emptyMap())
                        cameraLauncher.launch(intent)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Closes the j34 dialog first, then logs the nn1 event.
     */
    override fun onPreviewClosed(dialog: DialogFragment) {
        dialog.dismiss()
        analyticsLogger.logEvent(CreationEvents.MediaPreviewClosed, emptyMap())
    }

    override fun onResult(
        dialog: DialogFragment,
        path: String,
        extras: Map<String, String?>?,
    ) {
        // The editor is opened before any analytics, so a failure in logging cannot stop editing.
        openEditor(path, true)
        try {
            // Every analytics error below is swallowed on purpose. File.length() returns 0 for a
            // missing file.
            val file = File(path)
            if (extras != null) {
                if (extras.containsKey("source")) {
                    // Only the "upload" and "camera" sources are logged; other sources and null
                    // extras log nothing.
                    if (extras["source"] == "upload") {
                        // The size is whole megabytes rounded down: 5,500,000 bytes gives 5.
                        analyticsLogger.logEvent(
                            CreationEvents.UploadMediaUsed,
                            mapOf(
                                "item_size_mb" to (file.length() / 1024 / 1024),
                                "item_format" to (file.extension),
                            ),
                        )
                    } else if (extras["source"] == "camera") {
                        ViewUtils.reportEvent(analyticsLogger, CreationEvents.CameraMediaUsed)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onImageCreated(
        dialog: AiToImageDialogFragment,
        path: String,
        prompt: String,
        id: String,
    ) {
        // The AI prompt is passed through to the editor.
        openEditor(path, prompt = prompt)
    }

    override fun onAiDialogClosed(dialog: AiToImageDialogFragment) {
        dialog.dismiss()
    }

    fun startEditor(
        path: String? = null,
        prompt: String = "",
    ) {
        // This is a no-op unless u() is non-null and a path is given.
        if (context != null && path != null) {
            // The editor writes its result into the cache directory. The prefix and extension
            // follow the media type.
            val finalFile =
                when (FileUtils.getMediaData(requireContext(), path).type) {
                    MediaType.VIDEO -> {
                        File(
                            context?.cacheDir,
                            "imgly_final_video_${System.currentTimeMillis()}.mp4",
                        )
                    }
                    MediaType.IMAGE -> {
                        File(
                            context?.cacheDir,
                            "imgly_final_photo_${System.currentTimeMillis()}.png",
                        )
                    }
                    // NotImplementedError is an Error, so catch (e: Exception) blocks do not catch
                    // it. Callers must pass only image or video paths.
                    MediaType.UNKNOWN -> throw NotImplementedError()
                }

            // The media type is looked up a second time from the same path for the intent.
            val intent = MidImglyEditorLauncher.forMedia(
                requireActivity(),
                path,
                finalFile,
                FileUtils.getMediaData(requireContext(), path).type,
                prompt,
            )
            if (intent != null) {
                // Uses request code 1, the same request code as the draft editing flow.
                intent.startEditor(requireActivity(), 1)
            }
        }
    }

    /**
     * A new random value is drawn for each fragment instance, including when the fragment is
     * recreated. It may be negative, for example "-1234".
     */
    val sessionId = Random.nextInt().toString()
}
