/*
 * Shows a dialog sheet listing explore generations taken from the creation repository.
 * onCreateView builds the view binding by hand, sets up a vertical list whose row clicks open a
 * full-screen detail sheet as a child dialog, and wires the close icon. Results from that child
 * are forwarded to the opening listener under "EXPLORE_RESULT_IDENTIFIER", and cancelling this
 * sheet reports the cancel to that same listener. The sheet also acts as the child's listener,
 * dismissing the child when it is cancelled.
 */
package io.vallazo.creation.ui.ai_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.walletconnect.DialogFragmentBase
import com.walletconnect.CreationUtils
import com.walletconnect.OnClickDispatcher
import android.content.DialogInterface
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.walletconnect.ApiServiceFactory
import com.walletconnect.AppSettingsStore
import com.walletconnect.SessionPrefs
import com.walletconnect.DialogResultListener
import com.walletconnect.MultiViewTypeAdapter
import io.vallazo.databinding.CreationModuleLayoutExploreSectionBinding
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.data.PromptResults
import io.vallazo.repository.module_repo.CreationRepository
import com.walletconnect.ia2
import com.walletconnect.oy2
import com.walletconnect.yw2

class ExploreGenerationsFragment : DialogFragmentBase(), DialogResultListener {

    lateinit var binding: CreationModuleLayoutExploreSectionBinding
    /**
     * The factory builds the repository from the application context, so the view model does not
     * hold a reference to this fragment's context.
     */
    private val viewModel by viewModels<ExploreGenerationsViewModel> {
        viewModelFactory {
            initializer {
                ExploreGenerationsViewModel(
                    CreationRepository(requireContext().applicationContext, ApiServiceFactory.createApiService(), SessionPrefs)
                )
            }
        }
    }
    /**
     * Lazy so that requireContext runs only on first use, which happens in onCreateView once the
     * fragment is attached.
     */
    val creationUtils: CreationUtils by lazy { AppSettingsStore(requireContext().applicationContext) }


    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Dismissal by back press or an outside tap is reported to the opener rather than handled
     * here.
     */
    override fun onCancel(dialog: DialogInterface) {
        resultListener.onDialogCancel(this)
    }

    /** The listener that opened this sheet; OnClickDispatcher closes the sheet through it. */
    fun hostController(): DialogResultListener = resultListener

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view =
            inflater.inflate(R.layout.creation_module_layout_explore_section, group, false)
        // look up the layout's views; the first one that is missing is reported by its resource name
        var missingId = R.id.cross_icon
        val crossIcon = ViewBindings.findChildViewById(view, R.id.cross_icon) as AppCompatImageView?
        if (crossIcon != null) {
            missingId = R.id.explore_recycler_view
            val exploreRecyclerView = ViewBindings.findChildViewById(view, R.id.explore_recycler_view) as RecyclerView?
            if (exploreRecyclerView != null) {
                missingId = R.id.toolbar_text
                val toolbarText = ViewBindings.findChildViewById(view, R.id.toolbar_text) as TextView?
                if (toolbarText != null) {
                    // Only reached once all three views are found, so the binding never holds a
                    // null view.
                    binding = CreationModuleLayoutExploreSectionBinding(view as LinearLayout, crossIcon, exploreRecyclerView, toolbarText)

                    crossIcon.setOnClickListener(oy2(this, 10))
                    binding.exploreRecyclerView.apply {


                        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)


                        // The row click receives the tapped result, its label and its position,
                        // and these become the detail sheet's arguments under the keys
                        // "PromptResults", "label" and "pos".
                        adapter = yw2(
                            getExplorePageData(),
                            creationUtils,
                            { promptResult: PromptResults, label: String?, pos: Int ->
                                ExplorePageFullScreenFragment().apply {
                                    arguments = (Bundle().apply {
                                        putParcelable("PromptResults", promptResult)
                                        putString("label", label)
                                        putInt("pos", pos)
                                    })
                                }.apply {
                                    // Shown with the child fragment manager, so the detail sheet
                                    // belongs to this sheet and this fragment can serve as its
                                    // result listener.
                                    show(
                                        this@ExploreGenerationsFragment.childFragmentManager,
                                        ExplorePageFullScreenFragment::class.java.simpleName
                                    )
                                }


                            }

                        )

                    }

                    return binding.root
                }
            }
        }
        // Only reached when a lookup fails; missingId then holds the ID that was being looked up
        // when it failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onDialogResult(
        dialog: ia2,
        result: Any?,
        identifier: String?
    ) {
        // Only results from the detail sheet are passed on, relabelled for the opener; results
        // with any other identifier are dropped.
        when (identifier) {
            "ExplorePageFullScreenFragmentIdentifier" -> {
                resultListener.onDialogResult(this, result, "EXPLORE_RESULT_IDENTIFIER")
            }
        }
    }

    /**
     * Called by a child sheet when it is cancelled; only that child is dismissed, and this sheet
     * stays open.
     */
    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }




    /**
     * The cast holds because the factory above always builds the view model with a
     * CreationRepository, while the view model exposes it only as ModuleRepository.
     */
    private fun getExplorePageData() =
        (viewModel.repository as CreationRepository).getExplorePageData()


}
