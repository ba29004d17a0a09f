/*
 * Shows a two-column grid of search results for items or collections, or the items of one sale,
 * picked by the "type" extra and driven by the "query" extra. onCreate builds the binding, picks a
 * mode, sets the toolbar title, asks for page 1 with a progress dialog and attaches a scroll
 * listener. pageLoader then raises the page and calls the same fetch with the dialog off. Each
 * fetch checks connectivity, observes its view model's result and routes every status: data goes
 * to the adapter, and a failed next page is undone by endFailedPage so the next scroll can ask for
 * it again. The loading, page and endReached fields are shared by the fetches and the scroll
 * listener and keep paging in step. A like flips the item's flag locally, sends the new value
 * through updateReaction and logs an event.
 */
package io.vallazo.ui.discovery

import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.walletconnect.ac2
import com.walletconnect.bc2
import com.walletconnect.c26
import com.walletconnect.c51
import com.walletconnect.cc2
import com.walletconnect.dc2
import com.walletconnect.fv3
import com.walletconnect.ia2
import com.walletconnect.kj9
import com.walletconnect.mo
import com.walletconnect.oe0
import com.walletconnect.oy2
import com.walletconnect.pf3
import com.walletconnect.sc6
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.sk7
import com.walletconnect.ViewUtils
import com.walletconnect.wb2
import com.walletconnect.wv
import com.walletconnect.yw2
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.search.SearchViewModel
import org.json.JSONObject

class DiscoveryScreen : fv3(7), pf3 {

    /**
     * True from the moment pageLoader asks for a next page until a success handler or
     * endFailedPage clears it; isLoading reports it to the scroll listener.
     */
    private var loading = false
    private var pageIndex = 0
    /**
     * Set once a page comes back shorter than 20 results or empty. Nothing here sets it back, so
     * after that isLastPage stays true for this screen.
     */
    private var endReached = false
    /**
     * Item results for the items and sale modes; handed to itemsAdapter when it is built, indexed
     * by toggleLike and checked for emptiness by applyItemsResult.
     */
    private val itemList = ArrayList<CollectionItemsModel>()
    /**
     * Collection results handed to collectionsAdapter; only their emptiness is checked here.
     */
    private val collectionList = ArrayList<Any>()
    /**
     * The raw "query" extra: a search term for items and collections, or an "&"-joined key=value
     * string for a sale; it is also put into the share link.
     */
    private var query = ""
    /**
     * Id parsed from the sale query in onCreate; pageLoader passes this, not query, to
     * fetchSaleItems.
     */
    private var saleId = ""
    /**
     * Assigned only in the items and sale branches of onCreate, so toggleLike and applyItemsResult
     * must not run in collections mode.
     */
    lateinit var itemsAdapter: yw2
    /**
     * Assigned only in the collections branch of onCreate.
     */
    lateinit var collectionsAdapter: c51

    lateinit var binding: oe0
    /**
     * Replaced by the "type" extra in onCreate, compared against string resources to pick the
     * mode, and used as a path segment of the share link.
     */
    private var shareType: String = "items"
    /**
     * Page number sent with each fetch, starting at 1. pageLoader raises it before a load,
     * endFailedPage lowers it after a failed one, and only page 1 makes the adapter's r() run
     * before new results.
     */
    private var page = 1


