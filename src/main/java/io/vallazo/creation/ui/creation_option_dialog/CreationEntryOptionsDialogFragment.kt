/*
 * Shows a bottom-sheet dialog that lists creation options and saved drafts, and sends the user's
 * choice on to the media picker, the camera, an AI-to-image dialog or a media editor. onCreateView
 * inflates the layout and subscribes render and handleSideEffects to the view model before asking
 * it for options and drafts. State updates reach render, which fills both lists and switches the
 * draft-count banner. Option picks come back as side effects and start the matching flow. Most
 * routes into the editor pass through startEditor, while EDIT drafts build their own intent with
 * nt5.c; the j, k, h and d overrides receive results from the dialogs this sheet opens.
 */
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
import com.walletconnect.ao1
import com.walletconnect.aq1
import com.walletconnect.bo1
import com.walletconnect.AnalyticsLogger
import com.walletconnect.h34
import com.walletconnect.h64
import com.walletconnect.hd0
import com.walletconnect.hn1
import com.walletconnect.in1
import com.walletconnect.j3
import com.walletconnect.j34
import com.walletconnect.jn1
import com.walletconnect.kf
import com.walletconnect.kn1
import com.walletconnect.na4
import com.walletconnect.nhb
import com.walletconnect.nn1
import com.walletconnect.nt5
import com.walletconnect.om5
import com.walletconnect.on1
import com.walletconnect.pn1
import com.walletconnect.qw2
import com.walletconnect.s4c
import com.walletconnect.sk0
import com.walletconnect.t03
import com.walletconnect.t1c
import com.walletconnect.t23
import com.walletconnect.tn1
import com.walletconnect.un1
import com.walletconnect.vn1
import com.walletconnect.ViewUtils
import com.walletconnect.wn1
import com.walletconnect.xm
import com.walletconnect.xn1
import com.walletconnect.yn1
import com.walletconnect.yu3
import io.vallazo.R
import io.vallazo.base.utils.MediaType
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.draft.DraftsFragment
import io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragment
import io.vallazo.creation.ui.creation_option_dialog.data.CreationEntryItemOptionAction
import java.io.File
import javax.inject.Inject
import kotlin.random.Random
import org.orbitmvi.orbit.viewmodel.observe

class CreationEntryOptionsDialogFragment : yu3(2), xm, h34 {

    /**
     * Assigned only in onCreateView, so render and showDraftsWarning throw
     * UninitializedPropertyAccessException if they run before the view exists.
     */
    lateinit var binding: aq1

    @Inject lateinit var analyticsLogger: AnalyticsLogger
    /**
     * viewModels() scopes the view model to this fragment, so it lives exactly as long as the
     * fragment, across view recreation.
     */
    val viewModel: CreationEntryOptionsDialogFragmentViewModel by viewModels()
    @Inject lateinit var iRemoteCreationActionHandler: h64

    /**
     * The three launchers are created as property initialisers, during construction, because
     * registerForActivityResult must be called before the fragment is started; each passes yn1 a
     * different integer together with this fragment.
     */
    val resultHandler = registerForActivityResult(kf(), yn1(this, 0))

    val mediaPickerLauncher = registerForActivityResult(kf(), yn1(this, 1))

    val cameraLauncher = registerForActivityResult(kf(), yn1(this, 2))

    /**
     * Only IMAGE and VIDEO paths are forwarded, with the prompt; UNKNOWN stops here, and this
     * matters because startEditor throws NotImplementedError for UNKNOWN.
     */
    fun openEditor(imagePath: String, justCreated: Boolean = false, prompt: String = "") {
        when (t1c.j(requireContext(), imagePath).a) {
            MediaType.IMAGE -> startEditor(imagePath, prompt)
            MediaType.VIDEO -> startEditor(imagePath, prompt)
            else -> {}
        }
    }

