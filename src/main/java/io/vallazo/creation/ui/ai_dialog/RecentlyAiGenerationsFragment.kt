/*
 * Shows a dialog with a three-column grid of recent AI image generations and keeps it current from
 * a view model. onCreateView subscribes to view state and side effects, then starts the load and
 * turns on polling. handleViewState builds the adapter on the first non-empty list and swaps in
 * later lists. handleSideEffect patches matching items in place from pending-generation updates.
 * Tapping an item turns polling off and opens an AiImageGenerationFragment as a child, and
 * onDialogCancel turns polling back on.
 */
package io.vallazo.creation.ui.ai_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AppSettingsStore
import com.walletconnect.ApiServiceFactory
import com.walletconnect.SessionPrefs
import com.walletconnect.PendingGenerationsUpdate
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.repository.module_repo.CreationRepository
import com.walletconnect.AnalyticsLogger
import io.vallazo.databinding.CreationModuleRecentGenerationsBinding
import com.walletconnect.CreationUtils
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import com.walletconnect.FragmentPaginationListener
import com.walletconnect.GenerationResultsAdapter
import com.bumptech.glide.Glide
import com.walletconnect.OnClickDispatcher
import com.walletconnect.RecentlyAiGenerationsViewState
import com.walletconnect.ViewUtils
import io.vallazo.R
import org.orbitmvi.orbit.viewmodel.observe

class RecentlyAiGenerationsFragment : DialogFragmentBase(), DialogResultListener {
    lateinit var binding: CreationModuleRecentGenerationsBinding

    /**
     * Reuses the shared AnalyticsDispatcher.instance, or creates one and stores it there so later
     * lookups get the same object.
     */
    var analyticsLogger: AnalyticsLogger =
        AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }

    /**
     * Lazy because requireContext throws until the fragment is attached; the first read happens
     * when handleViewState builds the adapter.
     */
    val creationUtils: CreationUtils by lazy { AppSettingsStore(requireContext().applicationContext) }

    /**
     * The initializer runs only when no view model exists yet for this fragment, so the repository
     * and settings store are built once and kept across configuration changes; both get the
     * application context, not the fragment's.
     */
    internal val viewModel: RecentlyAiGenerationsFragmentViewModel by viewModels {
        viewModelFactory {
            initializer {
                RecentlyAiGenerationsFragmentViewModel(
                    CreationRepository(requireContext().applicationContext, ApiServiceFactory.createApiService(), SessionPrefs),
                    AppSettingsStore(requireContext().applicationContext)
                )
            }
        }
    }

    /** The listener that opened this sheet; OnClickDispatcher closes the sheet through it. */
    fun hostController(): DialogResultListener = resultListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CreationModuleRecentGenerationsBinding.inflate(inflater, container, false)
        // Tied to the view's lifecycle, so states and side effects stop arriving once the view is
        // destroyed; it is registered before the load calls further down.
        viewModel.observe(viewLifecycleOwner, Lifecycle.State.CREATED, ::handleViewState, ::handleSideEffect)

        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        // The layout manager read here is the grid set on the line above, so the !! does not fail.
        binding.recyclerView.addOnScrollListener(
            FragmentPaginationListener(
                this,
                binding.recyclerView.layoutManager!!
            )
        )

        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher
            .addCallback(this, BackPressHandler(this, 3))

        Glide.with(this)
            .load(R.drawable.ic_loader)
            .into(binding.progressBar.imgLoader)

        binding.backButton.setOnClickListener(OnClickDispatcher(this, 12))

        viewModel.getRecentlyGeneratedData()
        // The flag is set before polling starts; an item tap clears it and onDialogCancel sets it
        // again before polling anew.
        viewModel.isPolling.set(true)
        viewModel.pollPendingData()

        return binding.root
    }

    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {
        // Reports results from child dialogs to this sheet's own listener as coming from this
        // fragment, with a fixed tag in place of the child's tag.
        resultListener.onDialogResult(this, data, "RecentlyAiGenerationsFragmentIdentifier")
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        viewModel.isPolling.set(true)
        viewModel.pollPendingData()
        dialog.dismiss()
    }

    private fun handleViewState(viewState: RecentlyAiGenerationsViewState) {
        if(viewState.loading)
            ViewUtils.show(binding.progressBar.root)
        else
            ViewUtils.hide(binding.progressBar.root)
        // An empty list leaves the grid as it is, so items already shown are not cleared.
        if(viewState.list.isNotEmpty()){
            if(binding.recyclerView.adapter == null) {
                binding.recyclerView.adapter = GenerationResultsAdapter(viewState.list, analyticsLogger, creationUtils) {
                    index, list ->
                    viewModel.isPolling.set(false)
                    // Fields come from the first entry of the tapped group; with a null or empty
                    // group the timestamp logs as 0.
                    list?.firstOrNull().also {
                        analyticsLogger.logEvent(CreationEvents.AiRecentOpened,mapOf("create_method" to "text_to_image","image_index" to index,
                            "creation_timestamp" to (it?.createdAt ?: 0L)))
                    }
                    // Missing values fall back to an empty prompt and zero size, and refRequestId
                    // is preferred over requestId when present.
                    AiImageGenerationFragmentFactory.newInstance(
                        prompt = list?.firstOrNull()?.prompt ?: "",
                        effect = list?.firstOrNull()?.effect,
                        width = list?.firstOrNull()?.width ?: 0,
                        height = list?.firstOrNull()?.height ?: 0,
                        requestId = list?.firstOrNull()?.refRequestId ?: list?.firstOrNull()?.requestId,
                        recentData = list
                    ).show(childFragmentManager, AiImageGenerationFragment::class.java.simpleName)
                }
            }else{
                (binding.recyclerView.adapter as GenerationResultsAdapter?)?.let {
                    // Replaces the whole list and redraws every cell, unlike the per-item updates
                    // in handleSideEffect.
                    it.items = viewState.list
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    private fun handleSideEffect(sideEffect: PendingGenerationsUpdate) {
        // Does nothing until the adapter exists, that is, until a non-empty state has arrived.
        run {
            (binding.recyclerView.adapter as GenerationResultsAdapter?)?.let { generationResultsAdapter ->
                val listToCompare = sideEffect.data

                // Copy the refreshed state of each matching request into the shown item
                for (account in generationResultsAdapter.items.withIndex()) {
                    // Each shown item is checked against every update. For example, shown
                    // requestIds [a, b, null] with an update for b copy and notify only index 1.
                    for (localAccount in listToCompare) {
                        val old = account.value?.first()?.requestId
                        val new =  localAccount?.first()?.requestId
                        // A null requestId never counts as a match, so items without a requestId
                        // keep their own state.
                        if (old != null && old == new) {
                            account.value?.firstOrNull()?.assets = localAccount?.firstOrNull()?.assets
                            account.value?.firstOrNull()?.status = localAccount?.firstOrNull()?.status
                            account.value?.firstOrNull()?.viewedFlag = localAccount?.firstOrNull()?.viewedFlag
                            // The "DataChanged" payload reaches the adapter's bind, so a partial
                            // rebind is possible; if two updates share a requestId the item is
                            // notified twice and the later one's values stay.
                            generationResultsAdapter.notifyItemChanged(account.index, "DataChanged")
                        }
                    }
                }
            }
        }
    }
}
