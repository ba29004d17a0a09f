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
import com.walletconnect.ad0
import com.walletconnect.aj8
import com.walletconnect.bf
import com.walletconnect.bl
import com.walletconnect.c26
import com.walletconnect.c84
import com.walletconnect.fv3
import com.walletconnect.ke0
import com.walletconnect.kf
import com.walletconnect.kj9
import com.walletconnect.ne0
import com.walletconnect.om5
import com.walletconnect.qc9
import com.walletconnect.sc6
import com.walletconnect.sk7
import com.walletconnect.sn0
import com.walletconnect.w4c
import com.walletconnect.w99
import com.walletconnect.wv
import com.walletconnect.x99
import com.walletconnect.y99
import com.walletconnect.zt7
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
import org.json.JSONException
import org.json.JSONObject
import org.orbitmvi.orbit.viewmodel.observe

class UpdateCollectionScreen : fv3(1) {
    var collectionId: Int = DEFAULT_INT
    var layoutAdjusted: Boolean = false
    var pendingName: String = ""
    var pendingDescription: String = ""
    // 8 marks that no category has been chosen yet
    var categoryId: Int = 8
    val mediaList: ArrayList<Any> = ArrayList()

    val viewModelCollection: CollectionViewModel by lazy {
        sn0(this, kj9(wv(sk7.a()))).p(CollectionViewModel::class.java)
    }

    val viewModelItem: ItemViewModel by lazy {
        sn0(this, kj9(wv(sk7.a()))).p(ItemViewModel::class.java)
    }
    val descriptionViewModel: ChatDescriptionBaseViewModel by viewModels()
    private val progressDialog: Dialog by lazy { c26.l(this) }

    enum class UpdateType { DISPLAY, COVER, OTHER }

    val coverImageLauncher = T(w99(this, 0), kf())
    val displayImageLauncher = T(w99(this, 1), kf())

    lateinit var binding: bf

    companion object { private val DEFAULT_INT = 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_update_collection, null, false)

