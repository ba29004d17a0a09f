package io.vallazo.ui.item.edit

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputFilter
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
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
import com.walletconnect.aj7
import com.walletconnect.aj8
import com.walletconnect.b48
import com.walletconnect.bl
import com.walletconnect.bq3
import com.walletconnect.c26
import com.walletconnect.cb9
import com.walletconnect.cl2
import com.walletconnect.fv3
import com.walletconnect.gl2
import com.walletconnect.ij1
import com.walletconnect.ke0
import com.walletconnect.kj9
import com.walletconnect.ky0
import com.walletconnect.le
import com.walletconnect.mk8
import com.walletconnect.ne0
import com.walletconnect.ny0
import com.walletconnect.oy0
import com.walletconnect.py0
import com.walletconnect.qc9
import com.walletconnect.sc6
import com.walletconnect.sk7
import com.walletconnect.sn0
import com.walletconnect.w4c
import com.walletconnect.wv
import com.walletconnect.xk1
import com.walletconnect.z51
import com.walletconnect.zt7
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

class EditItemScreen : fv3(16) {
    private val userViewModel by lazy {
        sn0(this, kj9(wv(sk7.a()))).p(
            UserViewModel::class.java
        ) as UserViewModel
    }

    private val itemViewModel by lazy {
        sn0(this, kj9(wv(sk7.a()))).p(
            ItemViewModel::class.java
        ) as ItemViewModel
    }

    private val progressDialog: Dialog by lazy { c26.l(this) }


    private lateinit var binding: le
    private var itemId: Int = 0
    private var fromItemPreview: Boolean = false
    private var maxQuantity = 0
    private val attributes = arrayListOf<ItemModel.Attributes>()
    private lateinit var collectionPropertiesAdapter: z51
    private val collections = arrayListOf<Any?>()
    /**
     * A value of -1 means no collection is known, and collection_id is then left out of the
     * update.
     */
    private var collectionId: Int = -1
    private var assetPath: String = ""

    // ai description box
    private val chatViewModel: ChatDescriptionBaseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = le.b(layoutInflater)
        setContentView(binding.x as FrameLayout)
        // Without the extra, itemId stays 0 and no item is loaded.
        if (intent.hasExtra("item_id")) {
            itemId = intent.getIntExtra("item_id", 0)
            fetchItemData()
        }
        // This must be read before the button text is chosen below, which depends on
        // fromItemPreview.
        if (intent.hasExtra("from_item_preview")) {
            fromItemPreview =
                intent.getBooleanExtra("from_item_preview", false)
        }
        e0(binding.k as Toolbar)
        c0()?.apply {
            r(true)
            s(true)
            v(getString(R.string.screen_item_detail_edit))
        }
        (binding.k as Toolbar).setNavigationOnClickListener(cl2(this, 9))
        // Creators default to 10000 and everyone else to 50 when the keys are absent. The value is
        // used in the quantity hint, its top hint and validateInputs.
        maxQuantity = if (cb9.b.getBoolean("is_creator", false)) qc9.k.getInt(
            "max_dg_quantity_creators",
            10000
        ) else qc9.k.getInt("max_dg_quantity_non_creators", 50)

        // click listeners
        (binding.S as AppCompatImageView).setOnClickListener(cl2(this, 0))
        (binding.A as ImageView).setOnClickListener(cl2(this, 1))
        binding.s.setOnClickListener(cl2(this, 2))
        (binding.L as LinearLayout).setOnClickListener(cl2(this, 3))
        // collection
        (binding.b1 as CustomDrawableClickForEditText).apply {
            // The field is not focusable, so taps go to the click listener instead of opening the
            // keyboard.
            isFocusableInTouchMode = false
            isClickable = true
            isFocusable = false
            setOnClickListener(cl2(this@EditItemScreen, 8))
        }
        (binding.b1 as CustomDrawableClickForEditText).setDrawableClickListener(CallbackDispatcher(this, 8))
        (binding.Q1 as CustomMaterialButton).apply {
            // Coming from the item preview, the button reads as a sell action. Otherwise it reads
            // as an update of the item details.
            text =
                getString(if (fromItemPreview) R.string.list_nft_sale_sell else R.string.bs_manage_item_update_details)
            setOnClickListener(cl2(this@EditItemScreen, 4))
        }

