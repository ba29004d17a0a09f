/*
 * Shows the signed-in user's own profile screen. onCreateView inflates the layout by hand, checks
 * that each required child view exists, wires the header's edit and share actions, registers the
 * fragment with viewModel.bind, and requests user info and unused benefits. Results come back
 * through c, which handles events such as a loaded user, social links, benefits or an error, and
 * through f, which toggles progress from the view state. A loaded user is handed to cb9 and qc9,
 * drawn into the header views, and turned into a tab pager whose pages depend on is_creator. Two
 * activity-result launchers lead back into the view model: an edited image goes to
 * updateProfileImage, and a finished profile edit triggers a fresh fetchUserInfo.
 */
package io.vallazo.ui.user.preview.privateProfile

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
import com.walletconnect.GlideNames as Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.walletconnect.au3
import com.walletconnect.b66
import com.walletconnect.bq3
import com.walletconnect.bw3
import com.walletconnect.bw6
import com.walletconnect.c16
import androidx.viewbinding.ViewBindings
import com.walletconnect.cb9
import com.walletconnect.ct8
import com.walletconnect.ez3
import com.walletconnect.fw6
import com.walletconnect.gw6
import com.walletconnect.hr1
import com.walletconnect.hw6
import androidx.core.content.ContextCompat
import com.walletconnect.jw6
import com.walletconnect.ke0
import com.walletconnect.kf
import com.walletconnect.kw6
import com.walletconnect.ld0
import com.walletconnect.mo
import com.walletconnect.mw6
import com.walletconnect.nb9
import com.walletconnect.nhb
import com.walletconnect.nw6
import com.walletconnect.ow6
import com.walletconnect.q99
import com.walletconnect.qc9
import com.walletconnect.rz8
import com.walletconnect.se2
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.uw
import com.walletconnect.vd3
import timber.log.Timber
import com.walletconnect.ViewUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.walletconnect.yr0
import com.walletconnect.zv6
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.base.mvi.bind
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

/**
 * Implements c16 with ow6 as the type handled by f and nw6 as the type handled by c; the fragment
 * passes itself to viewModel.bind in onCreateView.
 */
class PrivateProfileFragment : bw3(), c16<ow6, nw6> {

    companion object {
        const val defaultIndex = 0
    }

    val viewModel: PrivateProfileViewModel by viewModels()