    /**
     * Created on first use with the kj9 factory; later reads get the same instance for this
     * screen.
     */
    private val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(this, kj9(wv(sk7.a()))).get(SearchViewModel::class.java)
    }

    private val itemViewModel: ItemViewModel by lazy {
        ViewModelProvider(this, kj9(wv(sk7.a()))).get(ItemViewModel::class.java)
    }

    /**
     * Built lazily by c26.l. Fetches show it on Status.LOADING and dismiss it on every other
     * status, but only when loaderVisible is true, which holds for the first-page call and its
     * retries.
     */
    private val progressDialog: Dialog by lazy { c26.l(this) }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Inflated without a parent so it can become the content view below.
        val view = layoutInflater.inflate(R.layout.activity_discovery, null, false)

        // the layout must hold every view the binding keeps
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required view is looked up by id; a missing one stops onCreate with a
        // NullPointerException that names the resource.
        val emptyRVSearchList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptyRVSearchList)
            ?: throw missingView(R.id.emptyRVSearchList)
        // The root view is itself the ConstraintLayout and is passed to oe0 twice.
        val parentRelative = view as ConstraintLayout
        val rvDiscoveryList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvDiscoveryList)
            ?: throw missingView(R.id.rvDiscoveryList)
        val tbDiscovery = ViewBindings.findChildViewById<Toolbar>(view, R.id.tbDiscovery)
            ?: throw missingView(R.id.tbDiscovery)
        val tvEmptySearchSubTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvEmptySearchSubTitle)
            ?: throw missingView(R.id.tvEmptySearchSubTitle)
        val tvEmptySearchTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvEmptySearchTitle)
            ?: throw missingView(R.id.tvEmptySearchTitle)
        binding = oe0(
            parentRelative,
            emptyRVSearchList,
            parentRelative,
            rvDiscoveryList,
            tbDiscovery,
            tvEmptySearchSubTitle,
            tvEmptySearchTitle
        )
        // From here on onCreate only reads extras and wires the list into the view set as content.
        setContentView(binding.b())

        // Without a "query" extra nothing runs past this point except the back callback: no
        // toolbar title, no adapter and no fetch.
        if (intent.hasExtra("query")) {
            query = intent.getStringExtra("query")!!
            // Read with !!, so any intent carrying "query" must also carry "type", or onCreate
            // throws.
            shareType = intent.getStringExtra("type")!!
            // A type that matches none of the three strings leaves both adapters unassigned and
            // starts no fetch.
            when {
                shareType == getString(R.string.share_items) -> {
                    setupToolbar(query)

                    // Page 1 with the dialog shown. The fetch starts before itemsAdapter is
                    // assigned below, and applyItemsResult needs the adapter, so no result may be
                    // handled before this branch finishes.
                    fetchItemsSearchItems(query, true)

                    // Built on itemList itself, so the positions toggleLike reads index the same
                    // list the adapter was given.
                    itemsAdapter = yw2(
                        j0(),
                        itemList,
                        cc2(this)
                    )

                    // Two columns. The same grid setup repeats in every branch and differs only in
                    // the adapter and in the kind given to bc2 (1 here), which must match
                    // pageLoader's branches.
                    val layoutManager = GridLayoutManager(applicationContext, 2)
                    val itemDecoration = SpaceItemDecoration(R.dimen.gap_xxxxsmall, applicationContext)

                    (binding.d as RecyclerView).run {
                        setHasFixedSize(true)
                        this.layoutManager = layoutManager
                        layoutManager.scrollToPosition(0)
                        itemAnimator = DefaultItemAnimator()
                        isNestedScrollingEnabled = false
                        adapter = itemsAdapter
                        addItemDecoration(itemDecoration)
                    }

                    (binding.d as RecyclerView).addOnScrollListener(bc2(this, layoutManager, 1))
                }
                // Collections mode follows the same flow, but results are handled inline in
                // fetchCollectionSearchItems and the scroll kind is 0.
                shareType == getString(R.string.share_collections) -> {
                    setupToolbar(query)

                    fetchCollectionSearchItems(query, true)

                    collectionsAdapter = c51(
                        j0(),
                        collectionList,
                        ac2(this),
                        0
                    )

                    val layoutManager = GridLayoutManager(applicationContext, 2)
                    val itemDecoration = SpaceItemDecoration(R.dimen.gap_xxxxsmall, applicationContext)

                    (binding.d as RecyclerView).run {
                        setHasFixedSize(true)
                        this.layoutManager = layoutManager
                        layoutManager.scrollToPosition(0)
                        itemAnimator = DefaultItemAnimator()
                        isNestedScrollingEnabled = false
                        adapter = collectionsAdapter
                        addItemDecoration(itemDecoration)
                    }

                    (binding.d as RecyclerView).addOnScrollListener(bc2(this, layoutManager, 0))
                }
                // Sale mode splits query on "&". The first part is key=id, and an optional second
                // part containing "label" gives the title. For "sale=42&label=Summer" the title is
                // "Summer" and saleId is "42"; for "sale=42" the title is empty.
                shareType == getString(R.string.sale) -> {
                    val saleDetails = query.split("&")
                    if(saleDetails.size > 1) {
                        // The check uses contains, so a second part with "label" anywhere in it
                        // counts. The title is the text between its first and second "=":
                        // "label=a=b" gives "a", and a matching part with no "=" throws at [1].
                        if(saleDetails[1].contains("label")) {
                            setupToolbar(saleDetails[1].split("=")[1])
                        } else {
                            setupToolbar("")
                        }
                    } else {
                        setupToolbar("")
                    }
                    // The first part must hold an "="; without one, [1] throws and onCreate fails.
                    saleId = saleDetails[0].split("=")[1]
                    // The fetch uses the parsed id, not query. Results go into itemList as in
                    // items mode, and the scroll kind is 2.
                    fetchSaleItems(saleId, true)

                    itemsAdapter = yw2(
                        j0(),
                        itemList,
                        dc2(this)
                    )

                    val layoutManager = GridLayoutManager(applicationContext, 2)
                    val itemDecoration = SpaceItemDecoration(R.dimen.gap_xxxxsmall, applicationContext)

                    (binding.d as RecyclerView).run {
                        setHasFixedSize(true)
                        this.layoutManager = layoutManager
                        layoutManager.scrollToPosition(0)
                        itemAnimator = DefaultItemAnimator()
                        isNestedScrollingEnabled = false
                        adapter = itemsAdapter
                        addItemDecoration(itemDecoration)
                    }

                    (binding.d as RecyclerView).addOnScrollListener(bc2(this, layoutManager, 2))
                }
            }
        }

        // Registered with this screen as lifecycle owner, so the dispatcher drops the callback
        // when the screen is destroyed. It is added in every mode, even when no "query" extra
        // arrived.
        onBackPressedDispatcher.addCallback(this, sc6(this, 18))
    }

    /**
     * Called from each branch of onCreate after the binding exists, since binding.s is read here.
     */
    private fun setupToolbar(title: String) {
        // The toolbar is installed first so that supportActionBar refers to it, and the up flags
        // and title below apply to this toolbar.
        setSupportActionBar(binding.s as Toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // Sale mode passes an empty title when no label part is given. The navigation click is
            // then set directly on the toolbar, so up presses go to oy2 and not to
            // onOptionsItemSelected.
            setTitle(title)
        }
        (binding.s as Toolbar).setNavigationOnClickListener(oy2(this, 21))
    }

    /**
     * A next-page load that ends without a page clears loading and steps page back, so the next
     * scroll asks for that page again. A no-network result keeps both, since its retry asks for the
     * same page.
     */
    private fun endFailedPage(status: Status?, data: Any?) {
        // Trace: pageLoader raised page from 2 to 3. An ERROR result sets page back to 2 and
        // loading to false, so the next scroll asks for 3 again. A SUCCESS with null data counts
        // as failed too. On page 1 loading is false, so nothing changes.
        if (loading && status != Status.LOADING && status != Status.NO_INTERNET && (status != Status.SUCCESS || data == null)) {
            loading = false
            page--
        }
    }

    /**
     * Shared by the items and sale fetches once their SUCCESS data is non-null.
     */
    private fun applyItemsResult(result: ArrayList<CollectionItemsModel>) {
        // Cleared on every result, empty or not, so the scroll listener may ask again unless
        // endReached is set below.
        loading = false

        if (result.size > 0) {
            ViewUtils.show(binding.d)
            ViewUtils.hide(binding.b)
            // r() runs only for page 1, before q(result); later pages go straight to q.
            if (page == 1) itemsAdapter.r()
            itemsAdapter.q(result)
            // wb2(this, 0) is posted to the view's queue, so it runs later on the UI thread, after
            // this handler returns; the collections path posts kind 1.
            binding.d.post(wb2(this, 0))

            // Fewer than 20 results is taken as the last page. If page 3 returns 12 results,
            // endReached is set and no page 4 is requested. A full page of 20 leaves paging open,
            // and an empty page after it ends paging in the else branch.
            if (result.size < 20) endReached = true
        } else {
            endReached = true
            // The empty view shows only when nothing was loaded before; an empty page after
            // earlier results leaves the grid as it is.
            if (itemList.isEmpty()) {
                ViewUtils.hide(binding.d)
                ViewUtils.show(binding.b)
            }
        }
    }

    /**
     * Sends one like or unlike for an item. toggleLike has already flipped the local flag, so
     * SUCCESS needs no UI step.
     */
    private fun updateReaction(id: Int, action: Boolean) {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true

        // When offline, nothing is sent now, and the snackbar's action repeats this call with the
        // same id and action.
        if (!isConnected) {
            ViewUtils.showNoInternetSnackbar(
                binding.q as ConstraintLayout, applicationContext
            ) { updateReaction(id, action) }
            return
        }

        // The body names the element and its new state; action is the flag after the flip, true to
        // like.
        itemViewModel.updateReaction(
            j0(),
            hashMapOf(
                "element_id" to id,
                "action" to action,
                "reaction_type" to "like",
                "element_type" to "item",
            )
        ).observe(this) {
            when (it.a) {
                Status.SUCCESS -> { }
                // Reactions use no progress dialog, so LOADING just returns.
                Status.LOADING -> return@observe
                Status.ERROR -> {
                    ViewUtils.showErrorToast(
                        this@DiscoveryScreen,
                        getString(R.string.validation_something_went_wrong),
                        null,
                        6
                    )
                }
                Status.FAILURE -> {
                    var message = it.c

                    try {
                        // A null or blank body becomes an empty toast text. Otherwise the body is
                        // parsed as JSON: {"message":"Not found"} gives "Not found", a "detail"
                        // object is shown as its JSON text, and any other JSON is shown raw. Text
                        // that is not JSON, or a "detail" that is not an object, throws and is
                        // replaced below.
                        message = if (message == null || message.isBlank())
                            ""
                        else {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                (jsonObject.getString("message"))
                            } else if (jsonObject.has("detail")) {
                                (jsonObject.getJSONObject("detail").toString())
                            } else {
                                message
                            }
                        }
                    } catch (e: Exception) {
                        message = "Something went wrong!"
                    }

                    ViewUtils.showErrorToast(this@DiscoveryScreen, message, null, 6)
                }
                // This NO_INTERNET comes from the request itself after the connectivity pre-check
                // passed; the retry sends the same state again.
                Status.NO_INTERNET -> {
                    ViewUtils.showNoInternetSnackbar(
                        binding.q as ConstraintLayout, applicationContext
                    ) { updateReaction(id, action) }
                }
                Status.AUTHENTICATION_FAIL -> {
                    ViewUtils.showToast(this@DiscoveryScreen, getString(R.string.session_expired))
                    // n0() runs after the session-expired toast, and this result gets no further
                    // handling.
                    n0()
                }
            }
        }
    }

    /**
     * Inflates menu_discovery, whose action_home and action_share are handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_discovery, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_home -> {
                val intent = Intent(applicationContext, DashboardScreenActivity::class.java)
                // CLEAR_TASK with NEW_TASK starts the dashboard as the only activity of a fresh
                // task, and finish() then ends this screen too.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                finish()
            }
            R.id.action_share -> {
                // The link path holds shareType and then the raw query: type "items" with query
                // "shoes" ends in "/items/shoes/", while in sale mode the whole "&"-joined query
                // goes in as is. The logged id comes from the "item_id" extra, or 0 when it is
                // absent.
                ViewUtils.shareText(this@DiscoveryScreen,"${getString(R.string.share_message_discovery)}\nhttps://www.app.example/${getString(R.string.share_discover)}/$shareType/$query/")

                (j0() as mo)
                    .logEvent(CommonEvents.CommonShareEvent, hashMapOf("content_type" to "item", "id" to intent.getIntExtra("item_id", 0)))
            }
        }
        // Returns true for every id, handled or not.
        return true
    }

    // For the screen's readable item click listener (its extension in AppScreenListenerAliases.kt).
    fun toggleItemLike(position: Int) = toggleLike(position)

    /**
     * Needs items or sale mode and a position inside itemList. An out-of-range position throws,
     * and in collections mode itemsAdapter is never assigned.
     */
    private fun toggleLike(position: Int) {
        val itemData = itemList[position]

        // The flag is flipped before the request, so the value sent and the value logged are both
        // the new state.
        itemData.reaction.like.self = !itemData.reaction.like.self
        updateReaction(itemData.id, itemData.reaction.like.self)

        (j0() as mo)
            .logEvent(CommonEvents.CommonReactionEvent, hashMapOf("content_type" to "item", "id" to itemData.id, "reaction_type" to getString(R.string.reaction_type_like), "reaction" to itemData.reaction.like.self))

        // e(position) is called last, after the model flag has changed.
        itemsAdapter.e(position)
    }

    /**
     * Dialog confirm callback. data must be an Int item position or the cast throws, and r0() is
     * called on the dialog before the like toggles.
     */
    override fun t(dialog: ia2, data: Any?, tag: String?) {
        dialog.r0()
        toggleLike(data as Int)
    }

    /**
     * The other dialog callback only calls r0() on the dialog and leaves the like unchanged.
     */
    override fun w(dialog: ia2) {
        dialog.r0()
    }

    /**
     * Collection counterpart of fetchItemsSearchItems, with the same connectivity check, status
     * handling and paging, but results are handled inline instead of through applyItemsResult.
     */
    private fun fetchCollectionSearchItems(query: String, loaderVisible: Boolean) {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true

        // When offline before the request, nothing is observed, so loading and page stay as
        // pageLoader left them and the retry asks for the same page.
        if (!isConnected) {
            ViewUtils.showNoInternetSnackbar(
                binding.q as ConstraintLayout, applicationContext
            ) { fetchCollectionSearchItems(query, loaderVisible) }
            return
        }

        // page is read as an Int when the request is made, so later changes to the field do not
        // alter this request.
        searchViewModel.searchCollections(
            j0(),
            page,
            query
        ).observe(this) {
            // Runs before the when for every emitted status, so a failed next page is undone
            // whichever branch follows.
            endFailedPage(it.a, it.b)
            when (it.a) {
                Status.SUCCESS -> {
                    if (loaderVisible) progressDialog.dismiss()
                    // A null payload returns here; endFailedPage above has already stepped page
                    // back for it.
                    val data = it.b as ArrayList<Any>? ?: return@observe
                    // Inside run, this is collectionsAdapter, hence this@DiscoveryScreen for the
                    // wb2 posted below.
                    collectionsAdapter.run {
                        loading = false

                        if (data.size > 0) {
                            ViewUtils.show(binding.d)
                            ViewUtils.hide(binding.b)
                            if (page == 1) collectionsAdapter.r()
                            collectionsAdapter.q(data)
                            binding.d.post(wb2(this@DiscoveryScreen, 1))

                            // The same rule as for items: fewer than 20 results ends paging.
                            if (data.size < 20) endReached = true
                        } else {
                            endReached = true
                            if (collectionList.isEmpty()) {
                                ViewUtils.hide(binding.d)
                                ViewUtils.show(binding.b)
                            }
                        }
                    }

                }
                // Only the first load, with loaderVisible true, shows the dialog; scroll loads
                // show none.
                Status.LOADING -> {
                    if (loaderVisible) progressDialog.show()
                }
                Status.ERROR -> {
                    if (loaderVisible) progressDialog.dismiss()
                    ViewUtils.showErrorToast(
                        this,
                        getString(R.string.validation_something_went_wrong),
                        null,
                        6
                    )
                }
                // Same message parsing as in updateReaction: "message" first, then a "detail"
                // object, else the raw text, with a fixed text when parsing throws.
                Status.FAILURE -> {
                    if (loaderVisible) progressDialog.dismiss()
                    var message = it.c

                    try {
                        message = if (message == null || message.isBlank())
                            ""
                        else {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                (jsonObject.getString("message"))
                            } else if (jsonObject.has("detail")) {
                                (jsonObject.getJSONObject("detail").toString())
                            } else {
                                message
                            }
                        }
                    } catch (e: Exception) {
                        message = "Something went wrong!"
                    }

                    ViewUtils.showErrorToast(this, message, null, 6)
                }
                // The retry keeps loaderVisible, so retrying the first page shows the dialog
                // again.
                Status.NO_INTERNET -> {
                    if (loaderVisible) progressDialog.dismiss()
                    ViewUtils.showNoInternetSnackbar(
                        binding.q as ConstraintLayout, applicationContext
                    ) { fetchCollectionSearchItems(query, loaderVisible) }
                }
                // The dialog is dismissed before the toast and n0().
                Status.AUTHENTICATION_FAIL -> {
                    if (loaderVisible) progressDialog.dismiss()
                    ViewUtils.showToast(this, getString(R.string.session_expired))
                    n0()
                }
            }
        }
    }

    /**
     * Searches items by query one page at a time and hands each non-null success to
     * applyItemsResult.
     */
    private fun fetchItemsSearchItems(query: String, loaderVisible: Boolean) {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true

        if (!isConnected) {
            ViewUtils.showNoInternetSnackbar(
                binding.q as ConstraintLayout, applicationContext
            ) { fetchItemsSearchItems(query, loaderVisible) }
            return
        }

        searchViewModel.searchItems(
            j0(),
            page,
            query
        ).observe(this) {
            // Runs before the when for every status, as in the other fetches.
            endFailedPage(it.a, it.b)
            when (it.a) {
                Status.SUCCESS -> {
                    if (loaderVisible) progressDialog.dismiss()
                    // The payload is cast to the item model list; a null one returns after
                    // endFailedPage has handled it.
                    val data = it.b as ArrayList<CollectionItemsModel>? ?: return@observe
                    applyItemsResult(data)
                }
                Status.LOADING -> {
                    if (loaderVisible) progressDialog.show()
                }
                Status.ERROR -> {
                    if (loaderVisible) progressDialog.dismiss()
                    ViewUtils.showErrorToast(
                        this,
                        getString(R.string.validation_something_went_wrong),
                        null,
                        6
                    )
                }
                // Same message parsing as in updateReaction.
                Status.FAILURE -> {
                    if (loaderVisible) progressDialog.dismiss()
                    var message = it.c

                    try {
                        message = if (message == null || message.isBlank())
                            ""
                        else {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                (jsonObject.getString("message"))
                            } else if (jsonObject.has("detail")) {
                                (jsonObject.getJSONObject("detail").toString())
                            } else {
                                message
                            }
                        }
                    } catch (e: Exception) {
                        message = "Something went wrong!"
                    }

                    ViewUtils.showErrorToast(this, message, null, 6)
                }
                Status.NO_INTERNET -> {
                    if (loaderVisible) progressDialog.dismiss()
                    ViewUtils.showNoInternetSnackbar(
                        binding.q as ConstraintLayout, applicationContext
                    ) { fetchItemsSearchItems(query, loaderVisible) }
                }
                Status.AUTHENTICATION_FAIL -> {
                    if (loaderVisible) progressDialog.dismiss()
                    ViewUtils.showToast(this, getString(R.string.session_expired))
                    n0()
                }
            }
        }
    }

    /**
     * Same flow as fetchItemsSearchItems, but the request goes to itemViewModel, and the query
     * parameter here holds the sale id.
     */
    private fun fetchSaleItems(query: String, loaderVisible: Boolean) {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true

        if (!isConnected) {
            ViewUtils.showNoInternetSnackbar(
                binding.q as ConstraintLayout, applicationContext
            ) { fetchSaleItems(query, loaderVisible) }
            return
        }

        itemViewModel.fetchSaleItems(
            j0(),
            page,
            query
        ).observe(this) {
            // Undoes a failed next page before the status branches run.
            endFailedPage(it.a, it.b)
            when (it.a) {
                Status.SUCCESS -> {
                    if (loaderVisible) progressDialog.dismiss()
                    val data = it.b as ArrayList<CollectionItemsModel>? ?: return@observe
                    applyItemsResult(data)
                }
                Status.LOADING -> {
                    if (loaderVisible) progressDialog.show()
                }
                Status.ERROR -> {
                    if (loaderVisible) progressDialog.dismiss()
                    ViewUtils.showErrorToast(
                        this,
                        getString(R.string.validation_something_went_wrong),
                        null,
                        6
                    )
                }
                Status.FAILURE -> {
                    if (loaderVisible) progressDialog.dismiss()
                    var message = it.c

                    try {
                        message = if (message == null || message.isBlank())
                            ""
                        else {
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                (jsonObject.getString("message"))
                            } else if (jsonObject.has("detail")) {
                                (jsonObject.getJSONObject("detail").toString())
                            } else {
                                message
                            }
                        }
                    } catch (e: Exception) {
                        message = "Something went wrong!"
                    }

                    ViewUtils.showErrorToast(this, message, null, 6)
                }
                Status.NO_INTERNET -> {
                    if (loaderVisible) progressDialog.dismiss()
                    ViewUtils.showNoInternetSnackbar(
                        binding.q as ConstraintLayout, applicationContext
                    ) { fetchSaleItems(query, loaderVisible) }
                }
                Status.AUTHENTICATION_FAIL -> {
                    if (loaderVisible) progressDialog.dismiss()
                    ViewUtils.showToast(this, getString(R.string.session_expired))
                    n0()
                }
            }
        }
    }

    /**
     * Pages the grid (bc2): kind 0 the collection results, 1 the item results, 2 the sale's items;
     * the next page loads at the end of the list until a short page ends it.
     */
    internal fun pageLoader(layoutManager: GridLayoutManager, kind: Int): RecyclerView.OnScrollListener =
        object : com.walletconnect.EndlessScrollListener(layoutManager) {
            // Reads endReached live, so once a short page sets it, no further loads start.
            override fun isLastPage(): Boolean = endReached
            override fun isLoading(): Boolean = loading
            override fun loadMoreItems() {
                // loading is set and page raised before the fetch, and endFailedPage relies on
                // both to undo a failed load. With page 1 loaded, reaching the end of the list
                // makes page 2, and the fetch asks for 2 with the dialog off.
                loading = true
                page++
                when (kind) {
                    0 -> fetchCollectionSearchItems(query, false)
                    // Any kind other than 0 and 1, not just 2, loads sale items by saleId.
                    1 -> fetchItemsSearchItems(query, false)
                    else -> fetchSaleItems(saleId, false)
                }
            }
        }
}
