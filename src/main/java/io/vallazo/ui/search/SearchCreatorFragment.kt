package io.vallazo.ui.search

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.M
import com.walletconnect.b48
import com.walletconnect.et7
import com.walletconnect.f0
import com.walletconnect.g05
import com.walletconnect.SearchQueryViewModel
import com.walletconnect.BaseFragment
import com.walletconnect.BaseScreenFragment
import com.walletconnect.q32
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.t0
import com.walletconnect.u0
import com.walletconnect.wp1
import com.walletconnect.wq1
import com.walletconnect.x0
import com.walletconnect.yw2
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.SearchEvents
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2

class SearchCreatorFragment : BaseScreenFragment() {
    private val viewModel by activityViewModels<SearchQueryViewModel>()
    private lateinit var adapter: yw2
    private var page = 1
    private var query = ""
    lateinit var binding: wp1
    private val items = arrayListOf<Any>()

    private var isLoading = false
    private var SPAN_COUNT = 0
    private var isEndReached = false
    private val viewModelSearch : Lazy<SearchViewModel> = lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(
            SearchViewModel::class.java)
    }
    override fun onStart() {
        super.onStart()
        // Clears observers left by an earlier resume so that onResume attaches a single query
        // observer.
        viewModel.searchQuery.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.c(SearchEvents.SearchScopeTapped,
            mapOf("scope" to getString(R.string.search_creator)))
        // Each new query from the shared activity view model triggers a fetch; the query is kept
        // in the field as well.
        viewModel.searchQuery.observe(viewLifecycleOwner) { query ->
            this.query = query
            if(!query.isBlank())
                // The shimmer is shown only when nothing is listed yet, so later pages load
                // without it.
                fetchCreatorSearchItems(items.isEmpty(), query)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = wp1.f(inflater, container)
        adapter = yw2(analyticsLogger, items, et7(this))
        val layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL, false
        )
        val spacingItemDecoration = SpaceItemDecoration(R.dimen.gap_xxxsmall,  requireContext())
        (binding.q as RecyclerView).apply {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            itemAnimator = q32()
            isNestedScrollingEnabled = false
            adapter = this@SearchCreatorFragment.adapter
            addItemDecoration(spacingItemDecoration)
        }
        (binding.q as RecyclerView).addOnScrollListener(wq1(5, this, layoutManager))
        return binding.d()
    }


    private fun fetchCreatorSearchItems(showShimmer: Boolean, query: String) {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // When offline, no request is sent. The retry callback repeats the call with the same
        // shimmer flag and query.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
            // Offer a retry of the same request once the connection is back
            (binding.d as ConstraintLayout).f0(requireContext()) {
                fetchCreatorSearchItems(showShimmer, query)
            }
            return
        }
        // The current page is sent as is. Page 1 is the starting value.
        viewModelSearch.value.getCreatorSearchItems(
            analyticsLogger,
            page,
            query
        )

        viewModelSearch.value.searchCreatorItems.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    if (showShimmer) {
                        (binding.s as g05).b.t0()
                    }
                }
                // Every terminal status below hides the shimmer only if this call showed it.
                Status.SUCCESS -> {
                    if(showShimmer){
                        (binding.s as g05).b.M()
                    }
                    val status = it.data
                    status?.let {
                        // The loading flag is cleared only on a non-null success body.
                        isLoading = false
                        if (status.isNotEmpty()) {
                            (binding.q as RecyclerView).t0()
                            (binding.b as LinearLayout).M()
                            // Only the first page calls r before q, so results from a previous
                            // query are not kept. Later pages go straight to q.
                            if (page == 1) {
                                adapter.r()
                            }
                            adapter.q(status)
                            (binding.q as RecyclerView).post(b48(this, 21))
                            // A page shorter than 20 items is the last one
                            if (status.size < 20) {
                                isEndReached = true
                            }

                        } else {
                            // An empty page ends paging. The empty state replaces the list only
                            // when nothing was loaded before, so an empty later page keeps earlier
                            // results.
                            isEndReached = true
                            if (items.isEmpty()) {
                                (binding.q as RecyclerView).M()
                                (binding.b as LinearLayout).t0()
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    if (showShimmer) {
                        (binding.s as g05).b.M()
                    }
                    requireActivity().u0(getString(R.string.validation_something_went_wrong))
                }
                Status.FAILURE -> {
                    if (showShimmer) {
                        (binding.s as g05).b.M()
                    }
                    // Prefer the server's "message" or "detail" field over the raw error body
                    val errorMessage: String
                    // A null or blank body yields an empty message. A body that is not a JSON
                    // object makes the JSONObject constructor throw, which gives the fixed
                    // fallback text. The same fallback appears when "detail" is not a JSON object.
                    errorMessage = try {
                        val authenticationFailMessage = it.message
                        if (authenticationFailMessage != null && !authenticationFailMessage.isBlank()
                        ) {
                            val obj = JSONObject(authenticationFailMessage)
                            if (obj.has("message")) {
                                obj.getString("message")
                            } else if (obj.has("detail")) {
                                obj.getJSONObject("detail").toString()
                            } else {
                                authenticationFailMessage
                            }
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    requireActivity().u0(errorMessage)
                }
                Status.AUTHENTICATION_FAIL -> {
                    if (showShimmer) {
                        (binding.s as g05).b.M()
                    }
                    // On an expired session the message is shown before BaseFragment.refreshActivity is called on the
                    // activity.
                    requireActivity().x0(getString(R.string.session_expired))
                    BaseFragment.refreshActivity(requireActivity())
                }
                Status.NO_INTERNET -> {
                    if (showShimmer) {
                        (binding.s as g05).b.M()
                    }
                    (binding.d as ConstraintLayout).f0(requireContext()) {
                        fetchCreatorSearchItems( showShimmer ,query)
                    }
                }
                else -> {}
            }
        }
    }
}
