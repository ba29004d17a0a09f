/*
 * Builds the home screen: a header with profile image, name and notification badge, an optional
 * banner row filtered by the device country, a horizontally paged row of top creators, and a
 * tabbed pager of collection lists. onCreateView binds every view into binding and registers with
 * EventBus. onViewCreated then wires the listeners, adapters and pager, while onResume and onPause
 * register and unregister the two local broadcast receivers as a pair. Creator pages come from the
 * view model, and page, isLoading and isEndReached are shared between fetchCreatorsList and the
 * scroll listener that asks for the next page. The profile is redrawn on each zf5 event, and the
 * badge count is read from the local database on every resume.
 */
package io.vallazo.ui.dashboard.home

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

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.walletconnect.ae
import com.walletconnect.b48
import com.walletconnect.bq3
import com.walletconnect.cb9
import com.walletconnect.ct8
import com.walletconnect.cy3
import com.walletconnect.EndlessScrollListener
import com.walletconnect.ez3
import com.walletconnect.fy3
import com.walletconnect.g05
import com.walletconnect.hr1
import com.walletconnect.hy3
import com.walletconnect.ia2
import com.walletconnect.iy3
import com.walletconnect.jy3
import com.walletconnect.kj9
import com.walletconnect.ld0
import com.walletconnect.nv3
import com.walletconnect.pf3
import com.walletconnect.qc9
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.sk7
import com.walletconnect.v02
import com.walletconnect.ViewUtils
import com.walletconnect.wo9
import com.walletconnect.wq1
import com.walletconnect.wv
import com.walletconnect.yw2
import com.walletconnect.zf5

import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.HomePageBannersModel
import io.vallazo.ui.collection.preview.CollectionListFragment
import io.vallazo.ui.dashboard.DashboardScreenActivity

import java.lang.reflect.Type
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Implements pf3 through t and w, both of which close the dialog passed in.
 */
class HomeFragment : nv3(), pf3 {

    /**
     * Assigned in onCreateView; every other method reads it, so they may run only after the view
     * has been created.
     */
    private lateinit var binding: ae
    private lateinit var creatorAdapter: yw2

    // The creators adapter, as AdapterRefreshTask (com.walletconnect) reads it.
    internal val creatorsAdapter: yw2 get() = creatorAdapter

    companion object {
        /** The first page of the home lists (the tab binder of the pagers names it). */
        const val INITIAL_VALUE = 0
    }
    lateinit var bannerAdapter: cy3
    /**
     * Set by the scroll listener before a next-page request and cleared by that request's outcome;
     * together with isEndReached it gates further paging.
     */
    var isLoading = false
    var loadCount = 0
    private var isEndReached = false
    /**
     * Backing list handed to the creators adapter; whether it is empty at view creation decides if
     * the shimmer placeholder runs for the first request.
     */
    private val creators: ArrayList<io.vallazo.data.model.CreatorListModel> = ArrayList()
    /**
     * Page of the creators list, starting at 1; page 1 replaces the adapter's items and later
     * pages are appended.
     */
    private var page = 1

    /**
     * Created on first access, scoped to this fragment, through the factory passed to
     * ViewModelProvider.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this, kj9(wv(sk7.a()))
        ).get(HomeScreenViewModel::class.java)
    }

    /**
     * Full-screen, non-cancelable dialog with a transparent background, shown on LOADING and
     * dismissed by each other listed status of a creators request.
     */
    private val progressDialog: Dialog by lazy {
        val dialog = Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        return@lazy dialog
    }

