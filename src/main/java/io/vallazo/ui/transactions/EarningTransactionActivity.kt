/*
 * Shows the user's earning balance and a paged list of earning transactions, with the title,
 * withdraw, create and toolbar navigation wired to a shared click listener. onCreate builds the
 * view binding, sets up the toolbar, list and listeners, then calls getAccountBalance, and only a
 * successful balance response starts fetchEarnTransactionData, so the first transaction page is
 * requested after the balance has loaded. Paging state lives in page, isLoading and isLastPage,
 * which the scroll listener, the swipe-refresh handler and the transaction observer all read and
 * change. Both loaders check connectivity first, then observe a TransactionViewModel result and
 * branch on its Status, and their offline paths show a snackbar whose callback retries the same
 * call.
 */
package io.vallazo.ui.transactions

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.walletconnect.EarningTransactionClickListener
import com.walletconnect.TransactionListAdapter
import androidx.viewbinding.ViewBindings
import com.walletconnect.ScreenBackCallback
import io.vallazo.databinding.ActivityEarningTransactionBinding
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.BaseActivity
import com.walletconnect.ViewUtils
import com.walletconnect.UiActionDispatcher
import com.walletconnect.AdapterRefreshTask
import io.vallazo.data.model.AccountBalanceResponse
import com.walletconnect.PaginationScrollListener
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status

import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.c51
import com.walletconnect.uc0

class EarningTransactionActivity : uc0() {

    /**
     * Assigned once in onCreate before any other use; every view access in the loaders goes
     * through it, so neither loader may run before onCreate has built it.
     */
    lateinit var binding: ActivityEarningTransactionBinding
    /**
     * True from the moment the scroll listener asks for the next page until the transaction
     * observer sees a non-LOADING status, which keeps a second page request from starting while
     * one is in flight.
     */
    var isLoading = false
    var pageSize = 0
    /**
     * Set when a page comes back with fewer than 20 items or with none, and reset only by
     * swipe-to-refresh.
     */
    var isLastPage = false

    /**
     * These three balance fields hold the values from the most recent successful balance response
     * and stay 0 until one arrives.
     */
    var withdrawableBalance = 0f
    var lockedAmount = 0f
    var currentBalance = 0f

    lateinit var adapter: c51
    /**
     * One-based number of the page to request next. Scrolling raises it, a failed next page lowers
     * it again, and refresh sets it back to 1, which also tells the success branch to clear the
     * adapter.
     */
    var page = 1

    /**
     * The list handed to the adapter at construction; the empty-state check on later pages reads
     * this same list.
     */
    val transactions = ArrayList<Any>()

