package io.vallazo.creation.ui.creation_option_dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.walletconnect.AnalyticsLogger
import com.walletconnect.BaseFragment2
import com.walletconnect.ViewUtils
import io.vallazo.R
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.walletconnect.AiAvatarResultObserver
import com.walletconnect.AiOptionItem
import com.walletconnect.AiOptionsAdapter
import com.walletconnect.AiToImageResultObserver
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.CommonUtils
import com.walletconnect.ConfirmationDialogData
import com.walletconnect.ContextUtils
import com.walletconnect.CreationTabFragmentViewState
import com.walletconnect.DraftListAdapter
import com.walletconnect.FileUtils
import com.walletconnect.MidImglyEditorLauncher
import com.walletconnect.MoreOptionsAdapter
import com.walletconnect.MoreOptionsItem
import com.walletconnect.PreviewCallbacks
import com.walletconnect.RemoteCreationActionHandler
import io.vallazo.creation.camera.SnapCameraActivity
import io.vallazo.creation.draft.Draft
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.databinding.CreationModuleCreationTabFragmentBinding
import io.vallazo.databinding.DraftsWarningLayoutBinding
import io.vallazo.di.impl.DraftManager
import io.vallazo.module.repo.db.AppDB
import io.vallazo.base.utils.MediaType
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.draft.DraftsFragment
import io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarFragment
import io.vallazo.creation.ui.creation_option_dialog.data.CreationEntryItemOptionAction
import java.io.File
import kotlin.random.Random
import org.orbitmvi.orbit.viewmodel.observe

