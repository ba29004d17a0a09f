/*
 * Shows a paged list of unused benefits. onCreateView binds the views, connects the view model
 * through MviViewBinder and requests page 1. A scroll listener then asks for later pages.
 * handleSingleViewEvent appends each delivered page, marks the end of the list, and on failure
 * rolls back the page number and shows a toast. handleViewState toggles the progress bar. pageNo,
 * isLoadingMore and reachedEnd are shared between the scroll listener and the event handler.
 */
package io.vallazo.ui.user.preview.privateProfile

import io.vallazo.base.mvi.ViewEvent2

import com.walletconnect.UnusedBenefitsLoaded

import com.walletconnect.PrivateProfileLogout

import com.walletconnect.PrivateProfileError

import com.walletconnect.PrivateProfileViewState

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.walletconnect.MviView
import com.walletconnect.ViewState
import com.walletconnect.ProgressBarBinding
import com.walletconnect.BaseFragment
import com.bumptech.glide.Glide
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.BenefitsAdapter
import com.walletconnect.UnusedBenefitsItemListener
import com.walletconnect.SpaceItemDecoration
import io.vallazo.databinding.FragmentUnusedBenefitsViewAllBinding
import com.walletconnect.ViewUtils
import timber.log.Timber
import com.walletconnect.PaginationScrollListener
import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.base.mvi.MviViewBinder
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.user.PrivateProfileViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import com.walletconnect.fw6
import com.walletconnect.ld0
import com.walletconnect.mw6
import com.walletconnect.nw6
import com.walletconnect.ow6

class UnusedBenefitsViewAllFragment : BaseFragment(), MviView<PrivateProfileViewState, ViewEvent2> {
    var pageCount = 0
    val viewModel: PrivateProfileViewModel by viewModels()
    /**
     * True from a load-more request until its page or an error arrives. It is reported to the
     * scroll listener through setIsLoading.
     */
    var isLoadingMore = false

    companion object {

        const val INITIAL_OFFSET = 0
    }

    lateinit var binding: FragmentUnusedBenefitsViewAllBinding

    lateinit var adapter: BenefitsAdapter
    /**
     * This list is handed to the adapter, and its emptiness decides whether the list view is
     * shown.
     */
    val unusedBenefits: ArrayList<ItemV2ResponseModelFiltered> = ArrayList()

    /**
     * Page number of the most recent request, starting at 1. It rises before each load-more and
     * falls back if that request fails.
     */
    var pageNo = 1
    /**
     * Set once a page comes back with fewer than 20 items. It is only cleared again in
     * onCreateView.
     */
    var reachedEnd = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bind the layout's child views by hand, failing on the first one that is missing
        val view = inflater.inflate(R.layout.fragment_unused_benefits_view_all, container, false)
        val header = ViewBindings.findChildViewById<HeaderLayout>(view, R.id.header_frame_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.header_frame_layout)
            )
        val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar)
            )
        val progressBarBinding = ProgressBarBinding.bind(progressBar)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvUnusedBenefits)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rvUnusedBenefits)
            )
        // Constructor arguments follow the binding's order: root, header, progress bar, recycler
        // view.
        binding = FragmentUnusedBenefitsViewAllBinding(view as ConstraintLayout, header, progressBarBinding, recyclerView)

        header.setBackButton(R.drawable.ic_back) {
            (requireActivity() as DashboardScreenActivity).navigateBack()
        }
        binding.header.setTitle(getString(R.string.screen_unused_benefits))

        Glide.with(this).load(R.drawable.ic_loader)
            .into(binding.progressBar.imgLoader)

        // Fragment fields outlive the view when it is recreated, so the paging state is reset
        // before the first request.
        pageNo = 1
        reachedEnd = false
        isLoadingMore = false
        MviViewBinder.bind(viewModel, viewLifecycleOwner, this)
        viewModel.getUnusedBenefits(1, true)

        adapter =
            BenefitsAdapter(analyticsLogger, true, unusedBenefits as ArrayList<ItemV2ResponseModelFiltered?>, UnusedBenefitsItemListener(this))

        val manager = LinearLayoutManager(requireContext())
        val verticalSpaceHeight =
            SpaceItemDecoration(R.dimen.dp_2, requireContext())
        with(binding.rvUnusedBenefits) {
            setHasFixedSize(true)
            layoutManager = manager
            manager.scrollToPosition(0)
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false
            adapter = this@UnusedBenefitsViewAllFragment.adapter
            addItemDecoration(verticalSpaceHeight)
        }

        binding.rvUnusedBenefits.addOnScrollListener(object : PaginationScrollListener(this, manager) {
            override fun loadMoreItems() {
                // Each scroll-triggered load requests the next page and marks a load in progress
                // until a result or an error resets it.
                isLoadingMore = true
                pageNo++
                viewModel.getUnusedBenefits(pageNo, false)
            }

            override fun setIsLastPage(): Boolean = reachedEnd
            override fun setIsLoading(): Boolean = isLoadingMore
        })

        return binding.root
    }

    override fun handleSingleViewEvent(event: ViewEvent2) {
        // Any event that is not an nw6 makes this cast throw ClassCastException.
        event as nw6
        event.toString()
        val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            .format(Date(System.currentTimeMillis() * 1000L))
        Timber.i(event.toString())

        when (event) {
            is mw6 -> {

                val l = event.benefits as ArrayList<ItemV2ResponseModelFiltered>
                isLoadingMore = false

                // A page-1 result replaces earlier items instead of appending to them. For
                // example, page 1 gives 20 items, then page 2 gives 12: the list grows to 32, and
                // reachedEnd becomes true because 12 < 20.
                if (pageNo == 1) {
                    adapter.dataList.clear()
                }

                adapter.dataList.addAll(l)
                // Posting delays the notification until the RecyclerView finishes its current
                // layout or scroll pass, where a direct call can throw.
                binding.rvUnusedBenefits.post {
                    adapter.notifyDataSetChanged()
                }
                val previousCount = unusedBenefits.size

                // A page shorter than 20 items means there is nothing more to load
                if (l.size < 20) reachedEnd = true

                when (unusedBenefits.isEmpty()) {
                    true -> ViewUtils.hide(binding.rvUnusedBenefits)
                    false -> ViewUtils.show(binding.rvUnusedBenefits)
                }
            }

            PrivateProfileLogout -> {
                ld0.A0(requireActivity())
            }

            is fw6 -> {
                // A failed load-more undoes the earlier pageNo++, so the next scroll asks for the
                // same page again. For example, pageNo 3 goes back to 2 and the retry requests 3.
                if (isLoadingMore) {
                    isLoadingMore = false
                    pageNo--
                }
                val activity = requireActivity()
                val apiError = event.message
                // Prefer the "message" or "detail" field of a JSON error body
                val message = try {
                    if (!apiError.isNullOrBlank()) {
                        val json = JSONObject(apiError)
                        if (json.has("message")) {
                            json.getString("message")
                        } else if (json.has("detail")) {
                            json.getJSONObject("detail").toString()
                        } else {
                            apiError
                        }
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(activity, "Oops!", message)
            }
        }
    }

    override fun handleViewState(viewState: PrivateProfileViewState) {
        // Any state that is not an ow6 makes this cast throw ClassCastException.
        viewState as ow6

        // The progress bar is shown only when isUploading is true and hidden otherwise.
        when (viewState.isUploading) {
            true -> ViewUtils.show(binding.progressBar.root)
            else -> ViewUtils.hide(binding.progressBar.root)
        }

        viewState.toString()
        val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            .format(Date(System.currentTimeMillis() * 1000L))
        Timber.i(viewState.toString())
    }
}
