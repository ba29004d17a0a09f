/*
 * Lets the user pick a gift recipient for an item. It lists recently chosen recipients from a
 * local table, pages through server search results as the user types and scrolls, and can look up
 * a value typed into a dialog. A picked account is saved to the recent table and handed to
 * BuyWebView as an "account" destination, and an unmatched dialog value is handed over as an
 * "email" destination, each with the item extras this screen was started with. Every search reply
 * is an observed resource whose status drives the shimmer or progress dialog, the list or empty
 * view, and the error toasts. The paging flags currentPage, isLoading and isLastPage are shared
 * between the scroll listener and the reply handler.
 */
package io.vallazo.ui.item.gift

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
import com.walletconnect.ad0
import com.walletconnect.asb
import com.walletconnect.bq3
import com.walletconnect.c26
import androidx.viewbinding.ViewBindings
import com.walletconnect.cb9
import com.walletconnect.cf
import com.walletconnect.ct8
import com.walletconnect.fv3
import com.walletconnect.g05
import com.walletconnect.hg7
import com.walletconnect.ia2
import androidx.core.content.ContextCompat
import com.walletconnect.kf
import com.walletconnect.kj9
import com.walletconnect.mo
import com.walletconnect.na7
import com.walletconnect.oa7
import com.walletconnect.om5
import com.walletconnect.pa7
import com.walletconnect.pf3
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.qa7
import com.walletconnect.qc9
import com.walletconnect.ra2
import com.walletconnect.sc6
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.sk7
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.t11
import com.walletconnect.tn0
import com.walletconnect.u02
import com.walletconnect.ua7
import com.walletconnect.va7
import com.walletconnect.ViewUtils
import com.walletconnect.wa7
import com.walletconnect.wl7
import com.walletconnect.wo9
import com.walletconnect.wq1
import com.walletconnect.wv
import com.walletconnect.yr0
import com.walletconnect.yw2

import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.data.model.CreatorSearchListModel
import io.vallazo.data.model.UserSocialLinkListModel
import io.vallazo.ui.creator.CreatorViewModel
import io.vallazo.ui.item.buy.BuyWebView
import io.vallazo.ui.search.SearchViewModel

import org.json.JSONObject

/**
 * The screen is also the pf3 callback target: t and w take an ia2 dialog, where t searches the
 * dialog's value and w only closes it. The companion's profile fetch works through a passed-in
 * instance rather than this.
 */
class RecipientSearchScreen : fv3(17), pf3 {

