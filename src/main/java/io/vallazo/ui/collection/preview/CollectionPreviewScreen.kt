/*
 * Shows one collection: its banner, avatar, name, creator and description, and a two-column grid
 * of its items. Setup in onCreate starts a details request and a first items request through
 * CollectionViewModel when the intent carries "collection_id". Each request result is handled by a
 * Status switch, and a details result decides whether the viewer is the owner. Owner-only controls
 * follow from that: the bottom action bar, the visibility label and the options menu entry that
 * lets the owner flip visibility. Every network method first checks connectivity and, when
 * offline, shows a snackbar whose retry calls the same method again with the same arguments. Item
 * likes are flipped on the shared items list and then sent through ItemViewModel.
 */
package io.vallazo.ui.collection.preview

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.walletconnect.ad0
import com.walletconnect.ae
import com.walletconnect.aj7
import com.walletconnect.b48
import com.walletconnect.bq3
import com.walletconnect.c26
import androidx.viewbinding.ViewBindings
import com.walletconnect.cb9
import com.walletconnect.ct8
import com.walletconnect.fv3
import com.walletconnect.ia2
import androidx.core.content.ContextCompat
import com.walletconnect.kf
import com.walletconnect.kj9
import com.walletconnect.m51
import com.walletconnect.mo
import com.walletconnect.n51
import com.walletconnect.o51
import com.walletconnect.of
import com.walletconnect.om5
import com.walletconnect.pf3
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.qc9
import com.walletconnect.s51
import com.walletconnect.sc6
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.sk7
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ViewUtils
import com.walletconnect.wv
import androidx.lifecycle.Observer
import com.walletconnect.yw2

import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.log.analytics.events.CollectionEvents
import io.vallazo.data.log.analytics.events.ScreenViewEvents
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.data.model.CollectionModel
import io.vallazo.data.model.CreateCollectionResponseModel
import io.vallazo.data.model.ErrorHandlerModel
import io.vallazo.ui.collection.CollectionViewModel
import io.vallazo.ui.collection.manage.SelectItemsForSaleScreen
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.commons.AppUtils
import io.vallazo.R

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * Also implements pf3, whose t and w callbacks receive the dialog results handled further down;
 * screen state lives in the mutable fields below and is rewritten by each details or items
 * response.
 */
class CollectionPreviewScreen : fv3(0), pf3 {
    lateinit var binding: ae
    /**
     * Guards onWindowFocusChanged so the banner and avatar are measured and placed once, on the
     * first focus gain only.
     */
    var layoutSized = false
    lateinit var adapter: yw2
    /**
     * Becomes true only when the stored user id matches the creator id of a loaded collection, and
     * nothing here sets it back to false; it gates the options menu entry and the visibility
     * label.
     */
    var isOwner = false
    /**
     * Starts as the intent extra (0 when absent) and is then replaced by the id from each details
     * response; sharing, analytics and visibility updates all read it.
     */
    var collectionId = 0
    var creatorId = 0
    /**
     * Set to the size of the shared items list after each successful items page.
     */
    var loadedItemCount = 0
    /**
     * One-based page number read at the moment fetchCollectionItems is called; page 1 also causes
     * the adapter's r() call before the new rows are passed in.
     */
    var page = 1
    /**
     * Cleared when an items page arrives successfully.
     */
    var loading = false
    /**
     * Set once a page comes back with fewer than 20 rows; reset to false together with page when
     * visibility changes.
     */
    var lastPage = false
    /**
     * Copied from can_show and can_hide only for the owner; the bottom sheet checks canMakePublic
     * first, so when both are true the "public" option is shown.
     */
    var canMakePublic = false
    var canMakePrivate = false
    /**
     * 1 is shown as the private label and 2 as the public one; changeCollectionVisibility sends
     * the other value, and any value that is not 1 (including the initial 0) sends 1.
     */
    var visibility = 0
    var collectionName = ""
    var creatorName = ""

    /**
     * The same list instance is given to the adapter, and toggleLike indexes it by adapter
     * position, so rows and list entries must stay in the same order.
     */
    val items = ArrayList<CollectionItemsModel>()

    /**
     * Lazily created on first use and scoped to this activity through ViewModelProvider(this, …),
     * so both view models survive configuration changes with the activity.
     */
    private val viewModelCollection: CollectionViewModel by lazy {
        ViewModelProvider(this, kj9(wv(sk7.a()))).get(
            CollectionViewModel::class.java
        )
    }

