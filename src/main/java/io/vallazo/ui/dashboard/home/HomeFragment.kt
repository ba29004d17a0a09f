package io.vallazo.ui.dashboard.home

import com.walletconnect.NotificationDatabase
import android.app.Dialog
import android.content.Context
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.walletconnect.FragmentHomeBinding
import com.walletconnect.HomeFragmentReceiver
import com.walletconnect.ImageLoader
import androidx.viewbinding.ViewBindings
import com.walletconnect.SessionPrefs
import com.walletconnect.AvatarBuilder
import com.walletconnect.HomePageBannerAdapter
import com.walletconnect.BannerDeeplinkHandler
import com.walletconnect.CreatorTapListener
import com.walletconnect.MultiViewTypeAdapter
import com.walletconnect.EndlessScrollListener
import com.walletconnect.ShimmerLayoutBinding
import com.walletconnect.FragmentsPagerAdapter
import com.walletconnect.HomeFragmentClickListener
import com.walletconnect.DialogFragmentBase
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.Subscribe
import com.walletconnect.BaseFragment
import com.walletconnect.BaseScreenFragment
import com.walletconnect.DialogResultListener
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.PrefsHelper
import com.walletconnect.ViewUtils
import com.google.android.material.tabs.TabLayoutMediator
import io.vallazo.module.repo.db.AppDB
import org.greenrobot.eventbus.EventBus
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.MutableLiveData
import io.vallazo.data.model.CreatorListModel
import com.walletconnect.LoginSuccessEvent

import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.HomePageBannersModel
import io.vallazo.ui.collection.preview.CollectionListFragment
import io.vallazo.ui.dashboard.DashboardScreenActivity

import java.lang.reflect.Type
import java.util.Locale

import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2

class HomeFragment : BaseScreenFragment(), DialogResultListener {

    lateinit var binding: FragmentHomeBinding
    lateinit var creatorAdapter: MultiViewTypeAdapter
    lateinit var bannerAdapter: HomePageBannerAdapter
    var isLoading = false
    var loadCount = 0
    private var isEndReached = false
    private val creators: ArrayList<CreatorListModel> = ArrayList()
    private var page = 1

