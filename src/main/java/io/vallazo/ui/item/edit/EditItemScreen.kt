/*
 * Lets the user edit an existing item. The item id comes from an intent extra, the item is
 * fetched, and its fields fill the form, while the user's collections load into a separate list.
 * On submit, validateInputs runs first, then updateItem builds a multipart map from the form,
 * sends it through itemViewModel and leaves the screen on success. Every request first checks
 * connectivity and offers a retry snackbar that calls the same method again. Each result is routed
 * by its Status to the shared progress dialog, a toast or logout. A collapsible AI description box
 * is driven separately by chatViewModel, whose states and side effects arrive through
 * handleChatViewState and handleChatViewSideEffect.
 */
package io.vallazo.ui.item.edit

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputFilter
import android.util.DisplayMetrics
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.AdapterRefreshTask
import com.walletconnect.CharCountTextWatcher
import com.walletconnect.ImageLoader
import com.walletconnect.ProgressDialogs
import com.walletconnect.SessionPrefs
import com.walletconnect.EditItemClickListener
import com.walletconnect.BaseActivity
import com.walletconnect.AttributeEditListener2
import androidx.core.content.ContextCompat
import com.walletconnect.ProgressBarBinding
import com.walletconnect.ChatDescriptionRecyclerViewAdapter
import com.walletconnect.EarningTransactionDetailBinding
import com.walletconnect.CollapsibleDescBinding
import io.vallazo.ui.base.ChatDescriptionViewSideEffect
import io.vallazo.ui.base.ChatDescriptionViewState
import com.walletconnect.PrefsHelper
import androidx.activity.addCallback
import com.walletconnect.ViewUtils
import androidx.lifecycle.Observer
import com.walletconnect.PropertiesAdapter
import com.walletconnect.TextChangeListener
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.AppUtils
import io.vallazo.commons.IntentVariables
import io.vallazo.creation.ui.ai_dialog.CallbackDispatcher
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.ItemModel
import io.vallazo.network.data.ResultChatAiResponseModel
import io.vallazo.ui.base.ChatDescriptionBaseViewModel
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.user.UserViewModel
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.orbitmvi.orbit.viewmodel.observe
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Resource
import com.walletconnect.ViewModelFactory2
import com.walletconnect.bq3
import com.walletconnect.c26
import com.walletconnect.cb9
import com.walletconnect.fv3
import com.walletconnect.qc9
import com.walletconnect.cl2

/**
 * Activity for the edit form. Each click, text and drawable listener attached in onCreate receives
 * this screen plus a distinct integer, and the integer is the only thing that tells the listeners
 * of one class apart.
 */
class EditItemScreen : fv3(16) {
    private val userViewModel by lazy {
        // Built on first access, which is the fetchUserCollections call near the end of onCreate.
        // The factory wraps an ApiHelper around a newly created API service, and ViewModelProvider
        // returns the same instance for this activity on later calls.
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(
            UserViewModel::class.java
        ) as UserViewModel
    }

    private val itemViewModel by lazy {
        // Built lazily in the same way as userViewModel. It is first touched by fetchItemData when
        // the intent carries an item id, or otherwise by updateItem.
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(
            ItemViewModel::class.java
        ) as ItemViewModel
    }

    /**
     * Created on first use and shared by the item load and the update. A LOADING status from
     * either request shows the same dialog, and every other handled status in those two methods
     * dismisses it.
     */
    private val progressDialog: Dialog by lazy { c26.l(this) }


    /**
     * Assigned first thing in onCreate. Every method reaches its views through it, so nothing that
     * touches the form may run before the inflate.
     */
    lateinit var binding: EarningTransactionDetailBinding
    /**
     * Stays 0 when the intent has no "item_id". In that case no fetch runs, and updateItem sends 0
     * as the id.
     */
    private var itemId: Int = 0
    /**
     * Read from the intent before the action button's label is chosen. When true, the update also
     * sends state LIVE and shows the preview-specific success toast.
     */
    private var fromItemPreview: Boolean = false
    /**
     * Set once in onCreate, before the quantity hints that print it are built. validateInputs
     * rejects any quantity above it.
     */
    private var maxQuantity = 0
    /**
     * Filled by fetchItemData from the item's first attribute map and handed to the properties
     * adapter. updateItem serialises this same list through AppUtils.toAttributesJson.
     */
    val attributes = arrayListOf<ItemModel.Attributes>()
    /**
     * Assigned only when an item loads successfully. Because it is lateinit, reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var collectionPropertiesAdapter: PropertiesAdapter
    /**
     * Its contents are replaced on each successful fetchUserCollections. A SUCCESS with null data
     * leaves the previous contents in place.
     */
    val collections = arrayListOf<Any?>()
    /**
     * -1 means no collection id is known. updateItem then leaves collection_id out but still sends
     * collection_name.
     */
    var collectionId: Int = -1
    /**
     * Set from the loaded item's asset_rel_url. updateItem attaches a file only when this path
     * names an existing local file, and deletes that path after a successful update.
     */
    var assetPath: String = ""

