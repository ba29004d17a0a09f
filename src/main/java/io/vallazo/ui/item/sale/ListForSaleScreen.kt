/*
 * Runs the screen that lists an item or a collection for sale, or sets it up as an airdrop, using
 * the extras read in onCreate. onCreate sets up the mode-specific fields and the date pickers,
 * then fetches the sale setup for the item or the collection. Once bindSaleInitData receives the
 * model, it stores it, fills the views, selects a currency and, for sales, loads the listing
 * prices used by the price picker. The list button's dispatcher leads to createListForSale or
 * createListForGift, both built on listingBody, and navigateToSuccessScreen replaces this screen
 * with the success screen. Each network call first checks connectivity and offers a retry snackbar
 * when offline.
 */
package io.vallazo.ui.item.sale

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.AirdropTouchListener
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseActivity
import com.walletconnect.ClickDispatcher
import com.walletconnect.CurrencyPickerTouchListener
import com.walletconnect.ImageLoader
import com.walletconnect.ListingClickListener
import com.walletconnect.PriceSelectionFragment
import com.walletconnect.ProgressDialogs
import com.walletconnect.Resource
import com.walletconnect.ScreenBackCallback
import com.walletconnect.SearchTextWatcher2
import com.walletconnect.ViewModelFactory2
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.ListSaleInitModel
import io.vallazo.databinding.ActivityListForSaleBinding
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.item.ListBuyViewModel
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

/**
 * Lists an item or a collection for sale, or airdrops it (extra is_airdrop). Extras: type ("item" or
 * "collection"), item_id or collection_id, quantity (the item's unlisted quantity, -1 when unknown),
 * creatorName, and for a collection item_ids (the items ticked for it). The list button runs the checks of [ClickDispatcher] (kind 2), which then call
 * [createListForSale] or [createListForGift].
 */
class ListForSaleScreen : BaseActivity() {

    lateinit var binding: ActivityListForSaleBinding