        // Looks up a required child view, failing with its resource name when the layout lacks it
        fun requiredView(id: Int): View {
            val found: View? = c84.f(view, id)
            return found ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val collapsibleDescEditBox = ne0.a(requiredView(R.id.collapsible_desc_edit_box))
        val collapsibleDescUi = ne0.b(requiredView(R.id.collapsible_desc_ui))
        val ivCollectionImage = requiredView(R.id.ivCollectionImage) as ShapeableImageView
        val ivEditCollectionImage = requiredView(R.id.ivEditCollectionImage) as ImageView
        val ivImage = requiredView(R.id.ivImage) as AppCompatImageView
        val llParent = requiredView(R.id.llParent) as LinearLayout
        // The root is used both as the binding root and as the retry-prompt container.
        val parentRelative = view as FrameLayout
        val progressBar = ke0.a(requiredView(R.id.progress_bar))
        val rlCollectionImage = requiredView(R.id.rlCollectionImage) as RelativeLayout
        val rlImage = requiredView(R.id.rlImage) as RelativeLayout
        val tbCreateCollection = requiredView(R.id.tbCreateCollection) as Toolbar
        val tietCategory = requiredView(R.id.tietCategory) as TextInputEditText
        val tietName = requiredView(R.id.tietName) as TextInputEditText
        val tilCategory = requiredView(R.id.tilCategory) as TextInputLayout
        val tilName = requiredView(R.id.tilName) as TextInputLayout
        val tvUpdate = requiredView(R.id.tvUpdate) as CustomMaterialButton
        binding = bf(
            parentRelative, collapsibleDescEditBox, collapsibleDescUi, ivCollectionImage, ivEditCollectionImage,
            ivImage, llParent, parentRelative, progressBar, rlCollectionImage, rlImage, tbCreateCollection,
            tietCategory, tietName, tilCategory, tilName, tvUpdate
        )
        setContentView(parentRelative)

        e0(binding.e as Toolbar)
        c0()?.apply {
            r(true)
            s(true)
            v(getString(R.string.screen_title_edit_collection))
        }
        (binding.e as Toolbar).setNavigationOnClickListener(x99(this, 6))
        // The category field acts as a button: it is not focusable, so no keyboard opens and taps
        // go straight to the click listener.
        binding.k.apply {
            isFocusableInTouchMode = false
            isClickable = true
            isFocusable = false
            setOnClickListener(x99(this@UpdateCollectionScreen, 5))
        }

        (binding.H as RelativeLayout).setOnClickListener(x99(this, 0))
        (binding.z as ShapeableImageView).setOnClickListener(x99(this, 1))
        binding.v.setOnClickListener(x99(this, 2))

        ((binding.y as ne0).k as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
        ((binding.x as ne0).d as TextView).text = getString(R.string.edit_collection_screen_descrption_box_header)
        ((binding.x as ne0).e as CustomMaterialButton).text = getString(R.string.edit_collection_screen_enhance_with_ai)
        ((binding.x as ne0).e as CustomMaterialButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.creation_module_baseline_ai_icon, 0)
        ((binding.x as ne0).k as EditText).hint = getString(R.string.edit_collection_screen_descrption_box_hint)
        ((binding.x as ne0).k as EditText).addTextChangedListener(zt7(this, 3))
        ((binding.x as ne0).k as EditText).filters = arrayOf(InputFilter.LengthFilter(3000))
        ((binding.x as ne0).c as TextView).text = "0/3000"
        ((binding.x as ne0).k as EditText).addTextChangedListener(bl(1, this))
        ((binding.x as ne0).k as EditText).setText("")
        ((binding.x as ne0).e as CustomMaterialButton).setOnClickListener(x99(this, 3))
        ((binding.y as ne0).e as ImageView).isSelected = true
        ((binding.y as ne0).e as ImageView).setOnClickListener(x99(this, 4))

        // A missing extra yields 0.
        fetchCollectionData(intent.getIntExtra("collection_id", DEFAULT_INT), true)

        // Both a new state and a side effect close the progress dialog.
        descriptionViewModel.observe(this, Lifecycle.State.CREATED, state = {
            progressDialog.dismiss()
        }, sideEffect = {
            progressDialog.dismiss()
        })
        b().a(this, sc6(this, 9))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs once, on the first focus gain. By then the layout has been measured, so
        // container.height is no longer 0; layoutAdjusted stops later focus changes from resizing
        // again.
        if (hasFocus && !layoutAdjusted) {
            // The banner height is half the stored device width, e.g. 1080 gives 540. A missing
            // key defaults to 0, which collapses the banner.
            val targetWidth = qc9.k.getInt("device_width", 0) / 2
            (binding.H as RelativeLayout).layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, targetWidth)
            (binding.H as RelativeLayout).requestLayout()

            // The container becomes a square one fifth of the stored device height, e.g. 2400
            // gives 480.
            val targetSize = qc9.k.getInt("device_height", 0) / 5
            val container = binding.d as RelativeLayout
            val params = container.layoutParams as FrameLayout.LayoutParams
            // The top margin pulls the container up by half its height as laid out before this
            // resize. With a 540 banner and a 300-high container, the margin is 390, so the
            // container straddles the banner's lower edge.
            params.setMargins(container.marginLeft, targetWidth - container.height / 2, container.marginRight, container.marginBottom)
            params.height = targetSize
            params.width = targetSize
            container.layoutParams = params
            container.requestLayout()
            layoutAdjusted = true
        }
    }

    fun showMediaPicker(type: Int, context: Context) {
        val dialog = ad0(context, j0())
        val cameraView = om5.e(dialog, R.layout.bs_media_picker, R.id.tvCamera) as TextView
        // Throws if the inflated picker layout has no tvGallery.
        val galleryView = dialog.findViewById<TextView>(R.id.tvGallery)!!

        cameraView.setOnClickListener(y99(type, this, dialog, 0))
        galleryView.setOnClickListener(y99(type, this, dialog, 1))
        dialog.show()
    }