    /**
     * Assigned only in onCreateView. The launchers and both callbacks read it, so they depend on
     * onCreateView having run, or access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: vd3
    /**
     * Stays empty until an edited image returns. It then holds the path from compressImage, which
     * showSelectedImage both displays and sends to the view model.
     */
    var imagePath = ""

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. Results other than RESULT_OK, or results with no data, are ignored.
     */
    private val displayImageEditingResponseLauncher = registerForActivityResult(kf()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                lifecycleScope.launch {
                    // The se2.B and se2.w calls on binding.q bracket the compression, the same
                    // pair f uses when viewState.a is true or false.
                    se2.B(binding.q, "binding.progressBar.root")
                    // The size argument 1024 * 1024 * 8 evaluates to 8,388,608. The path is read
                    // from the "file_path" extra of the returned intent.
                    imagePath =
                        AppUtils.compressImage(
                            requireContext(),
                            it.getStringExtra("file_path").toString(),
                            1024 * 1024 * 8
                        )
                    se2.w(binding.q, "binding.progressBar.root")
                    // Called only after imagePath is reassigned, so the newly compressed file is
                    // the one shown and sent.
                    showSelectedImage()
                }
            }
        }
    }

    /**
     * A successful edit refetches user info with the same true flag as the first load, so the kw6
     * branch of c redraws the profile.
     */
    private val editProfileLauncher = registerForActivityResult(kf()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.fetchUserInfo(true)
        }
    }

    /**
     * The path is sent under the "type" extra, and the editor's result arrives in
     * displayImageEditingResponseLauncher.
     */
    fun launchImageEditor(path: String) {
        val intent =
            Intent(requireContext(), ImageEditingScreenPESDK::class.java).apply {
                putExtra("type", path)
            }
        displayImageEditingResponseLauncher.launch(intent)
        // Called right after launching, so the slide animation applies to the transition into the
        // new activity.
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    /**
     * The header's edit action passes false here; the flag travels to the editor under the
     * "position" extra.
     */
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
     * Loads imagePath into binding.d before calling updateProfileImage, so the picture changes on
     * screen without waiting for the view model.
     */
    fun showSelectedImage() {
        val context = requireContext()
        Glide.b(context).b(context).r(imagePath).a(
            bq3.g
        ).P(binding.d)
        viewModel.updateProfileImage(imagePath)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because a fragment's onCreateView must return a view that is not
        // yet attached; the fragment manager adds it.
        val rootView = inflater.inflate(R.layout.fragment_private_profile, container, false)

        // Fails on the first required child view that the layout lacks
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )

        // Some lookups keep no reference. They exist only so that inflation fails fast, naming the
        // missing resource, if the layout lacks that view.
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.clCreatorView) ?: missingView(R.id.clCreatorView)
        val header = ViewBindings.findChildViewById<HeaderLayout>(rootView, R.id.header_frame_layout)
            ?: missingView(R.id.header_frame_layout)
        val ivEditProfile = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivEditProfile)
            ?: missingView(R.id.ivEditProfile)
        val ivProfile = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.ivProfile)
            ?: missingView(R.id.ivProfile)
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llUserSocial) ?: missingView(R.id.llUserSocial)
        // The layout's root must be a ConstraintLayout or this cast throws. It is passed to vd3
        // twice, in the first and fifth positions.
        val root = rootView as ConstraintLayout
        val nsvParent = ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.nsvParent)
            ?: missingView(R.id.nsvParent)
        val progressBarView = ViewBindings.findChildViewById<View>(rootView, R.id.progress_bar)
            ?: missingView(R.id.progress_bar)
        // The progress_bar view is passed through ke0.a, and the result, not the raw view, goes
        // into the binding.
        val progressBar = ke0.a(progressBarView)
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.rlTopView) ?: missingView(R.id.rlTopView)
        val rlUnusedBenefits = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.rlUnusedBenefits)
            ?: missingView(R.id.rlUnusedBenefits)
        val rvUnusedBenefits = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvUnusedBenefits)
            ?: missingView(R.id.rvUnusedBenefits)
        val rvUserSocial = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvUserSocial)
            ?: missingView(R.id.rvUserSocial)
        val tlPrivateTabs = ViewBindings.findChildViewById<TabLayout>(rootView, R.id.tlPrivateTabs)
            ?: missingView(R.id.tlPrivateTabs)
        val tvDescription = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvDescription)
            ?: missingView(R.id.tvDescription)
        val tvName = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvName)
            ?: missingView(R.id.tvName)
        val tvUserSocial = ViewBindings.findChildViewById<CustomMaterialButton>(rootView, R.id.tvUserSocial)
            ?: missingView(R.id.tvUserSocial)
        val tvViewAll = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvViewAll)
            ?: missingView(R.id.tvViewAll)
        val vDivider = ViewBindings.findChildViewById<View>(rootView, R.id.vDivider)
            ?: missingView(R.id.vDivider)
        val vpPrivateTabs = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.vpPrivateTabs)
            ?: missingView(R.id.vpPrivateTabs)
        // vd3 takes the views by position, so the argument order must match its parameters
        // exactly; swapping two views of the same type would compile but bind the wrong ones.
        binding = vd3(
            root, header, ivEditProfile, ivProfile, root, nsvParent, progressBar,
            rlUnusedBenefits, rvUnusedBenefits, rvUserSocial, tlPrivateTabs, tvDescription,
            tvName, tvUserSocial, tvViewAll, vDivider, vpPrivateTabs
        )

        binding.b.setTitle("")
        // Each au3 pairs a drawable with an id. The ids 0 and 1 are the values the when in the
        // callback below matches.
        val actions = listOf(
            au3(R.drawable.ic_edit, 0),
            au3(R.drawable.ic_share, 1)
        )

        binding.b.addActionItems(actions) {
            when (it.id) {
                0 -> {
                    launchEditProfile(false)
                }

                1 -> {
                    // The shared text is the formatted message, built with cb9.c(), then a
                    // newline, then a profile link built from a fixed base, the share_profile
                    // string and cb9.g(), ending with a slash. The share event below logs the same
                    // id and name, and the cast of y0() to mo throws if that object is not an mo.
                    ViewUtils.shareText(
                        requireActivity(),
                        "${
                            getString(
                                R.string.share_message_profile,
                                cb9.c()
                            )
                        }" + "\n" + "https://www.app.example/" + getString(R.string.share_profile) + "/" + cb9.g() + "/"
                    )
                    (y0() as mo).logEvent(
                        CommonEvents.CommonShareEvent,
                        mapOf(
                            "content_type" to "profile",
                            "id" to cb9.g(),
                            "content_name" to cb9.c()
                        )
                    )
                }
            }
        }
        // The loader drawable goes into binding.q.c, which is cast to ImageView and must be one.
        com.bumptech.glide.Glide.with(this)
            .load(R.drawable.ic_loader)
            .into(binding.q.c as ImageView)

        (y0() as mo).logEvent(
            UserProfileEvents.ProfileViewedClicked,
            mapOf(
                "profile_type" to getString(R.string.screenview_self_profile),
                "user_id" to cb9.b.getInt("user_id", 0)
            )
        )
        // Bound before the two requests below are made, with viewLifecycleOwner, so delivery
        // follows the view's lifecycle and not the fragment's.
        viewModel.bind(viewLifecycleOwner, this)

        viewModel.fetchUserInfo(true)
        viewModel.getUnusedBenefits(1, true)

        return binding.a
    }

    /**
     * gw6.a is matched by equality; the other events are matched by type. Event types not listed
     * fall through with no effect.
     */
    override fun c(event: nw6) {
        // Trace log of the received event
        event.toString()
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(System.currentTimeMillis() * 1000L))
        Timber.asTree()

        when (event) {
            gw6.a -> {
                ld0.A0(requireActivity())
            }
            is fw6 -> {
                // The message comes from event.a under a fixed "Oops!" title.
                ViewUtils.showErrorToast(requireActivity(), "Oops!", event.a, 4)
            }
            is kw6 -> {

                val user = event.a
                ViewUtils.show(binding.k)
                // post queues the nb9 runnable on binding.e's message queue, so it runs after this
                // event handling returns rather than inside it.
                binding.e.post(nb9(this, 1))

                // Every field goes to a cb9 setter. The picture, banner and bio calls are skipped
                // on null, so a null from the server causes no overwrite from here.
                cb9.y(user.id)
                cb9.o(user.display_name)
                cb9.m(user.email)
                cb9.q(user.phone_number)

                if (user.display_pic_url != null) {
                    cb9.z(user.display_pic_url)
                }
                if (user.banner_rel_url != null) {
                    cb9.w(user.banner_rel_url)
                }

                cb9.x(user.is_creator)
                cb9.B(user.slug)

                if (user.bio != null) {
                    cb9.v(user.bio)
                }

                cb9.r(user.primary_wallet_type)
                // cb9.e() is read right after cb9.r set the wallet type. For a non_custodial user,
                // each primary wallet's address is passed to cb9.C, so with several primaries the
                // last one wins and with none no call is made.
                if (cb9.e() == "non_custodial") {
                    for (wallet in user.wallets) {
                        if (wallet.is_primary) {
                            cb9.C(wallet.address)
                        }
                    }
                }

                // qc9 receives only the name, email, phone and, when non-null, the picture URL.
                qc9.F(user.display_name)
                qc9.E(user.email)
                qc9.H(user.phone_number)

                if (user.display_pic_url != null) {
                    qc9.L(user.display_pic_url)
                }


                // With no usable picture, an avatar is drawn from the first character of the
                // display name. An empty display name leaves only the placeholder background.
                if (user.display_pic_url == null || user.display_pic_url.isNullOrBlank()) {
                    val displayName = user.display_name

                    // The placeholder background is set first, so it stays visible under a blank
                    // name, and the isNotEmpty check keeps first() from throwing
                    // NoSuchElementException.
                    binding.d.setBackgroundResource(R.drawable.ic_profile_placeholder)
                    if (displayName.isNotEmpty()) {
                        val avatar = ct8().apply {
                            f = true
                            g = true
                        }.a(displayName.first().toString())
                        binding.d.setImageDrawable(avatar)
                    }
                    ViewUtils.show(binding.d)
                } else {
                    // Two URLs with the same transform suffix are passed, one from getMediaUrl and
                    // one from toAssetUrl. The background colour is the ARGB card colour in hex
                    // with the first two characters dropped; for example, 0xFF1E1E1E gives
                    // "ff1e1e1e" and then "1e1e1e".
                    bq3.b(
                        requireContext(), binding.d,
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
                        bq3.a,
                        R.drawable.ic_placeholder_profile
                    )
                    ViewUtils.show(binding.d)
                }

                binding.y.text = user.display_name
                // A null isVerified is treated as false.
                if (user.isVerified == true) {
                    nhb.g(binding.y, true, 6)
                } else {
                    nhb.g(binding.y, false, 6)
                }
                // binding.B and binding.x are shown or hidden together. The bio is shown only when
                // it is non-blank, and is set as expandable text with the arguments 0 and 14.
                if (user.bio != null && !user.bio.isNullOrBlank()) {
                    ViewUtils.show(binding.B)
                    ViewUtils.setExpandableText(binding.x, user.bio, 0, 14)
                } else {
                    ViewUtils.hide(binding.B)
                    ViewUtils.hide(binding.x)
                }

                // Any non-null list, even an empty one, hides binding.z, shows binding.v and asks
                // the view model for links. binding.v is the list that the hw6 branch fills.
                val socialLinks = user.social_links
                if (socialLinks != null) {
                    ViewUtils.hide(binding.z)
                    ViewUtils.show(binding.v)
                    viewModel.getSocialLinks(socialLinks)
                }

                binding.c.setOnClickListener(zv6(this, 1))

                binding.d.setOnClickListener(b66(18, this, user))

                binding.z.setOnClickListener(zv6(this, 2))

                // Pages are added with x in display order, and hr1 receives the matching title
                // array, so page order and title order must stay aligned. Creators get six pages,
                // with DraftsFragment third. Fans get five pages with no drafts, in a different
                // order. A new adapter and mediator are built on each kw6 event.
                val adapter = ez3(requireActivity(), 0)
                if (user.is_creator) {

                    val tabTitles = resources.getStringArray(R.array.private_profile_creator)
                    adapter.x(
                        rz8.g(APIConstants.ProfileFilter.AVAILABLE.getFilter())
                    )
                    adapter.x(
                        rz8.g(APIConstants.ProfileFilter.CREATED.getFilter())
                    )
                    adapter.x(DraftsFragment())

                    adapter.x(
                        rz8.g(APIConstants.ProfileFilter.PASTSALE.getFilter())
                    )
                    adapter.x(
                        rz8.g(APIConstants.ProfileFilter.PURCHASED.getFilter())
                    )
                    adapter.x(
                        rz8.g(APIConstants.ProfileFilter.FAVORITES.getFilter())
                    )

                    // The adapter must be attached to the pager before TabLayoutMediator links it to the tabs.
                    binding.C.adapter = adapter
                    TabLayoutMediator(
                        binding.w,
                        binding.C,
                        hr1(tabTitles, 8)
                    ).attach()
                } else {
                    // The fan tab array must list its titles in the order PURCHASED, CREATED,
                    // AVAILABLE, PASTSALE, FAVORITES to match the pages added below.
                    val tabTitles = resources.getStringArray(R.array.private_profile_fan)
                    adapter.x(
                        rz8.g(APIConstants.ProfileFilter.PURCHASED.getFilter())
                    )
                    adapter.x(
                        rz8.g(APIConstants.ProfileFilter.CREATED.getFilter())
                    )
                    adapter.x(
                        rz8.g(APIConstants.ProfileFilter.AVAILABLE.getFilter())
                    )
                    adapter.x(
                        rz8.g(APIConstants.ProfileFilter.PASTSALE.getFilter())
                    )
                    adapter.x(
                        rz8.g(APIConstants.ProfileFilter.FAVORITES.getFilter())
                    )

                    binding.C.adapter = adapter
                    TabLayoutMediator(
                        binding.w,
                        binding.C,
                        hr1(tabTitles, 9)
                    ).attach()
                }

            }
            is hw6 -> {
                val creatorLinks = event.a
                // Each hw6 event replaces binding.v's adapter and layout manager with new ones
                // built from event.a.
                val adapter = yr0(
                    creatorLinks, uw(
                        this, 2
                    )
                )

                val layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.HORIZONTAL,
                    false
                )
                val offset = SpaceItemDecoration(
                    R.dimen.gap_xxsmall, requireContext()
                )
                binding.v.apply {
                    setHasFixedSize(true)
                    this.layoutManager = layoutManager
                    this.adapter = adapter
                    // The count check adds the spacing only once, so repeated link events do not
                    // stack extra gaps between items.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(offset)
                    }
                }

            }
            is mw6 -> {
                // An empty list hides binding.s entirely. Otherwise binding.A gets its click
                // listener, and a horizontal list is built from the data.
                val data = event.a as ArrayList<ItemV2ResponseModelFiltered>
                if (data.isEmpty()) {
                    ViewUtils.hide(binding.s)
                } else {
                    ViewUtils.show(binding.s)
                    binding.A.setOnClickListener(zv6(this, 0))

                    val adapter =
                        q99(
                            y0(),
                            false,
                            data,
                            bw6(
                                this
                            )
                        )

                    val layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                    val offset = SpaceItemDecoration(
                        R.dimen.dp_4, requireContext()
                    )

                    binding.u.apply {
                        setHasFixedSize(true)
                        this.layoutManager = layoutManager
                        this.adapter = adapter
                        addItemDecoration(offset)
                    }
                }
            }
            is jw6 -> {
                // Refetches user info and logs ProfileUpdated with fixed flags: display_pic is
                // always "1", and description and social_media are always "0", whatever actually
                // changed.
                viewModel.fetchUserInfo(true)
                (y0() as mo).logEvent(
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

    /**
     * viewState.a selects the se2 call on binding.q: B when true, w when false.
     */
    override fun f(viewState: ow6) {
        if (viewState.a) {
            se2.B(binding.q, "binding.progressBar.root")
        } else {
            se2.w(binding.q, "binding.progressBar.root")
        }
        // Trace log of the received state
        viewState.toString()
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(System.currentTimeMillis() * 1000L))
        Timber.asTree()
    }
}
