package io.vallazo.ui.item.gift

import androidx.room.RoomSQLiteQuery
import androidx.room.RoomDatabase
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.walletconnect.ScreenViewDialog
import com.walletconnect.ImageLoader
import com.walletconnect.ProgressDialogs
import androidx.viewbinding.ViewBindings
import com.walletconnect.SessionPrefs
import com.walletconnect.BaseActivity
import com.walletconnect.DialogFragmentBase
import androidx.core.content.ContextCompat
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.DialogResultListener
import com.walletconnect.PrefsHelper
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.RecipientEntity
import com.walletconnect.ActivityRecipientSearchBinding
import com.walletconnect.AdapterRefreshRunnable
import com.walletconnect.AvatarBuilder
import com.walletconnect.ContextUtils
import com.walletconnect.EditorActionRouter
import com.walletconnect.LinkClickListener
import com.walletconnect.MixedItemAdapter
import com.walletconnect.MultiViewTypeAdapter
import com.walletconnect.PaginationScrollListener
import com.walletconnect.PrefsUtils
import com.walletconnect.PreviewClickListener
import com.walletconnect.RecipientClickListener
import com.walletconnect.RecipientSearchCallbacks
import com.walletconnect.RecipientSearchClickListener
import com.walletconnect.BackNavigationCallback
import com.walletconnect.SearchTextWatcher2
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DefaultItemAnimator
import android.view.WindowManager
import com.walletconnect.ViewUtils
import io.vallazo.module.repo.db.AppDB

import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.CreatorSearchListModel
import io.vallazo.data.model.UserSocialLinkListModel
import io.vallazo.ui.creator.CreatorViewModel
import io.vallazo.ui.item.buy.BuyWebView
import io.vallazo.ui.search.SearchViewModel

import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2

class RecipientSearchScreen : BaseActivity(17), DialogResultListener {