    private val viewModel by lazy {
        ViewModelProvider(
            this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))
        ).get(HomeScreenViewModel::class.java)
    }

    /**
     * The dialog is created on first use, because it needs the activity. It can't be cancelled by
     * the user, and it uses a transparent window over a fullscreen theme.
     */
    private val progressDialog: Dialog by lazy {
        val dialog = Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        return@lazy dialog
    }

    private val refreshReceiver = HomeFragmentReceiver(this, 1)
    private val pushReceiver = HomeFragmentReceiver(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // Bind the layout's views; the id of the first missing one is reported below
        var missingId = R.id.appBarLayout
        // On success the function returns from inside this block. Falling out of it means a view
        // was absent, and missingId then names that view.
        run {
            val appBarLayout = ViewBindings.findChildViewById(view, R.id.appBarLayout) as AppBarLayout? ?: return@run
            missingId = R.id.homeTabs
            val homeTabs = ViewBindings.findChildViewById(view, R.id.homeTabs) as TabLayout? ?: return@run
            missingId = R.id.homeViewpager
            val homeViewpager = ViewBindings.findChildViewById(view, R.id.homeViewpager) as ViewPager2? ?: return@run
            missingId = R.id.ivNotification
            val ivNotification = ViewBindings.findChildViewById(view, R.id.ivNotification) as AppCompatImageView? ?: return@run
            missingId = R.id.ivProfile
            val ivProfile = ViewBindings.findChildViewById(view, R.id.ivProfile) as ShapeableImageView? ?: return@run
            val mainView = view as CoordinatorLayout
            missingId = R.id.rlBannerLayout
            val rlBannerLayout = ViewBindings.findChildViewById(view, R.id.rlBannerLayout) as RelativeLayout? ?: return@run
            missingId = R.id.rlTopView
            val rlTopView = ViewBindings.findChildViewById(view, R.id.rlTopView) as RelativeLayout? ?: return@run
            missingId = R.id.rvBannerList
            val rvBannerList = ViewBindings.findChildViewById(view, R.id.rvBannerList) as RecyclerView? ?: return@run
            missingId = R.id.rvCreatorList
            val rvCreatorList = ViewBindings.findChildViewById(view, R.id.rvCreatorList) as RecyclerView? ?: return@run
            missingId = R.id.rvNotification
            val rvNotification = ViewBindings.findChildViewById(view, R.id.rvNotification) as RelativeLayout? ?: return@run
            missingId = R.id.shimmerUserItemList
            val shimmerView = ViewBindings.findChildViewById(view, R.id.shimmerUserItemList) ?: return@run
            val shimmerLayout = shimmerView as ShimmerFrameLayout
            val shimmerUserItemList = ShimmerLayoutBinding(shimmerLayout, shimmerLayout, 1)
            missingId = R.id.tvBannerTitle
            val tvBannerTitle = ViewBindings.findChildViewById(view, R.id.tvBannerTitle) as TextView? ?: return@run
            missingId = R.id.tvCollectionTitle
            val tvCollectionTitle = ViewBindings.findChildViewById(view, R.id.tvCollectionTitle) as TextView? ?: return@run
            missingId = R.id.tvCreatorTitle
            val tvCreatorTitle = ViewBindings.findChildViewById(view, R.id.tvCreatorTitle) as TextView? ?: return@run
            missingId = R.id.tvName
            val tvName = ViewBindings.findChildViewById(view, R.id.tvName) as TextView? ?: return@run
            missingId = R.id.tvNotificationBadge
            val tvNotificationBadge = ViewBindings.findChildViewById(view, R.id.tvNotificationBadge) as TextView? ?: return@run
            binding = FragmentHomeBinding(
                mainView, appBarLayout, homeTabs, homeViewpager, ivNotification, ivProfile, mainView,
                rlBannerLayout, rlTopView, rvBannerList, rvCreatorList, rvNotification, shimmerUserItemList,
                tvBannerTitle, tvCollectionTitle, tvCreatorTitle, tvName, tvNotificationBadge
            )
            activity?.title = getString(R.string.menu_home)
            // The view can be created more than once during one fragment lifetime. The check stops
            // a second registration, and onDestroy removes the one registration.
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
            return binding.rootView as CoordinatorLayout
        }
        // The message gives the resource name rather than the numeric id, so the failure is
        // readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        try {
            updateNotificationBadge()
            val intentFilter = IntentFilter()
            //home fragment receiver
            intentFilter.addAction(getString(R.string.receiver_refresh_home_tab))
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, intentFilter)

            //clevertap push notification
            intentFilter.addAction(getString(R.string.receiver_clevertap_push_notification))
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(pushReceiver, intentFilter)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun updateNotificationBadge() {
        // Fetch the notification count from the database
        val db = AppDB.getAppDatabase(requireContext())
        val count = NotificationDatabase(db).getUnseenCount()

        // Show or hide the badge depending on the count
        if (count == 0) {
            ViewUtils.hide(binding.tvNotificationBadge as TextView)
        } else {
            ViewUtils.show(binding.tvNotificationBadge as TextView)

            // Update the badge text with the notification count
            if (count > 9) {
                (binding.tvNotificationBadge as TextView).text = "9+"
            } else {
                (binding.tvNotificationBadge as TextView).text = count.toString()
            }
        }
        (binding.rvNotification as RelativeLayout).setOnClickListener(HomeFragmentClickListener(this@HomeFragment, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.tvName as TextView).setOnClickListener(HomeFragmentClickListener(this@HomeFragment, 1))
        binding.ivProfile.setOnClickListener(HomeFragmentClickListener(this@HomeFragment, 2))
        updateProfile()

        // Creators recycler view
        creatorAdapter = MultiViewTypeAdapter(analyticsLogger, creators, CreatorTapListener(this))
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        (binding.rvCreatorList as RecyclerView).apply {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            adapter = creatorAdapter
        }
        (binding.rvCreatorList as RecyclerView).addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun isLastPage(): Boolean = isEndReached
            override fun isLoading(): Boolean = isLoading
            override fun loadMoreItems() {
                isLoading = true
                page++
                fetchCreatorsList("top", false)
            }
        })

        //*---------------- Banner information list -------------------------------------------*
        val gson = Gson()
        val tokenType: Type = object : TypeToken<HomePageBannersModel>() {}.type
        // The "{}" default lets parsing succeed when no banner configuration has been stored.
        val bannerInfo: HomePageBannersModel = gson.fromJson(PrefsHelper.mPrefs.getString("HOMEPAGE_BANNERS", "{}"), tokenType)
        if (bannerInfo.enabled) {
            ViewUtils.show(binding.rlBannerLayout as RelativeLayout)
            binding.tvBannerTitle.text = bannerInfo.label
            val bannersList = bannerInfo.banners
            val filteredList = ArrayList<HomePageBannersModel.Banners>()
            for (list in bannersList) {
                val allowedCountries = list.allowed_countries.split(",")
                val userCountry = PrefsHelper.mPrefs.getString("device_country_code", "")!!
                // A "*" entry allows every country. Otherwise the device country must equal one
                // comma-separated entry exactly, e.g. "US,IN" matches "IN".
                if (allowedCountries.contains(userCountry) || list.allowed_countries == "*") {
                    filteredList.add(list)
                }
            }
            // If no banner is left for this country, the section gets the same treatment as when
            // banners are disabled.
            if (filteredList.isEmpty()) {
                ViewUtils.hide(binding.rlBannerLayout as RelativeLayout)
            } else {
                bannerAdapter = HomePageBannerAdapter(analyticsLogger, filteredList, BannerDeeplinkHandler(this))
                val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                val itemSpacing = SpaceItemDecoration(
                    R.dimen.gap_xxsmall,
                    requireContext()
                )
                binding.rvBannerList.apply {
                    setHasFixedSize(true)
                    setLayoutManager(linearLayoutManager)
                    adapter = bannerAdapter
                }
                binding.rvBannerList.addItemDecoration(itemSpacing)
            }
        } else {
            ViewUtils.hide(binding.rlBannerLayout as RelativeLayout)
        }
        // Banner information list ends  */

        fetchCreatorsList("top", creators.isEmpty())

        //Pager adapter
        val adapter = FragmentsPagerAdapter(requireActivity())
        val titles = if (PrefsHelper.isCountryAllowed()) {
            resources.getStringArray(R.array.home_w3)
        } else {
            resources.getStringArray(R.array.home)
        }
        for (i in titles.indices) {
            val cTitle = titles[i]
            // Locale.ROOT keeps the filter type independent of the device language. For example, a
            // Turkish locale would otherwise lowercase "I" to a dotless i.
            val filterType = cTitle.lowercase(Locale.ROOT)
            val bundle = Bundle().apply {
                putString("filter_type", filterType)
                // The position matches the tab index, because tabs and pages are built from the
                // same titles array in the same order.
                putInt("filter_position", i)
            }
            val fragment = CollectionListFragment().apply {
                arguments = bundle
            }
            adapter.addFragment(fragment)
        }
        (binding.homeViewpager as ViewPager2).adapter = adapter
        (binding.homeViewpager as ViewPager2).offscreenPageLimit = 3
        // Tabs
        TabLayoutMediator(binding.homeTabs as TabLayout, binding.homeViewpager as ViewPager2, { tab, position -> tab.text = titles[position] }).attach()
    }

    private fun fetchCreatorsList(filter: String, loaderVisible: Boolean) {
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // A null active network is treated as offline, so the retry prompt below is shown.
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        if (isConnected) {
            // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
            // Each call to this method adds a new observer.
            viewModel.creatorList = MutableLiveData()
            viewModel.getCreatorList(analyticsLogger, page, filter)
            viewModel.creatorList.observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        if (loaderVisible) ViewUtils.stopShimmer((binding.shimmerUserItemList as ShimmerLayoutBinding).shimmerLayout)
                        progressDialog.dismiss()
                        @Suppress("UNCHECKED_CAST")
                        val data = it.data as ArrayList<CreatorListModel>?
                        if (data != null) {
                            // isLoading is cleared only on a success that carries data. The other
                            // states leave it as it was.
                            isLoading = false
                            if (data.size > 0) {
                                // Only the first page replaces the list. Later pages are appended
                                // to the creators already shown.
                                if (page == 1) creatorAdapter.clearItems()
                                creatorAdapter.appendItems(data)
                                (binding.rvCreatorList as RecyclerView).post { creatorAdapter.notifyDataSetChanged() }
                                // A page shorter than 20 items is taken as the last one, e.g. 20
                                // items leaves paging open and 13 ends it. An empty page also ends
                                // it.
                                if (data.size < 20) isEndReached = true
                            } else {
                                isEndReached = true
                            }
                        }
                    }

                    Status.LOADING -> {
                        if (loaderVisible) ViewUtils.startShimmer((binding.shimmerUserItemList as ShimmerLayoutBinding).shimmerLayout)
                        progressDialog.show()
                    }

                    Status.ERROR -> {
                        if (loaderVisible) ViewUtils.stopShimmer((binding.shimmerUserItemList as ShimmerLayoutBinding).shimmerLayout)
                        progressDialog.dismiss()
                        ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                    }

                    Status.FAILURE -> {
                        progressDialog.dismiss()
                        ViewUtils.stopShimmer((binding.shimmerUserItemList as ShimmerLayoutBinding).shimmerLayout)
                        val apiError = it.message
                        // Prefer the "message" or "detail" of a JSON error body
                        val message = try {
                            if (apiError != null && !apiError.isBlank()) {
                                // A body that is not valid JSON throws here, so the toast falls
                                // back to "Something went wrong!".
                                val json = JSONObject(apiError)
                                if (json.has("message")) {
                                    json.getString("message")
                                } else if (json.has("detail")) {
                                    // This expects "detail" to be a JSON object. If it is a string
                                    // or any other type, getJSONObject throws and the generic text
                                    // below is shown.
                                    json.getJSONObject("detail").toString()
                                } else {
                                    apiError
                                }
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(requireActivity(), message)
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        progressDialog.dismiss()
                        ViewUtils.stopShimmer((binding.shimmerUserItemList as ShimmerLayoutBinding).shimmerLayout)
                        ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                        // This runs after the session-expired message has been shown.
                        BaseFragment.refreshActivity(requireActivity())
                    }

                    Status.NO_INTERNET -> {
                        progressDialog.dismiss()
                        ViewUtils.stopShimmer((binding.shimmerUserItemList as ShimmerLayoutBinding).shimmerLayout)
                        ViewUtils.showNoInternetSnackbar(binding.mainView as CoordinatorLayout, requireContext()) {
                            // Retrying repeats the request with the same filter and loader
                            // setting.
                            fetchCreatorsList(filter, loaderVisible)
                        }
                    }

                    else -> {}
                }
            }

        } else {
            ViewUtils.showNoInternetSnackbar(binding.mainView as CoordinatorLayout, requireContext()) {
                // When offline, no request is made. Retrying runs this method again, which checks
                // connectivity first.
                fetchCreatorsList(filter, loaderVisible)
            }
        }
    }

    fun openDashboardTab(){
        val dashboardActivity = requireActivity() as DashboardScreenActivity
        dashboardActivity.selectTab(3)
    }

    private fun updateProfile() {
        if (SessionPrefs.isLoggedIn) {
            // With no stored image value, the avatar is drawn from the name text instead of being
            // loaded from a URL.
            if (SessionPrefs.image.isBlank()) {
                val name = SessionPrefs.fullname
                val placeholder = AppCompatResources.getDrawable(
                    requireContext(), R.drawable.ic_profile_placeholder
                )
                binding.ivProfile.background = placeholder
                val avatarBuilder = AvatarBuilder()
                avatarBuilder.isBold = true
                avatarBuilder.isUpperCase = true
                val drawable = avatarBuilder.build(name.trim().toString())
                binding.ivProfile.setImageDrawable(drawable)
            } else {
                val context = requireContext()
                val imageView = binding.ivProfile
                val imageUrl = AppUtils.getMediaUrl(SessionPrefs.image, false) + profileImageTransform()
                val thumbnailUrl = AppUtils.toAssetUrl(SessionPrefs.image) + profileImageTransform()
                val transformOption = ImageLoader.cacheAllOptions
                analyticsLogger
                ImageLoader.loadImageWithHighlight(
                    context, imageView, imageUrl, thumbnailUrl, transformOption, R.drawable.ic_placeholder_profile
                )
            }
            (binding.tvName as TextView).text = SessionPrefs.fullname

        }
    }

    // Query that resizes the profile image to an 80px round face crop padded with the card background colour
    private fun profileImageTransform(): String {
        // The colour is handled as an ARGB int. For an opaque colour, toHexString gives eight
        // digits, e.g. ff1e1e1e, and dropping the first two leaves the RGB part 1e1e1e for the bg
        // parameter. This relies on the alpha byte being at least 0x10 so the string keeps all
        // eight digits.
        val background = Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.cardBackground)).substring(2)
        return "?tr=w-80,h-80,fo-face,r-100,bg-$background,cm-pad_resize,f-webp"
    }

    @Override
    override fun onDialogResult(dialog: DialogFragmentBase, result: Any?, tag: String?) {
        // The dialog is dismissed before the dashboard tab is switched.
        dialog.dismiss()
        openDashboardTab()
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }

    @Subscribe
    fun loginSuccess(loginSuccess: LoginSuccessEvent) {
        // Whenever this event is received, the avatar and name are rebuilt from the stored
        // profile.
        updateProfile()
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Override
    override fun onPause() {
        super.onPause()
        // This pairs with the registration in onResume, so each resume registers once and each
        // pause unregisters both receivers.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(pushReceiver)
    }

    companion object {
        /** The collection tab shown first. */
        const val INITIAL_VALUE = 0
    }
}
