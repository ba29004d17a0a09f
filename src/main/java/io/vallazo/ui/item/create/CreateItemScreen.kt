/*
 * Builds and submits the item creation form. onCreate wires the toolbar, image, property list,
 * collection field and AI description box to listener objects, applies any file_path, prompt and
 * draft extras, then loads the user's collections. Tapping create runs validateInputs, then
 * requestPreSignedUrl, then onPreSignedUrlResponse, and the upload result goes to
 * UploadMediaToS3Result with the form's key. The public fields are state that the handler classes
 * in this package read and write. Saving instance state first stores the draft, and the platform's
 * own save runs later through superOnSaveInstanceState.
 */
package io.vallazo.ui.item.create

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.AttributeEditListener
import com.walletconnect.BaseActivity
import com.walletconnect.CharCountTextWatcher
import com.walletconnect.CollapsibleDescBinding
import com.walletconnect.CreateItemClickListener
import com.walletconnect.EarningTransactionDetailBinding
import com.walletconnect.PrefsHelper
import com.walletconnect.ProgressDialogs
import com.walletconnect.PropertiesAdapter
import com.walletconnect.Resource
import com.walletconnect.SessionPrefs
import com.walletconnect.TextChangeListener
import com.walletconnect.ViewModelFactory2
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.ListingDetails
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.ItemModel
import io.vallazo.di.impl.DraftManager
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.base.BaseRepo
import io.vallazo.ui.base.ChatDescriptionBaseViewModel
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.item.UploadToS3ViewModel
import io.vallazo.ui.user.UserViewModel
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import org.orbitmvi.orbit.viewmodel.observe

/**
 * The item creation screen, written from its handlers in this package: extras file_path, prompt,
 * draft and showEdit; the media goes up through a presigned form upload, then the item is created.
 */
class CreateItemScreen : BaseActivity() {
    /**
     * Every view is read through this binding, and most of its properties are cast to their widget
     * type where they are used.
     */
    lateinit var binding: EarningTransactionDetailBinding