    /**
     * Same filtering as openEditor, but the in1.b event is reported only for images, after the
     * editor has been started.
     */
    fun openCapturedMedia(mediaPath: String) {
        when (t1c.j(requireContext(), mediaPath).a) {
            MediaType.IMAGE -> {
                startEditor(mediaPath)
                ViewUtils.reportEvent(analyticsLogger, in1.b)
            }
            MediaType.VIDEO -> startEditor(mediaPath)
            else -> {}
        }
    }

    /**
     * Restyles the banner held in binding.v (background, icon tint, text colour) and formats its
     * text with 10, the same count at which render switches from INFO to WARN.
     */
    fun showDraftsWarning(state: DraftsFragment.DraftsWarningState) {
        when (state) {
            DraftsFragment.DraftsWarningState.INFO -> {
                ((binding.v as qw2).c as LinearLayout).setBackgroundResource(
                    R.drawable.creation_module_draft_message_info,
                )
                ((binding.v as qw2).d as ImageView).setColorFilter(
                    requireContext().getColor(R.color.infoPrimary),
                )
                ((binding.v as qw2).e as TextView).setTextColor(
                    requireContext().getColor(R.color.infoPrimary),
                )
                val warningText = (binding.v as qw2).e as TextView
                warningText.text = String.format(
                    requireContext().getString(R.string.creation_module_draft_message_info_text), 10,
                )
            }

            DraftsFragment.DraftsWarningState.WARN -> {
                ((binding.v as qw2).c as LinearLayout).setBackgroundResource(
                    R.drawable.creation_module_draft_message_warning,
                )
                ((binding.v as qw2).d as ImageView).setColorFilter(
                    requireContext().getColor(R.color.warningPrimary),
                )
                ((binding.v as qw2).e as TextView).setTextColor(
                    requireContext().getColor(R.color.warningPrimary),
                )
                val warningText = (binding.v as qw2).e as TextView
                warningText.text = String.format(
                    requireContext().getString(R.string.creation_module_draft_message_warning_text), 10,
                )
            }

            else -> {}
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    /**
     * The dialog uses the same style that getTheme returns, and xn1 is attached as its show
     * listener before it is returned.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = sk0(
            R.style.BottomSheetDialog, requireContext(),
        )

        dialog.setOnShowListener(xn1())
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = aq1.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        (binding.u as RecyclerView).adapter = ao1(
            { data: tn1, _: Int ->
                viewModel.itemSelected(data)
            },
            emptyList(),
        )

        (binding.u as RecyclerView).layoutManager = LinearLayoutManager(container?.context)

        // Observation starts before loadItems and loadDrafts, so the states those calls produce
        // reach render; the lists begin with emptyList and are filled there.
        viewModel.observe(this, Lifecycle.State.CREATED, ::render, ::handleSideEffects)
        viewModel.loadItems()
        viewModel.loadDrafts()
        // requireArguments throws if the fragment was created without arguments; a null or blank
        // "module" skips the AI dialog, and the tag lookup stops a second copy if this view is
        // created again while one is showing.
        val module = requireArguments().getString("module")
        // When the module is not blank, the AI dialog opens straight away, stacked over this
        // sheet.
        if (!(module ?: "").isBlank() && s().findFragmentByTag("AiToImageDialogFragment") == null) {
            val dialog = AiToImageDialogFragment()
            dialog.show(s(), "AiToImageDialogFragment")
        }
        return binding.a()
    }

    /**
     * The options list is replaced only when state.a is false and state.c is non-empty, so an
     * empty list never clears the items already shown; the title in binding.c is likewise kept
     * when state.b is empty.
     */
    private fun render(state: wn1) {
        if (!state.a && state.c.isNotEmpty()) {
            val adapter = (binding.u as RecyclerView).adapter as ao1
            adapter.d = state.c
            adapter.d()
        }
        if (state.b.isNotEmpty()) {
            binding.c.text = state.b
        }
        if (state.d.isNotEmpty()) {
            ViewUtils.show(binding.b)
            ViewUtils.show(binding.s as RecyclerView)
            ViewUtils.show(binding.q)

            binding.b.text = state.d.size.toString() + " Drafts"

            // The drafts adapter is built once, the first time drafts exist; later states only
            // swap adapter.d and call adapter.d(). Each click lambda works on the draft it is
            // handed, not on the state captured here.
            if ((binding.s as RecyclerView).adapter == null) {
                (binding.s as RecyclerView).layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

                (binding.s as RecyclerView).adapter =
                    bo1(
                        state.d,
                        { draft: Draft, _: Int ->
                            when (draft.progressionState) {
                                // Source, final and edit paths are resolved against draftDir. If a
                                // file name is null, File(File, String) throws
                                // NullPointerException, which the catch below turns into an error
                                // toast instead of a crash.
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

                                        val intent = nt5.c(
                                            requireActivity(),
                                            imagePath,
                                            File(finalPath),
                                            imgleEditsPath,
                                            t1c.j(
                                                requireContext(),
                                                imagePath,
                                            ).a,
                                            prompt,
                                            draft,
                                            draft.draftResource?.creationDetails?.source,
                                        )
                                        // When nt5.c returns null the draft click does nothing;
                                        // otherwise b is called on the result with the activity
                                        // and 1.
                                        if (intent != null) {
                                            intent.b(requireActivity(), 1)
                                        }
                                    } catch (e: Exception) {
                                        ViewUtils.showErrorToast(requireActivity(), "Invalid Draft Found!", null, 6)
                                    }
                                }
                                // Drafts in LIST state open an activity built by the injected
                                // handler from the draft, two empty strings and 16; a progression
                                // state matching neither EDIT nor LIST does nothing on click.
                                DraftProgressionState.LIST.stringValue -> {
                                    // throws if the handler has not been injected
                                    iRemoteCreationActionHandler
                                    val intent = iRemoteCreationActionHandler.i(
                                        requireContext(),
                                        "",
                                        "",
                                        draft,
                                        16,
                                    )
                                    startActivity(intent)
                                }
                            }
                        },
                        { draft: Draft, _: Int ->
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
                                    // Deletion runs only from the positive button, after the
                                    // confirmation dialog is dismissed; the delete callback never
                                    // opens the draft.
                                    viewModel.deleteDraft(draft)
                                },
                                null,
                            )
                        },
                    )
            } else {
                val adapter = (binding.s as RecyclerView).adapter as bo1?
                if (adapter != null) {
                    adapter.d = state.d
                    adapter.d()
                }
            }
        } else {
            // With no drafts the count, list and binding.q are hidden, but the adapter is kept, so
            // a later non-empty state goes through the update branch instead of rebuilding it.
            ViewUtils.hide(binding.b)
            ViewUtils.hide(binding.s as RecyclerView)
            ViewUtils.hide(binding.q)
        }
        // Worked cases: 6 drafts hides the banner, 8 shows INFO, and 10 or 12 shows WARN. This
        // check runs whether or not the drafts section is visible.
        if (state.d.size in 7..9) {
            ViewUtils.show((binding.v as qw2).d())
            showDraftsWarning(DraftsFragment.DraftsWarningState.INFO)
        } else if (state.d.size >= 10) {
            ViewUtils.show((binding.v as qw2).d())
            showDraftsWarning(DraftsFragment.DraftsWarningState.WARN)
        } else {
            ViewUtils.hide((binding.v as qw2).d())
        }
    }

    /**
     * Only un1 effects are handled; their a.e carries the chosen CreationEntryItemOptionAction,
     * and any other action or effect type is ignored.
     */
    private fun handleSideEffects(sideEffect: vn1) {
        when (sideEffect) {
            is un1 -> {
                when (sideEffect.a.e) {
                    CreationEntryItemOptionAction.UPLOAD_IMAGE -> {
                        // The picker result comes back through mediaPickerLauncher; the event is
                        // tagged with the bottom-sheet access point.
                        nhb.t(requireActivity(), true, mediaPickerLauncher)
                        analyticsLogger.logEvent(
                            pn1.b,
                            j3.v("access_point", "create_dg_bottom_sheet"),
                        )
                    }
                    CreationEntryItemOptionAction.LAUNCH_CANVAS -> {
                        ViewUtils.reportEvent(analyticsLogger, hn1.b)
                        // The canvas path arrives through the callback and goes straight to
                        // startEditor, which does nothing if that path is null.
                        viewModel.loadEmptyCanvasImage { startEditor(it) }
                    }
                    CreationEntryItemOptionAction.AI_TO_IMAGE -> {
                        ViewUtils.reportEvent(analyticsLogger, kn1.b)
                        val dialog = AiToImageDialogFragment()
                        dialog.show(s(), "AiToImageDialogFragment")
                    }
                    CreationEntryItemOptionAction.CAMERA -> {
                        // The event is logged before the camera intent is launched, so it is
                        // recorded even if the launch is cancelled.
                        val intent = t03.g(true, requireContext())
                        analyticsLogger.logEvent(jn1.b, emptyMap())
                        cameraLauncher.launch(intent)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Calls r0 on the dialog passed in and logs nn1.b; nothing else changes here.
     */
    override fun j(dialog: j34) {
        dialog.r0()
        analyticsLogger.logEvent(nn1.b, emptyMap())
    }

    override fun k(
        dialog: j34,
        path: String,
        extras: Map<String, String>?,
    ) {
        // The editor opens first; the analytics after it sit inside a try so that a failure
        // reading the file or its format never affects the editor launch.
        openEditor(path, true)
        try {
            val file = File(path)
            if (extras != null) {
                if (extras.containsKey("source")) {
                    if (extras["source"] == "upload") {
                        // Size is whole megabytes by integer division: 5,000,000 bytes gives 4882
                        // KB, then 4 MB, and any file under 1 MB reports 0.
                        analyticsLogger.logEvent(
                            on1.b,
                            mapOf(
                                "item_size_mb" to (file.length() / 1024 / 1024),
                                "item_format" to (t23.h(file)),
                            ),
                        )
                    } else if (extras["source"] == "camera") {
                        ViewUtils.reportEvent(analyticsLogger, in1.b)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun h(
        dialog: AiToImageDialogFragment,
        path: String,
        prompt: String,
        id: String,
    ) {
        // Passes the AI prompt on, so it reaches the editor intent through startEditor.
        openEditor(path, prompt = prompt)
    }

    override fun d(dialog: AiToImageDialogFragment) {
        // Calls r0 on the AI dialog and nothing else.
        dialog.r0()
    }

    fun startEditor(
        path: String? = null,
        prompt: String = "",
    ) {
        // Does nothing unless u() returns non-null and a path is given. The output file goes in
        // the cache directory, named by om5.q from a prefix and an extension chosen by media type.
        if (u() != null && path != null) {
            val finalFile =
                when (t1c.j(requireContext(), path).a) {
                    MediaType.VIDEO -> {
                        File(
                            context?.cacheDir,
                            om5.q(StringBuilder("imgly_final_video_"), ".mp4"),
                        )
                    }
                    MediaType.IMAGE -> {
                        File(
                            context?.cacheDir,
                            om5.q(StringBuilder("imgly_final_photo_"), ".png"),
                        )
                    }
                    // NotImplementedError is an Error, not an Exception, so catch (e: Exception)
                    // blocks do not stop it; callers must filter UNKNOWN first, as openEditor and
                    // openCapturedMedia do.
                    MediaType.UNKNOWN -> throw NotImplementedError()
                }

            // The media type is looked up again from the path and sent to nt5.d with the prompt,
            // null and 192; a null intent means no editor opens.
            val intent = nt5.d(
                requireActivity(),
                path,
                finalFile,
                t1c.j(requireContext(), path).a,
                prompt,
                null,
                192,
            )
            if (intent != null) {
                intent.b(requireActivity(), 1)
            }
        }
    }

    /**
     * Generated once per fragment instance; Random.nextInt() covers the full Int range, so the
     * string can carry a minus sign, such as "-12345".
     */
    val sessionId = Random.nextInt().toString()
}
