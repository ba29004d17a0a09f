/*
 * Shows a three-column grid of recent AI avatar generations and opens a generation sheet for the
 * one the user picks. The view model is observed first, so its state drives the loader and grid
 * and its side effects patch pending items. The recent-data fetch then starts, and polling for
 * pending data begins. Picking an item stops polling until a dialog cancel comes back to this
 * fragment. Any dialog result is passed on to this sheet's own listener.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.walletconnect.AiGenerationAdapter
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ApiServiceFactory
import com.walletconnect.AppSettingsStore
import com.walletconnect.DialogFragmentBase
import com.walletconnect.CreationUtils
import com.walletconnect.DialogResultListener
import com.walletconnect.FragmentPaginationListener
import com.walletconnect.OnClickDispatcher
import com.walletconnect.PendingAvatarsUpdate
import com.walletconnect.RecentAvatarGenerationsSideEffect
import com.walletconnect.RecentAvatarGenerationsViewState
import com.walletconnect.SessionPrefs
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.BackPressHandler
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.databinding.CreationModuleRecentGenerationsBinding
import io.vallazo.repository.module_repo.CreationRepository
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import org.orbitmvi.orbit.viewmodel.observe
import com.walletconnect.ca7
import com.walletconnect.t97
import com.walletconnect.v97

class RecentlyAiAvatarGeneratedFragment : DialogFragmentBase(), DialogResultListener {

    companion object {}

    /**
     * Set in onCreateView; reading it before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CreationModuleRecentGenerationsBinding

    /**
     * Built on first access through a factory that gives the view model a repository and a
     * settings store, both on the application context, so they do not hold this fragment's
     * context.
     */
    internal val viewModel by viewModels<RecentlyAiAvatarGeneratedFragmentViewModel> {
        viewModelFactory {
            initializer {
                RecentlyAiAvatarGeneratedFragmentViewModel(
                    CreationRepository(requireContext().applicationContext, ApiServiceFactory.createApiService(), SessionPrefs),
                    AppSettingsStore(requireContext().applicationContext)
                )
            }
        }
    }

    /** The listener that opened this sheet; OnClickDispatcher closes the sheet through it. */
    fun hostController(): DialogResultListener = resultListener

    /**
     * Reuses the shared AnalyticsDispatcher.instance; only when it is null is a new dispatcher
     * made and stored, so later fragments get the same one.
     */
    var analyticsLogger: AnalyticsLogger =
        AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }
    /**
     * Lazy because requireContext() throws before the fragment is attached; it is first read when
     * the grid is built in handleViewState.
     */
    val creationUtils: CreationUtils by lazy { AppSettingsStore(requireContext().applicationContext) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CreationModuleRecentGenerationsBinding.inflate(inflater, container, false)

        // Subscribed before the fetch below, so the first state and side effects reach the
        // handlers; delivery follows the view lifecycle, not the fragment's.
        viewModel.observe(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            state = ::handleViewState,
            sideEffect = ::handleSideEffect
        )

        (binding.recyclerView as RecyclerView).apply {
            // Three columns per row.
            layoutManager = GridLayoutManager(this@RecentlyAiAvatarGeneratedFragment.requireContext(), 3)
            addOnScrollListener(
                ca7(
                    this@RecentlyAiAvatarGeneratedFragment,
                    (binding.recyclerView as RecyclerView).layoutManager!!
                )
            )
        }

        // Registered with the fragment as owner, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 6))

        Glide.with(this)
            .load(R.drawable.ic_loader)
            .into(binding.progressBar.imgLoader)

        (binding.backButton as AppCompatImageView).setOnClickListener(OnClickDispatcher(this, 13))

        // Order matters: the list is requested, then the polling flag is raised before
        // pollPendingData runs. onDialogCancel repeats the last two steps to resume, and the
        // selection callback lowers the flag.
        viewModel.getRecentlyGeneratedData()
        viewModel.isPolling.set(true)
        viewModel.pollPendingData()
        return binding.root
    }

    /**
     * The loader follows state.loading. The grid's adapter is created once, on the first non-empty
     * list, and later lists replace its items. An empty list changes nothing, so the rows already
     * shown stay.
     */
    private fun handleViewState(state: t97) {
        if (state.loading) {
            ViewUtils.show(binding.progressBar.root)
        } else {
            ViewUtils.hide(binding.progressBar.root)
        }

        val items = state.list
        if (items.isNotEmpty()) {
            if ((binding.recyclerView as RecyclerView).adapter == null) {
                (binding.recyclerView as RecyclerView).adapter =
                    v97(
                        items,
                        analyticsLogger,
                        creationUtils
                    ) { items, selectedIndex ->
                        viewModel.isPolling.set(false)
                        // Each selected entry is a list: its first element gives the image data,
                        // and its last gives the timestamp and request id. With one element both
                        // refer to the same object.
                        val selectedItem = items?.firstOrNull()
                        val referenceItem = items?.lastOrNull()
                        // The template form wins when baseImage has image URLs. Otherwise a
                        // non-empty prompt gives the prompt form. For example, no URLs and prompt
                        // "x" gives GenerateAvatarWithPrompt("x", subjectImageUrl).
                        val data = if (!selectedItem?.baseImage?.imageUrls.isNullOrEmpty()) {
                            GenerateAvatarData.GenerateAvatarWithTemplate(
                                selectedItem?.baseImage?.templateName ?: "",
                                selectedItem?.subjectImageUrl,
                                selectedItem?.baseImage?.prompt ?: "",
                                selectedItem?.baseImage?.imageUrls ?: emptyList()
                            )
                        } else if (!selectedItem?.baseImage?.prompt.isNullOrEmpty()) {
                            GenerateAvatarData.GenerateAvatarWithPrompt(
                                selectedItem?.baseImage?.prompt ?: "",
                                selectedItem?.subjectImageUrl,
                            )
                        } else {
                            // Neither case matched, so below nothing is logged and no sheet opens.
                            null
                        }

                        if (data != null) {
                            // A missing reference timestamp is logged as 0.
                            analyticsLogger.logEvent(
                                CreationEvents.AiRecentOpened, mapOf(
                                    "create_method" to "ai_avatar",
                                    "image_index" to selectedIndex,
                                    "creation_timestamp" to (referenceItem?.createdAt ?: 0L)
                                )
                            )

                            // A missing size becomes 0 by 0. The request id prefers refRequestId
                            // and falls back to requestId. The sheet is a child of this fragment,
                            // tagged with the generation fragment's class name.
                            AiAvatarGenerationFactory.newInstance(
                                data,
                                selectedItem?.baseImage?.width ?: 0,
                                selectedItem?.baseImage?.height ?: 0,
                                referenceItem?.refRequestId ?: referenceItem?.requestId,
                                items
                            ).show(
                                childFragmentManager,
                                AiAvatarGenerationFragment::class.java.simpleName
                            )
                        }
                    }
            } else {
                ((binding.recyclerView as RecyclerView).adapter as AiGenerationAdapter?)?.let { adapter ->
                    adapter.items = items
                    // A full rebind, since the whole list may differ.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Only PendingAvatarsUpdate is handled; other side effects are ignored.
     */
    private fun handleSideEffect(sideEffect: RecentAvatarGenerationsSideEffect) {
        when (sideEffect) {
            is PendingAvatarsUpdate -> {
                ((binding.recyclerView as RecyclerView).adapter as AiGenerationAdapter?)?.let { adapter ->
                    // Copies the refreshed results of matching requests into the adapter's items. A
                    // null requestId never counts as a match.
                    adapter.items.forEachIndexed { index, item ->
                        sideEffect.data.forEach { possibleValue ->
                            if (item?.firstOrNull()?.requestId != null && item?.firstOrNull()?.requestId == possibleValue?.firstOrNull()?.requestId) {
                                // Assets, status and viewedFlag are copied onto the last entry
                                // even when the update's values are null. If several updates share
                                // a request id, each is applied in turn, so the last one wins.
                                item?.lastOrNull()?.assets =
                                    possibleValue?.lastOrNull()?.assets
                                item?.lastOrNull()?.status =
                                    possibleValue?.lastOrNull()?.status
                                item?.lastOrNull()?.viewedFlag =
                                    possibleValue?.lastOrNull()?.viewedFlag
                                // The payload lets the adapter bind only the changed row. It fires
                                // once per match.
                                adapter.notifyItemChanged(index, "DataChanged")
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    override fun onDialogResult(dialog: DialogFragmentBase, result: Any?, key: String?) {
        // The incoming dialog and key are dropped. The result is reported with this fragment as
        // the dialog and its class name as the key.
        resultListener.onDialogResult(this, result, "RecentlyAiAvatarGeneratedFragment")
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        // Restarts polling after the generation sheet is cancelled, then dismisses that sheet.
        viewModel.isPolling.set(true)
        viewModel.pollPendingData()
        dialog.dismiss()
    }
}
