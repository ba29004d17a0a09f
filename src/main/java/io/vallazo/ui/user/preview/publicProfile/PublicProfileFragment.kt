/*
 * Shows another creator's public profile by reading the creator id from the fragment arguments,
 * logging screen-view analytics, binding itself to PublicProfileViewModel and asking it for the
 * creator's info. Results come back through two channels: handleViewState drives the loading
 * indicator and the vertical list of collection and item cards, while handleSingleViewEvent reacts
 * to one-off results such as errors, the loaded profile, social links and whether collections
 * exist. The loaded-profile branch fills the header, avatar, bio and tab pager, then asks for
 * social links and dynamic profile data, so those requests are only made after a profile has
 * arrived. creatorName and creatorId are shared with the share action and the click handlers.
 */
package io.vallazo.ui.user.preview.publicProfile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AdapterData
import com.walletconnect.AuthPromptHost
import com.walletconnect.AvatarBuilder
import com.walletconnect.BaseFragment
import io.vallazo.base.customview.HeaderActionItem as CardItem
import com.walletconnect.CollectionCardItem
import androidx.core.content.ContextCompat as ColorCompat
import io.vallazo.databinding.FragmentPublicProfileBinding as HomeFragmentBinding
import com.walletconnect.ImageLoader
import com.walletconnect.MixedItemAdapter
import com.walletconnect.BinderRecyclerAdapter as MultiViewAdapter
import com.walletconnect.MviView
import com.walletconnect.OnboardingPagerAdapter
import com.walletconnect.PublicProfileFragmentHolder
import com.walletconnect.PublicProfileItemHolder
import com.walletconnect.PublicProfileViewState
import com.walletconnect.ImageLoader as RemoteImageLoader
import com.walletconnect.SpaceItemDecoration
import com.google.android.material.tabs.TabLayoutMediator
import com.walletconnect.TabTextBinder
import com.walletconnect.UserInfoCollectionState
import com.walletconnect.UserInfoErrorState
import com.walletconnect.UserInfoItemsState
import com.walletconnect.UserInfoLoadedState
import com.walletconnect.SingletonFactory
import com.walletconnect.ClickDispatcher
import com.walletconnect.ViewClickDispatcher
import com.bumptech.glide.Glide
import com.walletconnect.UserInfoState
import com.walletconnect.addIcon
import com.walletconnect.hide
import com.walletconnect.refreshActivity
import com.walletconnect.setTextWithDefaults
import com.walletconnect.shareText
import com.walletconnect.show
import com.walletconnect.showErrorToast
import io.vallazo.R
import io.vallazo.base.mvi.MviViewBinder.bind
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.APIConstants
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.log.analytics.events.ScreenViewEvents
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.ui.user.PublicProfileViewModel
import io.vallazo.ui.user.preview.publicProfile.itemBinder.CollectionCardBinder
import io.vallazo.ui.user.preview.publicProfile.itemBinder.ItemCardBinder

class PublicProfileFragment : BaseFragment(), MviView<PublicProfileViewState, UserInfoState> {

    internal val viewModel by viewModels<PublicProfileViewModel>()
    private lateinit var binding: HomeFragmentBinding
    /**
     * Stays empty until a UserInfoLoadedState arrives, so sharing before then puts an empty name
     * in the message and the analytics event.
     */
    var creatorName: String = ""
    /**
     * Holds zeroValue only until onCreate replaces it with the "creator_id" argument.
     */
    var creatorId: Int = zeroValue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments; newInstance
        // always supplies "creator_id".
        creatorId = requireArguments().getInt("creator_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        // When hosted by PublicProfileActivity the back press goes through its dispatcher; any
        // other host is cast to AuthPromptHost and its back stack is popped.
        binding.header.setBackButton(R.drawable.ic_back) {
            if (requireActivity() is PublicProfileActivity)
                (requireActivity() as PublicProfileActivity).onBackPressedDispatcher.onBackPressed()
            else (requireActivity() as AuthPromptHost).popBackStack()
        }
        binding.header.setTitle("")
        // A single share action is registered with id 0, and the callback acts only when that id
        // is clicked.
        binding.header.addActionItems(
            listOf(CardItem(R.drawable.ic_share, 0))
        ) { position ->
            if (position.id == 0) {
                // The message combines the localized share text with a profile link ending in
                // R.string.share_profile and creatorId.
                requireActivity().shareText(
                    getString(R.string.share_message_profile, creatorName) +
                            "\nhttps://www.sample-app.example/" + getString(R.string.share_profile) + "/" + creatorId + "/"
                )
                analyticsLogger.logEvent(
                    CommonEvents.CommonShareEvent, mapOf(
                        "content_type" to "creatorName",
                        "id" to creatorId,
                        "content_name" to creatorName,
                    )
                )
            }
        }
        Glide.with(this).load(R.drawable.ic_loader)
            .into(binding.progressBar.imgLoader)

        val screenName = getString(R.string.screenview_external_profile)
        val className = this.javaClass.simpleName
        val contentCategory = getString(R.string.screenview_external_profile)
        analyticsLogger.logScreenView(
            ScreenViewEvents.ProfileScreenView,
            screenName,
            className,
            linkedMapOf(
                "page_id" to creatorId,
                "content_category" to contentCategory
            )
        )
        analyticsLogger.logEvent(
            UserProfileEvents.ProfileViewedClicked,
            mapOf(
                "profile_type" to getString(R.string.screenview_external_profile),
                "user_id" to creatorId
            )
        )
        // Binding before the fetch routes the view model's output for fetchUserInfo into
        // handleViewState and handleSingleViewEvent.
        bind(viewModel, viewLifecycleOwner, this)
        viewModel.fetchUserInfo(creatorId)
        return binding.root
    }

