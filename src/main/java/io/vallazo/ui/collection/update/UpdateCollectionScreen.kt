/*
 * Drives an Android screen for editing an existing collection: its name, description, category,
 * cover image (sent as banner_rel_url) and display image (sent as icon_rel_url). onCreate builds
 * the view binding by hand, wires the listeners and the description box, then loads the collection
 * whose id arrives in the collection_id extra. Every network method first checks connectivity;
 * when offline it shows a snackbar whose retry listener carries the same arguments and skips the
 * request. Image changes go through getPreSignedUrl, uploadMediaToS3 and updateCollection, whose
 * parameters line up as file path and UpdateType, then presigned response body, then the value
 * sent for COVER or DISPLAY. Text fields are sent together as an OTHER update only after
 * validateInputs passes.
 */
package io.vallazo.ui.collection.update

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.ScreenViewDialog
import com.walletconnect.ActivityUpdateCollectionBinding
import com.walletconnect.CharCountTextWatcher
import com.walletconnect.ProgressDialogs
import androidx.viewbinding.ViewBindings
import com.walletconnect.BaseActivity
import com.walletconnect.ProgressBarBinding
import androidx.activity.result.contract.ActivityResultContracts
import com.walletconnect.CollapsibleDescBinding
import com.walletconnect.PrefsHelper
import com.walletconnect.BackNavigationCallback
import com.walletconnect.ViewUtils
import com.walletconnect.ResultCallback3
import com.walletconnect.ScreenClickListener2
import com.walletconnect.MediaPickerClickListener3
import com.walletconnect.TextChangeListener
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.ui.base.ChatDescriptionBaseViewModel
import io.vallazo.ui.collection.CollectionViewModel
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.item.UploadToS3ViewModel
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import com.walletconnect.Resource
import io.vallazo.data.model.CreateCollectionResponseModel
import org.json.JSONException
import org.json.JSONObject
import org.orbitmvi.orbit.viewmodel.observe
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.fv3
import com.walletconnect.qc9
import com.walletconnect.x99

/**
 * Form state lives in public fields so the listener and handler objects, which all receive this
 * instance, can reach it.
 */
class UpdateCollectionScreen : fv3(1) {
    /**
     * Sent with every updateCollection request and starts at 0; fetchCollectionData takes its id
     * as a parameter and does not write this field.
     */
    var collectionId: Int = DEFAULT_INT
    /**
     * Set after the one-time size adjustment in onWindowFocusChanged, so later focus changes leave
     * the layout alone.
     */
    var layoutAdjusted: Boolean = false
    var pendingName: String = ""
    var pendingDescription: String = ""
    // 8 marks that no category has been chosen yet
    var categoryId: Int = 8
    val mediaList: ArrayList<Any> = ArrayList()

