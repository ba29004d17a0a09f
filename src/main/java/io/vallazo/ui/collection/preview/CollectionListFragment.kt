/*
 * Pages through the collections of one filter into a two-column grid. The filter is read from the
 * arguments in onCreate. onCreateView hands the collections list to the adapter, adds the
 * pagination scroll listener and observes the view model's collectionList. Each successful page is
 * appended, or replaces the list when currentPage is 1. The first request is made only while
 * collections is empty, so a rebuilt view reuses the rows the fragment already holds.
 */
package io.vallazo.ui.collection.preview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseScreenFragment
import com.walletconnect.CollectionClickListener
import com.walletconnect.FragmentPaginationListener
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.TransactionListAdapter
import com.walletconnect.ViewModelFactory2
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.databinding.FragmentCollectionListBinding
import io.vallazo.ui.dashboard.home.HomeScreenViewModel

/**
 * One tab of the home screen's collections: a paged grid of the collections of the filter given in
 * the "filter_type" argument; a tap opens the collection.
 */
class CollectionListFragment : BaseScreenFragment(), CollectionClickListener {

    lateinit var binding: FragmentCollectionListBinding
    /**
     * The view model is scoped to this fragment and created on first use in onCreateView.
     */
    val viewModel: HomeScreenViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(HomeScreenViewModel::class.java)
    }
    /**
     * Pages count from 1; a successful answer while this is 1 replaces the list instead of
     * appending to it.
     */
    var currentPage = 1
    var listFilter = ""
    private val collections = ArrayList<Any>()
    private lateinit var adapter: TransactionListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing filter_type argument throws here, when the fragment is created.
        listFilter = requireArguments().getString("filter_type")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCollectionListBinding.inflate(inflater, container, false)
        // The adapter is given this same list, so changing it in place and calling
        // notifyDataSetChanged is enough to refresh the grid.
        adapter = TransactionListAdapter(analyticsLogger, collections, this, 0)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(R.dimen.gap_xxxxsmall, requireContext()))
        binding.recyclerView.addOnScrollListener(FragmentPaginationListener(this, layoutManager))
        // Copies the request's loading flag into the view model's isLoading field.
        viewModel.collectionLoading.observe(viewLifecycleOwner) { viewModel.isLoading.set(it) }
        viewModel.collectionList.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    val list = result.data as ArrayList<*>
                    if (currentPage == 1) collections.clear()
                    collections.addAll(list)
                    adapter.notifyDataSetChanged()
                    // Anything short of 20 rows ends the paging. For example, 20 rows leave more
                    // to fetch, while 12 rows mark the last page.
                    viewModel.isLastPage.set(list.size < 20)
                }
                Status.LOADING -> {}
                else -> {
                    // On failure, isLastPage is set back to false so that the list is not treated
                    // as finished.
                    viewModel.isLastPage.set(false)
                    ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                }
            }
        }
        // Only an empty list triggers a request, so returning to the tab does not fetch page 1
        // again.
        if (collections.isEmpty()) loadCollections(listFilter, true)
        return binding.root
    }

    /**
     * Requests currentPage for the given filter; the rows come back through the collectionList
     * observer.
     */
    fun loadCollections(filter: String, loaderVisible: Boolean) {
        viewModel.loadCollectionList(analyticsLogger, currentPage, filter)
    }

    /**
     * The id reported by the adapter is sent as collection_id to the collection preview.
     */
    override fun onItemClick(position: Int, id: Int) {
        val intent = Intent(requireActivity(), CollectionPreviewScreen::class.java)
        intent.putExtra("collection_id", id)
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