    override fun handleSingleViewEvent(event: UserInfoState) {
        when (event) {
            is UserInfoErrorState -> {
                requireActivity().showErrorToast("Oops!", event.message)
            }
            is UserInfoItemsState -> {
                // A link the device cannot open raises ActivityNotFoundException, which is caught
                // so the tap does nothing instead of crashing.
                val adapter = MixedItemAdapter(event.items) { _, _, link ->
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.toString())))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                val manager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                val spacing = SpaceItemDecoration(R.dimen.gap_xxsmall, requireContext())

                with(binding.rvUserSocial) {
                    setHasFixedSize(true)
                    layoutManager = manager
                    this.adapter = adapter
                    // The item event can arrive more than once, and this check keeps the spacing
                    // decoration from being stacked on each arrival.
                    if (itemDecorationCount == 0) addItemDecoration(spacing)
                }
            }
            is UserInfoLoadedState -> {
                // The pager gets exactly one page: a PublicProfileItemsFragment for this creator
                // filtered to CREATED items.
                val adapter = OnboardingPagerAdapter(requireActivity(), 0)
                val filter = APIConstants.ProfileFilter.CREATED.filter
                val arguments = Bundle()
                arguments.putInt("creator_id", creatorId)
                arguments.putString("filter_type", filter)
                val itemsFragment = PublicProfileItemsFragment()
                itemsFragment.arguments = arguments
                adapter.addFragment(itemsFragment)

                binding.vpPublicTabs.adapter = adapter
                val tabItems = resources.getStringArray(R.array.public_profile)
                TabLayoutMediator(
                    binding.tlPublicTabs,
                    binding.vpPublicTabs,
                    TabTextBinder(tabItems, 10)
                ).attach()

                val profile = event.creatorModel
                binding.nsvParent.show()
                // With no picture a letter avatar is drawn from the first character of
                // display_name; an empty name yields an empty string for the builder.
                if (profile.display_pic_url.isNullOrBlank()) {
                    val firstLetter = profile.display_name.firstOrNull()?.toString().orEmpty()
                    binding.ivProfile.setBackgroundResource(R.drawable.ic_profile_placeholder)
                    val builder = AvatarBuilder()
                    builder.isBold = true
                    builder.isUpperCase = true
                    val drawable = builder.build(firstLetter)
                    binding.ivProfile.setImageDrawable(drawable)
                } else {
                    // 160px face-centred round crop, padded with the card background colour
                    val dynamicUrl = AppUtils.getMediaUrl(profile.display_pic_url, false) +
                            "?tr=w-160,h-160,fo-face,r-100,bg-" + Integer.toHexString(
                        ColorCompat.getColor(
                            requireContext(),
                            R.color.cardBackground
                        )
                    ).substring(2) + ",cm-pad_resize,f-webp"
                    // Same transformation as dynamicUrl but on the asset URL; both are handed to
                    // the loader together.
                    val staticUrl = AppUtils.toAssetUrl(profile.display_pic_url) +
                            "?tr=w-160,h-160,fo-face,r-100,bg-" + Integer.toHexString(
                        ColorCompat.getColor(
                            requireContext(),
                            R.color.cardBackground
                        )
                    ).substring(2) + ",cm-pad_resize,f-webp"

                    RemoteImageLoader.loadImageWithHighlight(
                        requireContext(),
                        binding.ivProfile, dynamicUrl, staticUrl,
                        RemoteImageLoader.cacheAllOptions, R.drawable.ic_placeholder_square
                    )
                }
                // Updating creatorName here is what makes later share actions and the search hint
                // use the real name.
                creatorName = profile.display_name
                binding.tvName.text = profile.display_name
                binding.tvSearch.text =
                    getString(R.string.profile_search_by_collection_name, creatorName)
                // Searches this creator's collections: in place on the dashboard, else in SearchActivity.
                binding.tvSearch.setOnClickListener(ViewClickDispatcher(this, 3))
                // isVerified is nullable, so null is treated like false and the plain name is
                // shown.
                if (profile.isVerified == true)
                    binding.tvName.addIcon(true)
                else binding.tvName.addIcon(false)

                if (!profile.bio.isNullOrBlank()) {
                    binding.vDivider.show()
                    binding.tvDescription.setTextWithDefaults(profile.bio)
                } else {
                    binding.vDivider.hide()
                    binding.tvDescription.hide()
                }

                // The social list is shown and the links requested only when social_links is
                // non-null.
                profile.social_links?.let {
                    binding.rvUserSocial.show()
                    viewModel.getSocialLinks(it)
                }

                binding.ivProfile.setOnClickListener(ClickDispatcher(20, this, profile))
                // Requested last, after all static profile fields are bound.
                viewModel.loadPublicProfileDynamicData(creatorId)
            }
            is UserInfoCollectionState -> {
                // Only toggles visibility of the collections block; the cards themselves come
                // through handleViewState.
                if (event.collections.isNotEmpty()) binding.llCollectionView.show()
                else binding.llCollectionView.hide()
            }
            // This case matches the single object by equality and restarts the host activity
            // through refreshActivity.
            SingletonFactory.INSTANCE -> refreshActivity(requireActivity())
        }
    }

    override fun handleViewState(state: PublicProfileViewState) {
        when (state.isLoading) {
            true -> binding.progressBar.root.show()
            else -> binding.progressBar.root.hide()
        }
        with(state.items) {
            // An empty list changes nothing, so an existing adapter keeps showing its previous
            // items.
            when (isNotEmpty()) {
                true -> {
                    // The adapter is built once, on the first non-empty list; every later list
                    // goes through submitList instead.
                    when (binding.rvPublicProfile.adapter == null) {
                        true -> {
                            val cardHolder = CollectionCardBinder(collectionCardCallback, analyticsLogger)
                            val itemHolder = ItemCardBinder(itemCardCallback, analyticsLogger)
                            val spacing = SpaceItemDecoration(R.dimen.dp_0, requireContext())
                            with(binding.rvPublicProfile) {
                                setHasFixedSize(true)
                                // Nested scrolling is off so this list scrolls with the parent
                                // scroll view rather than on its own.
                                isNestedScrollingEnabled = false
                                layoutManager =
                                    LinearLayoutManager(
                                        this@PublicProfileFragment.context,
                                        LinearLayoutManager.VERTICAL,
                                        false
                                    )
                                // View types are keyed by SupportViewType ordinals, and
                                // getViewType must return the same ordinals for every item.
                                adapter = MultiViewAdapter(
                                    state.items,
                                    mapOf(
                                        SupportViewType.COLLECTION_CARD.ordinal to cardHolder,
                                        SupportViewType.ITEM_CARD.ordinal to itemHolder
                                    ),
                                    ::getViewType
                                )
                                addItemDecoration(spacing)
                            }
                        }
                        // The cast assumes the adapter set on first creation is the one still
                        // attached.
                        false -> {
                            // Hand the new list to the existing adapter
                            (binding.rvPublicProfile.adapter as MultiViewAdapter<AdapterData>)
                                .submitList(this@with)
                            // Refresh the item at the reported position, if any
                            with(state.rowIndex) {
                                // A rowIndex of -1 means no single row was reported; any other
                                // value forces a rebind of that row even if submitList saw no
                                // difference.
                                if (this != -1) {
                                    (binding.rvPublicProfile.adapter as MultiViewAdapter<AdapterData>)
                                        .notifyItemChanged(this)
                                }
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Both callbacks are created with the fragment at construction time, before any view exists,
     * and are used only once the list adapter is built.
     */
    private val collectionCardCallback = PublicProfileFragmentHolder(this)
    private val itemCardCallback = PublicProfileItemHolder(this)
    /**
     * Any item that is not a CollectionCardItem falls back to ITEM_CARD, so unknown item types are
     * drawn with the item card binder.
     */
    private fun getViewType(item: AdapterData): Int =
        when (item) {
            is CollectionCardItem -> SupportViewType.COLLECTION_CARD.ordinal
            else -> SupportViewType.ITEM_CARD.ordinal
        }

    companion object {
        /**
         * Default creator id before the arguments are read.
         */
        const val zeroValue = 0

        /** The screens' short name for [newInstance]. */
        @JvmStatic
        fun x(creatorId: Int) = newInstance(creatorId)

        /**
         * getInt in onCreate returns 0 when "creator_id" is missing, so building the fragment
         * through here keeps a real id in place.
         */
        fun newInstance(creatorId: Int) = PublicProfileFragment().apply {
            arguments = Bundle().apply { putInt("creator_id", creatorId) }
        }
    }
}