    companion object {
        const val DEFAULT_ID = 0


        @JvmStatic
        fun fetchCreatorProfile(screen: RecipientSearchScreen, creatorId: Int) {
            val cm = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            // When no network is up, nothing is requested. The lambda given to w4c.f0 reruns this
            // same fetch.
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
                ViewUtils.showNoInternetSnackbar(screen.binding.parentView, screen.applicationContext) {
                    fetchCreatorProfile(screen, creatorId)
                }
            } else {
                screen.creatorViewModel.getCreator(screen.analyticsLogger, creatorId)
                    .observe(screen) { resource ->
                        when (resource.status) {
                            Status.SUCCESS -> {
                                getProgressDialog(screen).dismiss()
                                val creatorListModel = resource.data as CreatorListModel?
                                // A success with no body dismisses the progress dialog and shows
                                // no sheet.
                                if (creatorListModel != null) {
                                    (screen.analyticsLogger as AnalyticsDispatcher).logEvent(UserProfileEvents.ProfileViewedClicked, mapOf(
                                        Pair("profile_type", screen.getString(R.string.screenview_external_profile)),
                                        Pair("user_id", creatorListModel.id)
                                    ))
                                    val bsScreenProfile = ScreenViewDialog(screen, screen.analyticsLogger)
                                    val rootView = PrefsUtils.inflateView(bsScreenProfile, R.layout.bs_user_profile, R.id.fmCreatorCover) as FrameLayout
                                    val ivUserProfileBG = bsScreenProfile.findViewById<AppCompatImageView>(R.id.ivCreatorProfileBgImage)!!
                                    val ivUserProfile = bsScreenProfile.findViewById<ShapeableImageView>(R.id.ivCreatorProfileImage)!!
                                    val tvUserName = bsScreenProfile.findViewById<TextView>(R.id.tvCreatorName)!!
                                    val tvJoined = bsScreenProfile.findViewById<TextView>(R.id.tvCreatorJoined)!!
                                    val rvCreatorSocial = bsScreenProfile.findViewById<RecyclerView>(R.id.rvCreatorSocial)!!
                                    val tvCreatorDescription = bsScreenProfile.findViewById<TextView>(R.id.tvCreatorDescription)!!
                                    val tvSelect = bsScreenProfile.findViewById<CustomMaterialButton>(R.id.tvSelect)!!
                                    // The banner height is half the stored device width. A stored
                                    // 1080 gives 540, and a missing key gives 0.
                                    val deviceWidth = PrefsHelper.mPrefs.getInt("device_width", 0) / 2
                                    val paramsBG = ivUserProfileBG.layoutParams as FrameLayout.LayoutParams
                                    paramsBG.height = deviceWidth
                                    ivUserProfileBG.requestLayout()
                                    // The avatar is a square a fifth of the stored device height.
                                    // A stored 2400 gives 480.
                                    val profileWidth = PrefsHelper.mPrefs.getInt("device_height", 0) / 5
                                    val paramsProfile = ivUserProfile.layoutParams as FrameLayout.LayoutParams
                                    // The left, right and bottom margins keep their current layout
                                    // values, and only the top margin and size are replaced.
                                    val mp1 = ivUserProfile.layoutParams as? ViewGroup.MarginLayoutParams
                                    val leftMargin = mp1?.leftMargin ?: 0
                                    // The top margin places the avatar's centre a small gap above
                                    // the banner's bottom edge, so it overlaps the banner. With
                                    // 540 and 480 this is 540 - 240 - gap.
                                    val topMargin = deviceWidth - profileWidth / 2 - ViewUtils.dpToPx(screen.resources.getDimension(R.dimen.gap_xsmall).toInt(), screen).toInt()
                                    val mp2 = ivUserProfile.layoutParams as? ViewGroup.MarginLayoutParams
                                    val rightMargin = mp2?.rightMargin ?: 0
                                    val mp3 = ivUserProfile.layoutParams as? ViewGroup.MarginLayoutParams
                                    val bottomMargin = mp3?.bottomMargin ?: 0
                                    paramsProfile.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                                    paramsProfile.height = profileWidth
                                    paramsProfile.width = profileWidth
                                    ivUserProfile.layoutParams = paramsProfile
                                    ivUserProfile.requestLayout()
                                    if (creatorListModel.display_pic_url.isNullOrBlank()) {
                                        val display_name = creatorListModel.display_name
                                        ivUserProfile.setBackgroundResource(R.drawable.ic_profile_placeholder)
                                        // Letter avatar built from the first character of the name
                                        val builder = AvatarBuilder()
                                        builder.isBold = true
                                        builder.isUpperCase = true
                                        val avatarDrawable = builder.build(display_name.first().toString())
                                        ivUserProfile.setImageDrawable(avatarDrawable)
                                    } else {
                                        val sb0 = StringBuilder()
                                        sb0.append(AppUtils.getMediaUrl(creatorListModel.display_pic_url, false))
                                        // toHexString of an opaque ARGB colour has eight digits.
                                        // substring(2) drops the alpha pair, so 0xFF1E1E1E becomes
                                        // "1e1e1e".
                                        val bg0 = "bg-" + Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)
                                        // Two URLs are built with the same transform suffix from
                                        // different bases, and both are handed to bq3.b.
                                        val url_0 = sb0.append("?tr=w-160,h-160,fo-face,r-100,").append(bg0)
                                            .append(",cm-pad_resize,f-webp").toString()
                                        val sb1 = StringBuilder()
                                        sb1.append(AppUtils.toAssetUrl(creatorListModel.display_pic_url))
                                        val bg1 = "bg-" + Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)
                                        val url_1 = sb1.append("?tr=w-160,h-160,fo-face,r-100,").append(bg1)
                                            .append(",cm-pad_resize,f-webp").toString()
                                        screen.analyticsLogger
                                        ImageLoader.loadImageWithHighlight(screen.applicationContext, ivUserProfile, url_0, url_1, ImageLoader.cacheAllOptions, R.drawable.ic_placeholder_square)
                                    }
                                    val sbBanner0 = StringBuilder()
                                    sbBanner0.append(AppUtils.getMediaUrl(creatorListModel.banner_rel_url, false))
                                    val bgBanner0 = "bg-" + Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)
                                    val url_b = sbBanner0.append("?tr=w-640,h-320,").append(bgBanner0).append(",f-webp").toString()
                                    val sbBanner1 = StringBuilder()
                                    sbBanner1.append(AppUtils.toAssetUrl(creatorListModel.banner_rel_url))
                                    val bgBanner1 = "bg-" + Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)
                                    val url_b1 = sbBanner1.append("?tr=w-640,h-320,").append(bgBanner1).append(",f-webp").toString()
                                    screen.analyticsLogger
                                    ImageLoader.loadImageWithHighlight(screen.applicationContext, ivUserProfileBG, url_b, url_b1, ImageLoader.fitCenterCacheAllOptions, R.drawable.ic_placeholder_banner)
                                    tvUserName.text = creatorListModel.display_name
                                    // The join time is shown as a short month name and a
                                    // four-digit year.
                                    tvJoined.text = screen.getString(R.string.creator_profile_joined, ViewUtils.formatTimestamp(creatorListModel.create_time, "MMM yyyy"))
                                    if (creatorListModel.bio.isNullOrBlank()) {
                                        ViewUtils.hide(tvCreatorDescription)
                                    } else {
                                        ViewUtils.setExpandableText(tvCreatorDescription, creatorListModel.bio, 0, 14)
                                    }
                                    // The avatar and the banner each open in the zoom dialog.
                                    ivUserProfile.setOnClickListener { screen.showImageZoomDialog(creatorListModel.display_pic_url, false) }
                                    ivUserProfileBG.setOnClickListener { screen.showImageZoomDialog(creatorListModel.banner_rel_url, false) }
                                    val socialLinks = creatorListModel.social_links
                                    // Each link is added only when its text is non-empty, in a
                                    // fixed order. If every field is empty, the list is still made
                                    // visible but has no rows.
                                    if (socialLinks != null) {
                                        ViewUtils.show(rvCreatorSocial)
                                        val arrayList = ArrayList<UserSocialLinkListModel>()
                                        if (socialLinks.youtube.length > 0) {
                                            arrayList.add(UserSocialLinkListModel(R.drawable.ic_youtube_icon, socialLinks.youtube))
                                        }
                                        if (socialLinks.instagram.length > 0) {
                                            arrayList.add(UserSocialLinkListModel(R.drawable.ic_instagram_icon, socialLinks.instagram))
                                        }
                                        if (socialLinks.twitter.length > 0) {
                                            arrayList.add(UserSocialLinkListModel(R.drawable.ic_twitter_icon, socialLinks.twitter))
                                        }
                                        if (socialLinks.facebook.length > 0) {
                                            arrayList.add(UserSocialLinkListModel(R.drawable.ic_facebook_icon, socialLinks.facebook))
                                        }
                                        if (socialLinks.linkedin.length > 0) {
                                            arrayList.add(UserSocialLinkListModel(R.drawable.ic_linkedin_icon, socialLinks.linkedin))
                                        }
                                        if (socialLinks.tiktok.length > 0) {
                                            arrayList.add(UserSocialLinkListModel(R.drawable.ic_tiktok_icon, socialLinks.tiktok))
                                        }
                                        if (socialLinks.discord.length > 0) {
                                            arrayList.add(UserSocialLinkListModel(R.drawable.ic_discord_icon, socialLinks.discord))
                                        }
                                        if (socialLinks.social_other_1.length > 0) {
                                            arrayList.add(UserSocialLinkListModel(R.drawable.ic_social_other_icon, socialLinks.social_other_1))
                                        }
                                        rvCreatorSocial.setHasFixedSize(true)
                                        rvCreatorSocial.layoutManager = LinearLayoutManager(screen.applicationContext, RecyclerView.HORIZONTAL, false)
                                        rvCreatorSocial.adapter = MixedItemAdapter(arrayList, LinkClickListener(screen))
                                        rvCreatorSocial.addItemDecoration(SpaceItemDecoration(R.dimen.gap_xxsmall, screen.applicationContext))
                                    }
                                    tvSelect.setOnClickListener(PreviewClickListener(3, bsScreenProfile, creatorListModel, screen))
                                    bsScreenProfile.show()
                                }
                            }
                            Status.LOADING -> {
                                getProgressDialog(screen).show()
                            }
                            Status.ERROR -> {
                                getProgressDialog(screen).dismiss()
                                ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_something_went_wrong))
                            }
                            Status.FAILURE -> {
                                getProgressDialog(screen).dismiss()
                                // The error body is read as JSON. A "message" string wins, then a
                                // "detail" object serialised back to text, then the raw body. A
                                // blank body gives "", and a body that isn't JSON, or a "detail"
                                // that isn't an object, gives the fixed fallback text.
                                var errorMessage: String? = resource.message
                                errorMessage = try {
                                    if (!errorMessage.isNullOrBlank()) {
                                        val jSONObject = JSONObject(errorMessage)
                                        if (jSONObject.has("message")) {
                                            jSONObject.getString("message")
                                        } else if (jSONObject.has("detail")) {
                                            jSONObject.getJSONObject("detail").toString()
                                        } else errorMessage
                                    } else {
                                        ""
                                    }
                                } catch (e: Exception) {
                                    "Something went wrong!"
                                }
                                ViewUtils.showErrorToast(screen, errorMessage)
                            }
                            Status.AUTHENTICATION_FAIL -> {
                                getProgressDialog(screen).dismiss()
                                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                                screen.logout()
                            }
                            Status.NO_INTERNET -> {
                                getProgressDialog(screen).dismiss()
                                ViewUtils.showNoInternetSnackbar(screen.binding.parentView, screen.applicationContext) {
                                    fetchCreatorProfile(screen, creatorId)
                                }
                            }
                            else -> {}
                        }
                    }
            }
        }

        @JvmStatic
        fun getProgressDialog(screen: RecipientSearchScreen): Dialog {
            // One lazily created dialog per screen is shared by the profile fetch and the
            // dialog-mode search.
            return screen.progressDialog
        }
    }

    /**
     * Created on first access, not in onCreate.
     */
    val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(SearchViewModel::class.java)
    }
    val creatorViewModel: CreatorViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(CreatorViewModel::class.java)
    }
    val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(this) }
    val mainHandler = Handler(Looper.getMainLooper())
    var pendingTask: Runnable? = null

    lateinit var adapter: MultiViewTypeAdapter
    lateinit var binding: ActivityRecipientSearchBinding

    var isLoading = false
    var pageNumber = 0
    var isLastPage = false
    val recipientList = ArrayList<CreatorSearchListModel>()
    val searchQuery = ""
    var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_recipient_search, null, false)
        // Binds the inflated layout; stops at the first view that is missing
        var missingId = R.id.cetRecipientSearch
        run bind@{
            val cetRecipientSearch = ViewBindings.findChildViewById(rootView, missingId) as CustomDrawableClickForEditText? ?: return@bind
            missingId = R.id.emptyRVSearchList
            val emptyRVSearchList = ViewBindings.findChildViewById(rootView, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.llBottomView
            val llBottomView = ViewBindings.findChildViewById(rootView, missingId) as LinearLayout? ?: return@bind
            // The root serves both as the binding root and as binding.d, the layout passed to
            // w4c.f0 for the no-network prompt.
            val parentView = rootView as ConstraintLayout
            missingId = R.id.rvRecipientList
            val rvRecipientList = ViewBindings.findChildViewById(rootView, missingId) as RecyclerView? ?: return@bind
            missingId = R.id.shimmerRecipientList
            val shimmerView = ViewBindings.findChildViewById(rootView, missingId) ?: return@bind
            val shimmerRecipient = shimmerView as ShimmerFrameLayout
            // binding.w is this wrapper. Its c is passed to w4c.B0 while loading and to w4c.C0
            // when a reply arrives.
            val shimmerRecipientList = shimmerRecipient
            missingId = R.id.tbRecipientSearch
            val tbRecipientSearch = ViewBindings.findChildViewById(rootView, missingId) as Toolbar? ?: return@bind
            missingId = R.id.tvAddRecipient
            val tvAddRecipient = ViewBindings.findChildViewById(rootView, missingId) as CustomMaterialButton? ?: return@bind
            missingId = R.id.tvBottomSubText
            val tvBottomSubText = ViewBindings.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvEmptySearchTitle
            val tvEmptySearchTitle = ViewBindings.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvRecentTitle
            val tvRecentTitle = ViewBindings.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvSubtext
            val tvSubtext = ViewBindings.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.vBottomSubtext
            val vBottomSubtext = ViewBindings.findChildViewById(rootView, missingId) ?: return@bind
            binding = ActivityRecipientSearchBinding(
                parentView, cetRecipientSearch, emptyRVSearchList, llBottomView, parentView, rvRecipientList,
                shimmerRecipientList, tbRecipientSearch, tvAddRecipient, tvBottomSubText, tvEmptySearchTitle,
                tvRecentTitle, tvSubtext, vBottomSubtext
            )
            // The content view must be set before e0, which is given a toolbar from this layout.
            setContentView(binding.root)
            setSupportActionBar(binding.tbRecipientSearch)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                title = getString(R.string.screen_list_select_recipient)
            }
            binding.tbRecipientSearch.setNavigationOnClickListener(RecipientSearchClickListener(this, 1))

            // A throw here is only printed and onCreate goes on. Any listener after the throwing
            // one is not set, and recent history is not loaded.
            try {
                binding.etSearch.setOnEditorActionListener(EditorActionRouter(this, 2))
                binding.etSearch.addTextChangedListener(SearchTextWatcher2(this))
                binding.etSearch.onFocusChangeListener = android.view.View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                        ContextUtils.showKeyboard(binding.etSearch)
                    }
                }
                binding.etSearch.setDrawableClickListener(RecipientSearchCallbacks(this))
                binding.tvAddRecipient.setOnClickListener(RecipientSearchClickListener(this, 0))
                // This must run before showRecentHistory, which uses the lateinit adapter it
                // creates.
                setupRecyclerView()
                showRecentHistory()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            onBackPressedDispatcher.addCallback(this, BackNavigationCallback(this, 29))
            return
        }
        // Reached only when a lookup returned null and left the block early.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The dialog result is cast to String and searched in dialog mode.
     */
    override fun onDialogResult(dialogFragmentBase: DialogFragmentBase, o: Any?, str: String?) {
        searchRecipients(o as String, dialogFragmentBase)
    }

    /**
     * Cancelling the dialog only dismisses it.
     */
    override fun onDialogCancel(dialogFragmentBase: DialogFragmentBase) {
        dialogFragmentBase.dismiss()
    }

    /**
     * Created as a property initialiser, so it exists before onCreate runs.
     */
    val buyWebViewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RecipientSearchCallbacks(this))

    /**
     * Forwards the item extras this screen received. str is the destination and str2 its kind;
     * this file passes "email" or "account". A missing item_id becomes 0 and a missing
     * isIAPAvailable becomes false.
     */
    fun openBuyWebView(str: String, str2: String) {
        val intent = Intent(applicationContext, BuyWebView::class.java)
        intent.putExtra("item_id", this.intent.getIntExtra("item_id", 0))
        intent.putExtra("item_name", this.intent.getStringExtra("item_name"))
        intent.putExtra("collection_name", this.intent.getStringExtra("collection_name"))
        intent.putExtra("item_image", this.intent.getStringExtra("item_image"))
        intent.putExtra("type", this.intent.getStringExtra("type"))
        intent.putExtra("destination", str)
        intent.putExtra("destinationType", str2)
        intent.putExtra("isIAPAvailable", this.intent.getBooleanExtra("isIAPAvailable", false))
        buyWebViewLauncher.launch(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Runs in two modes. With a dialog, str is looked up from the add-recipient dialog: a match
     * opens that profile, and no match closes the dialog and goes to the buy screen with str as an
     * "email" destination. With no dialog, it loads one page of search results into the list.
     */
    fun searchRecipients(str: String, dialogFragmentBase: DialogFragmentBase?) {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.parentView, applicationContext) {
                searchRecipients(str, dialogFragmentBase)
            }
            return
        }
        searchViewModel.getRecipientSearchItems(analyticsLogger, currentPage, str).observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    if (dialogFragmentBase != null) {
                        // Dialog mode hides the shared progress dialog, and list mode uses the
                        // shimmer instead.
                        getProgressDialog(this).hide()
                    } else {
                        ViewUtils.stopShimmer(binding.shimmerRecipientList)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val list = resource.data as ArrayList<CreatorSearchListModel>?
                    if (list != null) {
                        if (dialogFragmentBase != null) {
                            if (list.size > 0) {
                                ViewUtils.showInfoToast(this@RecipientSearchScreen, getString(R.string.recipient_add_user_exists))
                                fetchCreatorProfile(this@RecipientSearchScreen, list[0].id)
                            } else {
                                dialogFragmentBase.dismiss()
                                (analyticsLogger as AnalyticsDispatcher).logEvent(BuyEvents.NewRecipientAddedCTATapped, linkedMapOf(
                                    Pair("item_id", this@RecipientSearchScreen.intent.getIntExtra("item_id", 0)),
                                    Pair("item_name", this@RecipientSearchScreen.intent.getStringExtra("item_name")),
                                    Pair("collection_id", this@RecipientSearchScreen.intent.getIntExtra("collection_id", 0)),
                                    Pair("collection_name", this@RecipientSearchScreen.intent.getStringExtra("collection_name")),
                                    Pair("creator_id", this@RecipientSearchScreen.intent.getIntExtra("creator_id", 0)),
                                    Pair("recipient_id", str),
                                    Pair("purchase_price", this@RecipientSearchScreen.intent.getStringExtra("price_visible")),
                                    Pair("item_list_price", this@RecipientSearchScreen.intent.getStringExtra("item_price")),
                                    Pair("item_list_price_currency", this@RecipientSearchScreen.intent.getStringExtra("item_price_symbol")),
                                    Pair("discount_code", this@RecipientSearchScreen.intent.getStringExtra("discount_code"))
                                ))
                                this@RecipientSearchScreen.openBuyWebView(str, "email")
                            }
                        } else {
                            // isLoading is cleared only here, on a successful list-mode reply. The
                            // error, failure and no-network paths leave it unchanged.
                            isLoading = false
                            if (list.size > 0) {
                                ViewUtils.show(binding.rvRecipientList)
                                ViewUtils.hide(binding.emptyRVSearchList)
                                // Page 1 replaces whatever the adapter holds, and later pages are
                                // appended to it.
                                if (currentPage == 1) {
                                    adapter.clearItems()
                                }
                                adapter.appendItems(list)
                                binding.rvRecipientList.post(AdapterRefreshRunnable(this@RecipientSearchScreen, 0))
                                // A page with fewer than 20 results is taken as the last one. 13
                                // results end paging at once, while exactly 20 lead to one more
                                // request, and an empty reply then reaches the branch below.
                                if (list.size < 20) {
                                    isLastPage = true
                                }
                            } else {
                                isLastPage = true
                                // The empty state shows only when recipientList, the list given to
                                // the adapter, holds nothing. An empty later page keeps the rows
                                // already shown.
                                if (recipientList.isEmpty()) {
                                    ViewUtils.hide(binding.rvRecipientList)
                                    ViewUtils.show(binding.emptyRVSearchList)
                                }
                            }
                        }
                    }
                }
                Status.LOADING -> {
                    if (dialogFragmentBase != null) {
                        getProgressDialog(this).show()
                    } else {
                        ViewUtils.startShimmer(binding.shimmerRecipientList)
                    }
                    // While loading, both the list and the empty view are hidden. The reply
                    // decides which one comes back.
                    ViewUtils.hide(binding.emptyRVSearchList)
                    ViewUtils.hide(binding.rvRecipientList)
                }
                Status.ERROR -> {
                    if (dialogFragmentBase != null) {
                        getProgressDialog(this).hide()
                    } else {
                        ViewUtils.stopShimmer(binding.shimmerRecipientList)
                    }
                    ViewUtils.showErrorToast(this@RecipientSearchScreen, getString(R.string.validation_something_went_wrong))
                }
                Status.FAILURE -> {
                    if (dialogFragmentBase != null) {
                        getProgressDialog(this).hide()
                    } else {
                        ViewUtils.stopShimmer(binding.shimmerRecipientList)
                    }
                    // Same error-body rules as the profile fetch: "message", then a "detail"
                    // object, then the raw text. Blank gives "", and a parse error gives the
                    // fallback.
                    var errorMessage: String? = resource.message
                    errorMessage = try {
                        if (!errorMessage.isNullOrBlank()) {
                            val jSONObject = JSONObject(errorMessage)
                            if (jSONObject.has("message")) {
                                jSONObject.getString("message")
                            } else if (jSONObject.has("detail")) {
                                jSONObject.getJSONObject("detail").toString()
                            } else errorMessage
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(this@RecipientSearchScreen, errorMessage)
                }
                Status.AUTHENTICATION_FAIL -> {
                    if (dialogFragmentBase != null) {
                        getProgressDialog(this).hide()
                    } else {
                        ViewUtils.stopShimmer(binding.shimmerRecipientList)
                    }
                    ViewUtils.showToast(this@RecipientSearchScreen, getString(R.string.session_expired))
                    logout()
                }
                Status.NO_INTERNET -> {
                    if (dialogFragmentBase != null) {
                        getProgressDialog(this).hide()
                    } else {
                        ViewUtils.stopShimmer(binding.shimmerRecipientList)
                    }
                    ViewUtils.showNoInternetSnackbar(binding.parentView, applicationContext) {
                        searchRecipients(str, dialogFragmentBase)
                    }
                }
                else -> {}
            }
        }
    }

    fun selectRecipient(creatorSearchListModel: CreatorSearchListModel, str: String) {
        // A result whose id equals the stored user_id is rejected, so users cannot pick
        // themselves. A missing user_id reads as 0.
        if (SessionPrefs.mPrefs.getInt("user_id", 0) == creatorSearchListModel.id) {
            ViewUtils.showInfoToast(this, "Invalid selection")
        } else {
            (analyticsLogger as AnalyticsDispatcher).logEvent(BuyEvents.SelectGiftRecipientCTATapped, linkedMapOf(
                Pair("item_id", intent.getIntExtra("item_id", 0)),
                Pair("item_name", intent.getStringExtra("item_name")),
                Pair("collection_id", intent.getIntExtra("collection_id", 0)),
                Pair("collection_name", intent.getStringExtra("collection_name")),
                Pair("creator_id", intent.getIntExtra("creator_id", 0)),
                Pair("recipient_id", creatorSearchListModel.id),
                Pair("source", str),
                Pair("purchase_price", intent.getStringExtra("price_visible")),
                Pair("item_list_price", intent.getStringExtra("item_price")),
                Pair("item_list_price_currency", intent.getStringExtra("item_price_symbol")),
                Pair("discount_code", intent.getStringExtra("discount_code"))
            ))
            val appDatabase = AppDB.getAppDatabase(applicationContext)
            val id = creatorSearchListModel.id
            // The whole model is stored as JSON so that showRecentHistory can rebuild it with
            // Gson.
            val json = Gson().toJson(creatorSearchListModel)
            // Saves the recipient to the recent list unless it is already stored
            val recipientDb = appDatabase
            val findDao = recipientDb.getRecipientDao()
            val query = RoomSQLiteQuery.acquire("SELECT * FROM buy_as_git_recipients_table WHERE id = ?", 1)
            query.bindLong(1, id.toLong())
            findDao.database.assertNotSuspendingTransaction()
            val cursor = findDao.database.query(query, null)
            var findById: RecipientEntity? = null
            try {
                val idIndex = cursor.getColumnIndexOrThrow("id")
                val dataIndex = cursor.getColumnIndexOrThrow("recipientData")
                // Only the first row is read, since the query is by id.
                if (cursor.moveToFirst()) {
                    val storedId = cursor.getInt(idIndex)
                    val storedData = if (!cursor.isNull(dataIndex)) cursor.getString(dataIndex) else null
                    findById = RecipientEntity(storedId, storedData)
                }
            } finally {
                cursor.close()
                query.release()
            }
            // A new row is written only when none exists for this id. Selecting the same recipient
            // again adds nothing.
            if (findById == null || findById.id != id) {
                // The placeholder values are replaced before the insert.
                val jsonPayload = RecipientEntity(0, "")
                jsonPayload.id = id
                jsonPayload.recipientData = json
                val insertDao = recipientDb.getRecipientDao()
                insertDao.database.assertNotSuspendingTransaction()
                insertDao.database.beginTransaction()
                // p() runs only when g() returns without throwing. k() runs either way.
                try {
                    insertDao.insertionAdapter.insert(jsonPayload)
                    insertDao.database.setTransactionSuccessful()
                } finally {
                    insertDao.database.endTransaction()
                }
            }
            // An existing account is passed on by its id as an "account" destination.
            openBuyWebView(creatorSearchListModel.id.toString(), "account")
        }
    }

    private fun setupRecyclerView() {
        adapter = MultiViewTypeAdapter(analyticsLogger, recipientList, RecipientClickListener(this))
        val linearLayoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        binding.rvRecipientList.apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            // Nested scrolling is turned off for the results list.
            isNestedScrollingEnabled = false
            adapter = this@RecipientSearchScreen.adapter
            addItemDecoration(SpaceItemDecoration(R.dimen.gap_xxxsmall, applicationContext))
        }
        binding.rvRecipientList.addOnScrollListener(object : PaginationScrollListener(this, linearLayoutManager) {
            override fun loadMoreItems() {
                isLoading = true
                currentPage++
                searchRecipients(binding.etSearch.text.toString().trim(), null)
            }

            override fun setIsLastPage(): Boolean = isLastPage
            override fun setIsLoading(): Boolean = isLoading
        })
    }

    fun showRecentHistory() {
        val arrayList = ArrayList<CreatorSearchListModel>()
        val appDatabase = AppDB.getAppDatabase(applicationContext)
        // Every stored recent row is read on the calling thread and decoded in stored order.
        val allRecent = appDatabase.getRecipientDao().getAll()
        val it = allRecent.iterator()
        while (it.hasNext()) {
            val recent = it.next()
            val json = recent.recipientData
            val type = object : TypeToken<CreatorSearchListModel>() {}.getType()
            val model = Gson().fromJson<CreatorSearchListModel>(json, type)
            arrayList.add(model)
        }
        if (arrayList.size > 0) {
            ViewUtils.show(binding.rvRecipientList)
            ViewUtils.hide(binding.emptyRVSearchList)
            adapter.clearItems()
            adapter.appendItems(arrayList)
            binding.rvRecipientList.post(AdapterRefreshRunnable(this, 1))
            // Recent history is one fixed list, so it is marked as the last page whether or not it
            // is empty.
            isLastPage = true
        } else {
            isLastPage = true
            ViewUtils.hide(binding.rvRecipientList)
            ViewUtils.hide(binding.emptyRVSearchList)
            // With no recents, the recent title is hidden along with the list and the empty view.
            ViewUtils.hide(binding.tvRecentTitle)
        }
    }
}