    companion object {

        /** The id read by the screen's adapter refresh runnable (which does not use it); no recipient has it. */
        const val DEFAULT_ID = 0

        /**
         * Shows a creator's profile for selection. It checks connectivity, requests the creator,
         * and on success fills the views set up from R.layout.bs_user_profile, whose select button
         * (ra2 kind 3) carries the creator onward. Dialog search calls it when the typed value
         * matches an existing user.
         */
        @JvmStatic
        fun fetchCreatorProfile(screen: RecipientSearchScreen, creatorId: Int) {
            // A null activeNetworkInfo counts as offline, the same as a network that is neither
            // connected nor connecting.
            val cm = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            // When no network is up, nothing is requested. The lambda given to
            // ViewUtils.showNoInternetSnackbar reruns this same fetch.
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
                ViewUtils.showNoInternetSnackbar(screen.binding.d as ConstraintLayout, screen.applicationContext) {
                    fetchCreatorProfile(screen, creatorId)
                }
            } else {
                // Each call observes a new result from getCreator with the screen as lifecycle
                // owner, so a retry from the snackbar adds a fresh observer. LOADING shows the
                // shared progress dialog, and every other handled status dismisses it first.
                screen.creatorViewModel.getCreator(screen.j0(), creatorId)
                    .observe(screen) { resource ->
                        when (resource.a) {
                            Status.SUCCESS -> {
                                // A SUCCESS with a null model only dismisses the dialog; nothing
                                // is shown or logged.
                                getProgressDialog(screen).dismiss()
                                val creatorListModel = resource.b as io.vallazo.data.model.CreatorListModel?
                                if (creatorListModel != null) {
                                    (screen.j0() as mo).logEvent(UserProfileEvents.ProfileViewedClicked, mapOf(
                                        Pair("profile_type", screen.getString(R.string.screenview_external_profile)),
                                        Pair("user_id", creatorListModel.id)
                                    ))
                                    val bsScreenProfile = ad0(screen, screen.j0())
                                    // Views are looked up on bsScreenProfile after the om5.e call
                                    // with R.layout.bs_user_profile. Each !! makes a missing id
                                    // throw here, before anything is shown.
                                    val rootView = om5.e(bsScreenProfile, R.layout.bs_user_profile, R.id.fmCreatorCover) as FrameLayout
                                    val ivUserProfileBG = bsScreenProfile.findViewById<AppCompatImageView>(R.id.ivCreatorProfileBgImage)!!
                                    val ivUserProfile = bsScreenProfile.findViewById<ShapeableImageView>(R.id.ivCreatorProfileImage)!!
                                    val tvUserName = bsScreenProfile.findViewById<TextView>(R.id.tvCreatorName)!!
                                    val tvJoined = bsScreenProfile.findViewById<TextView>(R.id.tvCreatorJoined)!!
                                    val rvCreatorSocial = bsScreenProfile.findViewById<RecyclerView>(R.id.rvCreatorSocial)!!
                                    val tvCreatorDescription = bsScreenProfile.findViewById<TextView>(R.id.tvCreatorDescription)!!
                                    val tvSelect = bsScreenProfile.findViewById<CustomMaterialButton>(R.id.tvSelect)!!
                                    // The banner height is half the stored "device_width" value,
                                    // so 1080 gives 540 px. With no stored value it defaults to 0,
                                    // which gives the banner zero height.
                                    val deviceWidth = qc9.k.getInt("device_width", 0) / 2
                                    val paramsBG = ivUserProfileBG.layoutParams as FrameLayout.LayoutParams
                                    paramsBG.height = deviceWidth
                                    ivUserProfileBG.requestLayout()
                                    // The avatar is a square one fifth of the stored
                                    // "device_height" on each side, so a height of 2340 gives 468
                                    // px.
                                    val profileWidth = qc9.k.getInt("device_height", 0) / 5
                                    val paramsProfile = ivUserProfile.layoutParams as FrameLayout.LayoutParams
                                    val mp1 = ivUserProfile.layoutParams as? ViewGroup.MarginLayoutParams
                                    val leftMargin = mp1?.leftMargin ?: 0
                                    // The top margin puts the avatar's centre on the banner's
                                    // lower edge, raised by the converted gap. With 540 and 468
                                    // this is 540 - 234 = 306 px before the gap is subtracted. The
                                    // left, right and bottom margins are kept from the existing
                                    // layout params.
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
                                    // An empty display_name passes an empty string to ct8.a. The
                                    // placeholder background is set underneath the letter
                                    // drawable.
                                    if (creatorListModel.display_pic_url.isNullOrBlank()) {
                                        val display_name = creatorListModel.display_name
                                        ivUserProfile.setBackgroundResource(R.drawable.ic_profile_placeholder)
                                        // Letter avatar built from the first character of the name
                                        val builder = ct8()
                                        builder.f = true
                                        builder.g = true
                                        val avatarDrawable = builder.a(display_name.firstOrNull()?.toString().orEmpty())
                                        ivUserProfile.setImageDrawable(avatarDrawable)
                                    } else {
                                        // Two URLs are built for the same path, one through
                                        // getMediaUrl and one through toAssetUrl, with the same
                                        // query suffix. Both go to bq3.b with a square
                                        // placeholder. The colour part is the card background as
                                        // hex with its first two (alpha) digits dropped, so
                                        // 0xFF1A1A1A gives "ff1a1a1a" and then "bg-1a1a1a".
                                        val sb0 = StringBuilder()
                                        sb0.append(AppUtils.getMediaUrl(creatorListModel.display_pic_url, false))
                                        val bg0 = "bg-" + Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)
                                        val url_0 = sb0.append("?tr=w-160,h-160,fo-face,r-100,").append(bg0)
                                            .append(",cm-pad_resize,f-webp").toString()
                                        val sb1 = StringBuilder()
                                        sb1.append(AppUtils.toAssetUrl(creatorListModel.display_pic_url))
                                        val bg1 = "bg-" + Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)
                                        val url_1 = sb1.append("?tr=w-160,h-160,fo-face,r-100,").append(bg1)
                                            .append(",cm-pad_resize,f-webp").toString()
                                        screen.j0()
                                        bq3.b(screen.applicationContext, ivUserProfile, url_0, url_1, bq3.a, R.drawable.ic_placeholder_square)
                                    }
                                    // The banner URLs follow the same two-source pattern, with the
                                    // wider suffix, bq3.c and the banner placeholder.
                                    val sbBanner0 = StringBuilder()
                                    sbBanner0.append(AppUtils.getMediaUrl(creatorListModel.banner_rel_url, false))
                                    val bgBanner0 = "bg-" + Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)
                                    val url_b = sbBanner0.append("?tr=w-640,h-320,").append(bgBanner0).append(",f-webp").toString()
                                    val sbBanner1 = StringBuilder()
                                    sbBanner1.append(AppUtils.toAssetUrl(creatorListModel.banner_rel_url))
                                    val bgBanner1 = "bg-" + Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)
                                    val url_b1 = sbBanner1.append("?tr=w-640,h-320,").append(bgBanner1).append(",f-webp").toString()
                                    screen.j0()
                                    bq3.b(screen.applicationContext, ivUserProfileBG, url_b, url_b1, bq3.c, R.drawable.ic_placeholder_banner)
                                    tvUserName.text = creatorListModel.display_name
                                    // create_time is formatted with the pattern "MMM yyyy" and
                                    // placed into the joined string resource.
                                    tvJoined.text = screen.getString(R.string.creator_profile_joined, ViewUtils.formatTimestamp(creatorListModel.create_time, "MMM yyyy"))
                                    if (creatorListModel.bio.isNullOrBlank()) {
                                        ViewUtils.hide(tvCreatorDescription)
                                    } else {
                                        ViewUtils.setExpandableText(tvCreatorDescription, creatorListModel.bio, 0, 14)
                                    }
                                    // Both images get a pa7 listener holding the same creator;
                                    // only the last argument differs, 0 for the avatar and 1 for
                                    // the banner.
                                    ivUserProfile.setOnClickListener(pa7(screen, creatorListModel, 0))
                                    ivUserProfileBG.setOnClickListener(pa7(screen, creatorListModel, 1))
                                    // The social row is shown only when social_links is non-null,
                                    // and otherwise keeps its layout visibility. Links are added
                                    // in a fixed order, each only when non-empty, so a set of
                                    // all-empty links still shows the row, backed by an empty
                                    // list.
                                    val socialLinks = creatorListModel.social_links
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
                                        rvCreatorSocial.adapter = yr0(arrayList, va7(screen))
                                        rvCreatorSocial.addItemDecoration(SpaceItemDecoration(R.dimen.gap_xxsmall, screen.applicationContext))
                                    }
                                    // The sheet is shown only after every view has been filled and
                                    // every listener set.
                                    tvSelect.setOnClickListener(ra2(3, bsScreenProfile, creatorListModel, screen))
                                    bsScreenProfile.show()
                                }
                            }
                            Status.LOADING -> {
                                getProgressDialog(screen).show()
                            }
                            Status.ERROR -> {
                                getProgressDialog(screen).dismiss()
                                ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_something_went_wrong), null, 6)
                            }
                            Status.FAILURE -> {
                                getProgressDialog(screen).dismiss()
                                // The failure body is read as JSON. {"message":"Not found"} shows
                                // "Not found", {"detail":{"code":1}} shows {"code":1}, JSON with
                                // neither key shows the raw body, and a blank body gives an empty
                                // message. A body that is not JSON, or a "detail" that is a string
                                // instead of an object, throws inside the try, and the fixed
                                // fallback text is shown.
                                var errorMessage: String? = resource.c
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
                                ViewUtils.showErrorToast(screen, errorMessage, null, 6)
                            }
                            Status.AUTHENTICATION_FAIL -> {
                                getProgressDialog(screen).dismiss()
                                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                                screen.n0()
                            }
                            Status.NO_INTERNET -> {
                                getProgressDialog(screen).dismiss()
                                // The retry reruns the whole fetch, including the connectivity
                                // check.
                                ViewUtils.showNoInternetSnackbar(screen.binding.d as ConstraintLayout, screen.applicationContext) {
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
            return screen.progressDialog
        }
    }

    /**
     * Created on first access through a ViewModelProvider scoped to this activity, with the same
     * factory expression that creatorViewModel uses.
     */
    val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(this, kj9(wv(sk7.a()))).get(SearchViewModel::class.java)
    }
    val creatorViewModel: CreatorViewModel by lazy {
        ViewModelProvider(this, kj9(wv(sk7.a()))).get(CreatorViewModel::class.java)
    }
    /**
     * Shared by the dialog search path, which hides it, and the profile fetch, which dismisses it.
     */
    val progressDialog: Dialog by lazy { c26.l(this) }
    val mainHandler = Handler(Looper.getMainLooper())
    var pendingTask: Runnable? = null

    lateinit var adapter: yw2
    lateinit var binding: cf

    /**
     * isLoading is set by the scroll listener before it requests a page and cleared by the
     * list-mode replies. isLastPage stops further loads once a short or empty page arrives, and it
     * is also set whenever the recent list is shown. currentPage starts at 1 and is the page sent
     * in list mode.
     */
    var isLoading = false
    var pageNumber = 0
    var isLastPage = false
    /**
     * This is the list handed to the adapter in setupRecyclerView. After an empty page, its
     * emptiness decides whether the list or the empty view is shown.
     */
    val recipientList = ArrayList<CreatorSearchListModel>()
    val searchQuery = ""
    var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent and set as content only after every required
        // child view has been found.
        val rootView = layoutInflater.inflate(R.layout.activity_recipient_search, null, false)
        // Binds the inflated layout; stops at the first view that is missing
        var missingId = R.id.cetRecipientSearch
        // Each lookup stores its id in missingId before searching. So when return@bind leaves the
        // block early, the code after the block names the id that was not found.
        run bind@{
            val cetRecipientSearch = ViewBindings.findChildViewById(rootView, missingId) as CustomDrawableClickForEditText? ?: return@bind
            missingId = R.id.emptyRVSearchList
            val emptyRVSearchList = ViewBindings.findChildViewById(rootView, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.llBottomView
            val llBottomView = ViewBindings.findChildViewById(rootView, missingId) as LinearLayout? ?: return@bind
            // The root serves both as the binding root and as binding.d, the layout passed to
            // ViewUtils.showNoInternetSnackbar for the no-network prompt.
            val parentView = rootView as ConstraintLayout
            missingId = R.id.rvRecipientList
            val rvRecipientList = ViewBindings.findChildViewById(rootView, missingId) as RecyclerView? ?: return@bind
            missingId = R.id.shimmerRecipientList
            val shimmerView = ViewBindings.findChildViewById<android.view.View>(rootView, missingId) ?: return@bind
            val shimmerRecipient = shimmerView as ShimmerFrameLayout
            // binding.w is this wrapper. Its c is passed to ViewUtils.startShimmer while loading and
            // to ViewUtils.stopShimmer when a reply arrives.
            val shimmerRecipientList = g05(shimmerRecipient, shimmerRecipient, 9)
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
            val vBottomSubtext = ViewBindings.findChildViewById<android.view.View>(rootView, missingId) ?: return@bind
            binding = cf(
                parentView, cetRecipientSearch, emptyRVSearchList, llBottomView, parentView, rvRecipientList,
                shimmerRecipientList, tbRecipientSearch, tvAddRecipient, tvBottomSubText, tvEmptySearchTitle,
                tvRecentTitle, tvSubtext, vBottomSubtext
            )
            setContentView(binding.a())
            e0(binding.x as Toolbar)
            c0()?.apply {
                r(true)
                s(true)
                v(getString(R.string.screen_list_select_recipient))
            }
            (binding.x as Toolbar).setNavigationOnClickListener(oa7(this, 1))

            // Listener wiring, list setup and the first recent-list load share one try. An
            // exception in any step is printed, the steps after it are skipped, and onCreate still
            // completes.
            try {
                (binding.s as CustomDrawableClickForEditText).setOnEditorActionListener(hg7(this, 2))
                (binding.s as CustomDrawableClickForEditText).addTextChangedListener(wa7(this))
                (binding.s as CustomDrawableClickForEditText).onFocusChangeListener = t11(this, 2)
                (binding.s as CustomDrawableClickForEditText).setDrawableClickListener(na7(this))
                (binding.k as CustomMaterialButton).setOnClickListener(oa7(this, 0))
                // setupRecyclerView must run before showRecentHistory, which calls the adapter it
                // creates.
                setupRecyclerView()
                showRecentHistory()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            b().a(this, sc6(this, 29))
            // This return ends onCreate on success, so only an early return@bind reaches the throw
            // below.
            return
        }
        // getResourceName turns the missing id into its full resource name for the exception
        // message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The dialog's value is cast to String, so a non-String throws ClassCastException. Passing the
     * non-null dialog selects dialog mode in searchRecipients.
     */
    override fun t(dialogFragmentBase: ia2, o: Any?, str: String?) {
        searchRecipients(o as String, dialogFragmentBase)
    }

    override fun w(dialogFragmentBase: ia2) {
        dialogFragmentBase.r0()
    }

    val buyWebViewLauncher = T(na7(this), kf())

    /**
     * Builds the BuyWebView intent from this screen's own item extras plus the chosen destination.
     * Callers pass either a typed value with "email" (dialog search with no match) or an account
     * id with "account" (selectRecipient). A missing item_id becomes 0 and a missing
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
        buyWebViewLauncher.a(intent)
        // The slide animation is set right after the launch call, so it applies to this
        // transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Two modes share this method. A non-null dialog means a one-off lookup of the typed value,
     * always on page 1 with the progress dialog. A null dialog means a list search on currentPage
     * with the shimmer. The mode decides which indicator is shown and hidden, whether the paging
     * flags change, and what a result does.
     */
    fun searchRecipients(str: String, dialogFragmentBase: ia2?) {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.d as ConstraintLayout, applicationContext) {
                searchRecipients(str, dialogFragmentBase)
            }
            return
        }
        searchViewModel.getRecipientSearchItems(j0(), if (dialogFragmentBase != null) 1 else currentPage, str).observe(this) { resource ->
            when (resource.a) {
                Status.SUCCESS -> {
                    if (dialogFragmentBase != null) {
                        getProgressDialog(this).hide()
                    } else {
                        ViewUtils.stopShimmer((binding.w as g05).c)
                    }
                    val list = resource.b as ArrayList<CreatorSearchListModel>?
                    if (list != null) {
                        // In dialog mode, any match means the value belongs to an existing user,
                        // so an info toast is shown and the first match's profile is fetched for
                        // selection. No match closes the dialog, logs the event and goes to the
                        // purchase with the typed value as an "email" destination.
                        if (dialogFragmentBase != null) {
                            if (list.size > 0) {
                                ViewUtils.showInfoToast(this@RecipientSearchScreen, getString(R.string.recipient_add_user_exists), null, 6)
                                fetchCreatorProfile(this@RecipientSearchScreen, list[0].id)
                            } else {
                                dialogFragmentBase.r0()
                                (j0() as mo).logEvent(BuyEvents.NewRecipientAddedCTATapped, linkedMapOf(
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
                            // isLoading is cleared here, and also on the error, failure and
                            // no-network replies in list mode.
                            isLoading = false
                            // A page with results shows the list. The adapter's r is called only
                            // for page 1, before q receives the page. Pages are treated as 20
                            // items long: 20 results keep paging open, while 12 set isLastPage so
                            // the scroll listener stops.
                            if (list.size > 0) {
                                ViewUtils.show(binding.v as RecyclerView)
                                ViewUtils.hide(binding.c)
                                if (currentPage == 1) {
                                    adapter.r()
                                }
                                adapter.q(list)
                                (binding.v as RecyclerView).post(qa7(this@RecipientSearchScreen, 0))
                                if (list.size < 20) {
                                    isLastPage = true
                                }
                            } else {
                                // An empty page ends paging. Which view shows then depends on
                                // recipientList, so an empty page 3 after earlier results keeps
                                // the list visible.
                                isLastPage = true
                                if (currentPage == 1) {
                                    adapter.r()
                                }
                                if (recipientList.isEmpty()) {
                                    ViewUtils.hide(binding.v as RecyclerView)
                                    ViewUtils.show(binding.c)
                                } else {
                                    ViewUtils.show(binding.v as RecyclerView)
                                }
                            }
                        }
                    }
                }
                Status.LOADING -> {
                    if (dialogFragmentBase != null) {
                        getProgressDialog(this).show()
                    } else {
                        ViewUtils.startShimmer((binding.w as g05).c)
                        // While loading in list mode, both the list and the empty view are
                        // hidden. The reply decides which one comes back.
                        ViewUtils.hide(binding.c)
                        ViewUtils.hide(binding.v as RecyclerView)
                    }
                }
                Status.ERROR -> {
                    if (dialogFragmentBase != null) {
                        getProgressDialog(this).hide()
                    } else {
                        ViewUtils.stopShimmer((binding.w as g05).c)
                        // A failed later page rolls currentPage back, because loadMoreItems raised
                        // it before the request. A failing page 3 returns to 2, and the next
                        // scroll asks for 3 again. Page 1 is never decremented.
                        if (isLoading && currentPage > 1) currentPage--
                        isLoading = false
                    }
                    ViewUtils.showErrorToast(this@RecipientSearchScreen, getString(R.string.validation_something_went_wrong), null, 6)
                }
                Status.FAILURE -> {
                    if (dialogFragmentBase != null) {
                        getProgressDialog(this).hide()
                    } else {
                        ViewUtils.stopShimmer((binding.w as g05).c)
                        // This is the same rollback as in the ERROR branch, for the same reason.
                        if (isLoading && currentPage > 1) currentPage--
                        isLoading = false
                    }
                    // The body is parsed as in the profile fetch's failure branch, with the same
                    // message, detail and fallback rules.
                    var errorMessage: String? = resource.c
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
                    ViewUtils.showErrorToast(this@RecipientSearchScreen, errorMessage, null, 6)
                }
                Status.AUTHENTICATION_FAIL -> {
                    if (dialogFragmentBase != null) {
                        getProgressDialog(this).hide()
                    } else {
                        ViewUtils.stopShimmer((binding.w as g05).c)
                    }
                    ViewUtils.showToast(this@RecipientSearchScreen, getString(R.string.session_expired))
                    // n0 is called after the session-expired toast in both modes; isLoading and
                    // currentPage are left unchanged here.
                    n0()
                }
                Status.NO_INTERNET -> {
                    if (dialogFragmentBase != null) {
                        getProgressDialog(this).hide()
                    } else {
                        ViewUtils.stopShimmer((binding.w as g05).c)
                        // isLoading is cleared, but currentPage is not rolled back, so the
                        // snackbar retry resends the same text with the page already reached.
                        isLoading = false
                    }
                    ViewUtils.showNoInternetSnackbar(binding.d as ConstraintLayout, applicationContext) {
                        searchRecipients(str, dialogFragmentBase)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Rejects picking the signed-in user by comparing the int stored under "user_id" (0 when
     * absent) with the pick's id. Otherwise the selection is logged, saved to the recent table if
     * it is new, and passed to BuyWebView as an "account" destination with the id as text.
     */
    fun selectRecipient(creatorSearchListModel: CreatorSearchListModel, str: String) {
        if (cb9.b.getInt("user_id", 0) == creatorSearchListModel.id) {
            ViewUtils.showInfoToast(this, "Invalid selection", null, 6)
        } else {
            (j0() as mo).logEvent(BuyEvents.SelectGiftRecipientCTATapped, linkedMapOf(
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
            // The lookup and insert below run on the calling thread against the database returned
            // by wo9.g. Room's assertNotSuspendingTransaction is called before each DAO use.
            val appDatabase = wo9.g(applicationContext)
            val recipientRepository = u02(appDatabase)
            val id = creatorSearchListModel.id
            // The whole model is stored as JSON in recipientData, and showRecentHistory parses it
            // back into CreatorSearchListModel.
            val json = Gson().toJson(creatorSearchListModel)
            // Saves the recipient to the recent list unless it is already stored
            val recipientDb = recipientRepository.a
            val findDao = recipientDb.getRecipientDao()
            // The query has one argument, and the id is bound as a long at index 1. The finally
            // block closes the cursor and releases the query even if getColumnIndexOrThrow throws
            // on a missing column.
            val query = wl7.b(1, "SELECT * FROM buy_as_git_recipients_table WHERE id = ?")
            query.bindLong(1, id.toLong())
            findDao.database.assertNotSuspendingTransaction()
            val cursor = asb.h(findDao.database, query)
            var findById: tn0? = null
            try {
                val idIndex = cursor.getColumnIndexOrThrow("id")
                val dataIndex = cursor.getColumnIndexOrThrow("recipientData")
                if (cursor.moveToFirst()) {
                    val storedId = cursor.getInt(idIndex)
                    val storedData = if (!cursor.isNull(dataIndex)) cursor.getString(dataIndex) else null
                    findById = tn0(storedId, storedData)
                }
            } finally {
                cursor.close()
                query.release()
            }
            // An insert happens only when no row comes back, so picking a stored recipient again
            // adds no duplicate and the row keeps its first saved JSON.
            if (findById == null || findById.id != id) {
                // The row is created with a 0 id and empty data, then given the pick's id and
                // JSON.
                val jsonPayload = tn0(0, "")
                jsonPayload.id = id
                jsonPayload.recipientData = json
                val insertDao = recipientDb.getRecipientDao()
                insertDao.database.assertNotSuspendingTransaction()
                insertDao.database.beginTransaction()
                // setTransactionSuccessful runs only when insert returns without throwing;
                // endTransaction runs either way.
                try {
                    insertDao.insertionAdapter.insert(jsonPayload)
                    insertDao.database.setTransactionSuccessful()
                } finally {
                    insertDao.database.endTransaction()
                }
            }
            openBuyWebView(creatorSearchListModel.id.toString(), "account")
        }
    }

    private fun setupRecyclerView() {
        // The adapter is built over recipientList with a ua7 item callback. The scroll listener
        // added below receives the same linearLayoutManager the list uses.
        adapter = yw2(j0(), recipientList, ua7(this))
        val linearLayoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        (binding.v as RecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false
            adapter = this@RecipientSearchScreen.adapter
            addItemDecoration(SpaceItemDecoration(R.dimen.gap_xxxsmall, applicationContext))
        }
        (binding.v as RecyclerView).addOnScrollListener(wq1(3, this, linearLayoutManager))
    }

    /** The recent recipients list, for the search field's text watcher (SearchTextWatcher2). */
    internal fun recentHistory() = showRecentHistory()

    /**
     * Rebuilds the list from every stored recent row by parsing each row's recipientData JSON.
     * isLastPage is set in both branches, so scrolling the recent list never requests a search
     * page. With no stored rows, the list, the empty view and binding.y are all hidden.
     */
    private fun showRecentHistory() {
        val arrayList = ArrayList<CreatorSearchListModel>()
        val appDatabase = wo9.g(applicationContext)
        val repo = u02(appDatabase)
        val allRecent = repo.a.getRecipientDao().getAll()
        val it = allRecent.iterator()
        while (it.hasNext()) {
            val recent = it.next()
            val json = recent.recipientData
            // The anonymous TypeToken subclass gives Gson the target type for each row.
            val type = object : TypeToken<CreatorSearchListModel>() {}.getType()
            val model = Gson().fromJson<CreatorSearchListModel>(json, type)
            arrayList.add(model)
        }
        if (arrayList.size > 0) {
            ViewUtils.show(binding.v as RecyclerView)
            ViewUtils.hide(binding.c)
            adapter.r()
            adapter.q(arrayList)
            (binding.v as RecyclerView).post(qa7(this, 1))
            isLastPage = true
        } else {
            isLastPage = true
            ViewUtils.hide(binding.v as RecyclerView)
            ViewUtils.hide(binding.c)
            ViewUtils.hide(binding.y as TextView)
        }
    }

    /**
     * Pages the recipient results (wq1 kind 3): the next page of the search for the box's text
     * while the last page has not come and no load is running.
     */
    internal fun recipientsScrollListener(layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener =
        object : com.walletconnect.PaginationScrollListener(this, layoutManager) {
            override fun loadMoreItems() {
                // isLoading is set before currentPage rises, so the ERROR and FAILURE branches,
                // which check isLoading, can roll the page back. The trimmed box text is then
                // searched in list mode.
                isLoading = true
                currentPage++
                searchRecipients((binding.s as CustomDrawableClickForEditText).text.toString().trim(), null)
            }

            // These report the shared flags to PaginationScrollListener.
            override fun setIsLastPage(): Boolean = isLastPage
            override fun setIsLoading(): Boolean = isLoading
        }

    /** The search box's focus listener (t11): a focused box shows the soft keyboard. */
    internal fun searchFocusListener(): android.view.View.OnFocusChangeListener =
        android.view.View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The window's soft input state is set to visible before showKeyboard is called on
                // the box.
                window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                com.walletconnect.ContextUtils.showKeyboard(binding.s as CustomDrawableClickForEditText)
            }
        }
}
