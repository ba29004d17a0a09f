package io.vallazo.creation.draft

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.walletconnect.AnalyticsLogger
import com.walletconnect.h64
import com.walletconnect.hd0
import com.walletconnect.BaseFragment2
import com.walletconnect.ProgressBarBinding
import com.walletconnect.na4
import com.walletconnect.nt5
import com.walletconnect.pe2
import com.walletconnect.qw2
import com.walletconnect.s4c
import com.walletconnect.se2
import com.walletconnect.t1c
import com.walletconnect.te2
import com.walletconnect.ue2
import com.walletconnect.vo1
import com.walletconnect.ViewUtils
import io.vallazo.R
import org.orbitmvi.orbit.viewmodel.observe
import java.io.File

/**
 * Lists saved drafts in a two-column grid, opens or deletes them, and shows a banner as the draft
 * count nears ten.
 */
class DraftsFragment : BaseFragment2(0) {
    val viewModel by viewModels<DraftsFragmentViewModel>()
    lateinit var binding: qw2

    lateinit var analyticsLogger: AnalyticsLogger
    lateinit var iRemoteCreationActionHandler: h64

    /**
     * Both banner texts are formatted with 10, the same count at which the banner switches to the
     * warning state.
     */
    fun applyWarningState(state: DraftsWarningState) {
        when (state) {
            DraftsWarningState.INFO -> {
                ((binding.c as qw2).c as LinearLayout).setBackgroundResource(R.drawable.creation_module_draft_message_info)
                ((binding.c as qw2).d as ImageView).setColorFilter(requireContext().getColor(R.color.infoPrimary))
                ((binding.c as qw2).e as TextView).setTextColor(requireContext().getColor(R.color.infoPrimary))

                ((binding.c as qw2).e as TextView).text = String.format(
                    requireContext().getString(R.string.creation_module_draft_message_info_text), 10
                )
            }

            DraftsWarningState.WARN -> {
                ((binding.c as qw2).c as LinearLayout).setBackgroundResource(R.drawable.creation_module_draft_message_warning)
                ((binding.c as qw2).d as ImageView).setColorFilter(requireContext().getColor(R.color.warningPrimary))
                ((binding.c as qw2).e as TextView).setTextColor(requireContext().getColor(R.color.warningPrimary))

                ((binding.c as qw2).e as TextView).text = String.format(
                    requireContext().getString(R.string.creation_module_draft_message_warning_text), 10
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.creation_module_layout_drafts_fragment, container, false
        )
        // Id of the child view currently being looked up, reported if it is missing.
        var missingId = R.id.drafts_warning_layout
        // Each lookup sets missingId first, so the exception below names the first view that is
        // absent.
        val warningView = ViewBindings.findChildViewById(view, R.id.drafts_warning_layout)
        if (warningView != null) {
            val warningBinding = qw2.a(warningView)
            missingId = R.id.progress_bar
            val progressView = ViewBindings.findChildViewById(view, R.id.progress_bar)
            if (progressView != null) {
                val progressBinding = ProgressBarBinding.bind(progressView)
                missingId = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
                if (recyclerView != null) {
                    binding = qw2(view as FrameLayout, warningBinding, progressBinding, recyclerView, 4)

                    viewModel.observe(
                        viewLifecycleOwner, Lifecycle.State.CREATED, ::handleViewState, ::handleSideEffect
                    )

                    viewModel.loadDrafts()
                    return binding.c()
                }
            }
        }
        // Reached only when one of the three child views is missing from the inflated layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".concat(resourceName))
    }

    private fun handleViewState(viewState: ue2) {
        if (viewState.a) {
            se2.B(binding.d as ProgressBarBinding, "binding.progressBar.root")
        } else se2.w(binding.d as ProgressBarBinding, "binding.progressBar.root")

        // The adapter and grid are built only on the first state. Later states hand the new list
        // to the existing adapter.
        if ((binding.e as RecyclerView).adapter == null) {
            (binding.e as RecyclerView).layoutManager =
                GridLayoutManager(requireContext(), 2)
            val draftsAdapter = pe2(
                viewState.b,
                { draft, _ ->

                    analyticsLogger.logEvent(vo1.b, mapOf("source" to "profile"))

                    // Drafts in any state other than EDIT or LIST do nothing when tapped.
                    if (draft.progressionState == DraftProgressionState.EDIT.stringValue) {
                        // Any exception while resolving the draft's files or building the intent
                        // shows an "Invalid Draft Found!" message instead of crashing.
                        try {
                            // Each path is resolved against draftDir and stays null when the draft
                            // lacks that edit detail.
                            val sourceFilePath =
                                draft.draftResource?.editDetails?.sourceMedia?.let { File(draft.draftDir, it).absolutePath } ?: null
                            val maskFile = draft.draftResource?.editDetails?.finalMedia?.let { File(draft.draftDir, it) } ?: null
                            val intentStateFIlePath =
                                draft.draftResource?.editDetails?.imglyMediaEdits?.let { File(draft.draftDir, it).absolutePath } ?: null

                            // A missing prompt becomes an empty string rather than null.
                            val aiPrompt = draft.draftResource?.creationDetails?.aiData?.prompt.orEmpty()

                            val intent = nt5.c(
                                requireActivity(),
                                sourceFilePath,
                                maskFile,
                                intentStateFIlePath,
                                t1c.j(requireContext(), sourceFilePath).a,
                                aiPrompt,
                                draft,
                                draft.draftResource?.creationDetails?.source
                            )

                            // A null intent launches nothing. Otherwise it is started with
                            // requestCode 1.
                            intent?.b(requireActivity(), requestCode)
                        } catch (e: Exception) {
                            ViewUtils.showErrorToast((requireActivity()), "Invalid Draft Found!")
                        }
                    } else if (draft.progressionState == DraftProgressionState.LIST.stringValue) {
                        // Fails if the handler was never set.
                        iRemoteCreationActionHandler
                        val protocolIntent: Intent = s4c.i(requireContext(), "", "", draft)
                        startActivity(protocolIntent)
                    }
                },
                { draft, _ ->
                    na4.c(
                        requireContext(),
                        hd0(
                            "Delete draft",
                            "This is an irreversible action. \nDo you still want to continue deletion?",
                            "Delete Now",
                            "Go Back",
                            draft
                        ),
                        { dialog, _ ->
                            dialog.dismiss()
                            // Deletion happens only from the confirm button. The second button has
                            // no listener.
                            viewModel.deleteDraft(draft)
                        }, null
                    )
                })
            (binding.e as RecyclerView).adapter = draftsAdapter
        } else {
            ((binding.e as RecyclerView).adapter as pe2?)?.let {
                it.d = viewState.b
                it.d()
            }
        }
        // Fewer than 7 drafts hides the banner. 7 to 9 shows the info banner, and 10 or more shows
        // the warning. For example, 8 drafts gives INFO and 12 gives WARN.
        if (viewState.b.size in 7..9) {
            ViewUtils.show((binding.c as qw2).d())
            applyWarningState(DraftsWarningState.INFO)
        } else if (viewState.b.size >= 10) {
            ViewUtils.show((binding.c as qw2).d())
            applyWarningState(DraftsWarningState.WARN)
        } else {
            ViewUtils.hide((binding.c as qw2).d())
        }
    }

    // Side effects need no handling on this screen.
    private fun handleSideEffect(sideEffect: te2) {
    }

    companion object {
        internal const val requestCode = 1
    }

    enum class DraftsWarningState {
        INFO, WARN
    }
}
