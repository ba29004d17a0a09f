/*
 * Shows a user's profile: a header filled from the server above a five-page tab pager.
 * onCreateView inflates the layout, builds UserProfileBinding by hand from required child views,
 * starts fetchUserInfo, wires the pager and tabs, and logs a profile-viewed event. fetchUserInfo
 * first checks connectivity, then observes UserViewModel.getUserInfo. On success it hands user
 * fields to cb9 and qc9, draws the avatar, banner, name, bio and social links, and attaches click
 * listeners; other statuses dismiss the optional progress dialog and may show a toast.
 * openEditProfile starts the edit screen through editProfileLauncher, and an OK result reloads the
 * header without the dialog.
 */
package io.vallazo.ui.user.preview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.walletconnect.UserProfileBinding
import com.walletconnect.ImageLoader
import com.walletconnect.ProgressDialogs
import androidx.viewbinding.ViewBindings
import com.walletconnect.SessionPrefs
import com.walletconnect.AvatarBuilder
import androidx.lifecycle.Observer
import com.walletconnect.FragmentsPagerAdapter
import com.walletconnect.TabTextBinder
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import com.walletconnect.UserProfileImageClickListener
import com.walletconnect.BaseFragment
import com.walletconnect.UserProfileClickListener
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ViewTaskRunnable
import com.walletconnect.UserProfileLinkListener
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ViewUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.walletconnect.BaseScreenFragment
import com.walletconnect.PrefsHelper
import com.walletconnect.MixedItemAdapter
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.AppUtils
import io.vallazo.creation.draft.DraftsFragment
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.data.model.UserModel
import io.vallazo.data.model.UserSocialLinkListModel
import io.vallazo.ui.search.SearchCreatorFragment
import io.vallazo.ui.user.UserViewModel
import io.vallazo.ui.user.edit.EditUserProfileScreen
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.bq3
import com.walletconnect.c26
import com.walletconnect.cb9
import com.walletconnect.hr1
import com.walletconnect.ld0
import com.walletconnect.qc9
import com.walletconnect.yr0

class UserProfileFragment : BaseScreenFragment() {
    /**
     * Assigned in onCreateView before fetchUserInfo runs, and the code casts its fields to
     * concrete view types at each use.
     */
    lateinit var binding: UserProfileBinding