    /**
     * Created on first use; the companion's getProgressDialog hands this same dialog to code
     * outside the class.
     */
    val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(this) }

    private val itemViewModel: ItemViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(ItemViewModel::class.java)
    }

    private val listBuyViewModel: ListBuyViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(ListBuyViewModel::class.java)
    }

    var isAirdrop = false
    /**
     * Set once from the type extra; it decides between item and collection for the title, the
     * starting quantity and the listing body.
     */
    var isCollection = false
    /**
     * Sent as the airdrop's protected flag; when it is true, the passcode field is also sent as
     * code.
     */
    var isProtected = false
    var customPriceSelected = false
    /**
     * -1 means unknown, in which case bindSaleInitData replaces it with the total quantity of the
     * saleable items.
     */
    var maxQuantity = -1
    lateinit var itemAnalyticsJSON: JSONObject
    lateinit var collectionAnalyticsJSON: JSONObject
    /**
     * Its symbol and name feed the price hint and price picker, and its id is sent with a sale; it
     * stays empty until a supported currency is selected.
     */
    var selectedCurrency = ListSaleInitModel.Currency()
    /**
     * The first non-crypto supported currency, or an empty one when every currency is crypto.
     */
    var fiatCurrency = ListSaleInitModel.Currency()
    /**
     * Handed to the price picker as its list of prices.
     */
    val listingPrices = arrayListOf<Float>()
    var pendingAction: Runnable? = null
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null until bindSaleInitData runs; while it is null, the body builders and success navigation
     * fall back to the ids from the extras.
     */
    private var saleInitModel: ListSaleInitModel? = null
    private var itemId = -1
    private var collectionId = -1
    /**
     * One format is shared by the date fields' display and by epochOf's parsing, so a shown date
     * parses back; Locale.US keeps the month abbreviations fixed whatever the device language.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListForSaleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isAirdrop = intent.getBooleanExtra("is_airdrop", false)
        // Any type other than collection, including a missing one, is treated as an item.
        isCollection = intent.getStringExtra("type") == "collection"
        itemId = intent.getIntExtra("item_id", -1)
        collectionId = intent.getIntExtra("collection_id", -1)
        maxQuantity = intent.getIntExtra("quantity", -1)

        binding.toolbar.title = getString(if (isAirdrop) R.string.list_for_sale_airdrop_title else R.string.list_for_sale_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Back closes the screen with the slide-back transition (ScreenBackCallback's kind 4).
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 4))
        binding.btnListForSale.text = getString(if (isAirdrop) R.string.list_for_sale_airdrop_button else R.string.list_for_sale_button)
        // Airdrops hide the price, its hint and the currency; sales hide the airdrop type instead.
        if (isAirdrop) {
            ViewUtils.hide(binding.tilUnitPrice)
            ViewUtils.hide(binding.tvPriceHint)
            ViewUtils.hide(binding.tilCurrency)
        } else {
            ViewUtils.hide(binding.tilAirdropType)
        }
        setDatePicker(binding.tietSaleStarts)
        setDatePicker(binding.tietSaleEnds)
        // The start date defaults to today, while the end date starts empty.
        binding.tietSaleStarts.setText(dateFormat.format(Calendar.getInstance().time))
        binding.tietAirdropType.setOnTouchListener(AirdropTouchListener(this, 0))
        binding.tietPrivateAirdropPasscode.setOnTouchListener(AirdropTouchListener(this, 1))
        binding.tietUnitPrice.addTextChangedListener(SearchTextWatcher2(this))
        // The price stays typed; the end icon opens the price picker over the listing prices in the selected
        // currency, which hands its price back through setUnitPriceText.
        binding.tilUnitPrice.endIconMode = TextInputLayout.END_ICON_CUSTOM
        binding.tilUnitPrice.setEndIconDrawable(R.drawable.ic_dropdown_large)
        binding.tilUnitPrice.setEndIconOnClickListener {
            PriceSelectionFragment().apply { arguments = bundleOf("currency" to selectedCurrency.symbol, "priceList" to listingPrices) }
                .show(supportFragmentManager, PriceSelectionFragment::class.java.simpleName)
        }

        // Only one setup request runs, chosen by the type extra.
        if (isCollection) fetchCollectionListSaleData(collectionId) else fetchItemListSaleData(itemId)
    }

    /**
     * Each field gets its own calendar, so picking a start date and an end date never overwrite
     * each other; the chosen date is written back in dateFormat.
     */
    private fun setDatePicker(field: com.google.android.material.textfield.TextInputEditText) {
        val calendar = Calendar.getInstance()
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            calendar.set(year, month, day)
            field.setText(dateFormat.format(calendar.time))
        }
        field.setOnClickListener(ListingClickListener(this, listener, calendar, System.currentTimeMillis(), null, 0))
    }

    /**
     * A network that is connected or still connecting counts as online.
     */
    private fun isOnline(): Boolean {
        val info = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return info != null && info.isConnectedOrConnecting
    }

    /**
     * When offline, the retry listener carries the id so the same item is fetched again.
     */
    fun fetchItemListSaleData(itemId: Int) {
        if (!isOnline()) {
            ViewUtils.showNoInternetSnackbar(binding.root, applicationContext, FetchItemClickListener(this, itemId))
            return
        }
        val handler = FetchItemListSaleDataHandler(this, itemId)
        // Every resource the request emits goes to one handler built for this item.
        itemViewModel.getItemListSaleInit(analyticsLogger, itemId).observe(this) { handler(it) }
    }

    fun fetchCollectionListSaleData(collectionId: Int) {
        if (!isOnline()) {
            ViewUtils.showNoInternetSnackbar(binding.root, applicationContext, FetchCollectionClickListener(this, collectionId))
            return
        }
        val handler = FetchCollectionResultHandler(this, collectionId)
        itemViewModel.getCollectionListSaleInit(analyticsLogger, collectionId).observe(this) { handler(it) }
    }

    fun loadListingPriceList() {
        if (!isOnline()) {
            ViewUtils.showNoInternetSnackbar(binding.root, applicationContext, LoadListingPricesOnClick(this))
            return
        }
        val handler = ListingPriceListHandler(this)
        // The cast hands the handler an untyped Resource.
        listBuyViewModel.getListPriceList(analyticsLogger).observe(this) { handler(it as Resource<*>) }
    }

    /** Fills the screen from the sale setup of the item or collection. */
    fun bindSaleInitData(model: ListSaleInitModel) {
        // Stored before anything else so the price hint and the body builders see the new model.
        saleInitModel = model
        val first = model.saleable_items.firstOrNull()
        // A collection shows its own name as the title; an item shows the first saleable item's
        // name, or nothing when there is none.
        binding.tvItemName.text = if (isCollection) model.collection.name else first?.name ?: ""
        binding.tvCollectionName.text = model.collection.name
        // The thumbnail is preferred, and the asset URL is used when the thumbnail is null.
        ImageLoader.loadImage(this, binding.ivItem, AppUtils.getMediaUrl(first?.thumbnail_rel_url ?: first?.asset_rel_url, false))
        // Without a known unlisted quantity from the caller, the saleable items' free copies are the limit.
        if (maxQuantity < 0) maxQuantity = model.saleable_items.sumOf { it.quantity }
        // A collection starts with one per saleable item, so 3 items give 3; an item starts at 1.
        binding.tietQuantity.setText(if (isCollection) model.saleable_items.size.toString() else "1")
        binding.tvServiceFee.text = getString(R.string.list_for_sale_service_fee, model.service_fee)
        fiatCurrency = model.supported_currencies.firstOrNull { !it.is_crypto } ?: ListSaleInitModel.Currency()
        // Selecting the first supported currency also refreshes the price hint; with no currencies
        // the selection stays empty.
        model.supported_currencies.firstOrNull()?.let { selectCurrency(it) }
        binding.tietCurrency.setOnTouchListener(CurrencyPickerTouchListener(this, model))
        binding.btnListForSale.setOnClickListener(ClickDispatcher(2, this, model))
        // Airdrops have no price, so the price list is loaded only for sales.
        if (!isAirdrop) loadListingPriceList()
    }

    fun selectCurrency(currency: ListSaleInitModel.Currency) {
        selectedCurrency = currency
        binding.tietCurrency.setText(currency.name)
        updatePriceHints()
    }

    /**
     * Writes the picked price as Float text, so 2.5 becomes 2.5, and moves the cursor to its end.
     */
    fun setUnitPriceText(price: Float) {
        binding.tietUnitPrice.setText(price.toString())
        binding.tietUnitPrice.setSelection(ViewUtils.getTrimmedText(binding.tietUnitPrice).length)
    }

    fun showCustomPriceSelected() {
        customPriceSelected = true
    }

    /** Shows what the seller gets for the typed price once the platform fee is taken. */
    fun updatePriceHints() {
        // An empty or non-numeric price clears the hint, and a missing or non-numeric fee counts
        // as zero. For example, a price of 10 with a fee of 2.5 gives 10 × 97.5 / 100 = 9.75,
        // shown with the currency symbol in front.
        val price = ViewUtils.getTrimmedText(binding.tietUnitPrice).toFloatOrNull()
        val fee = saleInitModel?.service_fee?.toFloatOrNull() ?: 0f
        if (price == null) {
            binding.tvPriceHint.text = ""
            return
        }
        binding.tvPriceHint.text = getString(
            R.string.list_for_sale_price_hint,
            formatPrice(price * (100 - fee) / 100, selectedCurrency.symbol),
            selectedCurrency.name
        )
    }

    fun formatPrice(price: Number, symbol: String? = null): String {
        // Going through the number's decimal string rounds the shown digits rather than the binary
        // value, so 1.005 becomes 1.01 under HALF_UP, and 9.5 becomes 9.50.
        val text = BigDecimal(price.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()
        // Without a symbol, only the number is returned.
        return if (symbol.isNullOrEmpty()) text else "$symbol$text"
    }

    fun showErrorToast(message: String) = ViewUtils.showErrorToast(this, message)

    fun openUrl(link: String, external: Boolean) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    fun errorView(): View = binding.tvPriceHint

    fun onSessionExpired() = logout()

    fun navigateToLogin() = logout()

    /** The body both listing requests send: the items or the collection, the quantity and the dates. */
    private fun listingBody(): LinkedHashMap<String, Serializable> {
        val model = saleInitModel
        val body = linkedMapOf<String, Serializable>()
        // The collection id comes from the model, falling back to the extra while the model is
        // null.
        if (isCollection) body["collection_id"] = model?.collection?.id ?: collectionId
        else body["item_ids"] = ArrayList(model?.saleable_items?.map { it.id } ?: listOf(itemId))
        // For a collection, the ticked-items extra, when present, adds an item_ids entry alongside
        // collection_id.
        if (isCollection) intent.getIntegerArrayListExtra("item_ids")?.let { body["item_ids"] = it }
        // An empty or non-numeric quantity is sent as 1.
        body["quantity"] = ViewUtils.getTrimmedText(binding.tietQuantity).toIntOrNull() ?: 1
        body["start_time"] = epochOf(ViewUtils.getTrimmedText(binding.tietSaleStarts))
        body["end_time"] = epochOf(ViewUtils.getTrimmedText(binding.tietSaleEnds))
        return body
    }

    /**
     * Parses a shown date at midnight in the device's time zone and truncates the milliseconds to
     * whole seconds held in an Int; a null parse result falls back to the current time.
     */
    private fun epochOf(date: String): Int =
        ((dateFormat.parse(date)?.time ?: System.currentTimeMillis()) / 1000).toInt()

    fun createListForSale() {
        if (!isOnline()) {
            ViewUtils.showNoInternetSnackbar(binding.root, applicationContext, CreateListForSaleClickListener(this))
            return
        }
        val body = listingBody()
        // The price goes out as typed, as a trimmed string rather than a number.
        body["price"] = ViewUtils.getTrimmedText(binding.tietUnitPrice)
        body["currency_id"] = selectedCurrency.id
        val handler = CreateListForSaleResultHandler(this)
        itemViewModel.createListSaleOrder(analyticsLogger, body).observe(this) { handler(it) }
    }

    fun createListForGift() {
        if (!isOnline()) {
            ViewUtils.showNoInternetSnackbar(binding.root, applicationContext, CreateListForGiftClickListener(this))
            return
        }
        val body = listingBody()
        body["protected"] = isProtected
        // The passcode is sent only for a protected airdrop.
        if (isProtected) body["code"] = ViewUtils.getTrimmedText(binding.tietPrivateAirdropPasscode)
        val handler = CreateListForGiftResultHandler(this)
        itemViewModel.createListGiftOrder(analyticsLogger, body).observe(this) { handler(it) }
    }

    fun navigateToSuccessScreen() {
        val model = saleInitModel
        val first = model?.saleable_items?.firstOrNull()
        val intent = Intent(this, ListSuccessfullyScreen::class.java)
        // The success screen gets every saleable item's id, or the extra id while the model is
        // null.
        intent.putIntegerArrayListExtra("item_ids", ArrayList(model?.saleable_items?.map { it.id } ?: listOf(itemId)))
        intent.putExtra("item_name", first?.name)
        intent.putExtra("collection_name", model?.collection?.name)
        intent.putExtra("item_image", first?.thumbnail_rel_url ?: first?.asset_rel_url)
        intent.putExtra("is_airdrop", isAirdrop)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        // Finishing means back navigation cannot return to the filled-in form.
        finish()
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * These forward to the instance so code holding only the screen can reach its dialog, its
         * navigation and its data binding.
         */
        fun getProgressDialog(screen: ListForSaleScreen): Dialog = screen.progressDialog

        fun navigateToSuccessScreen(screen: ListForSaleScreen) = screen.navigateToSuccessScreen()

        fun bindSaleInitData(screen: ListForSaleScreen, model: ListSaleInitModel) = screen.bindSaleInitData(model)
    }
}
