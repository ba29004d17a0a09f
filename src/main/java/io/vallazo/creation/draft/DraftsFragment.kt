/*
 * Shows saved drafts in a two-column grid, lets the user reopen or delete one, and shows a banner
 * once seven or more drafts exist. onCreateView binds the layout by hand, registers
 * handleViewState and handleSideEffect with the view model, and then asks it to load drafts. Each
 * state it emits redraws the progress bar, the list and the banner. Tapping a draft branches on
 * its progression state: an edit-stage draft becomes an intent built from its stored files, and a
 * listing-stage draft gets its intent from the injected handler. Deleting goes through a
 * confirmation dialog before it reaches the view model.
 */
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
import com.walletconnect.BaseFragment2
import com.walletconnect.CommonUtils
import com.walletconnect.ConfirmationDialogData
import com.walletconnect.DraftListAdapter
import com.walletconnect.DraftsState
import com.walletconnect.FileUtils
import com.walletconnect.ProgressBarBinding
import com.walletconnect.RemoteCreationActionHandler
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.databinding.CreationModuleLayoutDraftsFragmentBinding
import io.vallazo.databinding.DraftsWarningLayoutBinding
import com.walletconnect.ViewUtils
import io.vallazo.R
import org.orbitmvi.orbit.viewmodel.observe
import java.io.File
import com.walletconnect.h64
import com.walletconnect.hd0
import com.walletconnect.jv3
import com.walletconnect.nt5

class DraftsFragment : jv3(0) {
    /**
     * Created lazily on first access and scoped to this fragment.
     */
    val viewModel by viewModels<DraftsFragmentViewModel>()
    /**
     * Assigned only in onCreateView, so reading it any earlier throws.
     */
    lateinit var binding: CreationModuleLayoutDraftsFragmentBinding

    /**
     * Used to log an event with source "profile" each time a draft is tapped.
     */
    @javax.inject.Inject
    lateinit var analyticsLogger: AnalyticsLogger
    @javax.inject.Inject
    lateinit var iRemoteCreationActionHandler: h64

