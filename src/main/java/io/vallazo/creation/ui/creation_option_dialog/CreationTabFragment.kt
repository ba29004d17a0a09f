/*
 * Builds the creation tab, which offers AI generation options, a row of other starting points
 * (gallery upload, camera, blank canvas) and the user's drafts, and hands each chosen source to a
 * media editor. onCreateView inflates and binds the layout by hand, subscribes to an
 * activity-scoped view model, and feeds it two fixed option lists; handleViewState then fills the
 * three horizontal lists and the drafts warning from each state it emits. Gallery and camera
 * results come back through launchers registered in onAttach and go to openEditorFromSource.
 * Results from the AI dialogs come back through the interface callbacks and go to openDraftEditor.
 * Both of those check the media type before calling launchImgLyEditor.
 */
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
import com.walletconnect.ck
import com.walletconnect.dk3
import com.walletconnect.AnalyticsLogger
import com.walletconnect.fq1
import com.walletconnect.h34
import com.walletconnect.h64
import com.walletconnect.hd0
import com.walletconnect.hq1
import com.walletconnect.j34
import com.walletconnect.jq1
import com.walletconnect.jv3
import com.walletconnect.kf
import com.walletconnect.ko1
import com.walletconnect.lo1
import com.walletconnect.mo1
import com.walletconnect.na4
import com.walletconnect.nhb
import com.walletconnect.nt5
import com.walletconnect.oo1
import com.walletconnect.po1
import com.walletconnect.qw2
import com.walletconnect.t03
import com.walletconnect.t1c
import com.walletconnect.tp1
import com.walletconnect.vo1
import com.walletconnect.vx5
import com.walletconnect.ViewUtils
import com.walletconnect.xm
import dagger.hilt.android.AndroidEntryPoint
import io.vallazo.R
import io.vallazo.base.utils.MediaType
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.draft.DraftsFragment
import io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarFragment
import io.vallazo.creation.ui.creation_option_dialog.data.CreationEntryItemOptionAction
import java.io.File
import javax.inject.Inject
import kotlin.random.Random
import org.orbitmvi.orbit.viewmodel.observe

/**
 * Hilt injects analyticsLogger and iRemoteCreationActionHandler when the fragment attaches, so
 * neither may be read before onAttach.
 */