    /**
     * Built on first access with an API service created through ApiServiceFactory.
     * ViewModelProvider returns the same instance for this activity's store, so both loaders share
     * one view model and its observable results.
     */
    val viewModelTransaction: TransactionViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(TransactionViewModel::class.java)
    }

    companion object {
        const val defaultFilter = 0
    }


    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_earning_transaction, null, false)

        // Binds the layout's views; the first one that is missing aborts with its resource name.
        var missingId = R.id.appBarLayout
        binding = run {
            val appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout) as AppBarLayout? ?: return@run null
            missingId = R.id.emptyRVList
            val emptyRVList = ViewBindings.findChildViewById(rootView, R.id.emptyRVList) as LinearLayout? ?: return@run null
            val mainView = rootView as CoordinatorLayout
            missingId = R.id.rvEarningList
            val rvEarningList = ViewBindings.findChildViewById(rootView, R.id.rvEarningList) as RecyclerView? ?: return@run null
            missingId = R.id.srlEarning
            val srlEarning = ViewBindings.findChildViewById(rootView, R.id.srlEarning) as SwipeRefreshLayout? ?: return@run null
            missingId = R.id.tbEarnings
            val tbEarnings = ViewBindings.findChildViewById(rootView, R.id.tbEarnings) as Toolbar? ?: return@run null
            missingId = R.id.tvCreate
            val tvCreate = ViewBindings.findChildViewById(rootView, R.id.tvCreate) as CustomMaterialButton? ?: return@run null
            missingId = R.id.tvEarningAmount
            val tvEarningAmount = ViewBindings.findChildViewById(rootView, R.id.tvEarningAmount) as TextView? ?: return@run null
            missingId = R.id.tvEarningTitle
            val tvEarningTitle = ViewBindings.findChildViewById(rootView, R.id.tvEarningTitle) as TextView? ?: return@run null
            missingId = R.id.tvEmptyTitle
            val tvEmptyTitle = ViewBindings.findChildViewById(rootView, R.id.tvEmptyTitle) as TextView? ?: return@run null
            missingId = R.id.tvWithdraw
            val tvWithdraw = ViewBindings.findChildViewById(rootView, R.id.tvWithdraw) as CustomMaterialButton? ?: return@run null

            // The coordinator root is passed twice, as the binding's root and as its mainView
            // field, and mainView is where the no-internet snackbars are anchored.
            ActivityEarningTransactionBinding(
                mainView, appBarLayout, emptyRVList,
                mainView, rvEarningList, srlEarning, tbEarnings, tvCreate, tvEarningAmount,
                tvEarningTitle, tvEmptyTitle, tvWithdraw
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )

        // The layout was inflated without a parent, so it is attached to the window only here,
        // after every required view has been found.
        setContentView(rootView)
        setSupportActionBar(binding.tbEarnings)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.screen_earning)
        }

        // The integer argument picks which action the shared listener class runs; the navigation
        // icon, title, withdraw and create buttons pass 3, 0, 1 and 2 in turn.
        binding.tbEarnings.setNavigationOnClickListener(EarningTransactionClickListener(this, 3))

        // Starts the load chain: the balance request is sent first, and its success handler
        // requests the first transaction page.
        getAccountBalance()

        // Created after the balance request has been sent; the transaction success branch clears
        // and fills this adapter.
        adapter = TransactionListAdapter(analyticsLogger, transactions, UiActionDispatcher(this, 1), 1)

        val linearLayoutManager = LinearLayoutManager(applicationContext)
        with(binding.rvEarningList) {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            // Starts the list at its first row, the same position a refresh reloads from.
            linearLayoutManager.scrollToPosition(0)
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false
            adapter = this@EarningTransactionActivity.adapter
        }

        // The listener calls loadMoreItems and reads the two flag getters below. A next page is
        // fetched with loaderVisible false, so the swipe spinner stays untouched while more rows
        // load.
        binding.rvEarningList.addOnScrollListener(object : PaginationScrollListener(this, linearLayoutManager) {
            override fun loadMoreItems() {
                isLoading = true
                // Example: after page 1 returns 20 items, a scroll sets page to 2 and isLoading to
                // true, then requests page 2.
                page++
                fetchEarnTransactionData(this@EarningTransactionActivity, false)
            }

            override fun setIsLastPage(): Boolean = isLastPage
            override fun setIsLoading(): Boolean = isLoading
        })

        binding.tvEarningTitle.setOnClickListener(EarningTransactionClickListener(this, 0))

        binding.tvWithdraw.setOnClickListener(EarningTransactionClickListener(this, 1))

        binding.tvCreate.setOnClickListener(EarningTransactionClickListener(this, 2))

        // Refresh re-runs the whole chain from page 1. The balance is reloaded, and its success
        // fetches page 1, which clears the old rows before adding the new ones.
        binding.srlEarning.setOnRefreshListener {
            binding.srlEarning.isRefreshing = true
            page = 1
            isLastPage = false
            getAccountBalance()
        }

        // Withdraw stays disabled until a balance response reports a non-zero current balance.
        ViewUtils.disable(binding.tvWithdraw)
        // Registered with this activity as lifecycle owner, so the back callback is removed when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 13))
    }

    /**
     * Requests the transaction page held in page and renders the result. loaderVisible is true for
     * the first page reached through the balance load and false for scroll-driven pages; only when
     * it is true does a terminal status stop the swipe spinner.
     */
    fun fetchEarnTransactionData(
        earningTransactionActivity: EarningTransactionActivity,
        loaderVisible: Boolean,
    ) {
        val connectivityManager =
            earningTransactionActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Without an active or connecting network, no request is made. The callback given to
        // ViewUtils.showNoInternetSnackbar re-runs this fetch with the same loaderVisible.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {

            with(earningTransactionActivity.viewModelTransaction) {

                // The request is issued before the observer is re-attached; results reach this
                // screen only through the observer registered just below.
                getEarningTransactions(earningTransactionActivity.analyticsLogger, earningTransactionActivity.page)
                // Dropping earlier observers before adding one means each emission is handled once
                // by the observer of the latest call, with that call's loaderVisible. Without it
                // the observers would pile up, and one failed page would be decremented more than
                // once.
                earningTransactions.removeObservers(earningTransactionActivity)
                earningTransactions.observe(earningTransactionActivity) { response ->
                    // A next page that fails gives its number back, so the next scroll asks for
                    // it again.
                    if (response.status != Status.LOADING && earningTransactionActivity.isLoading) {
                        earningTransactionActivity.isLoading = false
                        if (response.status == Status.ERROR || response.status == Status.FAILURE) {
                            // Example: page 2 fails, so page drops back to 1 and isLoading clears;
                            // the next scroll asks for page 2 again.
                            earningTransactionActivity.page--
                        }
                    }
                    when (response.status) {

                        Status.LOADING -> {
                            if (loaderVisible) {
                                binding.srlEarning.apply {
                                    if (!isRefreshing) {
                                        setRefreshing(false)
                                    }
                                }
                            }
                        }

                        // Only an ArrayList payload is used; a null data field leaves the list,
                        // the flags and the empty state as they were.
                        Status.SUCCESS -> {
                            if (loaderVisible) {
                                binding.srlEarning.isRefreshing = false
                            }

                            (response.data as ArrayList<Any>?)?.let { transactions ->
                                earningTransactionActivity.apply {

                                    // isLoading is cleared for every status other than LOADING
                                    // before this point.
                                    isLoading = false

                                    transactions.let { transactionsData ->
                                        if (transactionsData.size > 0) {

                                            // On page 1 the old rows are removed first, so a
                                            // refresh replaces the list rather than appending to
                                            // it.
                                            if (page == 1) {
                                                adapter.clearItems()
                                            }

                                            adapter.addItems(transactionsData)
                                            // Posted to the list's message queue, so the refresh
                                            // task runs after this observer returns instead of
                                            // inside it.
                                            binding.rvEarningList.post(AdapterRefreshTask(this, 23))

                                            // A page shorter than 20 items is the last one.
                                            if (transactionsData.size < 20) {
                                                isLastPage = true
                                            }

                                            // Non-empty data always shows the list and hides the
                                            // empty-state view, whichever page it came from.
                                            ViewUtils.show(binding.rvEarningList)
                                            ViewUtils.hide(binding.emptyRVList)
                                        } else {
                                            // An empty response always ends paging. The
                                            // empty-state swap happens on the first page or when
                                            // nothing has been loaded at all, so an empty later
                                            // page keeps the existing list visible.
                                            isLastPage = true
                                            if (page == 1) {
                                                adapter.clearItems()
                                            }
                                            if (page == 1 || this.transactions.isEmpty()) {
                                                ViewUtils.hide(binding.rvEarningList)
                                                ViewUtils.show(binding.emptyRVList)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Shows a generic error toast. The page number was already restored above
                        // if this was a next-page request.
                        Status.ERROR -> {
                            if (loaderVisible) {
                                binding.srlEarning.isRefreshing = false
                            }
                            ViewUtils.showErrorToast(
                                earningTransactionActivity,
                                earningTransactionActivity.getString(R.string.validation_something_went_wrong))
                        }

                        // The raw failure text from the response is parsed into a message for the
                        // toast, as described below.
                        Status.FAILURE -> {
                            if (loaderVisible) {
                                binding.srlEarning.isRefreshing = false
                            }

                            var errorMessage = response.message

                            try {
                                // A null or isBlank-matched body gives an empty message. Otherwise
                                // "message" wins over "detail", so {"message":"x","detail":{...}}
                                // shows "x". A body that is not JSON, or whose "detail" is not a
                                // JSON object, throws and falls through to the generic text below.
                                errorMessage = if (errorMessage == null || errorMessage.isBlank()) {
                                    ""
                                } else {
                                    val errorResponse = JSONObject(errorMessage)
                                    when {
                                        (errorResponse.has("message")) -> {
                                            errorResponse.getString("message")
                                        }

                                        (errorResponse.has("detail")) -> {
                                            // Example: {"detail":{"code":4}} shows the text
                                            // {"code":4}.
                                            errorResponse.getJSONObject("detail").toString()
                                        }

                                        else -> {
                                            // JSON that has neither key is shown as the raw body
                                            // text unchanged.
                                            errorMessage
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                                errorMessage = "Something went wrong!"
                            }

                            ViewUtils.showErrorToast(earningTransactionActivity, errorMessage)
                        }

                        // The session-expired toast is shown before logout() is called.
                        Status.AUTHENTICATION_FAIL -> {
                            if (loaderVisible) {
                                binding.srlEarning.isRefreshing = false
                            }
                            ViewUtils.showToast(
                                earningTransactionActivity,
                                earningTransactionActivity.getString(R.string.session_expired)
                            )
                            earningTransactionActivity.logout()
                        }

                        // This is the status reported by the response, separate from the local
                        // connectivity check above. Its retry re-sends the same page with the same
                        // loaderVisible.
                        Status.NO_INTERNET -> {

                            if (loaderVisible) {
                                binding.srlEarning.isRefreshing = false
                            }

                            ViewUtils.showNoInternetSnackbar(
                                binding.mainView,
                                earningTransactionActivity.applicationContext
                            ) {
                                fetchEarnTransactionData(earningTransactionActivity, loaderVisible)
                            }
                        }

                        else -> {}
                    }
                }
            }
        } else {
            // Offline before sending, nothing is requested and page and isLoading keep their
            // values; the retry sends the same page again.
            ViewUtils.showNoInternetSnackbar(
                binding.mainView,
                earningTransactionActivity.applicationContext
            ) {
                fetchEarnTransactionData(
                    earningTransactionActivity,
                    loaderVisible
                )
            }
        }
    }


    /**
     * Loads the account balance, updates the amount text and withdraw button, then on success
     * starts the transaction fetch. It runs from onCreate, from swipe-to-refresh and from its own
     * no-internet retries.
     */
    fun getAccountBalance() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Offline, no request is sent. The callback given to ViewUtils.showNoInternetSnackbar re-runs the whole balance
        // load, which then triggers the transaction fetch again.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            with(viewModelTransaction) {
                getAccountBalance(analyticsLogger)
                // Detaching earlier observers keeps one observer per call, so a success does not
                // start the transaction fetch more than once.
                accountBalance.removeObservers(this@EarningTransactionActivity)
                accountBalance.observe(this@EarningTransactionActivity) { response ->
                    when (response.status) {

                        // The balance load always shows the spinner. The transaction fetch that
                        // follows it runs with loaderVisible true, so that fetch is what turns the
                        // spinner off on success.
                        Status.LOADING -> {
                            binding.srlEarning.apply {
                                isRefreshing = true
                            }
                        }

                        Status.SUCCESS -> {
                            (response.data as AccountBalanceResponse?)?.let { data ->
                                this@EarningTransactionActivity.apply {

                                    // An exact float comparison: 0.0 disables withdraw, while any
                                    // other value, for example 0.01, enables it.
                                    if (data.current_balance == 0.0f) {
                                        ViewUtils.disable(binding.tvWithdraw)
                                    } else {
                                        ViewUtils.enable(binding.tvWithdraw)
                                    }

                                    currentBalance = data.current_balance
                                    withdrawableBalance = data.withdrawable_balance
                                    lockedAmount = data.locked_amount

                                    // Example: a current_balance of 12.5 is shown as "$" followed
                                    // by whatever ViewUtils.formatAmount returns for 12.5.
                                    val formattedBalance =
                                        "$" + ViewUtils.formatAmount(data.current_balance)

                                    binding.tvEarningAmount.text = formattedBalance

                                    // The transaction request happens only in this branch; error,
                                    // failure, session-expired and no-internet balance results
                                    // leave the list as it was.
                                    fetchEarnTransactionData(
                                        this,
                                        true
                                    )
                                }
                            }
                        }

                        Status.ERROR -> {
                            binding.srlEarning.apply {
                                isRefreshing = false
                            }
                            ViewUtils.showErrorToast(
                                this@EarningTransactionActivity,
                                getString(R.string.validation_something_went_wrong))
                        }

                        // Same parsing as the transaction failure branch: a blank body gives an
                        // empty message, "message" is preferred to "detail", and unparsable JSON
                        // falls back to the fixed text.
                        Status.FAILURE -> {
                            binding.srlEarning.apply {
                                isRefreshing = false
                            }
                            var errorMessage = response.message

                            try {
                                errorMessage = if (errorMessage == null || errorMessage.isBlank()) {
                                    ""
                                } else {
                                    val errorResponse = JSONObject(errorMessage)
                                    when {
                                        errorResponse.has("message") -> {
                                            errorResponse.getString("message")
                                        }

                                        errorResponse.has("detail") -> {
                                            errorResponse.getJSONObject("detail").toString()
                                        }

                                        else -> {
                                            errorMessage
                                        }
                                    }
                                }
                            } catch (_: Exception) {
                                errorMessage = "Something went wrong!"
                            }

                            ViewUtils.showErrorToast(this@EarningTransactionActivity, errorMessage)

                        }

                        Status.AUTHENTICATION_FAIL -> {
                            binding.srlEarning.apply {
                                isRefreshing = false
                            }
                            ViewUtils.showToast(
                                this@EarningTransactionActivity,
                                getString(R.string.session_expired)
                            )
                            // Called after the toast, ending the session when the balance request
                            // is rejected.
                            logout()
                        }

                        // The retry repeats only the balance load; a success then requests the
                        // transaction page again.
                        Status.NO_INTERNET -> {

                            binding.srlEarning.apply {
                                isRefreshing = false
                            }
                            ViewUtils.showNoInternetSnackbar(
                                binding.mainView,
                                applicationContext
                            ) {
                                this@EarningTransactionActivity.getAccountBalance()
                            }
                        }

                        else -> {}
                    }
                }
            }
        } else {
            // Offline, no balance request is sent and the spinner is left as it is. The snackbar
            // retries the whole balance load.
            ViewUtils.showNoInternetSnackbar(
                binding.mainView,
                applicationContext
            ) {
                getAccountBalance()
            }
        }

    }
}
