/*
 * Builds a bottom sheet that collects an email, a mobile number with a dial code, a contact
 * category and a message, and posts them for one item through ItemReportViewModel.reportItem.
 * onCreateView inflates the layout, fills the category list from a string array and the country
 * list from a raw JSON file, and preselects the US entry. The country fields open
 * showCountryCodePicker, whose search views call back into filterCountryCodes. submitRequest reads
 * the arguments stored by newInstance along with the picked dial code and category, then follows
 * the request's status until it closes the sheet or reports the failure.
 */
package io.vallazo.ui.item.preview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseBottomSheetFragment
import com.walletconnect.MixedItemAdapter
import com.walletconnect.MultiActionCallback
import com.walletconnect.NameSelectionHandler
import com.walletconnect.ProgressDialogs
import com.walletconnect.RequestBulkBuyBinding
import com.walletconnect.RequestBulkBuyClickListener
import com.walletconnect.ScreenViewDialog
import com.walletconnect.SearchEditorActionListener2
import com.walletconnect.SearchTextWatcher
import com.walletconnect.ViewModelFactory2
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.IntentVariables.DGReportIntent
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.ContactUsCategoryModel
import io.vallazo.data.model.CountryCodeModel
import io.vallazo.ui.item.ItemReportViewModel
import kotlin.jvm.internal.Ref

/**
 * The contact-the-creator and bulk-buy request sheet of an item (arguments item_id, item_name,
 * collection_name and type, a DGReportIntent value). The request is sent as a user intent with the
 * email, mobile, category and message.
 */
class RequestBulkBuyDialogFragment : BaseBottomSheetFragment() {

    /**
     * Built by hand in onCreateView from the inflated views, so touching it before the view exists
     * throws.
     */
    lateinit var binding: RequestBulkBuyBinding
    /**
     * Set in setupContent and passed both to the picker dialog and to the report request.
     */
    lateinit var analyticsLogger: AnalyticsLogger

    /** The contact categories of the category picker; the picked one is selected. */
    val contactCategories = ArrayList<ContactUsCategoryModel>()
    /**
     * Filled from the raw country list in onCreateView and read by both the picker's adapter and
     * the filter; the US entry, when present, starts selected.
     */
    val countryCodes = ArrayList<CountryCodeModel>()
    /**
     * Put in front of a non-empty mobile number on submit; it stays empty when the list has no US
     * entry.
     */
    var selectedDialCode: String = ""
    /**
     * Created anew by each showCountryCodePicker call; filterCountryCodes uses it, so the filter
     * may run only after the picker has been opened at least once.
     */
    lateinit var adapter: MixedItemAdapter