    // ai description box
    val chatViewModel: ChatDescriptionBaseViewModel by viewModels()

    /**
     * The order of steps matters here. binding is inflated before fetchItemData runs, so its
     * offline snackbar can find parentScroll. fromItemPreview is read before the button label is
     * picked, and maxQuantity is read before the quantity hints are formatted with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EarningTransactionDetailBinding.inflate(layoutInflater)
        setContentView(binding.rootView as FrameLayout)
        if (intent.hasExtra("item_id")) {
            // The 0 default is never used, because hasExtra was checked first. The fetched item
            // fills the form later, through the observer in fetchItemData.
            itemId = intent.getIntExtra("item_id", 0)
            fetchItemData()
        }
        if (intent.hasExtra("from_item_preview")) {
            fromItemPreview =
                intent.getBooleanExtra("from_item_preview", false)
        }
        // The toolbar becomes the action bar with an up arrow. Its navigation click goes to
        // EditItemClickListener with 9.
        setSupportActionBar(binding.toolbar as Toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.screen_item_detail_edit)
        }
        (binding.toolbar as Toolbar).setNavigationOnClickListener(EditItemClickListener(this, 9))
        // The "is_creator" flag picks which limit key is read. 10000 is the fallback passed for
        // the creator key and 50 the fallback for the non-creator key.
        maxQuantity = if (cb9.b.getBoolean("is_creator", false)) qc9.k.getInt(
            "max_dg_quantity_creators",
            10000
        ) else qc9.k.getInt("max_dg_quantity_non_creators", 50)

        // click listeners
        (binding.ivImage as AppCompatImageView).setOnClickListener(EditItemClickListener(this, 0))
        (binding.ivPlayVideo as ImageView).setOnClickListener(EditItemClickListener(this, 1))
        // Both the add-property text and the property row get their own listener, with 2 and 3
        // respectively.
        binding.tvAddProperty.setOnClickListener(EditItemClickListener(this, 2))
        (binding.rlProperty as LinearLayout).setOnClickListener(EditItemClickListener(this, 3))
        // collection
        (binding.tietCollection as CustomDrawableClickForEditText).apply {
            // With focus turned off and clicks on, a tap on the collection field goes to the cl2
            // listener instead of placing a cursor and raising the keyboard. The drawable inside
            // the field has a separate CallbackDispatcher listener.
            isFocusableInTouchMode = false
            isClickable = true
            isFocusable = false
            setOnClickListener(cl2(this@EditItemScreen, 8))
        }
        (binding.tietCollection as CustomDrawableClickForEditText).setDrawableClickListener(CallbackDispatcher(this, 8))
        (binding.tvCreate as CustomMaterialButton).apply {
            // fromItemPreview is already set at this point. A launch from the preview shows the
            // sale label; any other launch shows the update-details label.
            text =
                getString(if (fromItemPreview) R.string.list_nft_sale_sell else R.string.bs_manage_item_update_details)
            setOnClickListener(cl2(this@EditItemScreen, 4))
        }

        // ui update
        (binding.tilQuantity as TextInputLayout).hint = getString(R.string.create_item_quantity, maxQuantity)
        ViewUtils.setFocusHintBehavior(
            binding.tietQuantity as TextInputEditText, binding.tilQuantity as TextInputLayout,
            getString(R.string.create_item_quantity, maxQuantity),
            getString(R.string.create_item_quantity_top_hint, maxQuantity)
        )
        ViewUtils.setFocusHintBehavior(
            binding.tietExternalLink as TextInputEditText, binding.tilExternalLink as TextInputLayout,
            getString(R.string.create_item_external_link),
            getString(R.string.create_item_external_link_top_hint)
        )
        // ai expandable description box
        ((binding.descUi as CollapsibleDescBinding).content as RecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
        ((binding.descEditBox as CollapsibleDescBinding).headerText as TextView).text =
            getString(R.string.create_item_screen_descrption_box_header)
        ((binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).text = getString(R.string.create_item_screen_enhance_with_ai)
        ((binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.creation_module_baseline_ai_icon,
            0
        )
        ((binding.descEditBox as CollapsibleDescBinding).content as EditText).hint =
            getString(R.string.create_item_screen_descrption_box_hint)
        ((binding.descEditBox as CollapsibleDescBinding).content as EditText).addTextChangedListener(TextChangeListener(this, 5))
        ((binding.descEditBox as CollapsibleDescBinding).content as EditText).filters =
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(3000)
            )
        ((binding.descEditBox as CollapsibleDescBinding).counterText as TextView).text = "0/3000"
        ((binding.descEditBox as CollapsibleDescBinding).content as EditText).addTextChangedListener(CharCountTextWatcher(3, this))
        ((binding.descEditBox as CollapsibleDescBinding).content as EditText).setText("")
        ((binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setOnClickListener(EditItemClickListener(this, 5))
        ((binding.descUi as CollapsibleDescBinding).actionButton as ImageView).isSelected = true
        ((binding.descUi as CollapsibleDescBinding).actionButton as ImageView).setOnClickListener(EditItemClickListener(this, 6))
        // By this point the description box caps input at 3000 characters and its counter starts
        // at "0/3000". setText("") runs after both text watchers are attached, so they see the
        // initial empty text. The collapse button starts unselected, while the suggestion strip's
        // header button starts selected.
        binding.collapseButton.isSelected = false
        binding.collapseButton.setOnClickListener(EditItemClickListener(this, 7))

        // collections
        fetchUserCollections()

        // Back leaves the screen with the slide transition.
        onBackPressedDispatcher.addCallback(this) {
            // The slide transition is set before finish. The success path of updateItem and the
            // ERROR path of fetchItemData call onBackPressedDispatcher.onBackPressed, which
            // reaches this callback, so they leave with the same slide.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            finish()
        }
        // Orbit collects states and side effects while the lifecycle is at least CREATED, so both
        // handlers can run before the screen is visible.
        chatViewModel.observe(
            this,
            Lifecycle.State.CREATED,
            state = ::handleChatViewState,
            sideEffect = ::handleChatViewSideEffect
        )
    }

    /**
     * Every state sets the progress bar from isLoading. The description field is then re-measured
     * to an exact size, with text selection switched off during the measure and on again
     * afterwards. The height is xdpi/160*120 pixels, e.g. 240 px at an xdpi of 320, and the width
     * is the field's current width. Suggestions and the button label change only when isLoaded is
     * true.
     */
    private fun handleChatViewState(state: ChatDescriptionViewState) {
        (binding.progressBar as ProgressBarBinding).root.visibility =
            if (state.isLoading) View.VISIBLE else View.GONE
        ((binding.descEditBox as CollapsibleDescBinding).content as EditText).setTextIsSelectable(false)
        ((binding.descEditBox as CollapsibleDescBinding).content as EditText).measure(
            View.MeasureSpec.makeMeasureSpec(((binding.descEditBox as CollapsibleDescBinding).content as EditText).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                (((binding.rootView as FrameLayout).context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT) * 120).toInt(),
                View.MeasureSpec.EXACTLY
            )
        )
        ((binding.descEditBox as CollapsibleDescBinding).content as EditText).setTextIsSelectable(true)
        if (state.isLoaded) {
            // An empty item list hides the suggestion strip. A non-empty one shows it and either
            // builds the adapter or passes the new items to the existing one.
            if (state.items.isNotEmpty()) {
                (binding.descUi as CollapsibleDescBinding).root.visibility = View.VISIBLE
                // The adapter is created only on the first non-empty loaded state. Its width
                // argument is xdpi/160*204, e.g. 408 at an xdpi of 320. The first callback
                // replaces the description with a result's first prompt, and the second copies
                // that prompt to the clipboard. Both ignore results that have no prompts.
                if (((binding.descUi as CollapsibleDescBinding).content as RecyclerView).adapter == null) {
                    ((binding.descUi as CollapsibleDescBinding).content as RecyclerView).adapter = ChatDescriptionRecyclerViewAdapter(
                        state.items,
                        ((resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT) * 204).toInt(),
                        { prompt: ResultChatAiResponseModel ->
                            if (prompt.promptResults.isNotEmpty()) {
                                ((binding.descEditBox as CollapsibleDescBinding).content as EditText).setText(prompt.promptResults[0].prompt)
                            }
                        },
                        { item: ResultChatAiResponseModel ->
                            if (item.promptResults.isNotEmpty()) {
                                ViewUtils.copyToClipboard(
                                    (binding.rootView as FrameLayout).context,
                                    item.promptResults[0].prompt.toString()
                                )
                            }
                        }
                    )
                } else {
                    (((binding.descUi as CollapsibleDescBinding).content as RecyclerView).adapter as ChatDescriptionRecyclerViewAdapter).d = state.items
                    (((binding.descUi as CollapsibleDescBinding).content as RecyclerView).adapter as ChatDescriptionRecyclerViewAdapter).d()
                }
            } else {
                (binding.descUi as CollapsibleDescBinding).root.visibility = View.GONE
            }
            // While generating, the action button shows the generating label and stops taking
            // taps. A later loaded state with isGenerating false restores the generate-more label
            // and makes it clickable again.
            if (state.isGenerating) {
                ((binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setText(getString(R.string.ai_screen_generating))
                ((binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).isClickable = false

            } else {
                ((binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setText(getString(R.string.ai_screen_generate_more))
                ((binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).isClickable = true
            }
        }
    }

    /**
     * Only PromptsUpdated is handled, and only once the suggestion adapter exists.
     * AdapterRefreshTask is posted on the RecyclerView and runs on the main thread 500 ms later.
     */
    private fun handleChatViewSideEffect(sideEffect: ChatDescriptionViewSideEffect) {
        if (sideEffect == ChatDescriptionViewSideEffect.PromptsUpdated) {
            if (((binding.descUi as CollapsibleDescBinding).content as RecyclerView).adapter != null) {
                ((binding.descUi as CollapsibleDescBinding).content as RecyclerView).postDelayed(AdapterRefreshTask(this, 15), 500L)
            }
        }
    }

    /**
     * The request is built only after validateInputs passes and the device reports a connection.
     * The offline retry re-enters here from the top.
     */
    fun updateItem() {
        if (!validateInputs()) {
            return
        }
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no active network. Either null or a network that
        // is not connecting counts as offline.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // When offline, the retry passed to ViewUtils.showNoInternetSnackbar runs updateItem again, which validates the
        // inputs again first.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.parentScroll as NestedScrollView, applicationContext) {
                updateItem()
            }
            return
        }
        // All text parts use the multipart/form-data media type. name, description, quantity,
        // external_url and collection_name are always present; external_url is sent even when it
        // is empty.
        val params = HashMap<String, RequestBody>()
        val propertiesJson = AppUtils.toAttributesJson(attributes)
        val file = File(assetPath)
        if (file.exists()) {
            // For a local file named a.png, the key becomes asset_content"; filename="a.png, so
            // the file name travels inside the key. The part's media type comes from
            // ViewUtils.getMimeType.
            params["asset_content\"; filename=\"${file.name}"] =
                file.asRequestBody(ViewUtils.getMimeType(file).toMediaType())
        }
        params["name"] = ViewUtils.getTrimmedText(binding.tietName as TextInputEditText).toRequestBody("multipart/form-data".toMediaType())
        // The description is sent trimmed, matching the trimmed length that validateInputs checked
        // against R.integer.description_length.
        params["description"] = ((binding.descEditBox as CollapsibleDescBinding).content as EditText).text.toString().trim().toRequestBody("multipart/form-data".toMediaType())
        // Quantity goes out as the trimmed text, which validateInputs has already compared against
        // maxQuantity.
        params["quantity"] = ViewUtils.getTrimmedText(binding.tietQuantity as TextInputEditText).toRequestBody("multipart/form-data".toMediaType())
        params["external_url"] = ViewUtils.getTrimmedText(binding.tietExternalLink as TextInputEditText).toRequestBody("multipart/form-data".toMediaType())
        if (collectionId != -1) {
            params["collection_id"] = collectionId.toString().toRequestBody("multipart/form-data".toMediaType())
        }
        params["collection_name"] = (binding.tietCollection as CustomDrawableClickForEditText).text.toString().trim().toRequestBody("multipart/form-data".toMediaType())
        if (fromItemPreview) {
            // Only a launch from the preview sends state, set to the LIVE value. An ordinary edit
            // omits it.
            params["state"] = IntentVariables.ItemState.LIVE.state.toRequestBody("multipart/form-data".toMediaType())
        }
        // properties is sent only when there is at least one attribute and the first one's name is
        // not blank. fetchItemData seeds a single attribute with an empty name when the
        // item has none.
        if (attributes.size > 0 && !attributes[0].name.isBlank()) {
            params["properties"] = propertiesJson.toRequestBody("multipart/form-data".toMediaType())
        }
        // The observer receives one status at a time. LOADING shows the shared dialog, and each
        // handled status after it dismisses the dialog.
        itemViewModel.updateItem(analyticsLogger, itemId, params)
            .observe(this, Observer { resource: Resource<*> ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        progressDialog.dismiss()
                        // A SUCCESS with null data only dismisses the dialog, and the screen stays
                        // open. With data, the file at assetPath is deleted, the toast matching
                        // fromItemPreview is shown, and the screen closes through the back
                        // callback.
                        resource.data?.let { _ ->
                            File(assetPath).delete()
                            if (fromItemPreview) {
                                ViewUtils.showInfoToast(
                                    this,
                                    getString(R.string.manage_item_update_details_from_preview_title),
                                    getString(R.string.manage_item_update_details_from_preview_message),
                                )
                            } else {
                                ViewUtils.showInfoToast(
                                    this,
                                    getString(R.string.manage_item_update_details_title),
                                    getString(R.string.manage_item_update_details_message),
                                )
                            }
                            onBackPressedDispatcher.onBackPressed()
                        }
                    }
                    Status.LOADING -> {
                        progressDialog.show()
                    }

                    // ERROR keeps the screen open with a generic message, unlike the item load,
                    // which also leaves.
                    Status.ERROR -> {
                        progressDialog.dismiss()
                        ViewUtils.showErrorToast(
                            this,
                            getString(R.string.validation_something_went_wrong),
                            null,
                        )
                    }

                    Status.FAILURE -> {
                        progressDialog.dismiss()
                        // The error text is chosen in order: an empty string for a null or blank
                        // body, then the JSON "message", then "detail" as a JSON object's text,
                        // else the raw body. A non-JSON body, or a "detail" that is not an object,
                        // throws and shows the generic text.
                        var errorMessage: String? = resource.message
                        // For example, a body of {"message":"Name taken"} shows Name taken.
                        // {"detail":{"name":"required"}} shows that object's JSON text. A
                        // plain-text body makes JSONObject throw, so Something went wrong! is
                        // shown instead.
                        try {
                            if (resource.message == null || resource.message.isBlank()) {
                                errorMessage = ""
                            } else {
                                val jsonObject = JSONObject(resource.message)
                                if (jsonObject.has("message")) {
                                    errorMessage = jsonObject.getString("message")
                                } else if (jsonObject.has("detail")) {
                                    val detail = jsonObject.getJSONObject("detail")
                                    errorMessage = detail.toString()
                                }
                            }
                        } catch (e: Exception) {
                            errorMessage = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(
                            this,
                            errorMessage ?: "",
                            null,
                        )
                    }

                    // An offline result reported by the request itself offers the same retry as
                    // the connectivity check at the top.
                    Status.NO_INTERNET -> {
                        progressDialog.dismiss()
                        ViewUtils.showNoInternetSnackbar(binding.parentScroll as NestedScrollView, applicationContext) {
                            updateItem()
                        }
                    }

                    // An expired session dismisses the dialog, shows the session-expired toast and
                    // then calls logout.
                    Status.AUTHENTICATION_FAIL -> {
                        progressDialog.dismiss()
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        logout()
                    }

                    else -> {
                    }
                }
            })
    }

    /**
     * Errors on the four layouts are cleared first so earlier messages do not linger. Checks then
     * stop at the first failure, so only one error is shown per attempt.
     */
    private fun validateInputs(): Boolean {
        (binding.tilName as TextInputLayout).error = null
        (binding.tilQuantity as TextInputLayout).error = null
        (binding.tilCollection as TextInputLayout).error = null
        (binding.tilExternalLink as TextInputLayout).error = null
        // The name is checked as trimmed text, so a name made only of spaces counts as empty.
        val tietName = binding.tietName as TextInputEditText
        if (ViewUtils.getTrimmedText(tietName).isEmpty()) {
            (binding.tilName as TextInputLayout).error = getString(R.string.validation_create_item_name)
            return false
        }
        // This length limit comes from R.integer.description_length and applies to the trimmed
        // text, while the input filter separately caps raw input at 3000 characters. The error is
        // set on the EditText itself.
        if (((binding.descEditBox as CollapsibleDescBinding).content as EditText).text.toString()
                .trim().length > resources.getInteger(
                R.integer.description_length
            )
        ) {
            ((binding.descEditBox as CollapsibleDescBinding).content as EditText).error =
                getString(R.string.validation_create_item_desc)
            return false
        }
        val tietQuantity = binding.tietQuantity as TextInputEditText
        // In the quantity checks, text that does not parse as an Int falls back to Int.MAX_VALUE
        // and so fails the limit. With maxQuantity 50, "50" passes, "51" fails, and "abc" or
        // "99999999999" fails as Int.MAX_VALUE. A blank collection name is rejected next.
        if (ViewUtils.getTrimmedText(tietQuantity).isEmpty()) {
            (binding.tilQuantity as TextInputLayout).error = getString(R.string.validation_create_item_quantity)
            return false
        } else if ((ViewUtils.getTrimmedText(binding.tietQuantity as TextInputEditText).toIntOrNull() ?: Int.MAX_VALUE) > maxQuantity) {
            (binding.tilQuantity as TextInputLayout).error =
                getString(R.string.validation_create_item_quantity_max, maxQuantity)
            return false
        } else if ((binding.tietCollection as CustomDrawableClickForEditText).text.toString().trim().isBlank()) {
            (binding.tilCollection as TextInputLayout).error = getString(R.string.validation_create_item_collection)
            return false
        }
        val tietExternalLink = binding.tietExternalLink as TextInputEditText
        if (!ViewUtils.getTrimmedText(tietExternalLink).isEmpty() &&
            !URLUtil.isValidUrl(ViewUtils.getTrimmedText(binding.tietExternalLink as TextInputEditText))
        ) {
            (binding.tilExternalLink as TextInputLayout).error =
                getString(R.string.validation_create_item_external_url)
            return false
        }
        // The ViewUtils.isAscii checks run last, after the required-field checks, on the name, trimmed
        // description and trimmed collection name.
        if (!ViewUtils.isAscii(ViewUtils.getTrimmedText(binding.tietName as TextInputEditText))) {
            (binding.tilName as TextInputLayout).error = getString(R.string.validation_create_item_non_ascii)
            return false
        }
        if (!ViewUtils.isAscii(((binding.descEditBox as CollapsibleDescBinding).content as EditText).text.toString().trim())) {
            ((binding.descEditBox as CollapsibleDescBinding).content as EditText).error = getString(R.string.validation_create_item_non_ascii)
            return false
        }
        if (!ViewUtils.isAscii((binding.tietCollection as CustomDrawableClickForEditText).text.toString().trim())) {
            (binding.tilCollection as TextInputLayout).error =
                getString(R.string.validation_create_item_non_ascii)
            return false
        }
        // Reaching this line means every check passed. Only then does updateItem read the fields
        // to build its request.
        return true
    }

    /**
     * Loads the item for itemId and fills the form. A retry from the offline snackbar uses
     * whatever itemId holds at that moment.
     */
    private fun fetchItemData() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.parentScroll as NestedScrollView, applicationContext) {
                fetchItemData()
            }
            return
        }
        // SUCCESS with data reveals the form and fills it, LOADING shows the dialog, and ERROR
        // also closes the screen. The other failure statuses keep the screen open with whatever
        // the form held before.
        itemViewModel.getItem(analyticsLogger, itemId)
            .observe(this, Observer { resource: Resource<*> ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        progressDialog.dismiss()
                        (resource.data as ItemModel?)?.let { _item ->
                            ViewUtils.show(binding.parentScroll as NestedScrollView)

                            // itemId and collectionId are replaced with the server's values, so a
                            // later update targets the id and collection the server returned.
                            itemId = _item.id

                            collectionId = _item.collection.id

                            assetPath = _item.asset_rel_url!!

                            ViewUtils.show(binding.container)
                            // loading image

                            val bgCol =
                                Integer.toHexString(ContextCompat.getColor(applicationContext, R.color.cardBackground)).substring(2)

                            // Both URLs ask for a 640x640 image, padded with the card background
                            // colour and returned as webp. Content types accepted by ViewUtils.isVideo also
                            // get "/ik-thumbnail.jpg" appended before the query.
                            val mediaUrl = if (ViewUtils.isVideo(_item.asset_content_type)) {
                                AppUtils.getMediaUrl(_item.thumbnail_rel_url, false) +
                                        "/ik-thumbnail.jpg" + "?tr=w-640,h-640,bg-$bgCol,cm-pad_resize,f-webp"
                            } else {
                                AppUtils.getMediaUrl(_item.thumbnail_rel_url, false) +
                                        "?tr=w-640,h-640,bg-$bgCol,cm-pad_resize,f-webp"
                            }

                            val thumbnailRelUrl = _item.thumbnail_rel_url
                            // A null or non-http thumbnail path gets a fixed host prefix, while a
                            // value already starting with http is kept as it is. Either way it
                            // gets the same transform query as mediaUrl, without the video suffix.
                            val thumbnailUrl =
                                (if (thumbnailRelUrl == null || !thumbnailRelUrl.startsWith("http"))
                                    "https://assets.example$thumbnailRelUrl"
                                else thumbnailRelUrl) + "?tr=w-640,h-640,bg-$bgCol,cm-pad_resize,f-webp"

                            analyticsLogger
                            // Both URLs go to ImageLoader.loadImageWithHighlight with
                            // R.drawable.ic_placeholder_square. For a video item, only mediaUrl
                            // carries the /ik-thumbnail.jpg suffix.
                            ImageLoader.loadImageWithHighlight(
                                applicationContext,
                                binding.ivImage as AppCompatImageView,
                                mediaUrl,
                                thumbnailUrl,
                                bq3.c,
                                R.drawable.ic_placeholder_square
                            )

                            // The play icon is shown only when ViewUtils.isVideo accepts the
                            // content type. Nothing here hides it again.
                            if (ViewUtils.isVideo(_item.asset_content_type)) {
                                ViewUtils.show(binding.ivPlayVideo as ImageView)
                            }
                            (binding.tietName as TextInputEditText).setText(_item.name)
                            ((binding.descEditBox as CollapsibleDescBinding).content as EditText).setText(_item.description)
                            (binding.tietQuantity as TextInputEditText).setText(_item.quantity.toString())
                            (binding.tietExternalLink as TextInputEditText).setText(_item.external_url)
                            (binding.tietCollection as CustomDrawableClickForEditText).setText(_item.collection.name)

                            // attributes
                            attributes.clear()
                            // attributes was cleared just above, so a repeated load replaces the
                            // list instead of appending to it. Only the first map in the item's
                            // attribute list is read, and each of its keys becomes one name/value
                            // pair with the value rendered as text. For example,
                            // [{"color":"red","size":3}] gives ("color","red") and ("size","3"),
                            // and a null value becomes the text "null".
                            val itemAttributes = _item.attributes
                            if (itemAttributes.size > 0) {
                                val attributeParams: ArrayList<ItemModel.Attributes> = arrayListOf()
                                val property = itemAttributes[0]
                                for (propertyName in property.keys) {
                                    attributeParams.add(
                                        ItemModel.Attributes(
                                            propertyName,
                                            "${property[propertyName]}"
                                        )
                                    )
                                }
                                attributes.addAll(attributeParams)
                            } else {
                                attributes.add(ItemModel.Attributes("", ""))
                            }
                            // A new adapter is built on every successful load, around the screen's
                            // attributes list, with an AttributeEditListener2 bound to this
                            // screen. updateItem later serialises that same list.
                            collectionPropertiesAdapter =
                                PropertiesAdapter(
                                    attributes,
                                    AttributeEditListener2(this@EditItemScreen)
                                )

                            (binding.rvProperties as RecyclerView).apply {
                                setHasFixedSize(false)
                                // The property rows are laid out vertically in normal order.
                                // Because setHasFixedSize is false, the list's size can change as
                                // rows change.
                                layoutManager =
                                    LinearLayoutManager(
                                        applicationContext,
                                        LinearLayoutManager.VERTICAL,
                                        false
                                    )
                                adapter = collectionPropertiesAdapter
                            }
                        }
                    }
                    Status.LOADING -> {
                        progressDialog.show()
                    }

                    // Unlike in updateItem, an ERROR while loading closes the screen after the
                    // toast, through the slide-out back callback.
                    Status.ERROR -> {
                        progressDialog.dismiss()
                        ViewUtils.showErrorToast(
                            this,
                            getString(R.string.validation_something_went_wrong),
                            null,
                        )
                        onBackPressedDispatcher.onBackPressed()
                    }

                    Status.FAILURE -> {
                        progressDialog.dismiss()
                        // Same message selection as in updateItem's FAILURE branch. Here the
                        // screen stays open, and the form keeps whatever it held before.
                        var errorMessage: String? = resource.message
                        try {
                            if (resource.message == null || resource.message.isBlank()) {
                                errorMessage = ""
                            } else {
                                val jsonObject = JSONObject(resource.message)
                                if (jsonObject.has("message")) {
                                    errorMessage = jsonObject.getString("message")
                                } else if (jsonObject.has("detail")) {
                                    val detail = jsonObject.getJSONObject("detail")
                                    errorMessage = detail.toString()
                                }
                            }
                        } catch (e: Exception) {
                            errorMessage = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(
                            this,
                            errorMessage ?: "",
                            null,
                        )
                    }

                    // The retry re-runs the whole fetch, including the connectivity check.
                    Status.NO_INTERNET -> {
                        progressDialog.dismiss()
                        ViewUtils.showNoInternetSnackbar(binding.parentScroll as NestedScrollView, applicationContext) {
                            fetchItemData()
                        }
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        progressDialog.dismiss()
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        logout()
                    }

                    else -> {
                    }
                }
            })
    }

    /**
     * Requests the user's collections, passing 1 and 100, into collections. Unlike the other two
     * requests, it never shows or dismisses the progress dialog, and none of its branches calls
     * onBackPressed.
     */
    private fun fetchUserCollections() {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.parentScroll as NestedScrollView, applicationContext) {
                fetchUserCollections()
            }
            return
        }
        userViewModel.getUserCollections(analyticsLogger, 1, 100)
            .observe(this, Observer { resource: Resource<*> ->
                when (resource.status) {
                    // The data is cast to ArrayList<*> and its elements are added as they come,
                    // typed Any?. A null payload is skipped.
                    Status.SUCCESS -> {
                        (resource.data as ArrayList<*>?)?.let { _collections ->
                            collections.clear()
                            collections.addAll(_collections)
                        }
                    }

                    Status.ERROR -> {
                        ViewUtils.showErrorToast(
                            this,
                            getString(R.string.validation_something_went_wrong),
                            null,
                        )
                    }

                    Status.FAILURE -> {
                        // As in the other FAILURE branches, a JSON body such as {"error":"x"},
                        // which has neither "message" nor "detail", is shown as its raw text.
                        var errorMessage: String? = resource.message
                        try {
                            if (resource.message == null || resource.message.isBlank()) {
                                errorMessage = ""
                            } else {
                                val jsonObject = JSONObject(resource.message)
                                if (jsonObject.has("message")) {
                                    errorMessage = jsonObject.getString("message")
                                } else if (jsonObject.has("detail")) {
                                    val detail = jsonObject.getJSONObject("detail")
                                    errorMessage = detail.toString()
                                }
                            }
                        } catch (e: Exception) {
                            errorMessage = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(
                            this,
                            errorMessage ?: "",
                            null,
                        )
                    }

                    Status.NO_INTERNET -> {
                        ViewUtils.showNoInternetSnackbar(binding.parentScroll as NestedScrollView, applicationContext) {
                            fetchUserCollections()
                        }
                    }

                    // An expired session here also shows the toast and calls logout, even though
                    // only the collection list was being loaded.
                    Status.AUTHENTICATION_FAIL -> {
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        logout()
                    }

                    else -> {
                    }
                }
            })
    }
}
