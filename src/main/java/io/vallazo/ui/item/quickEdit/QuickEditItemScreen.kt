/*
 * Edits an existing item: it fills a form from the server copy of the item, loads the user's
 * collections, validates the edited fields and sends them as a multipart update. onCreate builds
 * the view binding before anything else, because every network method reads binding.parentRelative
 * to anchor its offline snackbar. fetchItemData runs only when the launching intent carries
 * "item_id", and it fills itemId, collectionId and assetPath, which updateItem later reads.
 * fetchUserCollections always runs and replaces the shared collections list. Each request is
 * observed against this activity and maps every response status to a dialog change, a toast, a
 * retry snackbar, a logout or leaving the screen.
 */
package io.vallazo.ui.item.quickEdit

import android.app.Dialog
import android.net.ConnectivityManager
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.databinding.ActivityQuickEditItemBinding
import com.walletconnect.ImageLoader
import com.walletconnect.ProgressDialogs
import androidx.viewbinding.ViewBindings
import com.walletconnect.BaseActivity
import androidx.core.content.ContextCompat
import com.walletconnect.ScreenBackCallback
import com.walletconnect.QuickEditClickListener
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.AppUtils
import io.vallazo.creation.ui.ai_dialog.CallbackDispatcher
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.ItemModel
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.user.UserViewModel
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.bq3
import com.walletconnect.c26
import com.walletconnect.fv3
import com.walletconnect.s57

class QuickEditItemScreen : fv3(20) {
    lateinit var binding: ActivityQuickEditItemBinding
    /**
     * Starts at 0 and is overwritten first by the intent extra and then by the id in the fetched
     * item, which is the id updateItem sends.
     */
    private var itemId = 0
    /**
     * Cleared and refilled as a whole by each successful fetchUserCollections, so it never mixes
     * entries from two responses.
     */
    val collections = ArrayList<Any?>()
    /**
     * -1 means no collection id is known; updateItem then leaves out the collection_id part and
     * sends only collection_name.
     */
    var collectionId = -1
    /**
     * Set from the fetched item's asset path; updateItem attaches an asset part only when a file
     * actually exists at this path, and deletes that path after a successful update.
     */
    var assetPath = ""