    /**
     * Both receivers are registered in onResume and unregistered in onPause; refreshReceiver
     * listens for the refresh-home-tab action and pushReceiver for the push-notification action.
     */
    private val refreshReceiver = hy3(this, 1)
    private val pushReceiver = hy3(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // Bind the layout's views; the id of the first missing one is reported below
        var missingId = R.id.appBarLayout
        // Each lookup sets missingId first, so when a findChildViewById returns null, return@run
        // leaves the block with that view's id still stored for the exception below.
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
            val shimmerView = ViewBindings.findChildViewById<View>(view, R.id.shimmerUserItemList) ?: return@run
            val shimmerLayout = shimmerView as ShimmerFrameLayout
            val shimmerUserItemList = g05(shimmerLayout, shimmerLayout, 1)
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
            binding = ae(
                mainView, appBarLayout, homeTabs, homeViewpager, ivNotification, ivProfile, mainView,
                rlBannerLayout, rlTopView, rvBannerList, rvCreatorList, rvNotification, shimmerUserItemList,
                tvBannerTitle, tvCollectionTitle, tvCreatorTitle, tvName, tvNotificationBadge
            )
            activity?.title = getString(R.string.menu_home)
            // The isRegistered check keeps a recreated view from registering twice, which EventBus
            // rejects with an exception; unregistering happens in onDestroy, not when the view is
            // destroyed.
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
            return binding.v as CoordinatorLayout
        }
        // Reached only after a failed lookup: if rvCreatorList were absent, missingId would be
        // R.id.rvCreatorList and the message would carry its resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Errors while reading the badge or registering are printed and swallowed, so they don't
        // stop the fragment from resuming.
        try {
            updateNotificationBadge()
            val intentFilter = IntentFilter()
            //home fragment receiver
            intentFilter.addAction(getString(R.string.receiver_refresh_home_tab))
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, intentFilter)

            //clevertap push notification
            val pushFilter = IntentFilter(getString(R.string.receiver_clevertap_push_notification))
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(pushReceiver, pushFilter)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Re-reads the count on every resume: 0 hides the badge, 1 to 9 show the number, anything
     * higher shows "9+" (12 gives "9+", 5 gives "5"). The click listener is reattached on each
     * call.
     */
    fun updateNotificationBadge() {
        // Fetch the notification count from the database
        val db = wo9.g(requireContext())
        val count = v02(db).b()

        // Show or hide the badge depending on the count
        if (count == 0) {
            ViewUtils.hide(binding.L as TextView)
        } else {
            ViewUtils.show(binding.L as TextView)

            // Update the badge text with the notification count
            if (count > 9) {
                (binding.L as TextView).text = "9+"
            } else {
                (binding.L as TextView).text = count.toString()
            }
        }
        (binding.C as RelativeLayout).setOnClickListener(fy3(this@HomeFragment, 0))
    }

    /**
     * Relies on binding from onCreateView; creatorAdapter must be created here before
     * fetchCreatorsList runs, because its success branch calls the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.u as TextView).setOnClickListener(fy3(this@HomeFragment, 1))
        binding.c.setOnClickListener(fy3(this@HomeFragment, 2))
        updateProfile()

        // Creators recycler view
        creatorAdapter = yw2(y0(), creators, jy3(this))
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        (binding.B as RecyclerView).apply {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            adapter = creatorAdapter
        }
        (binding.B as RecyclerView).addOnScrollListener(wq1(2, this@HomeFragment, layoutManager))

        //*---------------- Banner information list -------------------------------------------*
        val gson = Gson()
        // TypeToken keeps the target type for Gson; when the preference is absent the JSON parsed
        // is "{}".
        val tokenType: Type = object : TypeToken<HomePageBannersModel>() {}.type
        val bannerInfo: HomePageBannersModel = gson.fromJson(qc9.k.getString("HOMEPAGE_BANNERS", "{}"), tokenType)
        if (bannerInfo.enabled) {
            ViewUtils.show(binding.d as RelativeLayout)
            binding.k.text = bannerInfo.label
            val bannersList = bannerInfo.banners
            val filteredList = ArrayList<HomePageBannersModel.Banners>()
            // A banner is kept when its comma-separated allowed_countries contains the device
            // country code or is exactly "*"; for example, "IN,US" keeps it for a device in US.
            for (list in bannersList) {
                val allowedCountries = list.allowed_countries.split(",")
                val userCountry = qc9.k.getString("device_country_code", "")!!
                if (allowedCountries.contains(userCountry) || list.allowed_countries == "*") {
                    filteredList.add(list)
                }
            }
            // If no banner passes the filter, the section stays hidden even though banners are
            // enabled.
            if (filteredList.isEmpty()) {
                ViewUtils.hide(binding.d as RelativeLayout)
            } else {
                bannerAdapter = cy3(y0(), filteredList, iy3(this))
                val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                val itemSpacing = SpaceItemDecoration(
                    R.dimen.gap_xxsmall,
                    requireContext()
                )
                binding.e.apply {
                    setHasFixedSize(true)
                    setLayoutManager(linearLayoutManager)
                    adapter = bannerAdapter
                }
                binding.e.addItemDecoration(itemSpacing)
            }
        } else {
            ViewUtils.hide(binding.d as RelativeLayout)
        }
        // Banner information list ends  */