    /**
     * Scoped to this fragment, so the same UserViewModel instance comes back across configuration
     * changes; the factory with a fresh API service is only used when none exists yet.
     */
    private val userViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(
            UserViewModel::class.java
        )
    }
    /**
     * Created on first access, which needs an attached fragment because requireActivity throws
     * otherwise; every show and dismiss in fetchUserInfo is guarded by isAdded for that reason.
     */
    private val progressDialog: Dialog by lazy {
        c26.l(requireActivity())
    }

    /**
     * Registered as a property initializer so it exists before the fragment reaches CREATED, as
     * the Activity Result API requires; any result other than RESULT_OK, such as a cancelled edit,
     * leaves the header untouched.
     */
    private val editProfileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            fetchUserInfo(false)
        }
    }

    /**
     * Loads the profile and fills the header; loaderVisible decides whether the progress dialog is
     * shown and dismissed, and the edit result passes false so a reload happens quietly. With no
     * active network nothing is requested and nothing on screen changes.
     */
    fun fetchUserInfo(loaderVisible: Boolean) {

        val cm = requireActivity().getSystemService( Context.CONNECTIVITY_SERVICE ) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // isConnectedOrConnecting also counts a network that is still connecting, so a request can
        // start before the link is fully up.
        val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting

        if(isConnected) {
            // Each call observes whatever LiveData getUserInfo returns, tied to viewLifecycleOwner
            // so updates stop once this view is destroyed.
            this.userViewModel.getUserInfo(analyticsLogger).observe(viewLifecycleOwner, Observer({ resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        // The dialog needs the host activity, so it is only shown while the
                        // fragment is still added.
                        if (loaderVisible && isAdded)  progressDialog.show()
                    }
                    Status.SUCCESS -> {
                        // A null data payload only dismisses the dialog; mainView and the header
                        // change only when a UserModel arrives.
                        if (loaderVisible && isAdded) progressDialog.dismiss()
                        (resource.data as UserModel?)?.let { user ->
                            ViewUtils.show(binding.mainView as NestedScrollView)
                            // User fields are handed to cb9 members one by one; picture, banner
                            // and bio go through let blocks, so a null never reaches those
                            // members.
                            cb9.y(user.id)
                            cb9.o(user.display_name)
                            cb9.m(user.email)
                            cb9.q(user.phone_number)
                            user.display_pic_url?.let { url ->
                                cb9.z(url)
                            }
                            user.banner_rel_url?.let { url ->
                                cb9.w(url)
                            }
                            cb9.x(user.is_creator)
                            cb9.B(user.slug)
                            user.bio?.let { url ->
                                cb9.v(url)
                            }
                            cb9.r(user.primary_wallet_type)
                            // The wallet check reads SessionPrefs.primaryWalletType, not the user
                            // object; each wallet flagged is_primary is passed in list order, so
                            // if two carried the flag both calls happen and the later one runs
                            // last.
                            if(SessionPrefs.primaryWalletType == "non_custodial") {
                                user.wallets.forEach {
                                    if(it.is_primary) {
                                        cb9.C(it.address)
                                    }
                                }
                            }
                            // A second set of fields goes to qc9, where only the display picture
                            // is skipped when null.
                            qc9.F(user.display_name)
                            qc9.E(user.email)
                            qc9.H(user.phone_number)
                            user.display_pic_url?.let { url ->
                                qc9.L(url)
                            }
                            // With no picture, the avatar is built from the first character of
                            // display_name. An empty name leaves only the placeholder background.
                            if (user.display_pic_url.isNullOrBlank()) {
                                var _fullname = user.display_name
                                (binding.ivUserProfileImage as ShapeableImageView).setBackgroundResource(R.drawable.ic_profile_placeholder)
                                if (_fullname.isNotEmpty()) (binding.ivUserProfileImage as ShapeableImageView).setImageDrawable(AvatarBuilder().apply
                                {
                                    isBold = true
                                    isUpperCase = true
                                }.build(_fullname.first().toString()))
                                ViewUtils.show(binding.ivUserProfileImage as ShapeableImageView)
                            } else {
                                analyticsLogger
                                // A media URL and an asset URL are both built from display_pic_url
                                // with the same transformation query. The bg value comes from
                                // cardBackground: getColor returns an ARGB int, toHexString gives
                                // for example ff1a1a1a, and substring(2) drops the alpha pair to
                                // leave 1a1a1a.
                                ImageLoader.loadImageWithHighlight(
                                    requireContext(),
                                    binding.ivUserProfileImage as ShapeableImageView,
                                    "${AppUtils.getMediaUrl(user.display_pic_url, false)}?tr=w-160,h-160,fo-face,r-100,bg-${
                                        Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.cardBackground)).substring(2)
                                    },cm-pad_resize,f-webp",
                                    "${AppUtils.toAssetUrl(user.display_pic_url)}?tr=w-160,h-160,fo-face,r-100,bg-${
                                        Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.cardBackground)).substring(2)
                                    },cm-pad_resize,f-webp",
                                    bq3.a,
                                    R.drawable.ic_placeholder_profile
                                )
                                ViewUtils.show(binding.ivUserProfileImage as ShapeableImageView)
                            }
                            analyticsLogger
                            // The banner is requested whatever banner_rel_url holds, with a wider
                            // 640 by 320 query, the same background colour step and the banner
                            // placeholder drawable.
                            ImageLoader.loadImageWithHighlight(
                                requireContext(),
                                binding.thumbView as AppCompatImageView,
                                "${AppUtils.getMediaUrl(user.banner_rel_url, false)}?tr=w-640,h-320,bg-${
                                    Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.cardBackground)).substring(2)
                                },f-webp",
                                "${AppUtils.toAssetUrl(user.banner_rel_url)}?tr=w-640,h-320,bg-${
                                    Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.cardBackground)).substring(2)
                                },f-webp",
                                bq3.c,
                                R.drawable.ic_placeholder_banner
                            )
                            // The name is set on every successful load, even when it is empty.
                            binding.tvUserName.text = user.display_name
                            if(!user.bio.isNullOrBlank()) {
                                // A non-blank bio becomes expandable text; a null or blank one
                                // hides the description view instead.
                                ViewUtils.setExpandableText(binding.tvUserDescription, user.bio, 0, 14)
                            } else {
                                ViewUtils.hide(binding.tvUserDescription)
                            }
                            // When social_links is null this whole block is skipped, and
                            // tvUserSocial and rvUserSocial keep whatever visibility they already
                            // had.
                            user.social_links?.let { socialLinkList ->
                                val socialLinkModelList = ArrayList<UserSocialLinkListModel>()
                                socialLinkList.also { item ->
                                    ViewUtils.hide(binding.tvUserSocial as CustomMaterialButton)
                                    ViewUtils.show(binding.rvUserSocial as RecyclerView)
                                    var youtube = ""
                                    var instagram = ""
                                    var twitter = ""
                                    var fb = ""
                                    var linkedIn = ""
                                    var tiktok = ""
                                    var discord = ""
                                    var social = ""
                                    // Fields are checked in a fixed order: YouTube, Instagram,
                                    // Twitter, Facebook, LinkedIn, TikTok, Discord, then the other
                                    // link. Each non-empty one adds its icon and text, so that
                                    // order is the list order.
                                    if (item.youtube.length > 0) {
                                        youtube = item.youtube
                                        socialLinkModelList.add(
                                            UserSocialLinkListModel(
                                                R.drawable.ic_youtube_icon,
                                                youtube
                                            )
                                        )
                                    }
                                    if (item.instagram.length > 0) {
                                        instagram = item.instagram
                                        socialLinkModelList.add(
                                            UserSocialLinkListModel(
                                                R.drawable.ic_instagram_icon,
                                                instagram
                                            )
                                        )
                                    }
                                    if (item.twitter.length > 0) {
                                        twitter = item.twitter
                                        socialLinkModelList.add(
                                            UserSocialLinkListModel(
                                                R.drawable.ic_twitter_icon,
                                                twitter
                                            )
                                        )
                                    }
                                    if (item.facebook.length > 0) {
                                        fb = item.facebook
                                        socialLinkModelList.add(
                                            UserSocialLinkListModel(
                                                R.drawable.ic_facebook_icon,
                                                fb
                                            )
                                        )
                                    }
                                    if (item.linkedin.length > 0) {
                                        linkedIn = item.linkedin
                                        socialLinkModelList.add(
                                            UserSocialLinkListModel(
                                                R.drawable.ic_linkedin_icon,
                                                linkedIn
                                            )
                                        )
                                    }
                                    if (item.tiktok.length > 0) {
                                        tiktok = item.tiktok
                                        socialLinkModelList.add(
                                            UserSocialLinkListModel(
                                                R.drawable.ic_tiktok_icon,
                                                tiktok
                                            )
                                        )
                                    }
                                    if (item.discord.length > 0) {
                                        discord = item.discord
                                        socialLinkModelList.add(
                                            UserSocialLinkListModel(
                                                R.drawable.ic_discord_icon,
                                                discord
                                            )
                                        )
                                    }
                                    if (item.social_other_1.length > 0) {
                                        social = item.social_other_1
                                        socialLinkModelList.add(
                                            UserSocialLinkListModel(
                                                R.drawable.ic_social_other_icon,
                                                social
                                            )
                                        )
                                    }
                                    // A closing entry with -1 as its icon and an empty string is
                                    // always appended; with only youtube and discord filled, the
                                    // list holds three entries: YouTube, Discord, then this one.
                                    socialLinkModelList.add(
                                        UserSocialLinkListModel(-1, "")
                                    )
                                    val listAdapter = yr0(
                                        socialLinkModelList,
                                        UserProfileLinkListener(this@UserProfileFragment)
                                    )
                                    val linearLayoutManager = LinearLayoutManager(
                                        requireContext(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                    val itemDecoration = SpaceItemDecoration(
                                        R.dimen.gap_xxsmall,
                                        requireContext()
                                    )
                                    (binding.rvUserSocial as RecyclerView).apply {
                                        // Each successful load installs a new adapter and layout
                                        // manager, but the decoration is added only while none is
                                        // attached, so repeated reloads don't stack spacing.
                                        setHasFixedSize(true)
                                        layoutManager = linearLayoutManager
                                        adapter = listAdapter
                                        if (itemDecorationCount == 0) addItemDecoration(itemDecoration)
                                    }
                                }
                            }
                            (binding.ivUserProfileImage as ShapeableImageView).setOnClickListener(UserProfileImageClickListener(this, user, 0))
                            (binding.thumbView as AppCompatImageView).setOnClickListener(UserProfileImageClickListener(this, user, 1))
                            (binding.ivShare as ImageView).setOnClickListener(UserProfileClickListener(this, 0))
                            (binding.ivEdit as ImageView).setOnClickListener(UserProfileClickListener(this, 1))
                            (binding.tvUserSocial as CustomMaterialButton).setOnClickListener(UserProfileClickListener(this, 2))
                        }
                    }
                    // FAILURE carries the server's error body in resource.message. For example
                    // {"message":"Bad slug"} shows Bad slug, a detail object shows its JSON text,
                    // and any other JSON object shows the raw body. A body that is not JSON, or a
                    // detail that is not an object, throws and falls back to the fixed text; a
                    // null or blank body passes an empty string.
                    Status.FAILURE -> {
                        if( loaderVisible && isAdded ){
                            progressDialog.dismiss()
                        }
                        if (isAdded) {
                            val activity = requireActivity()
                            val apiError = resource.message
                            val errorMessage = try {
                                if (!apiError.isNullOrBlank()) {
                                    val obj = JSONObject(apiError)
                                    if (obj.has("message")) {
                                        obj.getString("message")
                                    } else if (obj.has("detail")) {
                                        obj.getJSONObject("detail").toString()
                                    } else {
                                        apiError
                                    }
                                } else {
                                    ""
                                }
                            } catch (e: java.lang.Exception) {
                                "Something went wrong!"
                            }
                            // isAdded above ensures requireActivity succeeded before the toast is
                            // raised.
                            ViewUtils.showErrorToast(activity, errorMessage)
                        }
                    }
                    // ERROR shows only the generic localized message, with no parsing of the
                    // response.
                    Status.ERROR -> {
                        if(loaderVisible && isAdded ){
                            progressDialog.dismiss()
                        }
                        if(isAdded) {
                            ViewUtils.showErrorToast(
                                requireActivity(),
                                getString(R.string.validation_something_went_wrong))
                        }
                    }
                    // The session-expired toast is shown first, and only then is the activity
                    // passed to ld0.A0.
                    Status.AUTHENTICATION_FAIL -> {
                        if(loaderVisible && isAdded ){
                            progressDialog.dismiss()
                        }
                        if(isAdded) {
                            ViewUtils.showToast(
                                requireActivity(), getString(R.string.session_expired)
                            )
                            ld0.A0(requireActivity())
                        }
                    }
                    // NO_INTERNET only dismisses the dialog; unlike the other failure statuses, no
                    // toast is shown.
                    Status.NO_INTERNET -> {
                        if(loaderVisible && isAdded ){
                            progressDialog.dismiss()
                        }
                    }
                    else -> {}
                }
            }))

        }
    }

    /**
     * isEditAvatar travels as a Boolean under the extra key position, and the screen's result
     * returns to editProfileLauncher.
     */
    fun openEditProfile(isEditAvatar: Boolean) {
        val profileScreen = Intent(requireContext(), EditUserProfileScreen::class.java)
        profileScreen.apply {
            putExtra("position", isEditAvatar)
        }
        editProfileLauncher.launch(profileScreen)
        // Called right after launch so the slide animation applies to this transition.
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right, R.anim.slide_out_left
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        val fragmentView = inflater.inflate(R.layout.fragment_user_profile, container, false)

        // Looks up a child view that the layout must contain, failing like a generated view binding
        fun <T : View> requireChildView(id: Int): T =
            ViewBindings.findChildViewById<T>(fragmentView, id) ?: throw NullPointerException(
                "Missing required view with ID: " + fragmentView.resources.getResourceName(id)
            )

        // Each lookup throws a NullPointerException naming the missing ID, so a layout lacking any
        // of these views fails here rather than later inside fetchUserInfo.
        val userCover = requireChildView<FrameLayout>(R.id.fmUserCover)
        val editView = requireChildView<ImageView>(R.id.ivEdit)
        val shareView = requireChildView<ImageView>(R.id.ivShare)
        val profileBgImage = requireChildView<AppCompatImageView>(R.id.ivUserProfileBgImage)
        val profileImage = requireChildView<ShapeableImageView>(R.id.ivUserProfileImage)
        val userSocialLayout = requireChildView<LinearLayout>(R.id.llUserSocial)
        // The inflated root itself is the NestedScrollView, and it is passed to UserProfileBinding
        // twice, as the root and as mainView.
        val mainView = fragmentView as NestedScrollView
        val topView = requireChildView<ConstraintLayout>(R.id.rlTopView)
        val userSocialList = requireChildView<RecyclerView>(R.id.rvUserSocial)
        val userTabs = requireChildView<TabLayout>(R.id.tlUserTabs)
        val userDescription = requireChildView<TextView>(R.id.tvUserDescription)
        val userName = requireChildView<TextView>(R.id.tvUserName)
        val userSocialButton = requireChildView<CustomMaterialButton>(R.id.tvUserSocial)
        val userViewpager = requireChildView<ViewPager2>(R.id.userViewpager)
        this.binding = UserProfileBinding(
            mainView,
            userCover,
            editView,
            shareView,
            profileBgImage,
            profileImage,
            userSocialLayout,
            mainView,
            topView,
            userSocialList,
            userTabs,
            userDescription,
            userName,
            userSocialButton,
            userViewpager
        )
        // Must come after binding is assigned because the observer reads binding; true shows the
        // progress dialog for the first load.
        fetchUserInfo(true)
        // Bound to childFragmentManager and the view lifecycle, so the page fragments belong to
        // this fragment and follow its view.
        val onBoardingAdapter = FragmentsPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        val userProfileTitles = resources.getStringArray(R.array.user_profile)
        // The first page depends on UserProfileCreatedFragment.kind when the view is created: 7
        // puts SearchCreatorFragment there, any other value UserProfileCreatedFragment. The pages
        // end up as that one, drafts, on sale, collected and favorited, five in all.
        if (UserProfileCreatedFragment.kind == 7) {
            onBoardingAdapter.addFragment(SearchCreatorFragment())
        } else {
            onBoardingAdapter.addFragment(UserProfileCreatedFragment())
        }
        onBoardingAdapter.addFragment(DraftsFragment())
        // One collected fragment class serves two tabs, told apart only by the filter_type
        // argument.
        val onSaleFilters = Bundle().apply {
            putString("filter_type", "on sale")
        }
        onBoardingAdapter.addFragment(UserProfileCollectedFragment().apply { arguments = onSaleFilters })
        val collectedFilters = Bundle().apply {
            putString("filter_type", "collected")
        }
        onBoardingAdapter.addFragment(UserProfileCollectedFragment().apply { arguments = collectedFilters })
        onBoardingAdapter.addFragment(UserProfileFavoritedFragment())
        (this.binding.userViewpager as ViewPager2).adapter = onBoardingAdapter
        // attach must follow setting the pager adapter, since TabLayoutMediator throws when
        // ViewPager2 has none; tab labels come through hr1 with the titles array.
        TabLayoutMediator(
            this.binding.tlUserTabs as TabLayout, this.binding.userViewpager as ViewPager2,
            hr1(
                userProfileTitles, 7
            )
        ).attach()
        (this.binding.mainView as NestedScrollView).post(ViewTaskRunnable(this, 0))
        (analyticsLogger as AnalyticsDispatcher).logEvent(
            UserProfileEvents.ProfileViewedClicked,
            mapOf(
                "profile_type" to getString(R.string.screenview_self_profile),
                "user_id" to cb9.b.getInt(
                    "user_id",
                    0
                )
            )
        )
        // Returns the same NestedScrollView that was inflated, now backing binding.
        return this.binding.root as NestedScrollView
    }

    /** Reloads the profile header (after an edit elsewhere). */
    fun loadProfile(loaderVisible: Boolean) = fetchUserInfo(loaderVisible)

    companion object {
        /** The tab shown first. */
        const val DEFAULT_POSITION = 0
    }
}