@AndroidEntryPoint
class CreationTabFragment :
    jv3(3),
    xm,
    ck,
    h34 {

    /**
     * The view model is scoped to the host activity through ownerProducer, so its state outlives
     * this fragment's view and is shared with anything else in the same activity that asks for it
     * the same way.
     */
    val viewModel: CreationTabFragmentViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Generated once per fragment instance from a full-range Int, so the string may start with a
     * minus sign; it is the default sessionKey of launchImgLyEditor.
     */
    private val sessionKey = Random.nextInt().toString()

    @Inject
    lateinit var analyticsLogger: AnalyticsLogger

    companion object {
        const val INITIAL_TAB = 0
    }

    /**
     * Used only for drafts in the LIST progression state, where its i method supplies the Intent
     * that is started.
     */
    @Inject
    lateinit var iRemoteCreationActionHandler: h64

    /**
     * Assigned in onCreateView; reading it earlier, for example from a state emitted before the
     * view exists, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: tp1

    /**
     * Both launchers are set in onAttach and reset to null in onDestroy, so callers use safe calls
     * and silently do nothing once the fragment is destroyed.
     */
    var uploadLauncher: ActivityResultLauncher<Intent>? = null
    var cameraLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Registering here, before the fragment is created, meets the Activity Result API rule that
     * launchers be registered before the lifecycle reaches STARTED.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        uploadLauncher =
            registerForActivityResult(kf()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK result that carries a data URI goes on; a cancelled pick or
                    // an empty result is dropped. The URI is passed on as its string form, not as
                    // a resolved file path.
                    result.data?.data?.let { data ->
                        openEditorFromSource(data.toString(), CreationDetails.CreationSource.UPLOAD)
                    }
                }
            }

        // Same handling as the upload launcher, except that the editor is told the media came from
        // the camera.
        cameraLauncher =
            registerForActivityResult(kf()) { result ->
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
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view; the root is later cast to NestedScrollView, which fails with ClassCastException if
        // the layout root changes type.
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
        // The included warning layout is passed through qw2.a, and the binding receives that
        // result rather than the raw view.
        val draftsWarningLayout = qw2.a(draftsWarningView)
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

        // The arguments follow the tp1 constructor's positional order, so reordering them would
        // bind views to the wrong properties without a compile error wherever the types match.
        binding = tp1(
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

        // Observation is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // restarts with each new view, and handleViewState never runs against a detached binding.
        viewModel.observe(viewLifecycleOwner, state = ::handleViewState, sideEffect = ::handleSideEffect)

        // The option lists are fixed here and sent again on every view creation: two AI entries
        // and three other options, each tagged with the action that the click handlers in
        // handleViewState switch on.
        viewModel.loadData(
            listOf(
                dk3(
                    "\u2728 Recommended",
                    "Text to image",
                    "https://assets.vallazo.io/static/gen-ai/ai_option_text_to_image.png?updatedAt=1701686236772",
                    CreationEntryItemOptionAction.AI_TO_IMAGE,
                ),
                dk3(
                    "New",
                    "AI avatars",
                    "https://assets.vallazo.io/static/gen-ai/ai_option_ai_avatar_new.png?updatedAt=1701755263880",
                    CreationEntryItemOptionAction.AI_AVATAR,
                ),
            ),
            listOf(
                vx5(
                    R.drawable.baseline_folder_icon,
                    "Upload from your gallery",
                    CreationEntryItemOptionAction.UPLOAD_IMAGE,
                ),
                vx5(
                    R.drawable.baseline_camera_icon,
                    "Use mobile camera",
                    CreationEntryItemOptionAction.CAMERA,
                ),
                vx5(
                    R.drawable.baseline_paint_board_icon,
                    "Start with blank canvas",
                    CreationEntryItemOptionAction.LAUNCH_CANVAS,
                ),
            ),
        )

        // requireArguments throws IllegalStateException if the fragment was created without an
        // arguments bundle; a missing "module" key becomes an empty string and so opens no dialog.
        val fragmentTag = requireArguments().getString("module") ?: ""
        // When the tag is not blank, the text-to-image dialog opens as soon as the view
        // is created, unless one is already attached.
        if (!fragmentTag.isBlank() && childFragmentManager.findFragmentByTag("AiToImageDialogFragment") == null) {
            val customBottomSheetDialog =
                AiToImageDialogFragment()
            customBottomSheetDialog.show(childFragmentManager, "AiToImageDialogFragment")
        }

        return binding.k
    }

    /**
     * Each list is touched only when its state list is non-empty, so an empty AI or more-options
     * list leaves whatever was shown before. The first non-empty state creates the layout manager,
     * adapter and click handling once, and later states only swap the adapter's d list and redraw
     * everything with notifyDataSetChanged.
     */
    private fun handleViewState(viewState: CreationTabFragmentViewState) {
        if (viewState.aiOptionsList.isNotEmpty()) {
            if (binding.u.adapter == null) {
                binding.u.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                // The click lambda switches on the item's action value; actions other than the two
                // AI ones are ignored in this list.
                binding.u.adapter = fq1(viewState.aiOptionsList) { item ->
                    when (item.d) {
                        CreationEntryItemOptionAction.AI_AVATAR -> {
                            // The analytics event is reported before the dialog is shown, so a tap
                            // counts even if showing fails.
                            ViewUtils.reportEvent(analyticsLogger, ko1.b)
                            val aiAvatarFragment =
                                AiAvatarFragment()
                            aiAvatarFragment.show(childFragmentManager, "AiAvatarFragment")
                        }

                        CreationEntryItemOptionAction.AI_TO_IMAGE -> {
                            ViewUtils.reportEvent(analyticsLogger, oo1.b)
                            val aiToImageFragment =
                                AiToImageDialogFragment()
                            // Shown under the same tag that onCreateView checks before opening
                            // this dialog on its own.
                            aiToImageFragment.show(childFragmentManager, "AiToImageDialogFragment")
                        }

                        else -> {}
                    }
                }
            } else {
                (binding.u.adapter as fq1?)?.run {
                    // The cast uses a nullable type, but an adapter of another class would still
                    // throw ClassCastException here.
                    d = viewState.aiOptionsList
                    notifyDataSetChanged()
                }
            }
        }

        if (viewState.moreOptionsList.isNotEmpty()) {
            if (binding.s.adapter == null) {
                binding.s.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                binding.s.adapter = jq1(viewState.moreOptionsList) { item ->
                    when (item.c) {
                        CreationEntryItemOptionAction.CAMERA -> {
                            // The camera Intent is built by t03.g from the context with a true
                            // flag, and the event is reported before the launch is tried.
                            val openCameraIntent =
                                t03.g(true, requireContext())
                            ViewUtils.reportEvent(analyticsLogger, mo1.b)
                            // The launcher is null after onDestroy, and in that case nothing
                            // is launched.
                            cameraLauncher?.launch(openCameraIntent)
                        }
                        CreationEntryItemOptionAction.LAUNCH_CANVAS -> {
                            ViewUtils.reportEvent(analyticsLogger, lo1.b)
                            // show an empty canvas editor
                            viewModel.loadEmptyCanvasImage {
                                launchImgLyEditor(
                                    sourceMedia = it,
                                    source = CreationDetails.CreationSource.BLANK_CANVAS,
                                )
                            }
                        }
                        CreationEntryItemOptionAction.UPLOAD_IMAGE -> {
                            // Unlike the camera case, the event is reported after the launch
                            // attempt and is reported even when the launcher is null.
                            uploadLauncher?.run {
                                nhb.t(requireActivity(), true, this)
                            }
                            ViewUtils.reportEvent(analyticsLogger, po1.b)
                        }
                        else -> {}
                    }
                }
            } else {
                (binding.s.adapter as jq1?)?.run {
                    d = viewState.moreOptionsList
                    notifyDataSetChanged()
                }
            }
        }

        // With at least one draft, the empty-state view is hidden, the list is shown and the
        // header is formatted with the count, so three drafts fill the heading's placeholder with
        // 3. With none, the header falls back to the plain string and the views swap.
        if (viewState.draftsList.isNotEmpty()) {
            ViewUtils.hide(binding.x)
            ViewUtils.show(binding.c)
            binding.b.text = String.format(
                getString(R.string.creation_module_creation_tab_drafts_heading),
                viewState.draftsList.size,
            )
            if (binding.c.adapter == null) {
                binding.c.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                // The adapter takes two handlers: the first opens a draft and the second asks to
                // delete it.
                binding.c.adapter = hq1(
                    viewState.draftsList,
                    { draft, i ->
                        analyticsLogger.logEvent(vo1.b, mapOf("source" to "create"))
                        val progressionState = draft.progressionState
                        // Progression state is stored as a string and compared with each enum's
                        // stringValue; a draft whose state is neither EDIT nor LIST does nothing
                        // beyond the analytics event.
                        if (progressionState == DraftProgressionState.EDIT.stringValue) {
                            try {
                                // The stored media names are relative to the draft directory and
                                // are resolved against it. A draft without editDetails gives null
                                // for all three, and finalMedia stays a File while the other two
                                // become absolute path strings.
                                val sourceMediaPath = draft.draftResource?.editDetails?.sourceMedia?.let {
                                    File(draft.draftDir, it).absolutePath
                                }
                                val finalMediaPath = draft.draftResource?.editDetails?.finalMedia?.let {
                                    File(draft.draftDir, it)
                                }
                                val mediaEditsPath = draft.draftResource?.editDetails?.imglyMediaEdits?.let {
                                    File(draft.draftDir, it).absolutePath
                                }
                                // A draft without AI data opens with an empty prompt.
                                val prompt = draft.draftResource?.creationDetails?.aiData?.prompt ?: ""

                                // nt5.c returns a nullable value, and when it is null nothing is
                                // launched. Any exception thrown while building the paths or this
                                // call is caught and shown only as the "Invalid Draft Found!"
                                // toast.
                                nt5.c(
                                    requireActivity(),
                                    sourceMediaPath,
                                    finalMediaPath,
                                    mediaEditsPath,
                                    t1c.j(requireContext(), sourceMediaPath).a,
                                    prompt,
                                    draft,
                                    draft.draftResource?.creationDetails?.source,
                                )?.b(requireActivity(), 1)
                            } catch (e: Exception) {
                                ViewUtils.showErrorToast(requireActivity(), "Invalid Draft Found!")
                            }
                        } else if (progressionState == DraftProgressionState.LIST.stringValue) {
                            // LIST drafts skip the local editor and start whatever Intent the
                            // injected handler builds, with two empty strings and the draft.
                            startActivity(
                                iRemoteCreationActionHandler.i(requireContext(), "", "", draft),
                            )
                        }
                    },
                    { draft, i ->
                        na4.c(
                            requireContext(),
                            hd0(
                                "Delete draft",
                                "This is an irreversible action. \nDo you still want to continue deletion?",
                                "Delete Now",
                                "Go Back",
                                draft,
                            ),
                            { dialog, _ ->
                                dialog.dismiss()
                                // Deletion happens only from the confirm button, after the dialog
                                // is dismissed; the cancel action has no handler.
                                viewModel.deleteDraft(draft)
                            },
                            null,
                        )
                    },
                )
            } else {
                (binding.c.adapter as hq1?)?.run {
                    d = viewState.draftsList
                    notifyDataSetChanged()
                }
            }
        } else {
            binding.b.text = getString(R.string.creation_module_creation_tab_drafts)
            ViewUtils.hide(binding.c)
            ViewUtils.show(binding.x)
        }

        // The warning follows the draft count alone and runs whether or not the list is empty: 0
        // to 6 drafts hide it, 7 to 9 (for example 8) show the INFO style, and 10 or more (for
        // example 12) show the WARN style.
        if (viewState.draftsList.size in 7..9) {
            ViewUtils.show(binding.w.d())
            showDraftsWarning(DraftsFragment.DraftsWarningState.INFO)
        } else if (viewState.draftsList.size >= 10) {
            ViewUtils.show(binding.w.d())
            showDraftsWarning(DraftsFragment.DraftsWarningState.WARN)
        } else {
            ViewUtils.hide(binding.w.d())
        }
    }

    private fun handleSideEffect(sideEffect: CreationTabFragmentSideEffect) {
    }

    /**
     * Dropping the launchers here makes later option clicks a no-op through their safe calls,
     * instead of launching from a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraLauncher = null
        uploadLauncher = null
    }

    /**
     * When a dialog reports it is done without a result, d and j call r0 on that dialog; h and k
     * instead send the produced file path to openDraftEditor.
     */
    override fun d(dialog: AiToImageDialogFragment) {
        dialog.r0()
    }

    override fun h(
        dialog: AiToImageDialogFragment,
        path: String,
        prompt: String,
        id: String,
    ) {
        // The text-to-image result keeps its prompt and is tagged with the AI source.
        openDraftEditor(
            path,
            isAiAvatar = false,
            prompt,
            CreationDetails.CreationSource.AI,
        )
    }

    override fun j(dialog: j34) {
        dialog.r0()
    }

    override fun k(
        dialog: j34,
        path: String,
        creationDetails: Map<String, String>?,
    ) {
        // The avatar result opens with an empty prompt and is tagged as an upload.
        openDraftEditor(
            path,
            isAiAvatar = true,
            prompt = "",
            source = CreationDetails.CreationSource.UPLOAD,
        )
    }

    /**
     * The media type is read from the path, and images and videos both go to the same editor call;
     * UNKNOWN media is dropped here, which keeps it away from the NotImplementedError thrown in
     * launchImgLyEditor.
     */
    fun openDraftEditor(
        filePath: String,
        isAiAvatar: Boolean,
        prompt: String,
        source: CreationDetails.CreationSource,
    ) {
        val mediaData = t1c.j(requireContext(), filePath)
        when (mediaData.a) {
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
     * Same routing as openDraftEditor for gallery and camera results, always with an empty prompt.
     */
    fun openEditorFromSource(
        filePath: String,
        source: CreationDetails.CreationSource,
    ) {
        val mediaData = t1c.j(requireContext(), filePath)
        when (mediaData.a) {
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

    /**
     * Each state sets the background, the icon tint, the text colour and the text; both messages
     * are filled with 10, the same count at which handleViewState switches from INFO to WARN.
     */
    private fun showDraftsWarning(state: DraftsFragment.DraftsWarningState) {
        when (state) {
            DraftsFragment.DraftsWarningState.INFO -> {
                binding.w.c.setBackgroundResource(R.drawable.creation_module_draft_message_info)
                binding.w.d.setColorFilter(requireContext().getColor(R.color.infoPrimary))
                binding.w.e.setTextColor(requireContext().getColor(R.color.infoPrimary))
                binding.w.e.text = String.format(
                    requireContext().getString(R.string.creation_module_draft_message_info_text),
                    10,
                )
            }
            DraftsFragment.DraftsWarningState.WARN -> {
                binding.w.c.setBackgroundResource(R.drawable.creation_module_draft_message_warning)
                binding.w.d.setColorFilter(requireContext().getColor(R.color.warningPrimary))
                binding.w.e.setTextColor(requireContext().getColor(R.color.warningPrimary))
                binding.w.e.text = String.format(requireContext().getString(R.string.creation_module_draft_message_warning_text), 10)
            }
            else -> {}
        }
    }

    /**
     * Returns early when the fragment has no view or no source path. The output file goes in the
     * cache directory, named with the current millisecond time and given a .png or .mp4 extension
     * by media type. UNKNOWN throws, and the blank-canvas path reaches this check without
     * filtering first.
     */
    private fun launchImgLyEditor(
        sourceMedia: String? = null,
        prompt: String = "",
        source: CreationDetails.CreationSource,
        sessionKey: String? = this.sessionKey,
    ) {
        if (view == null || sourceMedia == null) return
        val mediaData = t1c.j(requireContext(), sourceMedia)
        val imglyProcessedMedia = when (mediaData.a) {
            MediaType.IMAGE -> File(context?.cacheDir, "imgly_final_photo_${System.currentTimeMillis()}.png")
            MediaType.VIDEO -> File(context?.cacheDir, "imgly_final_video_${System.currentTimeMillis()}.mp4")
            MediaType.UNKNOWN -> throw NotImplementedError()
        }
        // The media type is read again and passed on along with the source's stringValue; a null
        // return from nt5.d means no editor is opened.
        nt5.d(
            requireActivity(),
            sourceMedia,
            imglyProcessedMedia,
            t1c.j(requireContext(), sourceMedia).a,
            prompt,
            source.stringValue,
        )?.b(
            requireActivity(),
            1,
        )
    }
}
