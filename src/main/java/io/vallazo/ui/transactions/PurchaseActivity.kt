/*
 * Shows a paged list of "sale" spend transactions, with pull-to-refresh, scroll-driven loading of
 * further pages and an empty state. onCreate binds the views, wires the toolbar, adapter, scroll
 * and refresh listeners, and starts the first fetch. fetchSpendTransactionData checks
 * connectivity, hands a fresh ResultLiveData to TransactionViewModel, launches the request on the
 * IO dispatcher and observes the result. The fields page, isLoadingMore and isLastPage are shared
 * state: the scroll listener reads the last two to decide whether to ask for more, while the
 * observer sets them from each result and moves page back when a next page fails.
 */
package io.vallazo.ui.transactions

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.walletconnect.AdapterRefreshTask
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseActivity
import io.vallazo.databinding.ActivityPurchaseBinding
import com.walletconnect.PurchaseRowClickListener
import com.walletconnect.PaginationScrollListener
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.ResultLiveData
import com.walletconnect.ScreenBackCallback
import com.walletconnect.TransactionListAdapter
import com.walletconnect.ViewModelFactory2
import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper

class PurchaseActivity : BaseActivity() {

    lateinit var binding: ActivityPurchaseBinding

    /**
     * One-based number of the page most recently requested. The scroll listener raises it before
     * fetching, and pull-to-refresh sets it back to 1. The success branch treats page 1 as a
     * replacement of the list rather than an append.
     */
    var page: Int = 1
    /**
     * True while a next page is in flight, and reported to the scroll listener through
     * setIsLoading. It is cleared by the no-network path and by most results in the observer.
     */
    private var isLoadingMore: Boolean = false
    private var totalPages: Int = 0
    /**
     * Set once a page comes back short or empty, which stops scroll-driven loading until a refresh
     * resets it.
     */
    var isLastPage = false

    /**
     * Backing list handed to the adapter; the empty branch of the observer checks its size to
     * decide whether the empty state replaces the list.
     */
    private val transactionList = ArrayList<Any>()
    lateinit var adapter: TransactionListAdapter

