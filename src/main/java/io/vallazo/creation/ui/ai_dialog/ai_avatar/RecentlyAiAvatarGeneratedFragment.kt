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
import com.walletconnect.ca7
import com.walletconnect.AnalyticsLogger
import com.walletconnect.gp1
import com.walletconnect.gw3
import com.walletconnect.DialogFragmentBase
import com.walletconnect.CreationUtils
import com.walletconnect.ProgressBarBinding
import com.walletconnect.ne0
import com.walletconnect.oy2
import com.walletconnect.DialogResultListener
import com.walletconnect.q1c
import com.walletconnect.r97
import com.walletconnect.s97
import com.walletconnect.sc6
import com.walletconnect.se2
import com.walletconnect.t97
import com.walletconnect.v97
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import org.orbitmvi.orbit.viewmodel.observe

class RecentlyAiAvatarGeneratedFragment : gw3(), DialogResultListener {

    companion object

    lateinit var binding: ne0

    private val viewModel by viewModels<RecentlyAiAvatarGeneratedFragmentViewModel>()

    override fun A0() {
        z0().w(this)
    }

    lateinit var analyticsLogger: AnalyticsLogger
    lateinit var creationUtils: CreationUtils

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ne0.f(inflater, container)

        viewModel.observe(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            state = ::handleViewState,
            sideEffect = ::handleSideEffect
        )

        (binding.k as RecyclerView).apply {
            // Items are laid out in three columns.
            layoutManager = GridLayoutManager(this@RecentlyAiAvatarGeneratedFragment.j0(), 3)
            k(
                ca7(
                    this@RecentlyAiAvatarGeneratedFragment,
                    (binding.k as RecyclerView).layoutManager
                )
            )
        }

        h0().b().a(this, sc6(this, 6))

        q1c.w(this)
            .q(R.drawable.ic_loader)
            .P((binding.e as ProgressBarBinding).imgLoader)

        (binding.d as AppCompatImageView).setOnClickListener(oy2(this, 13))

        viewModel.getRecentlyGeneratedData()
        // The flag is set before pollPendingData runs. An item click clears it, and w sets it
        // again.
        viewModel.isPolling.set(true)
        viewModel.pollPendingData()
        return binding.d()
    }

    private fun handleViewState(state: t97) {
        if (state.a) {
            se2.B(binding.e as ProgressBarBinding, "binding.progressBar.root")
        } else {
            se2.w(binding.e as ProgressBarBinding, "binding.progressBar.root")
        }

        val items = state.b
        if (items.isNotEmpty()) {
            // The adapter is built once. Later non-empty states swap its list in place, and an
            // empty list leaves the shown items unchanged.
            if ((binding.k as RecyclerView).adapter == null) {
                (binding.k as RecyclerView).adapter =
                    v97(
                        items,
                        analyticsLogger,
                        creationUtils
                    ) { items, selectedIndex ->
                        viewModel.isPolling.set(false)
                        // Polling is already off at this point and stays off even when neither
                        // branch below builds data, so no dialog opens to resume it.
                        val selectedItem = items?.firstOrNull()
                        val referenceItem = items?.lastOrNull()
                        // A non-empty URL list selects the template flow ahead of the prompt flow;
                        // with neither URLs nor a prompt, nothing is logged or shown.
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
                            null
                        }

                        if (data != null) {
                            // The timestamp falls back to 0 when the last entry has no createdAt.
                            analyticsLogger.logEvent(
                                gp1.b, mapOf(
                                    "create_method" to "ai_avatar",
                                    "image_index" to selectedIndex,
                                    "creation_timestamp" to (referenceItem?.createdAt ?: 0L)
                                )
                            )

                            // Missing sizes become 0, and the request id prefers refRequestId over
                            // requestId, both taken from the last entry.
                            AiAvatarGenerationFactory.newInstance(
                                data,
                                selectedItem?.baseImage?.width ?: 0,
                                selectedItem?.baseImage?.height ?: 0,
                                referenceItem?.refRequestId ?: referenceItem?.requestId,
                                items
                            ).x0(
                                s(),
                                AiAvatarGenerationFragment::class.java.simpleName
                            )
                        }
                    }
            } else {
                ((binding.k as RecyclerView).adapter as v97?)?.let { adapter ->
                    adapter.d = items
                    adapter.d()
                }
            }
        }
    }

    private fun handleSideEffect(sideEffect: s97) {
        when (sideEffect) {
            is r97 -> {
                ((binding.k as RecyclerView).adapter as v97?)?.let { adapter ->
                    // Copies the refreshed results of matching requests into the adapter's items.
                    adapter.d.forEachIndexed { index, item ->
                        sideEffect.a.forEach { possibleValue ->
                            if (item?.firstOrNull()?.requestId == possibleValue?.firstOrNull()?.requestId) {
                                item?.lastOrNull()?.assets =
                                    possibleValue?.lastOrNull()?.assets
                                item?.lastOrNull()?.status =
                                    possibleValue?.lastOrNull()?.status
                                item?.lastOrNull()?.viewedFlag =
                                    possibleValue?.lastOrNull()?.viewedFlag
                                // This runs once per matching pair, so an index can be reported
                                // more than once in one pass.
                                adapter.f(index, "DataChanged")
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    override fun onDialogResult(dialog: DialogFragmentBase, result: Any?, key: String?) {
        z0().t(this, result, "RecentlyAiAvatarGeneratedFragment")
    }

    /**
     * Restarts the polling that the item click stopped, then dismisses the dialog.
     */
    override fun onDialogCancel(dialog: DialogFragmentBase) {
        viewModel.isPolling.set(true)
        viewModel.pollPendingData()
        dialog.dismiss()
    }
}