        // ui update
        (binding.O1 as TextInputLayout).hint = getString(R.string.create_item_quantity, maxQuantity)
        w4c.L(
            binding.K1 as TextInputEditText, binding.O1 as TextInputLayout,
            getString(R.string.create_item_quantity, maxQuantity),
            getString(R.string.create_item_quantity_top_hint, maxQuantity)
        )
        w4c.L(
            binding.v1 as TextInputEditText, binding.M1 as TextInputLayout,
            getString(R.string.create_item_external_link),
            getString(R.string.create_item_external_link_top_hint)
        )
        // ai expandable description box
        ((binding.Q as ne0).k as RecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
        ((binding.M as ne0).d as TextView).text =
            getString(R.string.create_item_screen_descrption_box_header)
        ((binding.M as ne0).e as CustomMaterialButton).text = getString(R.string.create_item_screen_enhance_with_ai)
        ((binding.M as ne0).e as CustomMaterialButton).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.creation_module_baseline_ai_icon,
            0
        )
        ((binding.M as ne0).k as EditText).hint =
            getString(R.string.create_item_screen_descrption_box_hint)
        ((binding.M as ne0).k as EditText).addTextChangedListener(zt7(this, 5))
        ((binding.M as ne0).k as EditText).filters =
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(3000)
            )
        ((binding.M as ne0).c as TextView).text = "0/3000"
        ((binding.M as ne0).k as EditText).addTextChangedListener(bl(3, this))
        ((binding.M as ne0).k as EditText).setText("")
        ((binding.M as ne0).e as CustomMaterialButton).setOnClickListener(cl2(this, 5))
        ((binding.Q as ne0).e as ImageView).isSelected = true
        ((binding.Q as ne0).e as ImageView).setOnClickListener(cl2(this, 6))
        binding.d.isSelected = false
        binding.d.setOnClickListener(cl2(this, 7))

        // collections
        fetchUserCollections()

        b().a(this, sc6(this, 28))
        // State and side effects are collected while the screen is at least CREATED.
        chatViewModel.observe(
            this,
            Lifecycle.State.CREATED,
            state = ::handleChatViewState,
            sideEffect = ::handleChatViewSideEffect
        )
    }

    private fun handleChatViewState(state: py0) {
        (binding.Y as ke0).c().visibility =
            if (state.d) View.VISIBLE else View.GONE
        ((binding.M as ne0).k as EditText).setTextIsSelectable(false)
        ((binding.M as ne0).k as EditText).measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (((binding.x as FrameLayout).context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT) * 120).toInt()
        )
        ((binding.M as ne0).k as EditText).setTextIsSelectable(true)
        // While state.c is false, the suggestion list and the generate button are left as they
        // were.
        if (state.c) {
            if (state.b.isNotEmpty()) {
                (binding.Q as ne0).c().visibility = View.VISIBLE
                // The adapter is built once, with an item width of 204 scaled by xdpi/160 (408 px
                // at an xdpi of 320). Later states only swap its data and call d().
                if (((binding.Q as ne0).k as RecyclerView).adapter == null) {
                    ((binding.Q as ne0).k as RecyclerView).adapter = ky0(
                        state.b,
                        ((resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT) * 204).toInt(),
                        { prompt: ResultChatAiResponseModel ->
                            if (prompt.promptResults.isNotEmpty()) {
                                ((binding.M as ne0).k as EditText).setText(prompt.promptResults[0].prompt)
                            }
                        },
                        { item: ResultChatAiResponseModel ->
                            if (item.promptResults.isNotEmpty()) {
                                w4c.n(
                                    (binding.x as FrameLayout).context,
                                    item.promptResults[0].prompt.toString()
                                )
                            }
                        }
                    )
                } else {
                    (((binding.Q as ne0).k as RecyclerView).adapter as ky0).d = state.b
                    (((binding.Q as ne0).k as RecyclerView).adapter as ky0).d()
                }
            } else {
                (binding.Q as ne0).c().visibility = View.GONE
            }
            // While state.a holds, the button shows the generating text and is not clickable, so
            // taps are not delivered until the state clears.
            if (state.a) {
                ((binding.M as ne0).e as CustomMaterialButton).setText(getString(R.string.ai_screen_generating))
                ((binding.M as ne0).e as CustomMaterialButton).isClickable = false

            } else {
                ((binding.M as ne0).e as CustomMaterialButton).setText(getString(R.string.ai_screen_generate_more))
                ((binding.M as ne0).e as CustomMaterialButton).isClickable = true
            }
        }
    }

    private fun handleChatViewSideEffect(sideEffect: oy0) {
        // The delayed runnable is posted only once the suggestion list has an adapter, 500 ms
        // after ny0.a arrives.
        if (sideEffect == ny0.a) {
            if (((binding.Q as ne0).k as RecyclerView).adapter != null) {
                ((binding.Q as ne0).k as RecyclerView).postDelayed(b48(this, 15), 500L)
            }
        }
    }

    private fun updateItem() {
        if (!validateInputs()) {
            return
        }
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // When offline, the retry passed to w4c.f0 runs updateItem again, which validates the
        // inputs again first.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
            w4c.f0(binding.X as NestedScrollView, applicationContext) {
                updateItem()
            }
            return
        }
        val params = HashMap<String, RequestBody>()
        val propertiesJson = AppUtils.toAttributesJson(attributes)
        val file = File(assetPath)
        // After fetchItemData, assetPath holds the item's relative URL rather than a local path,
        // so the asset part is sent only when assetPath names an existing file.
        if (file.exists()) {
            // The key closes the part name's quote and adds a filename attribute, so when it is
            // placed inside a multipart name="..." header the asset part is sent as a file named
            // after the local file.
            params["asset_content\"; filename=\"${file.name}"] =
                file.asRequestBody(w4c.H(file).toMediaType())
        }
        params["name"] = w4c.J(binding.J1 as TextInputEditText).toRequestBody("multipart/form-data".toMediaType())
        params["description"] = ((binding.M as ne0).k as EditText).text.toString().trim().toRequestBody("multipart/form-data".toMediaType())
        params["quantity"] = w4c.J(binding.K1 as TextInputEditText).toRequestBody("multipart/form-data".toMediaType())
        params["external_url"] = w4c.J(binding.v1 as TextInputEditText).toRequestBody("multipart/form-data".toMediaType())
        // collection_id is added only for a known collection, while collection_name is always
        // sent, trimmed.
        if (collectionId != -1) {
            params["collection_id"] = collectionId.toString().toRequestBody("multipart/form-data".toMediaType())
        }
        params["collection_name"] = (binding.b1 as CustomDrawableClickForEditText).text.toString().trim().toRequestBody("multipart/form-data".toMediaType())
        // Coming from the item preview, the same request also sends the LIVE state.
        if (fromItemPreview) {
            params["state"] = IntentVariables.ItemState.LIVE.state.toRequestBody("multipart/form-data".toMediaType())
        }
        // properties is sent only when there is at least one attribute and mk8.l does not hold for
        // the first one's name. fetchItemData seeds a single attribute with an empty name when the
        // item has none.
        if (attributes.size > 0 && !mk8.l(attributes[0].name)) {
            params["properties"] = propertiesJson.toRequestBody("multipart/form-data".toMediaType())
        }
        itemViewModel.updateItem(j0(), itemId, params)
            .d(this, xk1({ resource: aj7<*> ->
                when (resource.a) {
                    Status.SUCCESS -> {
                        progressDialog.dismiss()
                        // The follow-up steps run only when the success result has a body. In that
                        // case the file at assetPath is deleted before the confirmation is shown.
                        resource.b?.let { _ ->
                            File(assetPath).delete()
                            if (fromItemPreview) {
                                w4c.y0(
                                    this,
                                    getString(R.string.manage_item_update_details_from_preview_title),
                                    getString(R.string.manage_item_update_details_from_preview_message),
                                    4
                                )
                            } else {
                                w4c.y0(
                                    this,
                                    getString(R.string.manage_item_update_details_title),
                                    getString(R.string.manage_item_update_details_message),
                                    4
                                )
                            }
                            b().c()
                        }
                    }
                    Status.LOADING -> {
                        progressDialog.show()
                    }

                    Status.ERROR -> {
                        progressDialog.dismiss()
                        w4c.u0(
                            this,
                            getString(R.string.validation_something_went_wrong),
                            null,
                            6
                        )
                    }

                    Status.FAILURE -> {
                        progressDialog.dismiss()
                        // The error text is chosen in order: an empty string for a null or mk8.l
                        // body, then the JSON "message", then "detail" as a JSON object's text,
                        // else the raw body. A non-JSON body, or a "detail" that is not an object,
                        // throws and shows the generic text.
                        var errorMessage: String? = resource.c
                        try {
                            if (resource.c == null || mk8.l(resource.c)) {
                                errorMessage = ""
                            } else {
                                val jsonObject = JSONObject(resource.c)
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
                        w4c.u0(
                            this,
                            errorMessage ?: "",
                            null,
                            6
                        )
                    }

                    Status.NO_INTERNET -> {
                        progressDialog.dismiss()
                        w4c.f0(binding.X as NestedScrollView, applicationContext) {
                            updateItem()
                        }
                    }

                    // After an expired session, n0() runs once the message is shown.
                    Status.AUTHENTICATION_FAIL -> {
                        progressDialog.dismiss()
                        w4c.x0(this, getString(R.string.session_expired))
                        n0()
                    }

                    else -> {
                    }
                }
            }, 21))
    }

    /**
     * Errors on the three layouts are cleared first so earlier messages do not linger. Checks then
     * stop at the first failure, so only one error is shown per attempt.
     */
    private fun validateInputs(): Boolean {
        (binding.N1 as TextInputLayout).error = null
        (binding.O1 as TextInputLayout).error = null
        (binding.L1 as TextInputLayout).error = null
        val tietName = binding.J1 as TextInputEditText
        if (aj8.r(tietName, "binding.tietName", tietName)) {
            (binding.N1 as TextInputLayout).error = getString(R.string.validation_create_item_name)
            return false
        }
        // The description is trimmed before comparing with R.integer.description_length. This is
        // separate from the 3000-character input filter, which counts untrimmed text.
        if (((binding.M as ne0).k as EditText).text.toString()
                .trim().length > resources.getInteger(
                R.integer.description_length
            )
        ) {
            ((binding.M as ne0).k as EditText).error =
                getString(R.string.validation_create_item_desc)
            return false
        }
        // Quantity above maxQuantity is rejected. For example, 60 fails for a non-creator with the
        // default limit of 50.
        val tietQuantity = binding.K1 as TextInputEditText
        if (aj8.r(tietQuantity, "binding.tietQuantity", tietQuantity)) {
            (binding.O1 as TextInputLayout).error = getString(R.string.validation_create_item_quantity)
            return false
        } else if (Integer.parseInt(w4c.J(binding.K1 as TextInputEditText)) > maxQuantity) {
            (binding.O1 as TextInputLayout).error =
                getString(R.string.validation_create_item_quantity_max, maxQuantity)
            return false
        } else if (mk8.l((binding.b1 as CustomDrawableClickForEditText).text.toString().trim())) {
            (binding.L1 as TextInputLayout).error = getString(R.string.validation_create_item_collection)
            return false
        }
        // The external link is optional. URLUtil.isValidUrl is applied only when aj8.r does not
        // hold for the field.
        val tietExternalLink = binding.v1 as TextInputEditText
        if (!aj8.r(tietExternalLink, "binding.tietExternalLink", tietExternalLink) &&
            !URLUtil.isValidUrl(w4c.J(binding.v1 as TextInputEditText))
        ) {
            (binding.M1 as TextInputLayout).error =
                getString(R.string.validation_create_item_external_url)
            return false
        }
        // The w4c.S checks run last, after the required-field checks, on the name, trimmed
        // description and trimmed collection name.
        if (!w4c.S(w4c.J(binding.J1 as TextInputEditText))) {
            (binding.N1 as TextInputLayout).error = getString(R.string.validation_create_item_non_ascii)
            return false
        }
        if (!w4c.S(((binding.M as ne0).k as EditText).text.toString().trim())) {
            ((binding.M as ne0).k as EditText).error = getString(R.string.validation_create_item_non_ascii)
            return false
        }
        if (!w4c.S((binding.b1 as CustomDrawableClickForEditText).text.toString().trim())) {
            (binding.L1 as TextInputLayout).error =
                getString(R.string.validation_create_item_non_ascii)
            return false
        }
        return true
    }

    private fun fetchItemData() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
            w4c.f0(binding.X as NestedScrollView, applicationContext) {
                fetchItemData()
            }
            return
        }
        itemViewModel.getItem(j0(), itemId)
            .d(this, xk1({ resource: aj7<*> ->
                when (resource.a) {
                    Status.SUCCESS -> {
                        progressDialog.dismiss()
                        (resource.b as ItemModel?)?.let { _item ->
                            w4c.t0(binding.X as NestedScrollView)

                            // itemId takes the server's id so later updates target the loaded
                            // item.
                            itemId = _item.id

                            // Taken from the loaded item so an update keeps the current collection
                            // unless another one replaces it.
                            collectionId = _item.collection.id

                            assetPath = _item.asset_rel_url!!

                            w4c.t0(binding.b)
                            // loading image

                            val bgCol =
                                Integer.toHexString(ij1.a(applicationContext, R.color.cardBackground)).substring(2)

                            // Both URLs ask for a 640x640 image, padded with the card background
                            // colour and returned as webp. Content types accepted by w4c.Y also
                            // get "/ik-thumbnail.jpg" appended before the query.
                            val mediaUrl = if (w4c.Y(_item.asset_content_type)) {
                                AppUtils.getMediaUrl(_item.thumbnail_rel_url, false) +
                                        "/ik-thumbnail.jpg" + "?tr=w-640,h-640,bg-$bgCol,cm-pad_resize,f-webp"
                            } else {
                                AppUtils.getMediaUrl(_item.thumbnail_rel_url, false) +
                                        "?tr=w-640,h-640,bg-$bgCol,cm-pad_resize,f-webp"
                            }

                            val thumbnailRelUrl = _item.thumbnail_rel_url
                            // A relative path gets the asset host prefix. A value already starting
                            // with "http" is used as it is, and both get the same resize query.
                            val thumbnailUrl =
                                (if (thumbnailRelUrl == null || !thumbnailRelUrl.startsWith("http"))
                                    "https://assets.example$thumbnailRelUrl"
                                else thumbnailRelUrl) + "?tr=w-640,h-640,bg-$bgCol,cm-pad_resize,f-webp"

                            j0()
                            bq3.b(
                                applicationContext,
                                binding.S as AppCompatImageView,
                                mediaUrl,
                                thumbnailUrl,
                                bq3.c,
                                R.drawable.ic_placeholder_square
                            )

                            // binding.A is shown only for the same content types that got the
                            // thumbnail path above.
                            if (w4c.Y(_item.asset_content_type)) {
                                w4c.t0(binding.A as ImageView)
                            }
                            (binding.J1 as TextInputEditText).setText(_item.name)
                            ((binding.M as ne0).k as EditText).setText(_item.description)
                            (binding.K1 as TextInputEditText).setText(_item.quantity.toString())
                            (binding.v1 as TextInputEditText).setText(_item.external_url)
                            (binding.b1 as CustomDrawableClickForEditText).setText(_item.collection.name)

                            // attributes
                            attributes.clear()
                            val itemAttributes = _item.attributes
                            // Only the first map in the item's attributes is read, and each key
                            // becomes one name/value attribute. A null value is stored as the text
                            // "null" by the string template.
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
                                // The placeholder keeps the attributes list from being empty when
                                // the item has no properties.
                                attributes.add(ItemModel.Attributes("", ""))
                            }
                            // A new adapter is created on each successful load. It shares the
                            // attributes list that updateItem serialises.
                            collectionPropertiesAdapter =
                                z51(
                                    attributes,
                                    gl2(this@EditItemScreen)
                                )

                            (binding.Z as RecyclerView).apply {
                                setHasFixedSize(false)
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

                    Status.ERROR -> {
                        progressDialog.dismiss()
                        w4c.u0(
                            this,
                            getString(R.string.validation_something_went_wrong),
                            null,
                            6
                        )
                        // Unlike the update and collection requests, a generic error while loading
                        // also calls b().c().
                        b().c()
                    }

                    Status.FAILURE -> {
                        progressDialog.dismiss()
                        var errorMessage: String? = resource.c
                        try {
                            if (resource.c == null || mk8.l(resource.c)) {
                                errorMessage = ""
                            } else {
                                val jsonObject = JSONObject(resource.c)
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
                        w4c.u0(
                            this,
                            errorMessage ?: "",
                            null,
                            6
                        )
                    }

                    Status.NO_INTERNET -> {
                        progressDialog.dismiss()
                        w4c.f0(binding.X as NestedScrollView, applicationContext) {
                            fetchItemData()
                        }
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        progressDialog.dismiss()
                        w4c.x0(this, getString(R.string.session_expired))
                        n0()
                    }

                    else -> {
                    }
                }
            }, 21))
    }

    private fun fetchUserCollections() {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
            w4c.f0(binding.X as NestedScrollView, applicationContext) {
                fetchUserCollections()
            }
            return
        }
        userViewModel.getUserCollections(j0(), 1, 100)
            .d(this, xk1({ resource: aj7<*> ->
                when (resource.a) {
                    // This request never shows or dismisses progressDialog, so it does not close
                    // the dialog of an item load running at the same time.
                    Status.SUCCESS -> {
                        (resource.b as ArrayList<*>?)?.let { _collections ->
                            collections.clear()
                            // The list is replaced only on success. On failure it keeps its
                            // earlier contents.
                            collections.addAll(_collections)
                        }
                    }

                    Status.ERROR -> {
                        w4c.u0(
                            this,
                            getString(R.string.validation_something_went_wrong),
                            null,
                            6
                        )
                    }

                    Status.FAILURE -> {
                        var errorMessage: String? = resource.c
                        try {
                            if (resource.c == null || mk8.l(resource.c)) {
                                errorMessage = ""
                            } else {
                                val jsonObject = JSONObject(resource.c)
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
                        w4c.u0(
                            this,
                            errorMessage ?: "",
                            null,
                            6
                        )
                    }

                    Status.NO_INTERNET -> {
                        w4c.f0(binding.X as NestedScrollView, applicationContext) {
                            fetchUserCollections()
                        }
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        w4c.x0(this, getString(R.string.session_expired))
                        n0()
                    }

                    else -> {
                    }
                }
            }, 21))
    }
}