    /**
     * Built on first use from a factory that wraps an ApiHelper over a new API service.
     * ViewModelProvider returns the same TransactionViewModel for this activity while it is
     * retained.
     */
    private val viewModel: TransactionViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(TransactionViewModel::class.java)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflates without a parent and looks up each child by ID, throwing with the resource name
        // if the layout lacks one, then builds the binding from the found views.
        val view = layoutInflater.inflate(R.layout.activity_purchase, null, false)
        val emptyRVList = ViewBindings.findChildViewById(view, R.id.emptyRVList) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.emptyRVList))
        // The root view is itself the SwipeRefreshLayout, so it is passed twice to the binding
        // constructor.
        val mainView = view as SwipeRefreshLayout
        val rvSpendsList = ViewBindings.findChildViewById(view, R.id.rvSpendsList) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rvSpendsList))
        val tbPurchase = ViewBindings.findChildViewById(view, R.id.tbPurchase) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tbPurchase))
        val tvEmptyTitle = ViewBindings.findChildViewById(view, R.id.tvEmptyTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvEmptyTitle))
        val tvExplore = ViewBindings.findChildViewById(view, R.id.tvExplore) as CustomMaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvExplore))
        binding = ActivityPurchaseBinding(
            mainView, emptyRVList, mainView, rvSpendsList, tbPurchase, tvEmptyTitle, tvExplore
        )
        setContentView(mainView)

        // The toolbar has to be installed as the action bar before supportActionBar is read below;
        // otherwise supportActionBar is null and the block is skipped.
        setSupportActionBar(binding.tbPurchase)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.screen_purchase)
        }

        (binding.tbPurchase).setNavigationOnClickListener {
            // The navigation icon closes the screen.
            finish()
        }

        // Starts page 1 with the refresh spinner shown; scroll-driven pages pass false so that
        // only the list grows.
        fetchSpendTransactionData("sale", true)

        adapter = TransactionListAdapter(analyticsLogger, transactionList, PurchaseRowClickListener(), 2)
        val mLayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)

        (binding.rvSpendsList as RecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = mLayoutManager
            mLayoutManager.scrollToPosition(DEFAULT_INDEX)
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false
            adapter = this@PurchaseActivity.adapter
        }

        (binding.rvSpendsList as RecyclerView).addOnScrollListener(
            object : PaginationScrollListener(this, mLayoutManager) {
                // Marks a load in progress before raising the page, then fetches without the
                // spinner. The two overrides below report this state back to the listener, which
                // uses it to hold off another request.
                override fun loadMoreItems() {
                    isLoadingMore = true
                    page++
                    fetchSpendTransactionData("sale", false)
                }

                override fun setIsLastPage(): Boolean = isLastPage
                override fun setIsLoading(): Boolean = isLoadingMore
            }
        )

        (binding.tvExplore).setOnClickListener {
            // The empty-state button also just closes the screen.
            finish()
        }

        (binding.mainView as SwipeRefreshLayout).setOnRefreshListener {
            // Refresh restarts paging. Page 1 makes the success branch clear the adapter before
            // adding rows, and clearing isLastPage lets scrolling load more again.
            page = 1
            isLastPage = false
            fetchSpendTransactionData("sale", true)
        }

        onBackPressedDispatcher.addCallback(
            this,
            ScreenBackCallback(this, 15)
        )
    }

    /**
     * Loads one page for filter at the current page. loaderVisible ties the SwipeRefreshLayout
     * spinner to this request: it is true for the first load and for refresh, and false for
     * scroll-driven pages.
     */
    fun fetchSpendTransactionData(filter: String, loaderVisible: Boolean) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // When there is no active network, or the network is not connected or connecting, the
        // attempt ends here. The load flag is cleared so scrolling can try again. The snackbar's
        // retry calls back with the same arguments; page has not changed, so the retry asks for
        // the same page.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            isLoadingMore = false
            ViewUtils.showNoInternetSnackbar(
                binding.mainView as SwipeRefreshLayout,
                applicationContext,
                retry = { fetchSpendTransactionData(filter, loaderVisible) })
            return
        }

        val transactionViewModel = viewModel
        val mAnalyticsLogger = analyticsLogger
        // Captured now so that the coroutine requests the page that was current at launch, even if
        // page changes before the coroutine runs.
        val currentPage = page
        // A fresh live data per request, filled from the IO dispatcher
        transactionViewModel.spendTransactions = ResultLiveData()
        transactionViewModel.viewModelScope.launch(Dispatchers.IO) {
            transactionViewModel.fetchSpendTransactions(
                transactionViewModel,
                mAnalyticsLogger,
                currentPage,
                filter
            )
        }

        // Observed with the activity as lifecycle owner, so updates stop when the activity is
        // destroyed.
        transactionViewModel.spendTransactions.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // Only a request that turned the spinner on turns it off.
                    if (loaderVisible) {
                        (binding.mainView as SwipeRefreshLayout).isRefreshing = false
                    }
                    // The body is read as a list. A null body skips all list handling and leaves
                    // isLoadingMore as it was.
                    @Suppress("UNCHECKED_CAST")
                    val spends = resource.data as ArrayList<Any>?
                    spends?.let { load ->
                        isLoadingMore = false
                        when {
                            load.isNotEmpty() -> {
                                // On page 1 the old rows are removed before the new ones are
                                // added, so a refresh replaces the list rather than duplicating
                                // it.
                                if (page == 1) {
                                    adapter.clearItems()
                                }

                                adapter.addItems(load)

                                (binding.rvSpendsList as RecyclerView).post(
                                    AdapterRefreshTask(this, 24)
                                )

                                // A short page means there is nothing more to load
                                if (load.size < 20) {
                                    // Example: each request asks for 20 rows. A page of 20 keeps
                                    // paging open, while a page of 13 marks the last page.
                                    isLastPage = true
                                }
                                // Undoes any empty state left from an earlier empty result.
                                ViewUtils.show(binding.rvSpendsList as RecyclerView)
                                ViewUtils.hide(binding.emptyRVList as LinearLayout)
                            }

                            else -> {
                                // An empty page ends paging. An empty first page clears the
                                // list; the empty state replaces the list only when
                                // transactionList holds nothing, so an empty later page keeps the
                                // rows already shown.
                                isLastPage = true
                                if (page == 1) {
                                    adapter.clearItems()
                                }

                                if (transactionList.isEmpty()) {
                                    ViewUtils.hide(binding.rvSpendsList as RecyclerView)

                                    ViewUtils.show(binding.emptyRVList as LinearLayout)
                                }
                            }

                        }
                    }
                }

                // Only requests with loaderVisible set show the spinner; scroll-driven pages load
                // silently.
                Status.LOADING -> {
                    if (loaderVisible) {
                        (binding.mainView as SwipeRefreshLayout).isRefreshing = true
                    }
                }

                Status.ERROR -> {
                    // A next page that fails gives its number back for the next scroll.
                    if (isLoadingMore) {
                        isLoadingMore = false
                        // Example: if page 3 fails, page goes back to 2, and the next scroll asks
                        // for 3 again.
                        page--
                    }
                    if (loaderVisible) {
                        (binding.mainView as SwipeRefreshLayout).isRefreshing = false
                    }
                    // Shows a generic message whatever the resource holds.
                    ViewUtils.showErrorToast(
                        this,
                        getString(R.string.validation_something_went_wrong)
                    )
                }

                Status.FAILURE -> {
                    // A next page that fails gives its number back for the next scroll.
                    if (isLoadingMore) {
                        isLoadingMore = false
                        page--
                    }
                    if (loaderVisible) {
                        (binding.mainView as SwipeRefreshLayout).isRefreshing = false
                    }
                    // Holds the error body text or an exception message, as posted by
                    // TransactionViewModel.
                    val apiError = resource.message
                    // Picks the text to show. For a JSON object it uses the "message" string, else
                    // the "detail" object as JSON text, else the raw text. Blank text gives an
                    // empty toast. Text that is not a JSON object, or a detail that is not an
                    // object, makes org.json throw, which falls to the fixed text. Example:
                    // {"message":"Limit reached"} shows Limit reached.
                    val errorMessage: String = try {
                        if (!apiError.isNullOrBlank()) {
                            val mainObject = JSONObject(apiError)
                            when {
                                mainObject.has("message") -> mainObject.getString("message")

                                mainObject.has("detail") -> mainObject.getJSONObject("detail").toString()

                                else -> apiError
                            }
                        } else {
                            ""
                        }
                    } catch (ex: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(this, errorMessage)
                }

                // Unlike ERROR and FAILURE, this case does not move page back. The user is told
                // the session expired and is then logged out.
                Status.AUTHENTICATION_FAIL -> {
                    isLoadingMore = false
                    if (loaderVisible) {
                        (binding.mainView as SwipeRefreshLayout).isRefreshing = false
                    }
                    ViewUtils.showToast(
                        this,
                        this.getString(R.string.session_expired)
                    )
                    logout()
                }

                // Posted when the view model caught an IOException. It offers the same retry as
                // the pre-check, with the same filter and loaderVisible. Page is not moved back,
                // so the retry asks for the same page.
                Status.NO_INTERNET -> {
                    isLoadingMore = false
                    if (loaderVisible) {
                        (binding.mainView as SwipeRefreshLayout).isRefreshing = false
                    }
                    ViewUtils.showNoInternetSnackbar(
                        binding.mainView as SwipeRefreshLayout,
                        applicationContext,
                        retry = {
                            fetchSpendTransactionData(
                                filter,
                                loaderVisible
                            )
                        })
                }

                else -> {}
            }
        }
    }
}