    private val viewModelItem: ItemViewModel by lazy {
        ViewModelProvider(this, kj9(wv(sk7.a()))).get(
            ItemViewModel::class.java
        )
    }

    /**
     * Held as a Lazy rather than a delegate, so the dialog is only built the first time a branch
     * reads .value to show or dismiss it.
     */
    private val progressDialog = lazy { c26.l(this) }

    val activityResultLauncher: of =
        T(o51(this), kf())

    /**
     * Builds the view binding by hand from the inflated layout, starts the data requests, then
     * wires the toolbar, the item grid, scroll handling and the screen-view analytics.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root later becomes the content view through the binding.
        val root = layoutInflater.inflate(R.layout.activity_collection_preview, null, false)

        // Looks up a required child of the layout, failing with the id of the first missing view
        fun requireChild(id: Int): View = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )

        // Each cast must match the view class used in the layout, otherwise a ClassCastException
        // is raised here rather than later at first use.
        val divider = requireChild(R.id.divider)
        val fmCollectionCover = requireChild(R.id.fmCollectionCover) as FrameLayout
        val ivCollectionCover = requireChild(R.id.ivCollectionCover) as AppCompatImageView
        val ivCollectionImage = requireChild(R.id.ivCollectionImage) as ShapeableImageView
        val llBottomView = requireChild(R.id.llBottomView) as LinearLayout
        val nsvScroll = requireChild(R.id.nsvScroll) as NestedScrollView
        // The root is itself the ConstraintLayout, which is why it appears twice in the argument
        // list below.
        val parentRelative = root as ConstraintLayout
        val rlCollectionCover = requireChild(R.id.rlCollectionCover) as RelativeLayout
        val rvCollectionItemList = requireChild(R.id.rvCollectionItemList) as RecyclerView
        val tbCollectionPreview = requireChild(R.id.tbCollectionPreview) as Toolbar
        val tvCollectionCreatorName = requireChild(R.id.tvCollectionCreatorName) as TextView
        val tvCollectionDescription = requireChild(R.id.tvCollectionDescription) as TextView
        val tvCollectionName = requireChild(R.id.tvCollectionName) as TextView
        val tvCollectionVisibility = requireChild(R.id.tvCollectionVisibility) as TextView
        val tvSell = requireChild(R.id.tvSell) as CustomMaterialButton
        val tvSendAirdrop = requireChild(R.id.tvSendAirdrop) as CustomMaterialButton
        val vBottomView = requireChild(R.id.vBottomView)
        // Arguments are positional, so their order must follow the constructor of ae exactly;
        // swapping two views of the same type would compile but bind the wrong widget.
        binding = ae(
            parentRelative, divider, fmCollectionCover, ivCollectionCover,
            ivCollectionImage, llBottomView, nsvScroll, parentRelative, rlCollectionCover,
            rvCollectionItemList, tbCollectionPreview, tvCollectionCreatorName, tvCollectionDescription,
            tvCollectionName, tvCollectionVisibility, tvSell, tvSendAirdrop, vBottomView
        )
        setContentView(binding.a())
        // Without the extra no request starts, the bottom bar stays visible and collectionId stays
        // 0.
        if (intent.hasExtra("collection_id")) {
            // The bottom action bar is hidden up front; the details callback makes it visible
            // again only for an owner who also owns the collection.
            ViewUtils.hide(binding.A as LinearLayout)
            collectionId = intent.getIntExtra("collection_id", 0)
            // Details show the progress dialog (loaderVisible = true) while the first items page
            // loads silently, so a single dialog covers the initial load.
            fetchCollectionData(collectionId, true)
            // Requests page 1 (the field's starting value) with the "new" filter.
            fetchCollectionItems(collectionId, false, "new")
        }

        e0(binding.C as Toolbar)
        // The value from c0() may be null, so the two toolbar flags are only set when it is
        // present.
        val supportBar = c0()
        if (supportBar != null) {
            supportBar.r(true)
            supportBar.s(false)
        }
        (binding.C as Toolbar).setNavigationOnClickListener { v: View? -> onBackPressed() }
        // Initialize adapter
        adapter = yw2(j0(), items, s51(this))
        // Two columns; the spacing decoration adds the gap_xxxsmall dimension between cells.
        val layoutManager = GridLayoutManager(applicationContext, 2)
        val gapItemDecoration = SpaceItemDecoration(R.dimen.gap_xxxsmall, applicationContext)
        binding.e.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            layoutManager.scrollToPosition(0)
            itemAnimator = DefaultItemAnimator()
            // With nested scrolling off, the grid does not scroll on its own and the surrounding
            // NestedScrollView does all scrolling, which is why the scroll listener is attached to
            // that view instead of to the RecyclerView.
            isNestedScrollingEnabled = false

            // The qualified this is needed because inside apply a bare adapter would resolve to
            // the RecyclerView's own adapter property.
            adapter = this@CollectionPreviewScreen.adapter
            addItemDecoration(gapItemDecoration)
        }

        // Listen for scroll changes of the nested scroll view
        (binding.B as NestedScrollView).setOnScrollChangeListener(
            o51(this)
        )

        // page_id uses collectionId as set above from the intent, or 0 when the extra was missing,
        // since no details response has been handled yet.
        l0(
            ScreenViewEvents.CollectionScreenView,
            getString(R.string.screenview_collection),
            "CollectionPreviewScreen",
            mutableMapOf(
                "page_id" to collectionId,
                "content_category" to getString(R.string.screenview_collection)
            )
        )

        b().a(this, sc6(this, 8))
    }

    /**
     * Runs again after invalidateOptionsMenu in the details callback, which is how the
     * more-options entry appears once ownership is known.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_collection_preview, menu)

        val optionsMenu = menu.findItem(R.id.action_more)
        optionsMenu.isVisible = isOwner
        return true
    }

    /**
     * Share builds its text from the name, creator and id stored by the last details response; the
     * more-options entry opens the owner's management bottom sheet. Every item, matched or not,
     * returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                var shareLink = getString(
                    R.string.share_message_collection,
                    collectionName,
                    creatorName
                ) +
                        "\nhttps://www.collections.example/" +
                        "${getString(R.string.share_collections)}/$collectionId/"
                // The share text is handed to ViewUtils.shareText, and a share analytics event
                // with the same id and name follows.
                ViewUtils.shareText(this, shareLink)
                (j0() as mo).logEvent(
                    CommonEvents.CommonShareEvent,
                    mapOf(
                        "content_type" to "collection",
                        "id" to collectionId,
                        "content_name" to collectionName
                    )
                )
            }
            R.id.action_more -> {
                // The bottom sheet's content comes from bs_manage_collection; om5.e returns the
                // edit row and the other rows are looked up on the dialog afterwards.
                val bottomSheetDialog = ad0(this, j0())
                val tvEditCollection =
                    om5.e(bottomSheetDialog, R.layout.bs_manage_collection, R.id.tvEditCollection) as TextView
                // The non-null assertions throw if the sheet layout lacks these ids.
                val vEditCollection = bottomSheetDialog.findViewById<View>(R.id.vEditCollection)!!
                val tvCollectionLockVisibility =
                    bottomSheetDialog.findViewById<View>(R.id.tvCollectionVisibility)!! as TextView
                // Example: canMakePublic = true and canMakePrivate = true shows the public label
                // with the visibility-on icon; both false hides the toggle row and
                // vEditCollection.
                if (canMakePublic) {
                    tvCollectionLockVisibility.text =
                        getString(R.string.bs_manage_collection_public)
                    tvCollectionLockVisibility.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_visibility_on,
                        0,
                        0,
                        0
                    )
                } else if (canMakePrivate) {
                    tvCollectionLockVisibility.text =
                        getString(R.string.bs_manage_collection_private)
                    tvCollectionLockVisibility.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_visibility_off,
                        0,
                        0,
                        0
                    )
                } else {
                    ViewUtils.hide(tvCollectionLockVisibility)
                    ViewUtils.hide(vEditCollection)
                }
                // Both rows get an m51 listener built from the same dialog and this screen,
                // differing only in the trailing 0 or 1.
                tvEditCollection.setOnClickListener(m51(bottomSheetDialog,
                    this,
                    0))
                tvCollectionLockVisibility.setOnClickListener(m51(bottomSheetDialog,
                    this,
                    1))
                bottomSheetDialog.show()
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sizing is done at first focus because the stored device sizes are read here and applied as
     * pixel heights. Example: device_width 1080 gives a 540 banner; device_height 2000 gives a 400
     * avatar, so the avatar's top margin is 540 − 200 − g, where g is the gap_xsmall dimension
     * after ViewUtils.dpToPx, placing the avatar centre just above the banner's bottom edge.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !layoutSized) {
            // A missing "device_width" entry reads as 0, which makes the banner 0 pixels tall.
            val imageHeight = qc9.k.getInt("device_width", 0) / 2
            ((binding.d as RelativeLayout).layoutParams as FrameLayout.LayoutParams).height = imageHeight
            (binding.d as RelativeLayout).requestLayout()
            val avatarSize = qc9.k.getInt("device_height", 0) / 5
            // The cast assumes the avatar sits in a FrameLayout; the left, right and bottom
            // margins are read back from the same params so only the top margin changes.
            val params = binding.c.layoutParams as FrameLayout.LayoutParams
            params.setMargins(
                (binding.c.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                imageHeight - avatarSize / 2 - ViewUtils.dpToPx(
                    resources.getDimension(R.dimen.gap_xsmall).toInt(),
                    this
                ).toInt(),
                (binding.c.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                (binding.c.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
            params.height = avatarSize
            params.width = avatarSize
            binding.c.layoutParams = params
            binding.c.requestLayout()
            // Set last, so a failure in the casts above leaves sizing to be retried at the next
            // focus gain.
            layoutSized = true
        }
    }

    /**
     * Dialog callback from pf3: r0() is called on the dialog first, then extraData is cast to Int
     * and used as the item position; a null or non-Int value throws ClassCastException or
     * NullPointerException.
     */
    override fun t(
        dialog: ia2,
        extraData: Any?,
        message: String?
    ) {
        dialog.r0()
        toggleLike(extraData as Int)
    }

