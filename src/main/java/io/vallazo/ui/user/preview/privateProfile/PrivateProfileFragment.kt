package io.vallazo.ui.user.preview.privateProfile

import com.walletconnect.UiActionDispatcher
import io.vallazo.base.mvi.ViewEvent2

import com.walletconnect.UnusedBenefitsLoaded

import com.walletconnect.SocialLinksLoaded

import com.walletconnect.PrivateProfileLogout

import com.walletconnect.PrivateProfileError

import com.walletconnect.PrivateProfileLoaded

import com.walletconnect.PrivateProfileViewState

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import io.vallazo.base.customview.HeaderActionItem
import com.walletconnect.ClickDispatcher
import com.walletconnect.ImageLoader
import com.walletconnect.BaseScreenFragment
import com.walletconnect.PrivateProfileBenefitsListener
import androidx.viewbinding.ViewBindings
import com.walletconnect.MviView
import com.walletconnect.SessionPrefs
import com.walletconnect.AvatarBuilder
import com.walletconnect.FragmentsPagerAdapter
import com.walletconnect.TabTextBinder
import androidx.core.content.ContextCompat
import com.walletconnect.SetUserDisplayImageSuccess
import com.walletconnect.ProgressBarBinding
import androidx.activity.result.contract.ActivityResultContracts
import com.walletconnect.BaseFragment
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ViewTaskRunnable
import com.walletconnect.addIcon
import com.walletconnect.BenefitsAdapter
import com.walletconnect.PrefsHelper
import com.walletconnect.SpaceItemDecoration
import io.vallazo.databinding.FragmentPrivateProfileBinding
import com.walletconnect.ViewUtils
import com.google.android.material.tabs.TabLayoutMediator
import timber.log.Timber
import com.walletconnect.MixedItemAdapter
import com.walletconnect.PrivateProfileClickListener
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.base.mvi.MviViewBinder
import io.vallazo.commons.AppUtils
import io.vallazo.creation.draft.DraftsFragment
import io.vallazo.data.api.APIConstants
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.user.PrivateProfileViewModel
import io.vallazo.ui.user.edit.EditUserProfileScreen
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class PrivateProfileFragment : BaseScreenFragment(), MviView<PrivateProfileViewState, ViewEvent2> {

    companion object {
        const val defaultIndex = 0
    }

    val viewModel: PrivateProfileViewModel by viewModels()

    lateinit var binding: FragmentPrivateProfileBinding
    var imagePath = ""

    /**
     * Only an OK result with data is handled. A missing "file_path" extra becomes the string
     * "null" through toString() and is still passed on.
     */
    private val displayImageEditingResponseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                lifecycleScope.launch {
                    // The progress bar covers the compression. It is hidden again before the
                    // preview is shown.
                    ViewUtils.show(binding.progressBar.root)
                    // The size argument is 1024 * 1024 * 8 = 8,388,608. imagePath holds the
                    // compressed file's path, not the editor's original.
                    imagePath =
                        AppUtils.compressImage(
                            requireContext(),
                            it.getStringExtra("file_path").toString(),
                            1024 * 1024 * 8
                        )
                    ViewUtils.hide(binding.progressBar.root)
                    showSelectedImage()
                }
            }
        }
    }

    /**
     * A cancelled edit leaves the screen as it is. Only an OK result forces a fresh user fetch.
     */
    private val editProfileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.fetchUserInfo(true)
        }
    }

    fun launchImageEditor(path: String) {
        val intent =
            Intent(requireContext(), ImageEditingScreenPESDK::class.java).apply {
                putExtra("type", path)
            }
        displayImageEditingResponseLauncher.launch(intent)
        // This is called after the launch so the slide animation applies to the activity being
        // started.
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    fun launchEditProfile(position: Boolean) {
        val intent = Intent(requireContext(), EditUserProfileScreen::class.java)
        intent.putExtra("position", position)
        editProfileLauncher.launch(intent)
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    /**
     * This shows the local file in the profile image view first, then hands the same path to the
     * view model.
     */
    fun showSelectedImage() {
        val context = requireContext()
        Glide.with(context).load(imagePath).apply(
            ImageLoader.centerCropNoCacheOptionsAlt
        ).into(binding.ivProfile)
        viewModel.updateProfileImage(imagePath)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment container attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.fragment_private_profile, container, false)

        // Fails on the first required child view that the layout lacks
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )

        // The result is not kept. The lookup only makes inflation fail early if the layout lacks
        // this view.
        ViewBindings.findChildViewById(rootView, R.id.clCreatorView) as ConstraintLayout? ?: missingView(R.id.clCreatorView)
        val header = ViewBindings.findChildViewById(rootView, R.id.header_frame_layout) as HeaderLayout?
            ?: missingView(R.id.header_frame_layout)
        val ivEditProfile = ViewBindings.findChildViewById(rootView, R.id.ivEditProfile) as ImageView?
            ?: missingView(R.id.ivEditProfile)
        val ivProfile = ViewBindings.findChildViewById(rootView, R.id.ivProfile) as ShapeableImageView?
            ?: missingView(R.id.ivProfile)
        ViewBindings.findChildViewById(rootView, R.id.llUserSocial) as LinearLayout? ?: missingView(R.id.llUserSocial)
        // The root is passed twice to vd3, filling two of its slots with the same view.
        val root = rootView as ConstraintLayout
        val nsvParent = ViewBindings.findChildViewById(rootView, R.id.nsvParent) as NestedScrollView?
            ?: missingView(R.id.nsvParent)
        val progressBarView = ViewBindings.findChildViewById(rootView, R.id.progress_bar) as View?
            ?: missingView(R.id.progress_bar)
        val progressBar = ProgressBarBinding.bind(progressBarView)
        ViewBindings.findChildViewById(rootView, R.id.rlTopView) as ConstraintLayout? ?: missingView(R.id.rlTopView)
        val rlUnusedBenefits = ViewBindings.findChildViewById(rootView, R.id.rlUnusedBenefits) as RelativeLayout?
            ?: missingView(R.id.rlUnusedBenefits)
        val rvUnusedBenefits = ViewBindings.findChildViewById(rootView, R.id.rvUnusedBenefits) as RecyclerView?
            ?: missingView(R.id.rvUnusedBenefits)
        val rvUserSocial = ViewBindings.findChildViewById(rootView, R.id.rvUserSocial) as RecyclerView?
            ?: missingView(R.id.rvUserSocial)
        val tlPrivateTabs = ViewBindings.findChildViewById(rootView, R.id.tlPrivateTabs) as TabLayout?
            ?: missingView(R.id.tlPrivateTabs)
        val tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription) as TextView?
            ?: missingView(R.id.tvDescription)
        val tvName = ViewBindings.findChildViewById(rootView, R.id.tvName) as TextView?
            ?: missingView(R.id.tvName)
        val tvUserSocial = ViewBindings.findChildViewById(rootView, R.id.tvUserSocial) as CustomMaterialButton?
            ?: missingView(R.id.tvUserSocial)
        val tvViewAll = ViewBindings.findChildViewById(rootView, R.id.tvViewAll) as TextView?
            ?: missingView(R.id.tvViewAll)
        val vDivider = ViewBindings.findChildViewById(rootView, R.id.vDivider) as View?
            ?: missingView(R.id.vDivider)
        val vpPrivateTabs = ViewBindings.findChildViewById(rootView, R.id.vpPrivateTabs) as ViewPager2?
            ?: missingView(R.id.vpPrivateTabs)
        binding = FragmentPrivateProfileBinding(
            root, header, ivEditProfile, ivProfile, root, nsvParent, progressBar,
            rlUnusedBenefits, rvUnusedBenefits, rvUserSocial, tlPrivateTabs, tvDescription,
            tvName, tvUserSocial, tvViewAll, vDivider, vpPrivateTabs
        )

        // An empty title leaves only the action icons in the header.
        binding.header.setTitle("")
        // The second value of each action is the id matched in the click handler below. Ids other
        // than 0 and 1 do nothing.
        val actions = listOf(
            HeaderActionItem(R.drawable.ic_edit, 0),
            HeaderActionItem(R.drawable.ic_share, 1)
        )

        binding.header.addActionItems(actions) {
            when (it.id) {
                0 -> {
                    launchEditProfile(false)
                }

                1 -> {
                    // The share text is the formatted message, a newline, then the link. The link
                    // ends in the share_profile segment, then SessionPrefs.userId, then a trailing slash.
                    ViewUtils.shareText(
                        requireActivity(),
                        "${
                            getString(
                                R.string.share_message_profile,
                                SessionPrefs.fullname
                            )
                        }" + "\n" + "https://www.app.example/" + getString(R.string.share_profile) + "/" + SessionPrefs.userId + "/"
                    )
                    (analyticsLogger as AnalyticsDispatcher).logEvent(
                        CommonEvents.CommonShareEvent,
                        mapOf(
                            "content_type" to "profile",
                            "id" to SessionPrefs.userId,
                            "content_name" to SessionPrefs.fullname
                        )
                    )
                }
            }
        }
        Glide.with(this)
            .load(R.drawable.ic_loader)
            .into(binding.progressBar.imgLoader)

        (analyticsLogger as AnalyticsDispatcher).logEvent(
            UserProfileEvents.ProfileViewedClicked,
            mapOf(
                "profile_type" to getString(R.string.screenview_self_profile),
                "user_id" to SessionPrefs.mPrefs.getInt("user_id", 0)
            )
        )
        // Binding comes before the fetch calls so this fragment is already registered to receive
        // their events and states.
        MviViewBinder.bind(viewModel, viewLifecycleOwner, this)

        viewModel.fetchUserInfo(true)
        viewModel.getUnusedBenefits(1, true)

        return binding.root
    }

    override fun handleSingleViewEvent(event: ViewEvent2) {
        // Trace log of the received event
        event.toString()
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(System.currentTimeMillis() * 1000L))
        Timber.i(event.toString())

        // This dispatches on the event type. Each branch updates its own part of the screen.
        when (event) {
            PrivateProfileLogout -> {
                BaseFragment.refreshActivity(requireActivity())
            }
            is PrivateProfileError -> {
                ViewUtils.showErrorToast(requireActivity(), "Oops!", event.message)
            }
            is PrivateProfileLoaded -> {

                val user = event.user
                ViewUtils.show(binding.nsvParent)
                binding.rootLayout.post(ViewTaskRunnable(this, 1))

                // The loaded user is cached in SessionPrefs. The later PrefsHelper calls store a smaller set of
                // fields.
                SessionPrefs.setUserId(user.id)
                SessionPrefs.setFullname(user.display_name)
                SessionPrefs.setEmail(user.email)
                SessionPrefs.setPhone(user.phone_number)

                // Null fields are skipped, so a previously stored picture, banner or bio stays in
                // place.
                if (user.display_pic_url != null) {
                    SessionPrefs.setImage(user.display_pic_url)
                }
                if (user.banner_rel_url != null) {
                    SessionPrefs.setCoverImage(user.banner_rel_url)
                }

                SessionPrefs.setCreator(user.is_creator)
                SessionPrefs.setSlug(user.slug)

                if (user.bio != null) {
                    SessionPrefs.setBio(user.bio)
                }

                SessionPrefs.setPrimaryWalletType(user.primary_wallet_type)
                // The wallet address is only stored for non_custodial users. If several wallets
                // are marked primary, the last one wins. If none is, the old address is kept.
                if (SessionPrefs.primaryWalletType == "non_custodial") {
                    for (wallet in user.wallets) {
                        if (wallet.is_primary) {
                            SessionPrefs.setWalletAddress(wallet.address)
                        }
                    }
                }

                PrefsHelper.setFullname(user.display_name)
                PrefsHelper.setEmail(user.email)
                PrefsHelper.setPhone(user.phone_number)

                if (user.display_pic_url != null) {
                    PrefsHelper.setImage(user.display_pic_url)
                }


                // With no usable picture, an avatar is drawn from the first character of the
                // display name. first() throws on an empty string, so display_name must not be
                // empty here.
                if (user.display_pic_url == null || user.display_pic_url.isNullOrBlank()) {
                    val displayName = user.display_name

                    binding.ivProfile.setBackgroundResource(R.drawable.ic_profile_placeholder)
                    val avatar = AvatarBuilder().apply {
                        isBold = true
                        isUpperCase = true
                    }.build(displayName.first().toString())
                    binding.ivProfile.setImageDrawable(avatar)
                    ViewUtils.show(binding.ivProfile)
                } else {
                    // Both URLs get the same transform parameters. The background colour is
                    // written as hex without its alpha byte. For example, 0xFF202020 gives
                    // "ff202020" and is sent as "202020".
                    ImageLoader.loadImageWithHighlight(
                        requireContext(), binding.ivProfile,
                        AppUtils.getMediaUrl(
                            user.display_pic_url,
                            false
                        ) + "?tr=w-160,h-160,fo-face,r-100,bg-" + Integer.toHexString(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.cardBackground
                            )
                        ).substring(2) + ",cm-pad_resize,f-webp",
                        AppUtils.toAssetUrl(user.display_pic_url) + "?tr=w-160,h-160,fo-face,r-100,bg-" + Integer.toHexString(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.cardBackground
                            )
                        ).substring(2) + ",cm-pad_resize,f-webp",
                        ImageLoader.cacheAllOptions,
                        R.drawable.ic_placeholder_profile
                    )
                    ViewUtils.show(binding.ivProfile)
                }

                binding.tvName.text = user.display_name
                // A null isVerified is treated the same as false.
                if (user.isVerified == true) {
                    binding.tvName.addIcon(true)
                } else {
                    binding.tvName.addIcon(false)
                }
                // A blank bio hides both the description and the view toggled with it.
                if (user.bio != null && !user.bio.isNullOrBlank()) {
                    ViewUtils.show(binding.vDivider)
                    ViewUtils.setExpandableText(binding.tvDescription, user.bio, 0, 14)
                } else {
                    ViewUtils.hide(binding.vDivider)
                    ViewUtils.hide(binding.tvDescription)
                }

                val socialLinks = user.social_links
                // With no social links, the views are left as they were. Otherwise the list is
                // requested and filled when the SocialLinksLoaded event arrives.
                if (socialLinks != null) {
                    ViewUtils.hide(binding.tvUserSocial)
                    ViewUtils.show(binding.rvUserSocial)
                    viewModel.getSocialLinks(socialLinks)
                }

                binding.ivEditProfile.setOnClickListener(PrivateProfileClickListener(this, 1))

                binding.ivProfile.setOnClickListener(ClickDispatcher(18, this, user))

                binding.tvUserSocial.setOnClickListener(PrivateProfileClickListener(this, 2))

                // The order of adapter.x calls must match the order of the tab title array.
                // Creators get six pages, including drafts. Fans get five, in a different order.
                val adapter = FragmentsPagerAdapter(requireActivity())
                if (user.is_creator) {

                    val tabTitles = resources.getStringArray(R.array.private_profile_creator)
                    adapter.addFragment(
                        PrivateProfileItemsFragment.newInstance(APIConstants.ProfileFilter.AVAILABLE.filter)
                    )
                    adapter.addFragment(
                        PrivateProfileItemsFragment.newInstance(APIConstants.ProfileFilter.CREATED.filter)
                    )
                    adapter.addFragment(DraftsFragment())

                    adapter.addFragment(
                        PrivateProfileItemsFragment.newInstance(APIConstants.ProfileFilter.PASTSALE.filter)
                    )
                    adapter.addFragment(
                        PrivateProfileItemsFragment.newInstance(APIConstants.ProfileFilter.PURCHASED.filter)
                    )
                    adapter.addFragment(
                        PrivateProfileItemsFragment.newInstance(APIConstants.ProfileFilter.FAVORITES.filter)
                    )

                    // The adapter must be attached to the pager before wo8 links it to the tabs.
                    binding.vpPrivateTabs.adapter = adapter
                    TabLayoutMediator(
                        binding.tlPrivateTabs,
                        binding.vpPrivateTabs,
                        TabTextBinder(tabTitles, 8)
                    ).attach()
                } else {
                    val tabTitles = resources.getStringArray(R.array.private_profile_fan)
                    adapter.addFragment(
                        PrivateProfileItemsFragment.newInstance(APIConstants.ProfileFilter.PURCHASED.filter)
                    )
                    adapter.addFragment(
                        PrivateProfileItemsFragment.newInstance(APIConstants.ProfileFilter.CREATED.filter)
                    )
                    adapter.addFragment(
                        PrivateProfileItemsFragment.newInstance(APIConstants.ProfileFilter.AVAILABLE.filter)
                    )
                    adapter.addFragment(
                        PrivateProfileItemsFragment.newInstance(APIConstants.ProfileFilter.PASTSALE.filter)
                    )
                    adapter.addFragment(
                        PrivateProfileItemsFragment.newInstance(APIConstants.ProfileFilter.FAVORITES.filter)
                    )

                    binding.vpPrivateTabs.adapter = adapter
                    TabLayoutMediator(
                        binding.tlPrivateTabs,
                        binding.vpPrivateTabs,
                        TabTextBinder(tabTitles, 9)
                    ).attach()
                }

            }
            is SocialLinksLoaded -> {
                val creatorLinks = event.links
                val adapter = MixedItemAdapter(
                    creatorLinks, UiActionDispatcher(
                        this, 2
                    )
                )

                val layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.HORIZONTAL,
                    false
                )
                // The item spacing comes from gap_xxsmall.
                val offset = SpaceItemDecoration(
                    R.dimen.gap_xxsmall, requireContext()
                )
                // Each SocialLinksLoaded event sets a new adapter and layout manager on the same list.
                binding.rvUserSocial.apply {
                    setHasFixedSize(true)
                    this.layoutManager = layoutManager
                    this.adapter = adapter
                    addItemDecoration(offset)
                }

            }
            is UnusedBenefitsLoaded -> {
                // The cast assumes the event carries an ArrayList of ItemV2ResponseModelFiltered.
                val data = event.benefits as ArrayList<ItemV2ResponseModelFiltered>
                // An empty list hides the whole unused-benefits section, including its "view all"
                // action.
                if (data.isEmpty()) {
                    ViewUtils.hide(binding.rlUnusedBenefits)
                } else {
                    ViewUtils.show(binding.rlUnusedBenefits)
                    binding.tvViewAll.setOnClickListener(PrivateProfileClickListener(this, 0))

                    val adapter =
                        BenefitsAdapter(
                            analyticsLogger,
                            false,
                            data as ArrayList<ItemV2ResponseModelFiltered?>,
                            PrivateProfileBenefitsListener(
                                this
                            )
                        )

                    val layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                    // The benefit items are spaced by dp_4, which is tighter than the social links
                    // list.
                    val offset = SpaceItemDecoration(
                        R.dimen.dp_4, requireContext()
                    )

                    binding.rvUnusedBenefits.apply {
                        setHasFixedSize(true)
                        this.layoutManager = layoutManager
                        this.adapter = adapter
                        addItemDecoration(offset)
                    }
                }
            }
            is SetUserDisplayImageSuccess -> {
                // After the upload the user is fetched again so the header reflects the change. The event
                // reports only the display picture as updated.
                viewModel.fetchUserInfo(true)
                (analyticsLogger as AnalyticsDispatcher).logEvent(
                    UserProfileEvents.ProfileUpdated,
                    mapOf(
                        "description" to "0",
                        "display_pic" to "1",
                        "social_media" to "0"
                    )
                )

            }
        }
    }

    override fun handleViewState(viewState: PrivateProfileViewState) {
        // viewState.isUploading alone decides whether the progress bar is shown.
        if (viewState.isUploading) {
            ViewUtils.show(binding.progressBar.root)
        } else {
            ViewUtils.hide(binding.progressBar.root)
        }
        // Trace log of the received state
        viewState.toString()
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(System.currentTimeMillis() * 1000L))
        Timber.i(viewState.toString())
    }
}