    /**
     * Created on first use with a factory over a new API service; ViewModelProvider keeps one
     * instance per activity, so later reads reuse it.
     */
    val viewModelCollection: CollectionViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(CollectionViewModel::class.java)
    }

    val viewModelItem: ItemViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(ItemViewModel::class.java)
    }
    val descriptionViewModel: ChatDescriptionBaseViewModel by viewModels()
    val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(this) }

    /**
     * Decides which parts updateCollection sends: COVER sets banner_rel_url, DISPLAY sets
     * icon_rel_url, and OTHER sends name, description and category_id.
     */
    enum class UpdateType { DISPLAY, COVER, OTHER }

    /**
     * Both launchers are registered while the activity is constructed, which the Activity Result
     * API requires before STARTED; results go to ResultCallback3 tagged 0 for cover and 1 for
     * display.
     */
    val coverImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback3(this, 0))
    val displayImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback3(this, 1))

    lateinit var binding: ActivityUpdateCollectionBinding

    companion object { private val DEFAULT_INT = 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and then set as the content view; the bindings below are
        // assembled from its children by hand.
        val view = layoutInflater.inflate(R.layout.activity_update_collection, null, false)

        // Looks up a required child view, failing with its resource name when the layout lacks it
        fun requiredView(id: Int): View {
            val found: View? = ViewBindings.findChildViewById(view, id)
            return found ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val collapsibleDescEditBox = CollapsibleDescBinding.bind(requiredView(R.id.collapsible_desc_edit_box))
        val collapsibleDescUi = CollapsibleDescBinding.bindAlternate(requiredView(R.id.collapsible_desc_ui))
        val ivCollectionImage = requiredView(R.id.ivCollectionImage) as ShapeableImageView
        val ivEditCollectionImage = requiredView(R.id.ivEditCollectionImage) as ImageView
        val ivImage = requiredView(R.id.ivImage) as AppCompatImageView
        val llParent = requiredView(R.id.llParent) as LinearLayout
        // The root is itself the FrameLayout and is passed twice to the binding, as root and as
        // parentRelative, the anchor for the offline snackbars.
        val parentRelative = view as FrameLayout
        val progressBar = ProgressBarBinding.bind(requiredView(R.id.progress_bar))
        val rlCollectionImage = requiredView(R.id.rlCollectionImage) as RelativeLayout
        val rlImage = requiredView(R.id.rlImage) as RelativeLayout
        val tbCreateCollection = requiredView(R.id.tbCreateCollection) as Toolbar
        val tietCategory = requiredView(R.id.tietCategory) as TextInputEditText
        val tietName = requiredView(R.id.tietName) as TextInputEditText
        val tilCategory = requiredView(R.id.tilCategory) as TextInputLayout
        val tilName = requiredView(R.id.tilName) as TextInputLayout
        val tvUpdate = requiredView(R.id.tvUpdate) as CustomMaterialButton
        binding = ActivityUpdateCollectionBinding(
            parentRelative, collapsibleDescEditBox, collapsibleDescUi, ivCollectionImage, ivEditCollectionImage,
            ivImage, llParent, parentRelative, progressBar, rlCollectionImage, rlImage, tbCreateCollection,
            tietCategory, tietName, tilCategory, tilName, tvUpdate
        )
        setContentView(parentRelative)

        setSupportActionBar(binding.tbCreateCollection as Toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.screen_title_edit_collection)
        }
        (binding.tbCreateCollection as Toolbar).setNavigationOnClickListener(ScreenClickListener2(this, 6))
        // Not focusable, so a tap reaches the click listener instead of opening the keyboard.
        binding.tietCategory.apply {
            isFocusableInTouchMode = false
            isClickable = true
            isFocusable = false
            setOnClickListener(x99(this@UpdateCollectionScreen, 5))
        }

        (binding.rlImage as RelativeLayout).setOnClickListener(ScreenClickListener2(this, 0))
        (binding.ivCollectionImage as ShapeableImageView).setOnClickListener(ScreenClickListener2(this, 1))
        binding.tvUpdate.setOnClickListener(ScreenClickListener2(this, 2))

        (binding.collapsibleDescUi.content as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
        (binding.collapsibleDescEditBox.headerText as TextView).text = getString(R.string.edit_collection_screen_descrption_box_header)
        (binding.collapsibleDescEditBox.actionButton as CustomMaterialButton).text = getString(R.string.edit_collection_screen_enhance_with_ai)
        (binding.collapsibleDescEditBox.actionButton as CustomMaterialButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.creation_module_baseline_ai_icon, 0)
        (binding.collapsibleDescEditBox.content as EditText).hint = getString(R.string.edit_collection_screen_descrption_box_hint)
        (binding.collapsibleDescEditBox.content as EditText).addTextChangedListener(TextChangeListener(this, 3))
        (binding.collapsibleDescEditBox.content as EditText).filters = arrayOf(InputFilter.LengthFilter(3000))
        (binding.collapsibleDescEditBox.counterText as TextView).text = "0/3000"
        (binding.collapsibleDescEditBox.content as EditText).addTextChangedListener(CharCountTextWatcher(1, this))
        (binding.collapsibleDescEditBox.content as EditText).setText("")
        (binding.collapsibleDescEditBox.actionButton as CustomMaterialButton).setOnClickListener(ScreenClickListener2(this, 3))
        (binding.collapsibleDescUi.actionButton as ImageView).isSelected = true
        (binding.collapsibleDescUi.actionButton as ImageView).setOnClickListener(ScreenClickListener2(this, 4))

        // A missing collection_id extra loads id 0, and the edit flag is passed as true.
        fetchCollectionData(intent.getIntExtra("collection_id", DEFAULT_INT), true)

        // State and side effects from the description view model are delivered while the lifecycle
        // is at least CREATED.
        descriptionViewModel.observe(this, Lifecycle.State.CREATED, state = ChatViewStateHandler(this)::invoke, sideEffect = ChatSideEffectHandler(this)::invoke)
        onBackPressedDispatcher.addCallback(this, BackNavigationCallback(this, 9))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Waits for the first focus gain, when views are measured, so container.height below is a
        // laid-out height; layoutAdjusted limits this to one pass.
        if (hasFocus && !layoutAdjusted) {
            // Banner height is half the stored device width, for example 1080 gives 540; a missing
            // key reads as 0 and collapses the banner.
            val targetWidth = qc9.k.getInt("device_width", 0) / 2
            (binding.rlImage as RelativeLayout).layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, targetWidth)
            (binding.rlImage as RelativeLayout).requestLayout()

            // The collection image becomes a square a fifth of the stored device height, for
            // example 2400 gives 480.
            val targetSize = qc9.k.getInt("device_height", 0) / 5
            val container = binding.rlCollectionImage as RelativeLayout
            val params = container.layoutParams as FrameLayout.LayoutParams
            // Top margin is banner height minus half the image's current height, so the image
            // straddles the banner's bottom edge; that height is read before the new size is
            // applied.
            params.setMargins(container.marginLeft, targetWidth - container.height / 2, container.marginRight, container.marginBottom)
            params.height = targetSize
            params.width = targetSize
            container.layoutParams = params
            container.requestLayout()
            layoutAdjusted = true
        }
    }

    /**
     * Shows a camera or gallery chooser; the content view is set before the lookups so both
     * TextViews exist. Each listener carries the picker type and the dialog, tagged 0 for camera
     * and 1 for gallery.
     */
    fun showMediaPicker(type: Int, context: Context) {
        val dialog = ScreenViewDialog(context, analyticsLogger)
        val cameraView = dialog.run { setContentView(R.layout.bs_media_picker); findViewById<View>(R.id.tvCamera) } as TextView
        val galleryView = dialog.findViewById<TextView>(R.id.tvGallery)!!

        cameraView.setOnClickListener(MediaPickerClickListener3(type, this, dialog, 0))
        galleryView.setOnClickListener(MediaPickerClickListener3(type, this, dialog, 1))
        dialog.show()
    }

    /**
     * Opens the image editor through coverImageLauncher with id as type and the size value as
     * placement_type, then applies the slide animation; the result returns to the cover callback.
     */
    fun openImageEditorForCover(dimensionInSys: Int, id: String?) { coverImageLauncher.launch(
        Intent(applicationContext, ImageEditingScreenPESDK::class.java).apply {
            putExtra("type", id)
            putExtra("placement_type", dimensionInSys)
        }
    ); overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left) }

    /**
     * Same as openImageEditorForCover but through displayImageLauncher, so the result reaches the
     * display callback.
     */
    fun openImageEditorForDisplay(dimensionInSys: Int, id: String?) { displayImageLauncher.launch(
        Intent(applicationContext, ImageEditingScreenPESDK::class.java).apply {
            putExtra("type", id)
            putExtra("placement_type", dimensionInSys)
        }
    ); overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left) }

    /**
     * Requests the category list when online and hands each emitted result to
     * FetchCategoriesResultHandler.
     */
    fun fetchCategories() {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo means no active network; that and a network that is not
        // connecting both count as offline, here and in the other network methods.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) { ViewUtils.showNoInternetSnackbar(binding.parentRelative as FrameLayout, applicationContext, FetchCategoriesOnClick(this)); return }
        viewModelCollection.getCategories(analyticsLogger).observe(this, FetchCategoriesResultHandler(this))
    }

    /**
     * Requests presigned upload data for the file's MIME type with the collection label; the
     * observer passes the body, file path and type together to PreSignedUrlHandler.
     */
    fun getPreSignedUrl(type: UpdateType, file: String) {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) { ViewUtils.showNoInternetSnackbar(binding.parentRelative as FrameLayout, applicationContext, GetPreSignedUrlOnClickAlt(this, file, type)); return }
        val mediaType = ViewUtils.getMimeType(File(file))
        viewModelItem.getPreSignedUrl(analyticsLogger, mediaType, "collection").observe(this) { PreSignedUrlHandler(this, file, type)(it as Resource<ResponseBody>) }
    }

    /**
     * Posts the file as a multipart form to the URL taken from the presigned response.
     */
    fun uploadMediaToS3(preSignedInfo: ResponseBody, file: String, type: UpdateType) {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // The offline check comes before string() consumes the body, so the retry listener still
        // holds an unread ResponseBody.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) { ViewUtils.showNoInternetSnackbar(binding.parentRelative as FrameLayout, applicationContext, UploadMediaRetryListener(this, preSignedInfo, file, type)); return }
        val items = mutableMapOf<String, RequestBody>()
        // Malformed JSON or a missing url, fields or key jumps to the catch below, which prints
        // the trace and sends nothing.
        try {
            val data = JSONObject(preSignedInfo.string())
            val apiUrl = data.getString("url")
            val fields = data.getJSONObject("fields")
            val key = fields.getString("key")
            // Each entry of fields, including key, becomes a text/plain part under its own name.
            fields.keys().forEach { k -> items[k] = fields.getString(k).toRequestBody("text/plain".toMediaType()) }
            val process = File(file)
            // The file part is added only when the file exists; otherwise the form goes out
            // without it.
            if (process.exists()) { items["file"] = process.asRequestBody(ViewUtils.getMimeType(process).toMediaType()) }
            // A separate view model is obtained over an API service rooted at the upload URL plus
            // a trailing slash.
            val viewModelUploadItem = ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiServiceForUrl("$apiUrl/")))).get(UploadToS3ViewModel::class.java)
            // The handler receives the field key along with the type, body and file path.
            viewModelUploadItem.uploadFileToS3(analyticsLogger, apiUrl, items).observe(this) { UploadMediaResultHandler(this, type, key, preSignedInfo, file)(it as Resource<*>) }
        } catch (e: JSONException) { e.printStackTrace() }
    }

    /**
     * Sends one partial update of the collection identified by collectionId as multipart text
     * parts chosen by type.
     */
    fun updateCollection(type: UpdateType, value: String) {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // When offline, retrying an image update re-runs it with the same type and value; an OTHER
        // update re-runs input validation first.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) { ViewUtils.showNoInternetSnackbar(binding.parentRelative as FrameLayout, applicationContext, if (type == UpdateType.OTHER) ValidateClickListener(this) else ({ _: View -> updateCollection(type, value) })); return }
        val request = HashMap<String, RequestBody>()
        when (type) {
            UpdateType.COVER -> { request["banner_rel_url"] = value.toRequestBody("multipart/form-data".toMediaType()) }
            UpdateType.DISPLAY -> { request["icon_rel_url"] = value.toRequestBody("multipart/form-data".toMediaType()) }
            UpdateType.OTHER -> {
                // Name and description are trimmed before sending; category_id goes as the decimal
                // text of categoryId.
                request["name"] = ViewUtils.getTrimmedText(binding.tietName).toRequestBody("multipart/form-data".toMediaType())
                request["description"] = (binding.collapsibleDescEditBox.content as EditText).text.toString().trim().toRequestBody("multipart/form-data".toMediaType())
                request["category_id"] = categoryId.toString().toRequestBody("multipart/form-data".toMediaType())
            }
        }
        // The result handler is also given type and value, tying the response to the change that
        // was sent.
        viewModelCollection.updateCollection(analyticsLogger, collectionId, request).observe(this) { UpdateCollectionResultHandler(this, type, value)(it as Resource<CreateCollectionResponseModel>) }
    }

    /**
     * Rejects a file at or below qc9.t() bytes or at or above qc9.s() bytes with an error toast;
     * the messages divide the first by 1024 and the second by 1024 twice, so 5242880 shows as 5. A
     * missing file has length 0 and fails the first check whenever that bound is not negative.
     */
    fun validateFileSize(filePath: String): Boolean {
        if (File(filePath).length() <= qc9.t()) {
            val message = getString(R.string.validation_create_item_file_size_min, qc9.t() / 1024)
            ViewUtils.showErrorToast(this, message)
            return false
        }
        if (File(filePath).length() >= qc9.s()) {
            val message = getString(R.string.validation_create_item_file_size_max, qc9.s() / 1024 / 1024)
            ViewUtils.showErrorToast(this, message)
            return false
        }
        return true
    }

    /**
     * Shows at most one error per call, since the category is checked only when the name is
     * non-empty; only tilName's error is cleared here.
     */
    fun validateInputs() {
        binding.tilName.error = null
        var shouldProceed = true
        if (ViewUtils.getTrimmedText(binding.tietName).isEmpty()) {
            binding.tilName.error = getString(R.string.validation_create_collection_name)
            shouldProceed = false
        } else if (categoryId == 8) {
            binding.tilCategory.error = getString(R.string.validation_create_collection_category)
            shouldProceed = false
        }
        if (shouldProceed) { updateCollection(UpdateType.OTHER, "") }
    }

    /**
     * Loads the collection for the form; the id and edit flag reach both the result handler and
     * the offline retry listener.
     */
    fun fetchCollectionData(collectionId: Int, edit: Boolean) {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) { ViewUtils.showNoInternetSnackbar(binding.parentRelative as FrameLayout, applicationContext, FetchCollectionDataOnClick(this, collectionId, edit)); return }
        viewModelCollection.getCollection(analyticsLogger, collectionId).observe(this, FetchCollectionDataResultHandler(this, edit, collectionId))
    }

}