    /**
     * One factory, holding one API helper, serves the three view models below; each model is
     * scoped to this activity and is built on first use.
     */
    private val factory by lazy { ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService())) }
    val itemViewModel: ItemViewModel by lazy { ViewModelProvider(this, factory)[ItemViewModel::class.java] }
    private val userViewModel: UserViewModel by lazy { ViewModelProvider(this, factory)[UserViewModel::class.java] }
    private val uploadToS3ViewModel: UploadToS3ViewModel by lazy { ViewModelProvider(this, factory)[UploadToS3ViewModel::class.java] }

    /**
     * The draft view model gets a DraftManager over the app database. onCreate uses it to load a
     * passed draft, and onSaveInstanceState uses it to store the current one.
     */
    val viewModel: CreateItemScreenViewModel by ViewModelLazy(
        CreateItemScreenViewModel::class, ConverterFactoryProducer(this),
        { viewModelFactory { initializer { CreateItemScreenViewModel(applicationContext, DraftManager(applicationContext, AppDB.getAppDatabase(applicationContext))) } } },
        ViewModelExtrasProducer6(null, this)
    )

    /**
     * This property holds the Lazy itself, so callers read chatDescriptionViewModel.value; the
     * first read builds the model, whose repo gets the same API service in both of its service
     * slots.
     */
    val chatDescriptionViewModel: Lazy<ChatDescriptionBaseViewModel> = ViewModelLazy(
        ChatDescriptionBaseViewModel::class, ActivityViewModelFactoryProvider(this),
        {
            viewModelFactory {
                initializer {
                    val apiService = ApiServiceFactory.createApiService()
                    ChatDescriptionBaseViewModel(BaseRepo(applicationContext, apiService, apiService))
                }
            }
        },
        ViewModelExtrasProducer3(null, this)
    )

    /**
     * One dialog, made on first use and reused each time it is shown.
     */
    val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(this) }

    val pendingList = arrayListOf<CollectionsListModel>()
    /** The picked collection's id; -1 while none is picked (a new collection is made by name). */
    var selectedPosition: Int = -1
    var attributeIndex: Int = 0
    var promptText: String = ""
    /**
     * The picked media file: validateInputs reads its MIME type and onPreSignedUrlResponse uploads
     * it. It starts empty.
     */
    var filePath: String = ""
    val attributes = arrayListOf<ItemModel.Attributes>()
    lateinit var collectionPropertiesAdapter: PropertiesAdapter
    var createItemAnalyticsMap: LinkedHashMap<String, Any?> = linkedMapOf()
    var creationSource: CreationDetails.CreationSource? = null
    var listingDetails: ListingDetails? = null
    /**
     * Set once in onCreate; it caps the quantity in validateInputs and appears in the quantity
     * hint.
     */
    private var maxQuantity = 0

    /**
     * Built when the activity is constructed. It takes image editor results and the clicks on the
     * collection field's drawable.
     */
    val callbacks = CreateItemCallbacks(this)
    /**
     * Registered as a field initializer, because the result launcher must be registered before the
     * activity starts.
     */
    val imageEditorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callbacks.onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EarningTransactionDetailBinding.inflate(layoutInflater)
        setContentView(binding.rootView as FrameLayout)
        setSupportActionBar(binding.toolbar as Toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        (binding.toolbar as Toolbar).setNavigationOnClickListener(CreateItemClickListener(this, 1))
        // The cap comes from two preference stores: is_creator is read from SessionPrefs and the
        // limits from PrefsHelper. A creator with no stored limit gets 10000 and anyone else gets
        // 50.
        maxQuantity = if (SessionPrefs.mPrefs.getBoolean("is_creator", false)) PrefsHelper.mPrefs.getInt(
            "max_dg_quantity_creators",
            10000
        ) else PrefsHelper.mPrefs.getInt("max_dg_quantity_non_creators", 50)

        (binding.ivImage as AppCompatImageView).setOnClickListener(CreateItemClickListener(this, 2))
        (binding.ivPlayVideo as ImageView).setOnClickListener(CreateItemClickListener(this, 3))
        binding.editIcon.setOnClickListener(CreateItemClickListener(this, 0))
        binding.tvAddProperty.setOnClickListener(CreateItemClickListener(this, 4))
        (binding.tvCreate as CustomMaterialButton).setOnClickListener(CreateItemClickListener(this, 5))
        (binding.tietCollection as CustomDrawableClickForEditText).apply {
            // The collection field works as a button: it cannot take focus, so no keyboard opens,
            // and a tap goes to click kind 9, while its drawable is handled by callbacks.
            isFocusableInTouchMode = false
            isClickable = true
            isFocusable = false
            setOnClickListener(CreateItemClickListener(this@CreateItemScreen, 9))
            setDrawableClickListener(callbacks)
        }
        (binding.tilQuantity as TextInputLayout).hint = getString(R.string.create_item_quantity, maxQuantity)

        // The adapter gets the attributes list above and an edit listener bound to this screen.
        collectionPropertiesAdapter = PropertiesAdapter(attributes, AttributeEditListener(this))
        (binding.rvProperties as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.rvProperties as RecyclerView).adapter = collectionPropertiesAdapter

        // ai expandable description box
        val descEditBox = binding.descEditBox as CollapsibleDescBinding
        ((binding.descUi as CollapsibleDescBinding).content as RecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
        (descEditBox.headerText as TextView).text = getString(R.string.create_item_screen_descrption_box_header)
        (descEditBox.actionButton as CustomMaterialButton).text = getString(R.string.create_item_screen_enhance_with_ai)
        (descEditBox.content as EditText).addTextChangedListener(TextChangeListener(this, 4))
        (descEditBox.content as EditText).addTextChangedListener(CharCountTextWatcher(2, this))
        (descEditBox.actionButton as CustomMaterialButton).setOnClickListener(CreateItemClickListener(this, 6))
        ((binding.descUi as CollapsibleDescBinding).actionButton as ImageView).setOnClickListener(CreateItemClickListener(this, 7))
        binding.collapseButton.setOnClickListener(CreateItemClickListener(this, 8))

        // Uses orbit's observe from the CREATED state onward; a new collector is built for each
        // state and each side effect.
        chatDescriptionViewModel.value.observe(
            this,
            Lifecycle.State.CREATED,
            state = { ChatViewStateCollector(this)(it) },
            sideEffect = { ChatViewSideEffectCollector(this)(it) }
        )

        if (intent.hasExtra("file_path")) {
            // When the extra is present but null, an empty path is applied.
            ItemImageSelectedAction.applyItemImage(this, intent.getStringExtra("file_path") ?: "")
        }
        if (intent.hasExtra("prompt")) {
            (descEditBox.content as EditText).setText(intent.getStringExtra("prompt"))
        }
        // The draft is loaded asynchronously; DraftLoadedAction gets the result.
        val draft = intent.getParcelableExtra<Draft>("draft")
        if (draft != null) {
            viewModel.loadDraft(draft, DraftLoadedAction(this))
        }
        // The edit icon shows only when showEdit is true; a missing extra hides it.
        binding.editIcon.visibility = if (intent.getBooleanExtra("showEdit", false)) android.view.View.VISIBLE else android.view.View.GONE

        // Runs on every creation, with or without a draft.
        fetchUserCollections()
    }

    /**
     * The media name is resolved inside draftDir. With no displayMedia the current image stays.
     */
    fun restoreDraft(draft: Draft) {
        // The draft's media is shown in place of the picked image.
        draft.displayMedia?.let { ItemImageSelectedAction.applyItemImage(this, File(draft.draftDir, it).absolutePath) }
    }

    fun fetchUserCollections() {
        // Each result of the collections request goes to CollectionsResultHandler.
        userViewModel.getUserCollections(analyticsLogger, 1, 100).observe(this, Observer(CollectionsResultHandler(this)))
    }

    /** Checks the fields as the edit screen does, then asks for the presigned upload of the media. */
    fun validateInputs() {
        (binding.tilName as TextInputLayout).error = null
        (binding.tilQuantity as TextInputLayout).error = null
        (binding.tilCollection as TextInputLayout).error = null
        (binding.tilExternalLink as TextInputLayout).error = null
        // The fields are checked in order: name, quantity, collection, then link. The first
        // failure sets its error and returns, so only one error is shown and nothing is uploaded.
        if (ViewUtils.getTrimmedText(binding.tietName as TextInputEditText).isEmpty()) {
            (binding.tilName as TextInputLayout).error = getString(R.string.validation_create_item_name)
            return
        }
        val quantity = ViewUtils.getTrimmedText(binding.tietQuantity as TextInputEditText)
        // A quantity that does not parse becomes Int.MAX_VALUE and so fails the cap. For example,
        // with a cap of 50, "12a" and "51" both get the max error and "50" passes. Only the upper
        // bound is checked here.
        if (quantity.isEmpty()) {
            (binding.tilQuantity as TextInputLayout).error = getString(R.string.validation_create_item_quantity)
            return
        } else if ((quantity.toIntOrNull() ?: Int.MAX_VALUE) > maxQuantity) {
            (binding.tilQuantity as TextInputLayout).error = getString(R.string.validation_create_item_quantity_max, maxQuantity)
            return
        } else if (binding.tietCollection.text.toString().trim().isBlank()) {
            (binding.tilCollection as TextInputLayout).error = getString(R.string.validation_create_item_collection)
            // The collection is only checked for text; selectedPosition is not checked, so a typed
            // name passes.
            return
        }
        val link = ViewUtils.getTrimmedText(binding.tietExternalLink as TextInputEditText)
        // An empty link is allowed. A link that is not empty must pass URLUtil.isValidUrl.
        if (link.isNotEmpty() && !URLUtil.isValidUrl(link)) {
            (binding.tilExternalLink as TextInputLayout).error = getString(R.string.validation_create_item_external_url)
            return
        }
        // The same MIME type is sent with the presign request and is later used for the file part.
        requestPreSignedUrl(ViewUtils.getMimeType(File(filePath)))
    }

    fun requestPreSignedUrl(contentType: String) {
        // The request asks for an "item" upload, and the handler is given contentType along with
        // the result.
        itemViewModel.getPreSignedUrl(analyticsLogger, contentType, "item")
            .observe(this, Observer(PreSignedUrlResultHandler(this, contentType)))
    }

    /** Uploads the media with the presigned form fields; the item is created once the upload succeeds. */
    fun onPreSignedUrlResponse(body: ResponseBody) {
        // Reads the whole response body as a string and parses it as JSON.
        val data = JSONObject(body.string())
        val fields = data.getJSONObject("fields")
        val params = LinkedHashMap<String, RequestBody>()
        // Each form field becomes a text/plain part. The LinkedHashMap keeps the JSON's key order.
        fields.keys().forEach { params[it] = fields.getString(it).toRequestBody("text/plain".toMediaType()) }
        val file = File(filePath)
        // The key puts the file name inside the part name, so a form-data name written as
        // name="<key>" becomes name="file"; filename="photo.jpg" for photo.jpg. It is added last,
        // so the file part follows every field.
        params["file\"; filename=\"${file.name}"] = file.asRequestBody(ViewUtils.getMimeType(file).toMediaType())
        // The upload goes to the form's url. The handler gets the form's key and the presign body.
        uploadToS3ViewModel.uploadFileToS3(analyticsLogger, data.getString("url"), params)
            .observe(this, Observer { UploadMediaToS3Result(this, fields.getString("key"), body)(it as Resource<*>) })
    }

    /**
     * Lets outside callers run BaseActivity's finish directly.
     */
    fun invokeSuperFinish() = super.finish()

    /**
     * The platform save is not called here. It runs only after saveDraftToDB finishes, through
     * SaveInstanceStateAction.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The platform's save runs once the draft is stored.
        viewModel.saveDraftToDB(SaveInstanceStateAction(this, outState))
    }

    /**
     * A private bridge: superOnSaveInstanceState in the companion calls it, so code outside the
     * class can reach the protected super method.
     */
    private fun superSave(outState: Bundle) = super.onSaveInstanceState(outState)

    companion object {
        @JvmField
        var marker: Int = 0

        // Called by the save action with the screen and the bundle it was given.
        fun superOnSaveInstanceState(screen: CreateItemScreen, outState: Bundle) = screen.superSave(outState)
    }
}