    /**
     * Built on first use with its own API helper; the provider keeps the same view model for this
     * fragment across configuration changes.
     */
    private val viewModelItem by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(ItemReportViewModel::class.java)
    }

    /**
     * Created on the first LOADING status; because it calls requireActivity, it may only be
     * touched while the fragment is attached.
     */
    private val progressDialog: Dialog by lazy {
        ProgressDialogs.createProgressDialog(requireActivity())
    }

    override fun setupContent() {
        // Reuses the process-wide dispatcher, creating and storing one when none exists yet, so
        // every sheet logs through the same instance.
        analyticsLogger = AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.bs_request_bulk_buy, null, false)
        // Looks up a required child and fails at once with the resource name, rather than passing
        // a null into the binding.
        fun <T : View> child(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = RequestBulkBuyBinding(
            view as ConstraintLayout, child<TextView>(R.id.tvTitle), child<ImageView>(R.id.ivCancel),
            child<TextInputLayout>(R.id.tilEmail), child<TextInputEditText>(R.id.tietEmail),
            child<TextInputEditText>(R.id.tietCountryCode), child<TextInputLayout>(R.id.tilMobile),
            child<TextInputEditText>(R.id.tietMobile), child<TextInputLayout>(R.id.tilCategory),
            child<TextInputEditText>(R.id.tietCategory), child<TextInputLayout>(R.id.tilDescription),
            child<TextInputEditText>(R.id.tietDescription), child<CustomMaterialButton>(R.id.tvSubmit)
        )
        // Only the bulk-purchase intent gets its own title; any other type keeps the layout's
        // title.
        if (requireArguments().getString("type") == DGReportIntent.BulkPurchase.value) {
            binding.tvTitle.text = getString(R.string.bs_more_item_bulk_buy)
        }
        // Each string of the array becomes one unselected category, in the same order.
        resources.getStringArray(R.array.contact_us_categories).forEach { contactCategories.add(ContactUsCategoryModel(it)) }

        val jsonString = resources.openRawResource(R.raw.country_code_list).bufferedReader(Charsets.UTF_8).use { it.readText() }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CountryCodeModel objects instead of plain maps.
        val list: ArrayList<CountryCodeModel> = Gson().fromJson(jsonString, object : TypeToken<ArrayList<CountryCodeModel>>() {}.type)
        countryCodes.addAll(list)
        // The United States is picked until another country is chosen.
        countryCodes.firstOrNull { it.code == "US" }?.let {
            it.isSelected = true
            selectedDialCode = it.dialCode
            // The field shows the flag, one space, then the dial code.
            binding.secondInputField.setText("${it.flag} ${it.dialCode}")
        }

        // Cancel and submit share one listener class, told apart by the kind number; both country
        // fields pass the same kind 2, so they trigger the same action.
        binding.ivCancel.setOnClickListener(RequestBulkBuyClickListener(this, 0))
        binding.tvSubmit.setOnClickListener(RequestBulkBuyClickListener(this, 1))
        binding.secondInputField.setOnClickListener(RequestBulkBuyClickListener(this, 2))
        binding.inputField.setOnClickListener(RequestBulkBuyClickListener(this, 2))
        return binding.root
    }

    /**
     * Opens a dialog listing every country code. Its search field gets an editor-action listener,
     * a text watcher and a drawable-click callback, and each is handed this fragment, the list and
     * the empty-result view so it can call back into the filter. The text watcher also gets a
     * main-thread handler and a shared holder for a pending Runnable.
     */
    fun showCountryCodePicker(activity: Activity) {
        val dialog = ScreenViewDialog(activity, analyticsLogger)
        dialog.setContentView(R.layout.bs_country_code_picker)
        val countryCodeList = dialog.findViewById<RecyclerView>(R.id.rvCountryCodeList)!!
        val searchField = dialog.findViewById<CustomDrawableClickForEditText>(R.id.cetSearch)!!
        val emptyView = dialog.findViewById<TextView>(R.id.emptyRVCountryCodeList)!!
        val handler = Handler(Looper.getMainLooper())
        val pendingSearch = Ref.ObjectRef<Runnable?>()
        searchField.setOnEditorActionListener(SearchEditorActionListener2(this, searchField, countryCodeList, emptyView, 0))
        searchField.addTextChangedListener(SearchTextWatcher(searchField, pendingSearch, handler, this, countryCodeList, emptyView, 0))
        searchField.setDrawableClickListener(MultiActionCallback(searchField, this, countryCodeList, emptyView, 2))
        // Each opening creates a fresh adapter holding the full list; the selection handler gets
        // the dialog and this fragment.
        adapter = MixedItemAdapter(NameSelectionHandler(dialog, this, 0))
        adapter.addItems(countryCodes)
        countryCodeList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        countryCodeList.adapter = adapter
        dialog.show()
    }

    /** The country search field's text watcher calls the filter by this name. */
    fun searchCountryCodes(query: String, recyclerView: RecyclerView, noResultFound: TextView) = filterCountryCodes(query, recyclerView, noResultFound)

    /**
     * Rebuilds the adapter from the countries whose name starts with the query or whose dial code
     * contains it, ignoring case. For example, the query 44 keeps every entry with 44 anywhere in
     * its dial code, and the query ca keeps names starting with Ca. An empty query shows the whole
     * list.
     */
    fun filterCountryCodes(query: String, recyclerView: RecyclerView, noResultFound: TextView) {
        val shown = if (query.isEmpty()) countryCodes
            else ArrayList(countryCodes.filter { it.name.startsWith(query, true) || it.dialCode.contains(query, true) })
        adapter.clearItems()
        adapter.addItems(shown)
        // Visibility changes only when there is a query or a result; an empty query over an empty
        // list leaves both views as they were.
        if (query.isNotEmpty() || shown.isNotEmpty()) {
            if (shown.isEmpty()) {
                ViewUtils.show(noResultFound)
                ViewUtils.hide(recyclerView)
            } else {
                ViewUtils.hide(noResultFound)
                ViewUtils.show(recyclerView)
            }
        }
        // The full refresh runs in every case, after the adapter's items have been replaced.
        adapter.notifyDataSetChanged()
    }

    /**
     * Checks connectivity first; when offline, a snackbar offers a retry that runs this method
     * again from the start.
     */
    fun submitRequest() {
        val context: Context = requireActivity()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.root, requireContext()) { submitRequest() }
            return
        }
        // When the trimmed mobile is blank, no dial code is sent either; a dial code of +1 with a
        // typed 5550100 sends +15550100.
        val mobile = ViewUtils.getTrimmedText(binding.tietMobile)
        // Insertion-ordered map: a missing item_id becomes 0, missing names become empty strings,
        // and the category is the first selected one, or empty when none is selected.
        val metadata = linkedMapOf<String, Any>(
            "item_id" to requireArguments().getInt("item_id", 0),
            "item_name" to (requireArguments().getString("item_name") ?: ""),
            "collection_name" to (requireArguments().getString("collection_name") ?: ""),
            "email" to ViewUtils.getTrimmedText(binding.tietEmail),
            "mobile" to if (mobile.isEmpty()) "" else selectedDialCode + mobile,
            "category" to (contactCategories.firstOrNull { it.isSelected }?.name ?: "")
        )
        // The type argument goes out as the intent and the trimmed message as the note.
        val body = linkedMapOf<String, Any>(
            "intent" to (requireArguments().getString("type") ?: ""),
            "note" to ViewUtils.getTrimmedText(binding.tietDescription),
            "metadata" to metadata
        )
        // Each submit starts a new request and a new observer tied to this fragment's lifecycle;
        // every status except LOADING dismisses the progress dialog first.
        viewModelItem.reportItem(analyticsLogger, body).observe(this, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    ViewUtils.showInfoToast(requireActivity(), getString(R.string.bulk_buy_request_sent))
                    // Only success closes the sheet; every other outcome leaves the form filled
                    // for another try.
                    dismiss()
                }
                Status.NO_INTERNET -> {
                    progressDialog.dismiss()
                    ViewUtils.showNoInternetSnackbar(binding.root, requireContext()) { submitRequest() }
                }
                Status.AUTHENTICATION_FAIL -> {
                    progressDialog.dismiss()
                    ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                }
                else -> {
                    progressDialog.dismiss()
                    // Shows the server's message when there is one, else a generic error.
                    ViewUtils.showErrorToast(requireActivity(), resource.message ?: getString(R.string.validation_something_went_wrong))
                }
            }
        })
    }

    companion object {
        /**
         * collectionName may be null, and submitRequest then sends an empty string in its place.
         */
        fun newInstance(itemName: String, itemId: Int, collectionName: String?, type: String): RequestBulkBuyDialogFragment {
            val fragment = RequestBulkBuyDialogFragment()
            val bundle = Bundle()
            bundle.putString("item_name", itemName)
            bundle.putInt("item_id", itemId)
            bundle.putString("collection_name", collectionName)
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