    fun openImageEditorForCover(dimensionInSys: Int, id: String?) { coverImageLauncher.a(
        Intent(applicationContext, ImageEditingScreenPESDK::class.java).apply {
            putExtra("type", id)
            putExtra("placement_type", dimensionInSys)
        }
    ); overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left) }

    fun openImageEditorForDisplay(dimensionInSys: Int, id: String?) { displayImageLauncher.a(
        Intent(applicationContext, ImageEditingScreenPESDK::class.java).apply {
            putExtra("type", id)
            putExtra("placement_type", dimensionInSys)
        }
    ); overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left) }

    private fun fetchCategories() {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // When offline, a retry prompt is shown on the root view, and it re-runs this same call.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) { w4c.f0(binding.B as FrameLayout, applicationContext) { fetchCategories() }; return }
        viewModelCollection.getCategories(j0()).observe(this) {
            progressDialog.dismiss()
        }
    }

    fun getPreSignedUrl(type: UpdateType, file: String) {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) { w4c.f0(binding.B as FrameLayout, applicationContext) { getPreSignedUrl(type, file) }; return }
        // The media type is derived from the file path and sent with the pre-signed request.
        val mediaType = w4c.H(File(file))
        // A null pre-signed response stops the flow silently.
        viewModelItem.getPreSignedUrl(j0(), mediaType, "collection").observe(this) { preSignedInfo ->
            if (preSignedInfo != null) uploadMediaToS3(preSignedInfo, file, type)
        }
    }

    private fun uploadMediaToS3(preSignedInfo: ResponseBody, file: String, type: UpdateType) {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) { w4c.f0(binding.B as FrameLayout, applicationContext) { uploadMediaToS3(preSignedInfo, file, type) }; return }
        val items = mutableMapOf<String, RequestBody>()
        try {
            val data = JSONObject(preSignedInfo.string())
            val apiUrl = data.getString("url")
            val fields = data.getJSONObject("fields")
            val key = fields.getString("key")
            // Every pre-signed field is copied verbatim as a text/plain part.
            fields.keys().forEach { k -> items[k] = fields.getString(k).toRequestBody("text/plain".toMediaType()) }
            val process = File(file)
            // mutableMapOf keeps insertion order, so the file part goes after every pre-signed
            // field, which S3 form uploads require. If the file no longer exists, no file part is
            // sent, but the request and the collection update still run.
            if (process.exists()) { items["file"] = process.asRequestBody(w4c.H(process).toMediaType()) }
            val viewModelUploadItem = sn0(this, kj9(wv(sk7.b("$apiUrl/")))).p(UploadToS3ViewModel::class.java)
            viewModelUploadItem.uploadFileToS3(j0(), apiUrl, items).observe(this) {
                // The collection stores the object key from the pre-signed fields, not the full
                // upload URL. This runs for each emission of the upload result.
                updateCollection(type, key)
            }
        } catch (e: JSONException) { e.printStackTrace() }
    }

    fun updateCollection(type: UpdateType, value: String) {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // When offline, retrying re-runs input validation, which ends in an OTHER update, not the
        // original call.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) { w4c.f0(binding.B as FrameLayout, applicationContext) { validateInputs() }; return }
        val request = HashMap<String, RequestBody>()
        when (type) {
            UpdateType.COVER -> { request["banner_rel_url"] = value.toRequestBody("multipart/form-data".toMediaType()) }
            UpdateType.DISPLAY -> { request["icon_rel_url"] = value.toRequestBody("multipart/form-data".toMediaType()) }
            UpdateType.OTHER -> {
                request["name"] = w4c.J(binding.q).toRequestBody("multipart/form-data".toMediaType())
                // The description is trimmed before sending. The category is sent as its numeric
                // id.
                request["description"] = ((binding.x as ne0).k as EditText).text.toString().trim().toRequestBody("multipart/form-data".toMediaType())
                request["category_id"] = categoryId.toString().toRequestBody("multipart/form-data".toMediaType())
            }
        }
        viewModelCollection.updateCollection(j0(), collectionId, request).observe(this) {
            // Only the name/description/category update closes the screen. Image updates leave it
            // open.
            if (type == UpdateType.OTHER) finish()
        }
    }

    fun validateFileSize(filePath: String): Boolean {
        // Both bounds are exclusive: a file exactly at the minimum or the maximum is rejected. The
        // minimum is shown in KB and the maximum in MB.
        if (File(filePath).length() <= qc9.t()) {
            val message = getString(R.string.validation_create_item_file_size_min, qc9.t() / 1024)
            w4c.u0(this, message, null, 6)
            return false
        }
        if (File(filePath).length() >= qc9.s()) {
            val message = getString(R.string.validation_create_item_file_size_max, qc9.s() / 1024 / 1024)
            w4c.u0(this, message, null, 6)
            return false
        }
        return true
    }

    fun validateInputs() {
        binding.u.error = null
        var shouldProceed = true
        // The category is checked only when the name passes, so at most one error shows. Only the
        // name error is cleared beforehand.
        if (aj8.r(binding.q, "binding.tietName", binding.q)) {
            binding.u.error = getString(R.string.validation_create_collection_name)
            shouldProceed = false
        } else if (categoryId == 8) {
            binding.s.error = getString(R.string.validation_create_collection_category)
            shouldProceed = false
        }
        if (shouldProceed) { updateCollection(UpdateType.OTHER, "") }
    }

    fun fetchCollectionData(collectionId: Int, edit: Boolean) {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) { w4c.f0(binding.B as FrameLayout, applicationContext) { fetchCollectionData(collectionId, edit) }; return }
        viewModelCollection.getCollection(j0(), collectionId).observe(this) {
            // collectionId is set only when the fetch emits, so an update sent before that uses 0.
            this.collectionId = collectionId
        }
    }

}