    /**
     * Restyles the banner's background, icon tint and text colour for the given state. Both states
     * put the number 10 into their format string, which is the same count at which handleViewState
     * switches from INFO to WARN.
     */
    fun applyWarningState(state: DraftsWarningState) {
        when (state) {
            DraftsWarningState.INFO -> {
                binding.draftsWarningLayout.root.setBackgroundResource(R.drawable.creation_module_draft_message_info)
                binding.draftsWarningLayout.icon.setColorFilter(requireContext().getColor(R.color.infoPrimary))
                binding.draftsWarningLayout.message.setTextColor(requireContext().getColor(R.color.infoPrimary))

                binding.draftsWarningLayout.message.text = String.format(
                    requireContext().getString(R.string.creation_module_draft_message_info_text), 10
                )
            }

            DraftsWarningState.WARN -> {
                binding.draftsWarningLayout.root.setBackgroundResource(R.drawable.creation_module_draft_message_warning)
                binding.draftsWarningLayout.icon.setColorFilter(requireContext().getColor(R.color.warningPrimary))
                binding.draftsWarningLayout.message.setTextColor(requireContext().getColor(R.color.warningPrimary))

                binding.draftsWarningLayout.message.text = String.format(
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
        // Each required child is looked up in turn, and missingId is moved forward before each
        // lookup. If the progress bar is absent, for example, the exception below names
        // R.id.progress_bar.
        val warningView = ViewBindings.findChildViewById<View>(view, R.id.drafts_warning_layout)
        if (warningView != null) {
            val warningBinding = DraftsWarningLayoutBinding.bind(warningView)
            missingId = R.id.progress_bar
            val progressView = ViewBindings.findChildViewById<View>(view, R.id.progress_bar)
            if (progressView != null) {
                val progressBinding = ProgressBarBinding.bind(progressView)
                missingId = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
                if (recyclerView != null) {
                    // The binding is assigned before observing, because handleViewState reads it
                    // as soon as a state arrives.
                    binding = CreationModuleLayoutDraftsFragmentBinding(view as FrameLayout, warningBinding, progressBinding, recyclerView)

                    viewModel.observe(
                        viewLifecycleOwner, Lifecycle.State.CREATED, ::handleViewState, ::handleSideEffect
                    )

                    // Loading starts only after the observer is registered, so the loading state
                    // and the loaded list both reach handleViewState.
                    viewModel.loadDrafts()
                    return binding.root
                }
            }
        }
        // Turns the id of the failed lookup into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun handleViewState(viewState: DraftsState) {
        // The progress bar's visibility follows the loading flag on every state.
        if (viewState.loading) {
            ViewUtils.show(binding.progressBar.root)
        } else ViewUtils.hide(binding.progressBar.root)

        // The adapter is built only on the first state, with that state's list. Later states
        // replace the adapter's list and rebind every item with notifyDataSetChanged.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.layoutManager =
                GridLayoutManager(requireContext(), 2)
            // Takes two callbacks, one for a tap and one for delete. Both ignore their second
            // argument.
            val draftsAdapter = DraftListAdapter(
                viewState.list,
                { draft, _ ->

                    analyticsLogger.logEvent(CreationEvents.DraftOpened, mapOf("source" to "profile"))

                    // Each stored file name is resolved against draft.draftDir. Any missing field
                    // leaves its value null.
                    if (draft.progressionState == DraftProgressionState.EDIT.stringValue) {
                        try {
                            val sourceFilePath =
                                draft.draftResource?.editDetails?.sourceMedia?.let { File(draft.draftDir, it).absolutePath } ?: null
                            val maskFile = draft.draftResource?.editDetails?.finalMedia?.let { File(draft.draftDir, it) } ?: null
                            val intentStateFIlePath =
                                draft.draftResource?.editDetails?.imglyMediaEdits?.let { File(draft.draftDir, it).absolutePath } ?: null

                            // A missing AI prompt becomes an empty string.
                            val aiPrompt = draft.draftResource?.creationDetails?.aiData?.prompt.orEmpty()

                            val intent = nt5.c(
                                requireActivity(),
                                sourceFilePath,
                                maskFile,
                                intentStateFIlePath,
                                FileUtils.getMediaData(requireContext(), sourceFilePath).type,
                                aiPrompt,
                                draft,
                                draft.draftResource?.creationDetails?.source
                            )

                            intent?.b(requireActivity(), requestCode)
                        } catch (e: Exception) {
                            ViewUtils.showErrorToast((requireActivity()), "Invalid Draft Found!")
                        }
                    } else if (draft.progressionState == DraftProgressionState.LIST.stringValue) {
                        // Fails if the handler was never set.
                        val protocolIntent: Intent = iRemoteCreationActionHandler.getCreateItemIntent(requireContext(), "", "", draft)
                        startActivity(protocolIntent)
                    }
                },
                { draft, _ ->
                    CommonUtils.showConfirmationDialog(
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
                            // The dialog is dismissed first, and only then is the draft handed to
                            // the view model for deletion.
                            viewModel.deleteDraft(draft)
                        }, null
                    )
                })
            binding.recyclerView.adapter = draftsAdapter
        } else {
            (binding.recyclerView.adapter as DraftListAdapter?)?.let {
                it.list = viewState.list
                it.notifyDataSetChanged()
            }
        }
        // Fewer than 7 drafts hides the banner, 7 to 9 shows INFO, and 10 or more shows WARN. For
        // example, 8 drafts shows the info banner and 12 shows the warning banner.
        if (viewState.list.size in 7..9) {
            ViewUtils.show(binding.draftsWarningLayout.root)
            applyWarningState(DraftsWarningState.INFO)
        } else if (viewState.list.size >= 10) {
            ViewUtils.show(binding.draftsWarningLayout.root)
            applyWarningState(DraftsWarningState.WARN)
        } else {
            ViewUtils.hide(binding.draftsWarningLayout.root)
        }
    }

    // Side effects need no handling on this screen.
    private fun handleSideEffect(sideEffect: Nothing) {
    }

    companion object {
        /**
         * Passed to the intent's b call together with the activity when an edit-stage draft is
         * opened.
         */
        internal const val requestCode = 1
    }

    enum class DraftsWarningState {
        INFO, WARN
    }
}