        fetchCreatorsList("top", creators.isEmpty())

        //Pager adapter
        val adapter = ez3(requireActivity(), 0)
        // qc9.C() selects which of the two title arrays drives both the pages and the tab labels.
        val titles = if (qc9.C()) {
            resources.getStringArray(R.array.home_w3)
        } else {
            resources.getStringArray(R.array.home)
        }
        // One CollectionListFragment per title, given its lowercased title as filter_type and its
        // index as filter_position; Locale.ROOT keeps the lowercasing independent of the device
        // language, so "Art" always becomes "art".
        for (i in titles.indices) {
            val cTitle = titles[i]
            val filterType = cTitle.lowercase(Locale.ROOT)
            val bundle = Bundle().apply {
                putString("filter_type", filterType)
                putInt("filter_position", i)
            }
            val fragment = CollectionListFragment().apply {
                arguments = bundle
            }
            adapter.x(fragment)
        }
        (binding.y as ViewPager2).adapter = adapter
        (binding.y as ViewPager2).offscreenPageLimit = 3
        // Tabs
        TabLayoutMediator(binding.x as TabLayout, binding.y as ViewPager2, hr1(titles, 1)).attach()
    }

    /**
     * Requests the current page of creators for filter and reacts to each status the view model
     * emits; loaderVisible decides whether the shimmer runs and is true only when the list was
     * empty at view creation. Without a connection, nothing is requested and a snackbar offers a
     * retry with the same arguments.
     */
    private fun fetchCreatorsList(filter: String, loaderVisible: Boolean) {
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        if (isConnected) {
            // Each call adds a new observer bound to the view lifecycle, which removes it when the
            // view is destroyed.
            viewModel.getCreatorList(y0(), page, filter).observe(viewLifecycleOwner) {
                when (it.a) {
                    Status.SUCCESS -> {
                        if (loaderVisible) ViewUtils.stopShimmer((binding.H as g05).c)
                        progressDialog.dismiss()
                        val data = it.b
                        if (data != null) {
                            // isLoading is cleared on a success that carries data, and also on
                            // error, failure and authentication failure, which step a next-page
                            // load's page back so the next scroll asks for it again.
                            isLoading = false
                            if (data.size > 0) {
                                // Page 1 replaces the adapter's content rather than appending to
                                // it.
                                if (page == 1) creatorAdapter.r()
                                creatorAdapter.q(data)
                                (binding.B as RecyclerView).post(b48(this@HomeFragment, 10))
                                // A page shorter than 20 items, or an empty one, marks the end so
                                // the scroll listener stops asking; for example, 14 items on page
                                // 3 make page 3 the last.
                                if (data.size < 20) isEndReached = true
                            } else {
                                isEndReached = true
                            }
                        }
                    }

                    // The dialog shows for every load, including next-page loads, where the
                    // shimmer is skipped.
                    Status.LOADING -> {
                        if (loaderVisible) ViewUtils.startShimmer((binding.H as g05).c)
                        progressDialog.show()
                    }

                    Status.ERROR -> {
                        if (loaderVisible) ViewUtils.stopShimmer((binding.H as g05).c)
                        progressDialog.dismiss()
                        if (isLoading) page--
                        isLoading = false
                        ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                    }

                    Status.FAILURE -> {
                        progressDialog.dismiss()
                        if (isLoading) page--
                        isLoading = false
                        // Unlike ERROR, this branch stops the shimmer even when loaderVisible is
                        // false.
                        ViewUtils.stopShimmer((binding.H as g05).c)
                        val apiError = it.c
                        // Prefer the "message" or "detail" of a JSON error body
                        val message = try {
                            // A blank body gives an empty message, and a body like
                            // {"message":"Limit reached"} shows "Limit reached". A "detail" value
                            // must be a JSON object and is shown as its JSON text; text that isn't
                            // JSON, or a non-object detail, throws and falls back to "Something
                            // went wrong!".
                            if (apiError != null && !apiError.isBlank()) {
                                val json = JSONObject(apiError)
                                if (json.has("message")) {
                                    json.getString("message")
                                } else if (json.has("detail")) {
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
                        if (isLoading) page--
                        isLoading = false
                        ViewUtils.stopShimmer((binding.H as g05).c)
                        ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                        ld0.A0(requireActivity())
                    }

                    // The snackbar retry calls fetchCreatorsList again with the same filter and
                    // loaderVisible, so it asks for the same page.
                    Status.NO_INTERNET -> {
                        progressDialog.dismiss()
                        ViewUtils.stopShimmer((binding.H as g05).c)
                        ViewUtils.showNoInternetSnackbar(binding.z as CoordinatorLayout, requireContext()) {
                            fetchCreatorsList(filter, loaderVisible)
                        }
                    }

                    else -> {}
                }
            }

        } else {
            ViewUtils.showNoInternetSnackbar(binding.z as CoordinatorLayout, requireContext()) {
                fetchCreatorsList(filter, loaderVisible)
            }
        }
    }

    /**
     * Requires the host activity to be DashboardScreenActivity; the cast throws otherwise.
     */
    private fun openDashboardTab(){
        val dashboardActivity = requireActivity() as DashboardScreenActivity
        dashboardActivity.selectTab(3)
    }

    // For the screen's readable listener and receiver (their extensions in AppScreenListenerAliases.kt).
    fun openOwnDashboardTab() = openDashboardTab()

    /**
     * Exposes the binding to callers outside the fragment; like binding itself, it is usable only
     * after onCreateView.
     */
    fun homeBinding(): ae = binding

    /**
     * Runs only when cb9.k() is true. If cb9.h() is blank, it sets the placeholder as background
     * and draws a ct8-built image from the trimmed cb9.c() text. Otherwise it loads the image and
     * thumbnail URLs built from cb9.h(), each with the resize query appended, through bq3.b with
     * ic_placeholder_profile. In both cases the name text is set from cb9.c().
     */
    private fun updateProfile() {
        if (cb9.k()) {
            if (cb9.h().isBlank()) {
                val name = cb9.c()
                val placeholder = AppCompatResources.getDrawable(
                    requireContext(), R.drawable.ic_profile_placeholder
                )
                binding.c.background = placeholder
                val avatarBuilder = ct8()
                avatarBuilder.f = true
                avatarBuilder.g = true
                val drawable = avatarBuilder.a(name.trim().toString())
                binding.c.setImageDrawable(drawable)
            } else {
                val context = requireContext()
                val imageView = binding.c
                val imageUrl = AppUtils.getImageUrl(cb9.h(), false) + profileImageTransform()
                val thumbnailUrl = AppUtils.getThumbnailUrl(cb9.h()) + profileImageTransform()
                val transformOption = bq3.a
                y0()
                bq3.b(
                    context, imageView, imageUrl, thumbnailUrl, transformOption, R.drawable.ic_placeholder_profile
                )
            }
            (binding.u as TextView).text = cb9.c()

        }
    }

    // Query that resizes the profile image to an 80px round face crop padded with the card background colour
    private fun profileImageTransform(): String {
        // toHexString of an opaque ARGB colour gives eight hex digits with the alpha first, and
        // substring(2) drops it: 0xFF1E1E1E gives "ff1e1e1e", then "1e1e1e".
        val background = Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.cardBackground)).substring(2)
        return "?tr=w-80,h-80,fo-face,r-100,bg-$background,cm-pad_resize,f-webp"
    }

    /**
     * Besides closing the dialog, t calls openDashboardTab, which selects dashboard tab 3.
     */
    @Override
    override fun t(dialog: ia2, result: Any?, tag: String?) {
        dialog.r0()
        openDashboardTab()
    }

    override fun w(dialog: ia2) {
        dialog.r0()
    }

    /**
     * Called by EventBus for each posted zf5 event while registered, from onCreateView until
     * onDestroy; it redraws the header's profile image and name.
     */
    @Subscribe
    fun loginSuccess(loginSuccess: zf5) {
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
        // Matches the registrations in onResume so neither receiver stays registered while the
        // fragment is paused.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(pushReceiver)
    }

    /**
     * Pages the creator row (wq1 kind 2): the next page of the top creators while the last page
     * has not come and no load is running.
     */
    internal fun creatorsScrollListener(layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener =
        object : EndlessScrollListener(layoutManager) {
            override fun isLastPage(): Boolean = isEndReached
            override fun isLoading(): Boolean = isLoading
            override fun loadMoreItems() {
                // isLoading is set before page is incremented and the request is sent, so
                // scrolling during the request starts no second load; for example, with page 2
                // loaded, the next call asks for page 3 without the shimmer.
                isLoading = true
                page++
                fetchCreatorsList("top", false)
            }
        }
}