    /**
     * Each view model gets its own ApiHelper over a newly created API service; ViewModelProvider
     * keeps one instance per activity across configuration changes.
     */
    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(UserViewModel::class.java)
    }
    private val itemViewModel: ItemViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(ItemViewModel::class.java)
    }
    /**
     * Created on first use, so screens that never load anything never build the dialog.
     */
    private val progressDialog: Dialog by lazy {
        c26.l(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so the root can be handed straight to setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_quick_edit_item, null, false)

        // Inflation stops at the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val cvAddImage = ViewBindings.findChildViewById(view, R.id.cvAddImage) as CardView? ?: missingView(R.id.cvAddImage)
        val ivImage = ViewBindings.findChildViewById(view, R.id.ivImage) as AppCompatImageView? ?: missingView(R.id.ivImage)
        val ivPlayVideo = ViewBindings.findChildViewById(view, R.id.ivPlayVideo) as ImageView? ?: missingView(R.id.ivPlayVideo)
        // The root itself is the scroll view, so it fills both the root slot and the
        // parentRelative slot of the binding.
        val parentRelative = view as NestedScrollView
        val rlImage = ViewBindings.findChildViewById(view, R.id.rlImage) as RelativeLayout? ?: missingView(R.id.rlImage)
        val toolbar = ViewBindings.findChildViewById(view, R.id.tbItemDetailFill) as Toolbar? ?: missingView(R.id.tbItemDetailFill)
        val tietCollection = ViewBindings.findChildViewById(view, R.id.tietCollection) as CustomDrawableClickForEditText?
            ?: missingView(R.id.tietCollection)
        val tietDescription = ViewBindings.findChildViewById(view, R.id.tietDescription) as TextInputEditText?
            ?: missingView(R.id.tietDescription)
        val tietExternalLink = ViewBindings.findChildViewById(view, R.id.tietExternalLink) as TextInputEditText?
            ?: missingView(R.id.tietExternalLink)
        val tietName = ViewBindings.findChildViewById(view, R.id.tietName) as TextInputEditText? ?: missingView(R.id.tietName)
        val tilCollection = ViewBindings.findChildViewById(view, R.id.tilCollection) as TextInputLayout? ?: missingView(R.id.tilCollection)
        val tilDescription = ViewBindings.findChildViewById(view, R.id.tilDescription) as TextInputLayout?
            ?: missingView(R.id.tilDescription)
        val tilExternalLink = ViewBindings.findChildViewById(view, R.id.tilExternalLink) as TextInputLayout?
            ?: missingView(R.id.tilExternalLink)
        val tilName = ViewBindings.findChildViewById(view, R.id.tilName) as TextInputLayout? ?: missingView(R.id.tilName)
        val tvCollectionTitle = ViewBindings.findChildViewById(view, R.id.tvCollectionTitle) as TextView?
            ?: missingView(R.id.tvCollectionTitle)
        val tvCreate = ViewBindings.findChildViewById(view, R.id.tvCreate) as CustomMaterialButton? ?: missingView(R.id.tvCreate)

        // Arguments are positional and must follow the binding constructor's order; swapping two
        // views of the same type would still compile.
        binding = ActivityQuickEditItemBinding(
            parentRelative, cvAddImage, ivImage, ivPlayVideo, parentRelative, rlImage, toolbar,
            tietCollection, tietDescription, tietExternalLink, tietName, tilCollection, tilDescription,
            tilExternalLink, tilName, tvCollectionTitle, tvCreate
        )
        setContentView(parentRelative)

        // This has to come after binding is assigned, since fetchItemData reads
        // binding.parentRelative when the device is offline.
        if (intent.hasExtra("item_id")) {
            // getIntExtra falls back to DEFAULT_INDEX when the extra is present but is not stored
            // as an int.
            itemId = intent.getIntExtra("item_id", DEFAULT_INDEX)
            fetchItemData()
        }

        setSupportActionBar(binding.tbItemDetailFill)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.screen_item_detail_edit)
        }
        binding.tbItemDetailFill.setNavigationOnClickListener(QuickEditClickListener(this, 3))
        binding.ivImage.setOnClickListener(QuickEditClickListener(this, 0))
        binding.ivPlayVideo.setOnClickListener(QuickEditClickListener(this, 1))
        // Making the field unfocusable keeps the keyboard from opening, so a tap reaches only the
        // click listener and the field acts as a picker.
        binding.tietCollection.apply {
            isFocusableInTouchMode = false
            isClickable = true
            isFocusable = false
            setOnClickListener(s57(this@QuickEditItemScreen, 4))
        }
        binding.tietCollection.setDrawableClickListener(CallbackDispatcher(this, 11))
        binding.tvCreate.apply {
            text = getString(R.string.update_collection)
            setOnClickListener(s57(this@QuickEditItemScreen, 2))
        }
        ViewUtils.setFocusHintBehavior(
            binding.tietExternalLink,
            binding.tilExternalLink as TextInputLayout,
            getString(R.string.create_item_external_link),
            getString(R.string.create_item_external_link_top_hint)
        )
        // Collections load whether or not an item id was given, so the picker has data even when
        // the form starts empty.
        fetchUserCollections()
        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 3))
    }

    fun updateItem() {
        // Errors from an earlier attempt are cleared first, so only the error from this run stays
        // visible.
        binding.tilName.error = null
        binding.tilCollection.error = null
        binding.tilDescription.error = null
        binding.tilExternalLink.error = null

        // The checks stop at the first failure, so at most one field shows an error per tap. For
        // example, a name "Café" with a blank collection reports the blank collection, and the
        // non-ASCII name is flagged only once a collection is entered.
        val valid = if (ViewUtils.getTrimmedText(binding.tietName).isEmpty()) {
            binding.tilName.error = getString(R.string.validation_create_item_name)
            false
        } else if (ViewUtils.getTrimmedText(binding.tietDescription).length > resources.getInteger(R.integer.description_length)) {
            binding.tilDescription.error = getString(R.string.validation_create_item_desc)
            false
        } else if (binding.tietCollection.text.toString().trim().isBlank()) {
            binding.tilCollection.error = getString(R.string.validation_create_item_collection)
            false
        } else if (!ViewUtils.getTrimmedText(binding.tietExternalLink).isEmpty() && !URLUtil.isValidUrl(ViewUtils.getTrimmedText(binding.tietExternalLink))) {
            binding.tilExternalLink.error = getString(R.string.validation_create_item_external_url)
            false
        } else if (!ViewUtils.isAscii(ViewUtils.getTrimmedText(binding.tietName))) {
            binding.tilName.error = getString(R.string.validation_create_item_non_ascii)
            false
        } else if (!ViewUtils.isAscii(ViewUtils.getTrimmedText(binding.tietDescription))) {
            binding.tilDescription.error = getString(R.string.validation_create_item_non_ascii)
            false
        } else if (!ViewUtils.isAscii(binding.tietCollection.text.toString().trim())) {
            binding.tilCollection.error = getString(R.string.validation_create_item_non_ascii)
            false
        } else true
        if (valid) {
            // When offline, nothing is sent, and the snackbar's retry calls updateItem again,
            // which re-runs every validation on the current field values.
            val cm = this@QuickEditItemScreen.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            if (cm.activeNetworkInfo?.isConnectedOrConnecting != true) {
                ViewUtils.showNoInternetSnackbar(binding.parentRelative as NestedScrollView, this.applicationContext) {
                    updateItem()
                }
            } else {
                val map = HashMap<String, RequestBody>()

                val file = File(assetPath)
                if (file.exists()) {
                    map["asset_content\"; filename=\"${file.name}"] = file.asRequestBody(ViewUtils.getMimeType(file).toMediaType())
                }
                map["name"] = ViewUtils.getTrimmedText(binding.tietName).toRequestBody("multipart/form-data".toMediaType())
                map["description"] = ViewUtils.getTrimmedText(binding.tietDescription).toRequestBody("multipart/form-data".toMediaType())
                // The link is always sent, even when empty.
                map["external_url"] = ViewUtils.getTrimmedText(binding.tietExternalLink).toRequestBody("multipart/form-data".toMediaType())
                if (collectionId != -1) map["collection_id"] = collectionId.toString().toRequestBody("multipart/form-data".toMediaType())
                map["collection_name"] = binding.tietCollection.text.toString().trim().toRequestBody("multipart/form-data".toMediaType())

                // Each call starts a new request and adds a new observer bound to this activity's
                // lifecycle.
                itemViewModel.updateItem(analyticsLogger, itemId, map).observe(
                    this@QuickEditItemScreen
                ) { apiResponse ->
                    when (apiResponse.status) {
                        Status.SUCCESS -> {
                            progressDialog.dismiss()
                            // A success without data only closes the dialog, and the screen stays
                            // open for another attempt.
                            if (apiResponse.data != null) {
                                File(assetPath).delete()
                                ViewUtils.showInfoToast(
                                    this@QuickEditItemScreen,
                                    getString(R.string.manage_item_update_details_title),
                                    getString(R.string.manage_item_update_details_message),
                                )
                                // Leaving goes through the dispatcher, so the back callback
                                // registered in onCreate handles it just as it handles a system
                                // back press.
                                onBackPressedDispatcher.onBackPressed()
                            }
                        }
                        Status.LOADING -> {
                            progressDialog.show()
                        }
                        Status.ERROR -> {
                            progressDialog.dismiss()
                            ViewUtils.showErrorToast(
                                this@QuickEditItemScreen,
                                getString(R.string.validation_something_went_wrong),
                                null,
                            )
                        }
                        Status.FAILURE -> {
                            progressDialog.dismiss()
                            // The error text is read as JSON: "message" is shown as a string,
                            // otherwise "detail" is shown as its object text, otherwise the raw
                            // text is shown. For example, {"detail":{"name":["taken"]}} shows
                            // {"name":["taken"]}. Blank text gives an empty message, and text that
                            // is not JSON, or a detail that is not an object, gives the generic
                            // message.
                            val apiError = apiResponse.message
                            val message = try {
                                if (apiError != null && !apiError.isBlank()) {
                                    val json = JSONObject(apiError)
                                    if (json.has("message")) json.getString("message")
                                    else if (json.has("detail")) json.getJSONObject("detail").toString()
                                    else apiError
                                } else ""
                            } catch (e: Exception) {
                                "Something went wrong!"
                            }
                            ViewUtils.showErrorToast(this@QuickEditItemScreen, message)
                        }
                        Status.AUTHENTICATION_FAIL -> {
                            progressDialog.dismiss()
                            ViewUtils.showToast(this@QuickEditItemScreen, getString(R.string.session_expired))
                            // The session has expired, so the user is logged out through the
                            // inherited logout instead of being offered a retry.
                            logout()
                        }
                        Status.NO_INTERNET -> {
                            progressDialog.dismiss()
                            // The retry re-enters updateItem, so validation and the connectivity
                            // check run again before anything is resent.
                            ViewUtils.showNoInternetSnackbar(binding.parentRelative as NestedScrollView, this@QuickEditItemScreen.applicationContext) {
                                updateItem()
                            }
                        }
                    }
                }
            }
        }
    }

    fun fetchItemData() {
        // Offline returns at once without a request; the snackbar retry calls this method again
        // from the start.
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.activeNetworkInfo?.isConnectedOrConnecting != true) {
            ViewUtils.showNoInternetSnackbar(binding.parentRelative as NestedScrollView, this.applicationContext) {
                fetchItemData()
            }
            return
        }
        itemViewModel.getItem(analyticsLogger, itemId).observe(this@QuickEditItemScreen) { apiResponse ->
            when (apiResponse.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    (apiResponse.data as ItemModel?)?.let { item ->
                        itemId = item.id
                        // Keeping the item's current collection id means an update with an
                        // unchanged collection sends the same collection_id back.
                        collectionId = item.collection.id
                        // The non-null assertion throws if the response has no asset path.
                        assetPath = item.asset_rel_url!!
                        ViewUtils.show(binding.rlImage)
                        // Videos get "/ik-thumbnail.jpg" added before the query, and both branches
                        // request a 640 by 640 padded WebP. The pad colour is the card background
                        // without its alpha: an opaque white, 0xFFFFFFFF, gives "ffffffff", and
                        // substring(2) leaves "ffffff".
                        val thumbnailPath = if (ViewUtils.isVideo(item.asset_content_type)) "${AppUtils.getMediaUrl(item.thumbnail_rel_url, false)}/ik-thumbnail.jpg?tr=w-640,h-640,bg-${
                            Integer.toHexString(ContextCompat.getColor(this.applicationContext, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp"
                        else "${AppUtils.getMediaUrl(item.thumbnail_rel_url, false)}?tr=w-640,h-640,bg-${
                            Integer.toHexString(ContextCompat.getColor(this.applicationContext, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp"
                        // Relative thumbnail paths are resolved against the asset host
                        val thumbnailUrl = item.thumbnail_rel_url
                        // Uses the same size, padding and format query as the main path, so the
                        // fallback image looks the same as the primary one.
                        val fallbackPath = "${
                            if (thumbnailUrl == null || !thumbnailUrl.startsWith("http")) "https://assets.cdn.example$thumbnailUrl" else thumbnailUrl
                        }?tr=w-640,h-640,bg-${
                            Integer.toHexString(ContextCompat.getColor(this.applicationContext, R.color.cardBackground)).substring(2)
                        },cm-pad_resize,f-webp"
                        analyticsLogger
                        // The fallback path and the placeholder drawable are passed together with
                        // the main path, so the image view is not left empty if the first URL
                        // fails.
                        ImageLoader.loadImageWithHighlight(
                            this@QuickEditItemScreen.applicationContext,
                            binding.ivImage as AppCompatImageView,
                            thumbnailPath,
                            fallbackPath,
                            bq3.c,
                            R.drawable.ic_placeholder_square
                        )
                        // The play icon is only ever shown here, never hidden, and only for video
                        // content types.
                        if (ViewUtils.isVideo(item.asset_content_type)) ViewUtils.show(binding.ivPlayVideo)
                        binding.tietName.setText(item.name)
                        binding.tietDescription.setText(item.description)
                        binding.tietExternalLink.setText(item.external_url)
                        // Only the collection's name is shown in the field; its id stays in
                        // collectionId.
                        binding.tietCollection.setText(item.collection.name)
                    }
                }
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    ViewUtils.showErrorToast(
                        this@QuickEditItemScreen,
                        getString(R.string.validation_something_went_wrong),
                        null,
                    )
                    // A general error while loading closes the screen, because the form cannot be
                    // filled, unlike the same status in updateItem, which leaves the screen open.
                    onBackPressedDispatcher.onBackPressed()
                }
                Status.FAILURE -> {
                    progressDialog.dismiss()
                    // Uses the same message parsing as updateItem, but the screen stays open so
                    // the user can still read the message.
                    val apiError = apiResponse.message
                    val message = try {
                        if (apiError != null && !apiError.isBlank()) {
                            val json = JSONObject(apiError)
                            if (json.has("message")) json.getString("message")
                            else if (json.has("detail")) json.getJSONObject("detail").toString()
                            else apiError
                        } else ""
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(this@QuickEditItemScreen, message)
                }
                Status.AUTHENTICATION_FAIL -> {
                    progressDialog.dismiss()
                    ViewUtils.showToast(this@QuickEditItemScreen, getString(R.string.session_expired))
                    logout()
                }
                Status.NO_INTERNET -> {
                    progressDialog.dismiss()
                    // The retry repeats the whole item fetch, which fills the form again and
                    // overwrites any edits made in the meantime.
                    ViewUtils.showNoInternetSnackbar(binding.parentRelative as NestedScrollView, this.applicationContext) {
                        fetchItemData()
                    }
                }
            }
        }
    }

    fun fetchUserCollections() {
        val cm = this@QuickEditItemScreen.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.activeNetworkInfo?.isConnectedOrConnecting != true) {
            ViewUtils.showNoInternetSnackbar(binding.parentRelative as NestedScrollView, this.applicationContext) {
                fetchUserCollections()
            }
            return
        }
        // No progress dialog is used for this request; LOADING and any other unlisted status fall
        // into the empty else branch.
        userViewModel.getUserCollections(analyticsLogger, 1, 100).observe(this@QuickEditItemScreen) { apiResponse ->
            when (apiResponse.status) {
                Status.SUCCESS -> {
                    (apiResponse.data as ArrayList<*>?)?.let {
                        collections.clear()
                        collections.addAll(it)
                    }
                }
                Status.ERROR -> {
                    ViewUtils.showErrorToast(this@QuickEditItemScreen, getString(R.string.validation_something_went_wrong))
                }
                Status.FAILURE -> {
                    // Parsed the same way as in the other two methods, but the progress dialog is
                    // not touched, since this request never opens it.
                    val apiError = apiResponse.message
                    val message = try {
                        if (apiError != null && !apiError.isBlank()) {
                            val json = JSONObject(apiError)
                            if (json.has("message")) json.getString("message")
                            else if (json.has("detail")) json.getJSONObject("detail").toString()
                            else apiError
                        } else ""
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(this@QuickEditItemScreen, message)
                }
                Status.AUTHENTICATION_FAIL -> {
                    ViewUtils.showToast(this@QuickEditItemScreen, getString(R.string.session_expired))
                    // An expired session while loading collections also logs the user out, even
                    // though the item form may already be filled.
                    logout()
                }
                Status.NO_INTERNET -> {
                    ViewUtils.showNoInternetSnackbar(binding.parentRelative as NestedScrollView, this@QuickEditItemScreen.applicationContext) {
                        fetchUserCollections()
                    }
                }
                else -> {}
            }
        }

    }

    companion object {
        /**
         * Used only as the getIntExtra fallback, so an item_id extra of the wrong type loads item
         * 0.
         */
        const val DEFAULT_INDEX = 0
    }
}