    /**
     * Flips the owner's collection visibility on the server; on success the details and the first
     * items page are fetched again so labels and items reflect the new state.
     */
    fun changeCollectionVisibility() {
        val activeNetworkInfo =
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)) {
            ViewUtils.showNoInternetSnackbar(binding.w as ConstraintLayout, applicationContext) {
                changeCollectionVisibility()
            }
            return
        }
        // Example: visibility 2 sends "1" and the success toast uses the private texts; visibility
        // 1 sends "2" and uses the public texts.
        val updatedVisibility = if (visibility == 1) 2 else 1
        // The server receives a single multipart form field named "visibility".
        val params = hashMapOf<String, RequestBody>()
        params["visibility"] = updatedVisibility.toString()
            .toRequestBody("multipart/form-data".toMediaType())

        // The LiveData-style result is observed with this activity as owner, so callbacks stop
        // when the activity is destroyed.
        viewModelCollection.updateCollection(
            j0(),
            collectionId,
            params
        ).d(
            this, Observer({ aj: aj7<CreateCollectionResponseModel> ->
                when (aj.a) {
                    Status.SUCCESS -> {
                        progressDialog.value.dismiss()
                        // A null body is treated as nothing to report: the dialog is dismissed but
                        // no toast or refresh follows.
                        if (aj.b != null) {
                            if (updatedVisibility == 1) {
                                ViewUtils.showInfoToast(
                                    this,
                                    getString(R.string.collection_visibility_private_title),
                                    getString(
                                        R.string.collection_visibility_private_message,
                                        collectionName
                                    ),
                                    4
                                )
                            } else {
                                ViewUtils.showInfoToast(
                                    this,
                                    getString(R.string.collection_visibility_public_title),
                                    getString(
                                        R.string.collection_visibility_public_message,
                                        collectionName
                                    ),
                                    4
                                )
                            }
                            // Details reload without the loader because the dialog was just
                            // dismissed; page must be reset before fetchCollectionItems runs,
                            // since that call reads page and only page 1 triggers the adapter's
                            // r() call before new rows.
                            fetchCollectionData(collectionId, false)
                            page = 1
                            lastPage = false
                            fetchCollectionItems(collectionId, false, "new")
                        }
                    }
                    Status.LOADING -> {
                        progressDialog.value.show()
                    }
                    Status.ERROR -> {
                        progressDialog.value.dismiss()
                        ViewUtils.showErrorToast(
                            this,
                            getString(R.string.validation_something_went_wrong),
                            null,
                            6
                        )
                    }
                    Status.FAILURE -> {
                        progressDialog.value.dismiss()
                        // Error text is parsed as JSON: {"message":"Name taken"} shows "Name
                        // taken"; a "detail" object is shown as its JSON text; text that is not
                        // JSON, or a "detail" that is a plain string, makes getJSONObject throw
                        // and falls back to the generic message.
                        val apiError: String? = aj.c
                        var errorMessage: String = if (apiError.isNullOrBlank()) "" else apiError
                        try {
                            if (errorMessage.isNotBlank()) {
                                val jObjError = JSONObject(errorMessage)
                                if (jObjError.has("message")) {
                                    errorMessage = jObjError.getString("message")
                                } else if (jObjError.has("detail")) {
                                    errorMessage = jObjError.getJSONObject("detail").toString()
                                }
                            }
                        } catch (e: Exception) {
                            errorMessage = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(
                            this,
                            errorMessage,
                            null,
                            6
                        )
                    }
                    // A failed session shows the expired-session toast and then calls n0().
                    Status.AUTHENTICATION_FAIL -> {
                        progressDialog.value.dismiss()
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        n0()
                    }
                    // Retrying from the snackbar reruns the whole method, recomputing the new
                    // value from the current visibility field.
                    Status.NO_INTERNET -> {
                        progressDialog.value.dismiss()
                        ViewUtils.showNoInternetSnackbar(binding.w as ConstraintLayout, applicationContext) {
                            changeCollectionVisibility()
                        }
                    }
                    else -> {}
                }
            }))
    }

    /**
     * Second pf3 callback: only calls r0() on the dialog, with no other effect on the screen.
     */
    override fun w(dialog: ia2) {
        dialog.r0()
    }

    /**
     * Loads the collection header and derives ownership from it. loaderVisible decides whether
     * every branch shows or dismisses the progress dialog, so a silent refresh never touches it.
     */
    fun fetchCollectionData(
        collectionId: Int,
        loaderVisible: Boolean
    ) {
        val activeNetworkInfo =
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)) {
            ViewUtils.showNoInternetSnackbar(binding.w as ConstraintLayout, applicationContext) {
                fetchCollectionData(collectionId, loaderVisible)
            }
            return
        }
        // All screen fields that sharing, analytics and the management sheet depend on are written
        // inside the SUCCESS branch; other branches only report errors.
        viewModelCollection.getCollectionDetails(j0(), collectionId).d(
            this, Observer({ aj: aj7<CollectionModel> ->
                when (aj.a) {
                    Status.SUCCESS -> {
                        if (loaderVisible) progressDialog.value.dismiss()
                        val response = aj.b
                        if (response != null) {
                            // The container passed as binding.w is made visible only once a
                            // non-null details body arrives.
                            ViewUtils.show(binding.w as ConstraintLayout)
                            // Image background is the card colour as hex without the alpha part
                            j0()
                            // Example for the colour part: a cardBackground of 0xFF1E1E1E gives
                            // toHexString "ff1e1e1e", and substring(2) leaves "1e1e1e". Primary
                            // and fallback URLs get the same 640×320 transform, with bq3.c and the
                            // banner placeholder as the last two arguments.
                            bq3.b(
                                applicationContext,
                                binding.b as AppCompatImageView,
                                "${AppUtils.getImageUrl(
                                    response.banner_rel_url,
                                    false
                                )}?tr=w-640,h-320,bg-${Integer.toHexString(
                                    ContextCompat.getColor(applicationContext, R.color.cardBackground)
                                ).substring(2)},f-webp",
                                "${AppUtils.getFallbackImageUrl(
                                    response.banner_rel_url
                                )}?tr=w-640,h-320,bg-${Integer.toHexString(
                                    ContextCompat.getColor(applicationContext, R.color.cardBackground)
                                ).substring(2)},f-webp",
                                bq3.c,
                                R.drawable.ic_placeholder_banner
                            )

                            //Set collection image
                            if (response.icon_rel_url != null && !response.icon_rel_url!!.isBlank()) {
                                // A non-blank icon_rel_url selects the image path, which loads
                                // thumbnail_rel_url through the same primary and fallback URL
                                // scheme at 160×160.
                                j0()
                                bq3.b(
                                    applicationContext,
                                    binding.c,
                                    "${AppUtils.getImageUrl(
                                        response.thumbnail_rel_url,
                                        false
                                    )}?tr=w-160,h-160,fo-face,r-100,bg-${Integer.toHexString(
                                        ContextCompat.getColor(applicationContext, R.color.cardBackground)
                                    ).substring(2)},cm-pad_resize,f-webp",
                                    "${AppUtils.getFallbackImageUrl(
                                        response.thumbnail_rel_url
                                    )}?tr=w-160,h-160,fo-face,r-100,bg-${Integer.toHexString(
                                        ContextCompat.getColor(applicationContext, R.color.cardBackground)
                                    ).substring(2)},cm-pad_resize,f-webp",
                                    bq3.a,
                                    R.drawable.ic_placeholder_square
                                )
                                ViewUtils.show(binding.c)
                            } else {
                                // Without an icon the avatar is drawn from the first character of
                                // the name; an empty name would make first() throw
                                // NoSuchElementException.
                                val avatarBuilder = ct8()
                                avatarBuilder.f = true
                                avatarBuilder.g = true
                                binding.c.setImageDrawable(
                                    avatarBuilder.a(response.name.first().toString())
                                )
                                ViewUtils.show(binding.c)
                            }

                            // These four fields are what sharing, analytics and
                            // openSelectItemsForSale read later, so they must be set before the
                            // events below are logged.
                            this.collectionId = response.id
                            this.collectionName = response.name
                            this.creatorId = response.creator.id
                            this.creatorName = response.creator.display_name
                            binding.s.text = response.name
                            // The string resource is parsed with Html.fromHtml, so markup inside
                            // collection_by_underline is rendered rather than shown as text.
                            binding.k.text =
                                Html.fromHtml(
                                    getString(
                                        R.string.collection_by_underline,
                                        response.creator.display_name
                                    )
                                )
                            // Blank or null descriptions hide the view; otherwise
                            // ViewUtils.setExpandableText receives the description with 0 and 14
                            // as its last two arguments.
                            if (!response.description.isNullOrBlank()) {
                                ViewUtils.setExpandableText(
                                    binding.q,
                                    response.description,
                                    0,
                                    14
                                )
                            } else ViewUtils.hide(binding.q)
                            (binding.b as AppCompatImageView).setOnClickListener(
                                n51(
                                    this,
                                    response,
                                    0
                                )
                            )
                            binding.c.setOnClickListener(
                                n51(
                                    this,
                                    response,
                                    1
                                )
                            )
                            binding.k.setOnClickListener(n51(
                                response,
                                this))

                            // Ownership is the stored "user_id" equal to the creator id; a missing
                            // entry reads as 0.
                            if (cb9.b.getInt("user_id", 0) == response.creator.id) {
                                isOwner = true

                                // The bottom bar hidden in onCreate returns only when the owner
                                // also holds the collection (owned).
                                if (response.owned) {
                                    (binding.A as LinearLayout).visibility = View.VISIBLE
                                    // Any primary wallet type other than "custodial", including a
                                    // missing one, disables this button, though its click listener
                                    // is still attached below; the same rule applies to the second
                                    // button.
                                    if (cb9.b.getString(
                                            "primary_wallet_type",
                                            ""
                                        )!! != "custodial"
                                    ) {
                                        ViewUtils.disable(binding.L as CustomMaterialButton)
                                    }
                                    (binding.L as CustomMaterialButton).setOnClickListener(
                                        n51(
                                            this,
                                            response,
                                            3
                                        )
                                    )
                                    if (cb9.b.getString(
                                            "primary_wallet_type",
                                            ""
                                        )!! != "custodial"
                                    ) {
                                        ViewUtils.disable(binding.H as CustomMaterialButton)
                                    }

                                    (binding.H as CustomMaterialButton).setOnClickListener(
                                        n51(
                                            this,
                                            response,
                                            4
                                        )
                                    )

                                }
                                // Forces onCreateOptionsMenu to run again now that isOwner may
                                // have changed.
                                invalidateOptionsMenu()
                            }
                            (j0() as mo).logEvent(
                                CollectionEvents.CollectionPageLoaded, mapOf(
                                    "collection_id" to this.collectionId,
                                    "collection_name" to collectionName,
                                    "creator_id" to creatorId,
                                    "creator_name" to creatorName
                                )
                            )

                            //show the visibility icon
                            if (isOwner) {
                                // These fields, and the label, are refreshed only for the owner;
                                // for anyone else they keep their previous values and the label is
                                // left as laid out.
                                canMakePublic = response.can_show
                                canMakePrivate = response.can_hide
                                visibility = response.visibility
                                val visibilityView = binding.u as TextView
                                // 1 and 2 pick the private or public label and small icon; any
                                // other value hides the label.
                                when (visibility) {
                                    1 -> {
                                        ViewUtils.show(visibilityView)
                                        visibilityView.text =
                                            getString(R.string.collection_private)
                                        visibilityView.setCompoundDrawablesWithIntrinsicBounds(
                                            R.drawable.ic_visibility_off_small,
                                            0,
                                            0,
                                            0
                                        )
                                    }
                                    2 -> {
                                        ViewUtils.show(visibilityView)
                                        visibilityView.text =
                                            getString(R.string.collection_public)
                                        visibilityView.setCompoundDrawablesWithIntrinsicBounds(
                                            R.drawable.ic_visibility_on_small,
                                            0,
                                            0,
                                            0
                                        )
                                    }
                                    else -> {
                                        ViewUtils.hide(visibilityView)
                                    }
                                }
                            }
                        }
                    }
                    Status.LOADING -> {
                        if (loaderVisible) progressDialog.value.show()
                    }
                    Status.ERROR -> {
                        if (loaderVisible) progressDialog.value.dismiss()
                        ViewUtils.showErrorToast(
                            this,
                            getString(R.string.validation_something_went_wrong),
                            null,
                            6
                        )
                    }
                    // Same JSON error-message extraction and fallback as in
                    // changeCollectionVisibility.
                    Status.FAILURE -> {
                        if (loaderVisible) progressDialog.value.dismiss()
                        val apiError: String? = aj.c
                        var errorMessage: String = if (apiError.isNullOrBlank()) "" else apiError
                        try {
                            if (errorMessage.isNotBlank()) {
                                val jObjError = JSONObject(errorMessage)
                                if (jObjError.has("message")) {
                                    errorMessage = jObjError.getString("message")
                                } else if (jObjError.has("detail")) {
                                    errorMessage = jObjError.getJSONObject("detail").toString()
                                }
                            }
                        } catch (e: Exception) {
                            errorMessage = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(
                            this,
                            errorMessage,
                            null,
                            6
                        )
                    }
                    Status.AUTHENTICATION_FAIL -> {
                        if (loaderVisible) progressDialog.value.dismiss()
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        n0()
                    }
                    Status.NO_INTERNET -> {
                        if (loaderVisible) progressDialog.value.dismiss()
                        ViewUtils.showNoInternetSnackbar(binding.w as ConstraintLayout, applicationContext) {
                            fetchCollectionData(collectionId, loaderVisible)
                        }
                    }
                    else -> {}
                }
            }))
    }

    /**
     * Loads one page of items at the current page value and hands it to the adapter, clearing
     * first on page 1 and marking the end when a short page arrives; the filter string is passed
     * through unchanged.
     */
    fun fetchCollectionItems(
        collectionId: Int,
        loaderVisible: Boolean,
        filter: String
    ) {
        val activeNetworkInfo =
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)) {
            ViewUtils.showNoInternetSnackbar(binding.w as ConstraintLayout, applicationContext) {
                fetchCollectionItems(collectionId, loaderVisible, filter)
            }
            return
        }
        // page is captured now, so changing it after this call does not affect the request already
        // in flight.
        viewModelCollection.getCollectionItems(
            collectionId,
            page, j0(), filter
        ).d(
            this,
            Observer({ aj: aj7<ArrayList<CollectionItemsModel>> ->
                when (aj.a) {
                    Status.SUCCESS -> {
                        if (loaderVisible) {
                            progressDialog.value.dismiss()
                        }

                        val response = aj.b
                        if (response != null) {
                            // loading is cleared only when a non-null page arrives; error branches
                            // leave it as it was.
                            loading = false
                            // Page 1 means a fresh list, so the adapter's r() runs before q()
                            // receives the rows; on later pages rows are only passed to q().
                            if (page == 1) {
                                adapter.r()
                            }
                            adapter.q(response)

                            // The b48 runnable is posted to the grid's message queue, so it runs
                            // after this callback returns.
                            binding.e.post(b48(this, 4))
                            // Counts the shared items list after the adapter call.
                            loadedItemCount = items.size
                            // A full page is taken to be 20 rows. Example: 7 rows marks the last
                            // page; exactly 20 does not, so one more request may come back empty
                            // before lastPage is set.
                            if (response.size < 20) {
                                lastPage = true
                            }
                        }
                    }
                    Status.LOADING -> {
                        if (loaderVisible) {
                            progressDialog.value.show()
                        }
                    }
                    Status.ERROR -> {
                        if (loaderVisible) {
                            progressDialog.value.dismiss()
                        }
                        ViewUtils.showErrorToast(
                            this,
                            getString(R.string.validation_something_went_wrong),
                            null,
                            6
                        )
                    }
                    Status.FAILURE -> {
                        if (loaderVisible) {
                            progressDialog.value.dismiss()
                        }

                        val apiError: String? = aj.c
                        var errorMessage: String = if (apiError.isNullOrBlank()) "" else apiError
                        try {
                            if (errorMessage.isNotBlank()) {
                                val jObjError = JSONObject(errorMessage)
                                if (jObjError.has("message")) {
                                    errorMessage = jObjError.getString("message")
                                } else if (jObjError.has("detail")) {
                                    errorMessage = jObjError.getJSONObject("detail").toString()
                                }
                            }
                        } catch (e: Exception) {
                            errorMessage = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(
                            this,
                            errorMessage,
                            null,
                            6
                        )
                    }
                    Status.AUTHENTICATION_FAIL -> {
                        if (loaderVisible) progressDialog.value.dismiss()
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        n0()
                    }
                    Status.NO_INTERNET -> {
                        if (loaderVisible) {
                            progressDialog.value.dismiss()
                        }
                        ViewUtils.showNoInternetSnackbar(binding.w as ConstraintLayout, applicationContext) {
                            fetchCollectionItems(collectionId, loaderVisible, filter)
                        }
                    }
                    else -> {}
                }
            })
        )
    }

    /**
     * Opens SelectItemsForSaleScreen for this collection; upload is passed as "is_airdrop", and
     * creatorName is whatever the last details response stored.
     */
    fun openSelectItemsForSale(collectionId: Int, upload: Boolean) {
        val intent = Intent(applicationContext, SelectItemsForSaleScreen::class.java)
        intent.putExtra("collection_id", collectionId)
        intent.putExtra("type", "collection")
        intent.putExtra("is_airdrop", upload)
        intent.putExtra("creatorName", creatorName)
        startActivity(intent)
        // The slide animations replace the default activity transition and must follow
        // startActivity.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * The like flag is flipped on the list entry before the request is sent, so the row can be
     * redrawn at once. Example: self false becomes true and true is sent as action; position must
     * be a valid index into items or an IndexOutOfBoundsException is thrown.
     */
    fun toggleLike(position: Int) {
        val model = items[position]
        model.reaction.like.self = !model.reaction.like.self
        updateReaction(model.id, model.reaction.like.self)

        (j0() as mo).logEvent(
            CommonEvents.CommonReactionEvent, mapOf(
            "content_type" to "item",
            "id" to model.id,
            "reaction_type" to getString(R.string.reaction_type_like),
            "reaction" to model.reaction.like.self
        )
        )
        // The adapter's e() call receives only this position, after the model has been changed.
        adapter.e(position)
    }

    /**
     * Sends one like or unlike for an item. No progress dialog is used and success has no visible
     * effect, so only failures surface as toasts or a retry snackbar.
     */
    fun updateReaction(id: Int, action: Boolean) {
        val activeNetworkInfo =
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)) {
            ViewUtils.showNoInternetSnackbar(binding.w as ConstraintLayout, applicationContext) {
                updateReaction(id, action)
            }
            return
        }
        viewModelItem.updateReaction(
            j0(),
            mutableMapOf(
                "element_id" to id,
                "action" to action,
                "reaction_type" to "like",
                "element_type" to "item"
            )
        ).d(
            this, Observer({ aj: aj7<ErrorHandlerModel> ->
                when (aj.a) {
                    // The local flag was already flipped by toggleLike, so nothing more is done
                    // here.
                    Status.SUCCESS -> {}
                    Status.ERROR -> {
                        ViewUtils.showErrorToast(
                            this,
                            getString(R.string.validation_something_went_wrong),
                            null,
                            6
                        )
                    }
                    // Same JSON error-message extraction and fallback as the other requests.
                    Status.FAILURE -> {
                        val apiError: String? = aj.c
                        var errorMessage: String = if (apiError.isNullOrBlank()) "" else apiError
                        try {
                            if (errorMessage.isNotBlank()) {
                                val jObjError = JSONObject(errorMessage)
                                if (jObjError.has("message")) {
                                    errorMessage = jObjError.getString("message")
                                } else if (jObjError.has("detail")) {
                                    errorMessage = jObjError.getJSONObject("detail").toString()
                                }
                            }
                        } catch (e: Exception) {
                            errorMessage = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(
                            this,
                            errorMessage,
                            null,
                            6
                        )
                    }
                    Status.AUTHENTICATION_FAIL -> {
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        n0()
                    }
                    // The retry resends the same id and action that were captured when the request
                    // was made.
                    Status.NO_INTERNET -> {
                        ViewUtils.showNoInternetSnackbar(binding.w as ConstraintLayout, applicationContext) {
                            updateReaction(id, action)
                        }
                    }
                    else -> {}
                }
            })
        )
    }
}