class CreationTabFragment :
    BaseFragment2(3),
    AiToImageResultObserver,
    AiAvatarResultObserver,
    PreviewCallbacks {

    /**
     * The view model is scoped to the activity, not this fragment, so its state outlives this view
     * and is shared with any other fragment that asks for it the same way.
     */
    val viewModel: CreationTabFragmentViewModel by viewModels(ownerProducer = { requireActivity() }) {
        viewModelFactory {
            initializer {
                CreationTabFragmentViewModel(requireContext().applicationContext, DraftManager(requireContext().applicationContext, AppDB.getAppDatabase(requireContext().applicationContext)))
            }
        }
    }

    private val sessionKey = Random.nextInt().toString()

    var analyticsLogger: AnalyticsLogger =
        AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }

    companion object {
        const val INITIAL_TAB = 0
    }

    lateinit var iRemoteCreationActionHandler: RemoteCreationActionHandler

    lateinit var binding: CreationModuleCreationTabFragmentBinding

    var uploadLauncher: ActivityResultLauncher<Intent>? = null
    var cameraLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Activity result launchers have to be registered before the fragment is created, which
     * onAttach satisfies; registering them from a click handler would throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        uploadLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A successful result that carries no data URI is dropped without opening the
                    // editor.
                    result.data?.data?.let { data ->
                        openEditorFromSource(data.toString(), CreationDetails.CreationSource.UPLOAD)
                    }
                }
            }

        cameraLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let { data ->
                        openEditorFromSource(
                            data.toString(),
                            CreationDetails.CreationSource.CAMERA,
                        )
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.creation_module_creation_tab_fragment, container, false)

        // Views are looked up in layout order; the first one missing aborts the inflation
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val draftsHeader: TextView = ViewBindings.findChildViewById(root, R.id.drafts_header) ?: missingView(R.id.drafts_header)
        val draftsRecyclerView: RecyclerView =
            ViewBindings.findChildViewById(root, R.id.drafts_recycler_view) ?: missingView(R.id.drafts_recycler_view)
        val draftsRecyclerViewLayout: FrameLayout =
            ViewBindings.findChildViewById(root, R.id.drafts_recycler_view_layout) ?: missingView(R.id.drafts_recycler_view_layout)
        val draftsWarningView: View =
            ViewBindings.findChildViewById(root, R.id.drafts_warning_layout) ?: missingView(R.id.drafts_warning_layout)
        val draftsWarningLayout = DraftsWarningLayoutBinding.bind(draftsWarningView)
        val emptyDraftsLayout: LinearLayoutCompat =
            ViewBindings.findChildViewById(root, R.id.empty_drafts_layout) ?: missingView(R.id.empty_drafts_layout)
        val generateOptionsHeader: TextView =
            ViewBindings.findChildViewById(root, R.id.generate_options_header) ?: missingView(R.id.generate_options_header)
        val moreOptionsHeader: TextView =
            ViewBindings.findChildViewById(root, R.id.more_options_header) ?: missingView(R.id.more_options_header)
        val moreOptionsRecyclerView: RecyclerView =
            ViewBindings.findChildViewById(root, R.id.more_options_recycler_view) ?: missingView(R.id.more_options_recycler_view)
        val optionsLayoutRecyclerview: RecyclerView =
            ViewBindings.findChildViewById(root, R.id.options_layout_recyclerview) ?: missingView(R.id.options_layout_recyclerview)
        val toolbarHeader: TextView = ViewBindings.findChildViewById(root, R.id.toolbar_header) ?: missingView(R.id.toolbar_header)

        binding = CreationModuleCreationTabFragmentBinding(
            root as NestedScrollView,
            draftsHeader,
            draftsRecyclerView,
            draftsRecyclerViewLayout,
            draftsWarningLayout,
            emptyDraftsLayout,
            generateOptionsHeader,
            moreOptionsHeader,
            moreOptionsRecyclerView,
            optionsLayoutRecyclerview,
            toolbarHeader,
        )

        // Observation is tied to the view lifecycle, so no state reaches handleViewState after the
        // view is destroyed. It must come after binding is assigned because the handler reads
        // binding straight away.
        viewModel.observe(viewLifecycleOwner, state = ::handleViewState, sideEffect = ::handleSideEffect)

        // This runs on every view creation, so the fixed option lists are handed to the view model
        // again each time the view is rebuilt.
        viewModel.loadData(
            listOf(
                AiOptionItem(
                    "\u2728 Recommended",
                    "Text to image",
                    "https://assets.vallazo.io/static/gen-ai/ai_option_text_to_image.png?updatedAt=1701686236772",
                    CreationEntryItemOptionAction.AI_TO_IMAGE,
                ),
                AiOptionItem(
                    "New",
                    "AI avatars",
                    "https://assets.vallazo.io/static/gen-ai/ai_option_ai_avatar_new.png?updatedAt=1701755263880",
                    CreationEntryItemOptionAction.AI_AVATAR,
                ),
            ),
            listOf(
                MoreOptionsItem(
                    R.drawable.baseline_folder_icon,
                    "Upload from your gallery",
                    CreationEntryItemOptionAction.UPLOAD_IMAGE,
                ),
                MoreOptionsItem(
                    R.drawable.baseline_camera_icon,
                    "Use mobile camera",
                    CreationEntryItemOptionAction.CAMERA,
                ),
                MoreOptionsItem(
                    R.drawable.baseline_paint_board_icon,
                    "Start with blank canvas",
                    CreationEntryItemOptionAction.LAUNCH_CANVAS,
                ),
            ),
        )

        // requireArguments throws if the fragment was created without arguments. A missing
        // "module" entry becomes an empty string before it is checked.
        val fragmentTag = requireArguments().getString("module") ?: ""
        // When mk8.l returns false for the tag, the text-to-image dialog opens as soon as the view
        // is created.
        if (!fragmentTag.isBlank()) {
            val customBottomSheetDialog =
                AiToImageDialogFragment()
            customBottomSheetDialog.show(childFragmentManager, "AiToImageDialogFragment")
        }

        return binding.root
    }

    private fun handleViewState(viewState: CreationTabFragmentViewState) {
        // An empty list leaves whatever the adapter already shows in place.
        if (viewState.aiOptionsList.isNotEmpty()) {
            // The adapter and its click handler are built only once. Later states only swap the
            // list and rebind every row.
            if (binding.optionsLayoutRecyclerview.adapter == null) {
                binding.optionsLayoutRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                binding.optionsLayoutRecyclerview.adapter = AiOptionsAdapter(viewState.aiOptionsList.filterIsInstance<AiOptionItem>()) { item ->
                    when (item.action) {
                        CreationEntryItemOptionAction.AI_AVATAR -> {
                            ViewUtils.reportEvent(analyticsLogger, CreationEvents.AiAvatarOpened)
                            val aiAvatarFragment =
                                AiAvatarFragment()
                            aiAvatarFragment.show(childFragmentManager, "AiAvatarFragment")
                        }

                        CreationEntryItemOptionAction.AI_TO_IMAGE -> {
                            ViewUtils.reportEvent(analyticsLogger, CreationEvents.AiImageOpened)
                            val aiToImageFragment =
                                AiToImageDialogFragment()
                            aiToImageFragment.show(childFragmentManager, "AiToImageDialogFragment")
                        }

                        else -> {}
                    }
                }
            } else {
                (binding.optionsLayoutRecyclerview.adapter as AiOptionsAdapter?)?.run {
                    list = viewState.aiOptionsList.filterIsInstance<AiOptionItem>()
                    notifyDataSetChanged()
                }
            }
        }

        if (viewState.moreOptionsList.isNotEmpty()) {
            if (binding.moreOptionsRecyclerView.adapter == null) {
                binding.moreOptionsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                binding.moreOptionsRecyclerView.adapter = MoreOptionsAdapter(viewState.moreOptionsList.filterIsInstance<MoreOptionsItem>()) { item ->
                    when (item.action) {
                        CreationEntryItemOptionAction.CAMERA -> {
                            val openCameraIntent =
                                SnapCameraActivity.getIntent(true, requireContext())
                            ViewUtils.reportEvent(analyticsLogger, CreationEvents.CameraOpened)
                            // The launcher is null after onDestroyView, and in that case nothing
                            // is launched.
                            cameraLauncher?.launch(openCameraIntent)
                        }
                        CreationEntryItemOptionAction.LAUNCH_CANVAS -> {
                            ViewUtils.reportEvent(analyticsLogger, CreationEvents.CanvasOpened)
                            // show an empty canvas editor
                            viewModel.loadEmptyCanvasImage {
                                launchImgLyEditor(
                                    sourceMedia = it,
                                    source = CreationDetails.CreationSource.BLANK_CANVAS,
                                )
                            }
                        }
                        CreationEntryItemOptionAction.UPLOAD_IMAGE -> {
                            uploadLauncher?.run {
                                ContextUtils.openMediaPicker(requireActivity(), true, this)
                            }
                            ViewUtils.reportEvent(analyticsLogger, CreationEvents.UploadPickerOpened)
                        }
                        else -> {}
                    }
                }
            } else {
                (binding.moreOptionsRecyclerView.adapter as MoreOptionsAdapter?)?.run {
                    moreOptionsList = viewState.moreOptionsList.filterIsInstance<MoreOptionsItem>()
                    notifyDataSetChanged()
                }
            }
        }

        // The drafts list and the empty-drafts layout are shown as exact opposites, and the
        // heading switches to a count-bearing string.
        val draftsList = viewState.draftsList.filterIsInstance<Draft>()
        if (draftsList.isNotEmpty()) {
            ViewUtils.hide(binding.emptyDraftsLayout)
            ViewUtils.show(binding.draftsRecyclerView)
            binding.draftsHeader.text = String.format(
                getString(R.string.creation_module_creation_tab_drafts_heading),
                draftsList.size,
            )
            if (binding.draftsRecyclerView.adapter == null) {
                binding.draftsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                binding.draftsRecyclerView.adapter = DraftListAdapter(
                    draftsList,
                    { draft, i ->
                        analyticsLogger.logEvent(CreationEvents.DraftOpened, mapOf("source" to "create"))
                        val progressionState = draft.progressionState
                        // Only EDIT and LIST progression states lead anywhere. A draft with any
                        // other state does nothing on click, though the analytics event is already
                        // sent.
                        if (progressionState == DraftProgressionState.EDIT.stringValue) {
                            // Any exception from resolving paths or starting the editor ends up
                            // here, so a broken draft gives one generic message instead of a
                            // crash.
                            try {
                                // Stored media names are resolved against the draft's own
                                // directory, and any absent field stays null.
                                val sourceMediaPath = draft.draftResource?.editDetails?.sourceMedia?.let {
                                    File(draft.draftDir, it).absolutePath
                                }
                                val finalMediaPath = draft.draftResource?.editDetails?.finalMedia?.let {
                                    File(draft.draftDir, it)
                                }
                                val mediaEditsPath = draft.draftResource?.editDetails?.imglyMediaEdits?.let {
                                    File(draft.draftDir, it).absolutePath
                                }
                                val prompt = draft.draftResource?.creationDetails?.aiData?.prompt ?: ""

                                // The editor is started with request code 1, the same code used by
                                // launchImgLyEditor.
                                MidImglyEditorLauncher.forDraft(
                                    requireActivity(),
                                    sourceMediaPath,
                                    finalMediaPath,
                                    mediaEditsPath,
                                    FileUtils.getMediaData(requireContext(), sourceMediaPath).type,
                                    prompt,
                                    draft,
                                    draft.draftResource?.creationDetails?.source,
                                )?.startEditor(requireActivity(), 1)
                            } catch (e: Exception) {
                                ViewUtils.showErrorToast(requireActivity(), "Invalid Draft Found!")
                            }
                        } else if (progressionState == DraftProgressionState.LIST.stringValue) {
                            startActivity(
                                iRemoteCreationActionHandler.getCreateItemIntent(requireContext(), "", "", draft),
                            )
                        }
                    },
                    { draft, i ->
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
                                // The adapter is not touched here. The deleted draft drops out
                                // when the view model publishes the next draftsList.
                                viewModel.deleteDraft(draft)
                            },
                            null,
                        )
                    },
                )
            } else {
                (binding.draftsRecyclerView.adapter as DraftListAdapter?)?.run {
                    list = draftsList
                    notifyDataSetChanged()
                }
            }
        } else {
            binding.draftsHeader.text = getString(R.string.creation_module_creation_tab_drafts)
            ViewUtils.hide(binding.draftsRecyclerView)
            ViewUtils.show(binding.emptyDraftsLayout)
        }

        // The warning band runs on draft count alone: fewer than 7 drafts hides it, 7 to 9 shows
        // INFO, and 10 or more shows WARN. For example, 8 drafts gives INFO and 12 gives WARN. It
        // is re-evaluated on every state, including an empty list.
        if (draftsList.size in 7..9) {
            ViewUtils.show(binding.draftsWarningLayout.root)
            showDraftsWarning(DraftsFragment.DraftsWarningState.INFO)
        } else if (draftsList.size >= 10) {
            ViewUtils.show(binding.draftsWarningLayout.root)
            showDraftsWarning(DraftsFragment.DraftsWarningState.WARN)
        } else {
            ViewUtils.hide(binding.draftsWarningLayout.root)
        }
    }

    private fun handleSideEffect(sideEffect: CreationTabFragmentSideEffect) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameraLauncher = null
        uploadLauncher = null
    }

    override fun onAiDialogClosed(dialog: AiToImageDialogFragment) {
        dialog.dismiss()
    }

    /**
     * Only the path and prompt are passed on. The id argument is not used.
     */
    override fun onImageCreated(
        dialog: AiToImageDialogFragment,
        path: String,
        prompt: String,
        previewPath: String,
    ) {
        openDraftEditor(
            path,
            isAiAvatar = false,
            prompt,
            CreationDetails.CreationSource.AI,
        )
    }

    override fun onPreviewClosed(dialog: DialogFragment) {
        dialog.dismiss()
    }

    /**
     * An avatar result reaches the editor marked as an UPLOAD source with an empty prompt, and
     * creationDetails is not forwarded.
     */
    override fun onResult(
        dialog: DialogFragment,
        path: String,
        creationDetails: Map<String, String?>?,
    ) {
        openDraftEditor(
            path,
            isAiAvatar = true,
            prompt = "",
            source = CreationDetails.CreationSource.UPLOAD,
        )
    }

    /**
     * Images and videos take the same path. UNKNOWN media is dropped here so it never reaches
     * launchImgLyEditor, which throws on that type.
     */
    fun openDraftEditor(
        filePath: String,
        isAiAvatar: Boolean,
        prompt: String,
        source: CreationDetails.CreationSource,
    ) {
        val mediaData = FileUtils.getMediaData(requireContext(), filePath)
        when (mediaData.type) {
            MediaType.IMAGE ->
                launchImgLyEditor(
                    sourceMedia = filePath,
                    prompt = prompt,
                    source = source,
                )
            MediaType.VIDEO ->
                launchImgLyEditor(
                    sourceMedia = filePath,
                    prompt = prompt,
                    source = source,
                )
            MediaType.UNKNOWN -> {}
        }
    }

    /**
     * The same media-type filter as openDraftEditor applies, used for gallery and camera results,
     * which never carry a prompt.
     */
    fun openEditorFromSource(
        filePath: String,
        source: CreationDetails.CreationSource,
    ) {
        val mediaData = FileUtils.getMediaData(requireContext(), filePath)
        when (mediaData.type) {
            MediaType.IMAGE ->
                launchImgLyEditor(
                    sourceMedia = filePath,
                    prompt = "",
                    source = source,
                )
            MediaType.VIDEO ->
                launchImgLyEditor(
                    sourceMedia = filePath,
                    prompt = "",
                    source = source,
                )
            MediaType.UNKNOWN -> {}
        }
    }

    private fun showDraftsWarning(state: DraftsFragment.DraftsWarningState) {
        when (state) {
            DraftsFragment.DraftsWarningState.INFO -> {
                binding.draftsWarningLayout.root.setBackgroundResource(R.drawable.creation_module_draft_message_info)
                binding.draftsWarningLayout.icon.setColorFilter(requireContext().getColor(R.color.infoPrimary))
                binding.draftsWarningLayout.message.setTextColor(requireContext().getColor(R.color.infoPrimary))
                // The 10 written into both messages is the same count at which the WARN state
                // starts, so change them together.
                binding.draftsWarningLayout.message.text = String.format(
                    requireContext().getString(R.string.creation_module_draft_message_info_text),
                    10,
                )
            }
            DraftsFragment.DraftsWarningState.WARN -> {
                binding.draftsWarningLayout.root.setBackgroundResource(R.drawable.creation_module_draft_message_warning)
                binding.draftsWarningLayout.icon.setColorFilter(requireContext().getColor(R.color.warningPrimary))
                binding.draftsWarningLayout.message.setTextColor(requireContext().getColor(R.color.warningPrimary))
                binding.draftsWarningLayout.message.text = String.format(requireContext().getString(R.string.creation_module_draft_message_warning_text), 10)
            }
            else -> {}
        }
    }

    /**
     * sessionKey defaults to the value generated once for this fragment instance.
     */
    private fun launchImgLyEditor(
        sourceMedia: String? = null,
        prompt: String = "",
        source: CreationDetails.CreationSource,
        sessionKey: String? = this.sessionKey,
    ) {
        // Results can arrive after the view is gone, and any such call, or one without media, is
        // ignored.
        if (view == null || sourceMedia == null) return
        val mediaData = FileUtils.getMediaData(requireContext(), sourceMedia)
        val imglyProcessedMedia = when (mediaData.type) {
            // The output file is named with a millisecond timestamp inside the app cache
            // directory, so each editor launch writes to a fresh file.
            MediaType.IMAGE -> File(context?.cacheDir, "imgly_final_photo_${System.currentTimeMillis()}.png")
            MediaType.VIDEO -> File(context?.cacheDir, "imgly_final_video_${System.currentTimeMillis()}.mp4")
            // This throws only if a caller hands over media of unknown type.
            MediaType.UNKNOWN -> throw NotImplementedError()
        }
        MidImglyEditorLauncher.forMedia(
            requireActivity(),
            sourceMedia,
            imglyProcessedMedia,
            FileUtils.getMediaData(requireContext(), sourceMedia).type,
            prompt,
            createMethod = source.stringValue,
        )?.startEditor(
            requireActivity(),
            1,
        )
    }
}
