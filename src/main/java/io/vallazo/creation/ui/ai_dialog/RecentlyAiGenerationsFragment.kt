package io.vallazo.creation.ui.ai_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.walletconnect.AnalyticsEventName
import com.walletconnect.AnalyticsLogger
import com.walletconnect.BaseFragment
import com.walletconnect.CollapsibleBinding
import com.walletconnect.CreationUtils
import com.walletconnect.DataLoaded
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import com.walletconnect.FragmentPaginationListener
import com.walletconnect.GenerationResultsAdapter
import com.bumptech.glide.Glide
import com.walletconnect.OnClickDispatcher
import com.walletconnect.RecentlyAiGenerationsViewSideEffect
import com.walletconnect.RecentlyAiGenerationsViewState
import com.walletconnect.hide
import com.walletconnect.show
import io.vallazo.R
import javax.inject.Inject
import org.orbitmvi.orbit.viewmodel.observe

class RecentlyAiGenerationsFragment : BaseFragment(), DialogResultListener {
    lateinit var binding: CollapsibleBinding

    @Inject
    lateinit var analyticsLogger: AnalyticsLogger

    @Inject
    lateinit var creationUtils: CreationUtils

    private val viewModel: RecentlyAiGenerationsFragmentViewModel by viewModels()

    override fun inject() {
        parentComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CollapsibleBinding.inflate(inflater, container, false)
        // Observation is tied to the view lifecycle, so it stops when the view is destroyed while
        // the fragment lives on.
        viewModel.observe(viewLifecycleOwner, Lifecycle.State.CREATED, ::handleViewState, ::handleSideEffect)

        // The pagination listener reads this layout manager, so it has to be set before the
        // listener is added.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.addOnScrollListener(
            FragmentPaginationListener(
                this,
                binding.recyclerView.layoutManager
            )
        )

        requireActivity().onBackPressedDispatcher
            .addCallback(this, BackPressHandler(this, 3))

        Glide.with(this)
            .load(R.drawable.ic_loader)
            .into(binding.progressBar.progressImage)

        binding.backButton.setOnClickListener(OnClickDispatcher(this, 12))

        viewModel.fetchGenerations()
        // The flag must be set before pollPendingData is started.
        viewModel.isPolling.set(true)
        viewModel.pollPendingData()

        return binding.root
    }

    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {
        // The result is forwarded under this fixed identifier whatever tag the dialog had.
        parentComponent().onResult(this, data, "RecentlyAiGenerationsFragmentIdentifier")
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        viewModel.isPolling.set(true)
        viewModel.pollPendingData()
        dialog.dismiss()
    }

    private fun handleViewState(viewState: RecentlyAiGenerationsViewState) {
        if(viewState.loading)
            binding.progressBar.root.show()
        else
            binding.progressBar.root.hide()
        if(viewState.list.isNotEmpty()){
            // The adapter is built once, and later states only swap its items. An empty list
            // leaves whatever is already shown.
            if(binding.recyclerView.adapter == null) {
                binding.recyclerView.adapter = GenerationResultsAdapter(viewState.list, analyticsLogger, creationUtils) {
                    list,index->
                    viewModel.isPolling.set(false)
                    list?.firstOrNull().also {
                        // With no first item, creation_timestamp is logged as 0.
                        analyticsLogger.logEvent(AnalyticsEventName.CREATE_GENERATION,mapOf("create_method" to "text_to_image","image_index" to index,
                            "creation_timestamp" to (it?.createdAt ?: 0L)))
                    }
                    AiImageGenerationFragmentFactory.newInstance(
                        prompt = list?.firstOrNull()?.prompt ?: "",
                        effect = list?.firstOrNull()?.effect,
                        width = list?.firstOrNull()?.width ?: 0,
                        height = list?.firstOrNull()?.height ?: 0,
                        refRequestId = list?.firstOrNull()?.refRequestId ?: list?.firstOrNull()?.requestId,
                        responseModel = list
                    ).show(s(), AiImageGenerationFragment::class.java.simpleName)
                }
            }else{
                (binding.recyclerView.adapter as GenerationResultsAdapter?)?.let {
                    it.items = viewState.list
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    private fun handleSideEffect(sideEffect: RecentlyAiGenerationsViewSideEffect) {
        if (sideEffect is DataLoaded){
            (binding.recyclerView.adapter as GenerationResultsAdapter?)?.let { generationResultsAdapter ->
                val listToCompare = sideEffect.data

                // Copy the refreshed state of each matching request into the shown item
                for (account in generationResultsAdapter.items.withIndex()) {
                    for (localAccount in listToCompare) {
                        val old = account.value?.first()?.requestId
                        val new =  localAccount?.first()?.requestId
                        // A null requestId on both sides also counts as a match, so items without
                        // a requestId pick up each other's state.
                        if (old == new) {
                            account.value?.firstOrNull()?.assets = localAccount?.firstOrNull()?.assets
                            account.value?.firstOrNull()?.status = localAccount?.firstOrNull()?.status
                            account.value?.firstOrNull()?.viewedFlag = localAccount?.firstOrNull()?.viewedFlag
                            // The payload lets RecyclerView hand the change to the adapter's
                            // partial bind instead of rebinding the whole item.
                            generationResultsAdapter.notifyItemChanged(account.index, "DataChanged")
                        }
                    }
                }
            }
        }
    }
}
