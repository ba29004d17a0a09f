/*
 * Binds the home screen's banner row, a horizontally scrolling list of banners inside one
 * RecyclerView item, and handles taps on those banners. createViewHolder inflates the row and
 * wraps it in FragmentItemHomeBannerBinding. bindViewHolder then shows or hides the row, depending
 * on whether the uy3 data holds any banners. The inner list's adapter is built once per holder.
 * Its tap handler logs two analytics events and routes on the deeplink's first path segment to a
 * collection, item, profile, discovery, sports or landing-page target. Each bind stores the row
 * data as a tag on the root view, so that handler reads the row index of whichever row the holder
 * currently shows.
 */
package io.vallazo.ui.dashboard.home.itemBinder

import com.walletconnect.HomeBannerBinder
import com.walletconnect.ItemListAdapter
import com.walletconnect.BinderHost
import androidx.viewbinding.ViewBinding
import com.walletconnect.BannerAdapterData
import android.content.Intent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ItemHelper
import androidx.viewbinding.ViewBindings
import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsLogger
import com.walletconnect.WebLandingPageLauncher
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ShowSportsEvent
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.PrefsHelper
import com.walletconnect.FragmentItemHomeBannerBinding
import android.view.LayoutInflater
import com.walletconnect.ViewUtils
import org.greenrobot.eventbus.EventBus
import com.walletconnect.HomeWidgetBannerPresenterImpl
import io.vallazo.R
import io.vallazo.R.id as ViewIds
import io.vallazo.commons.IntentVariables.HomeWidgetType
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.data.model.HomePageBannersModel
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.dashboard.home.HomeV2Fragment
import io.vallazo.ui.discovery.DiscoveryScreen
import com.walletconnect.cb9
import com.walletconnect.qc9
import com.walletconnect.zk3
import com.walletconnect.uy3

/**
 * Implements BinderHost over untyped data: the holder is a plain ViewBinding and the item is Any,
 * so both are cast to concrete types on bind, and any other kind of row makes those casts throw
 * ClassCastException.
 */
class HomeBannerCardBinder(
    actionHandler: HomeWidgetBannerPresenterImpl,
    analyticsLogger: AnalyticsLogger
) : BinderHost<ViewBinding, Any> {
    /**
     * Its fragment hosts every startActivity, profile, category and analytics call made from the
     * banner tap handler.
     */
    val actionHandler: HomeWidgetBannerPresenterImpl = actionHandler
    val analyticsLogger: AnalyticsLogger = analyticsLogger

    override fun createViewHolder(parent: RecyclerView): ViewBinding {
        // Inflating against parent without attaching gives the root RecyclerView.LayoutParams, and
        // bindViewHolder's casts of root.layoutParams depend on that.
        val root = LayoutInflater.from(parent.context).inflate(R.layout.fragment_item_home_banner, parent, false)
        // The layout must contain rvBannersList; if it does not, the exception names the missing
        // view's resource.
        val bannersList = ViewBindings.findChildViewById(root, ViewIds.rvBannersList) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(ViewIds.rvBannersList)
            )
        val binding = FragmentItemHomeBannerBinding(root as ConstraintLayout, bannersList)
        return binding
    }

    override fun bindViewHolder(vh: ViewBinding, data: Any) {
        val binding = vh as FragmentItemHomeBannerBinding
        val itemCardData = data as uy3
        // The tag is rewritten on every bind because the tap handler is created only once per
        // holder and reads the row index from here, not from the data captured at creation.
        binding.root.setTag(ViewIds.rvBannersList, itemCardData)
        // Only the ArrayList type is checked by this cast; the elements are treated as Banners
        // where they are used.
        val banners = itemCardData.data as ArrayList<HomePageBannersModel.Banners>
        // An empty list collapses the row: its margins go to zero and the root is hidden, so no
        // 20dp gap is left on the home screen.
        if (banners.size > 0) {
            val params: ViewGroup.MarginLayoutParams =
                binding.root.layoutParams as RecyclerView.LayoutParams
            // getDimension returns pixels as a float, and toInt truncates it; for example, 20dp at
            // density 1.5 gives 30px.
            params.setMargins(0, binding.root.context.resources.getDimension(R.dimen.dp_20).toInt(), 0, 0)
            binding.root.layoutParams = params
            // The params are set back and relaid out on every bind because a recycled holder may
            // have been hidden with zero margins before.
            binding.root.requestLayout()
            ViewUtils.show(binding.root)
            val adapter = binding.rvBannersList.adapter
            // The layout manager, decoration and adapter are created only on the first bind.
            // Rebinding a recycled holder hands the new banners to the existing adapter through submitList,
            // so decorations never stack up.
            if (adapter == null) {
                binding.rvBannersList.layoutManager =
                    LinearLayoutManager(
                        binding.root.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                binding.rvBannersList.addItemDecoration(
                    SpaceItemDecoration(
                        R.dimen.dp_4,
                        binding.root.context
                    )
                )
                // The adapter keeps the banners list from this first bind, and HomeBannerBinder
                // receives this binder and that same list. The trailing lambda gets a banner and
                // its position, then logs and routes as below.
                val multiAdapter = zk3(
                    banners, HomeBannerBinder(this, banners)
                ) { banner: HomePageBannersModel.Banners, position: Int ->
                    val deeplink = banner.deeplink
                    // Reading rowIndex from the tag keeps analytics correct after recycling; using
                    // itemCardData here would freeze the row index at the first bind.
                    val rowIndex = (binding.root.getTag(ViewIds.rvBannersList) as uy3).rowIndex
                    val fragment = (actionHandler as HomeWidgetBannerPresenterImpl).fragment
                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                        HomeEvents.HomeWidgetClicked,
                        mapOf(
                            "widget_type" to HomeWidgetType.Banner.widgetType,
                            "name" to deeplink,
                            "row_index" to rowIndex,
                            "column_index" to position,
                            "screen_name" to "home_screen"
                        )
                    )
                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                        GamificationEvents.BannerTaped,
                        mapOf("banner_name" to deeplink)
                    )
                    // Route by the deeplink's first path segment
                    val parts = deeplink.split("/")
                    // A deeplink like "/x/12" splits into ["", "x", "12"], so parts[1] is the
                    // first path segment. A deeplink with no slash is not routed.
                    if (parts.size < 2) return@zk3
                    // Segments are matched against string resources, so routing follows those
                    // resource values. The first match wins, and an unmatched segment does nothing
                    // after the two events are logged.
                    if (parts[1] == fragment.getString(R.string.share_collections)) {
                        // The collection segment must be an integer, or the tap is not routed.
                        val collectionId = parts.getOrNull(2)?.toIntOrNull() ?: return@zk3
                        val intent = Intent(fragment.requireContext(), CollectionPreviewScreen::class.java)
                        intent.putExtra("collection_id", collectionId)
                        fragment.startActivity(intent)
                        fragment.requireActivity().overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                    } else if (parts[1] == fragment.getString(R.string.share_items)) {
                        val itemId = parts[2].toInt()
                        // A fourth segment is passed through as the item extra, with an empty
                        // string when it is absent.
                        val extra = if (parts.size > 3) parts[3] else ""
                        ItemHelper.launchItemPreview(fragment.requireContext(), itemId, extra, null, 56)
                        fragment.requireActivity().overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                    } else if (parts[1] == fragment.getString(R.string.share_profile)) {
                        // With an id segment, that id is compared with the "user_id" int read from
                        // cb9.b (0 when missing). A match opens the viewer's own profile and any
                        // other id opens that user's profile. With no id segment, the viewer's own
                        // profile opens.
                        if (parts.size > 2) {
                            if (cb9.b.getInt("user_id", 0) == parts[2].toInt()) {
                                fragment.openProfile()
                            } else {
                                HomeV2Fragment.openUserProfile(fragment, parts[2].toInt())
                            }
                        } else {
                            fragment.openProfile()
                        }
                    } else if (parts[1] == fragment.getString(R.string.share_discover)) {
                        // The type segment is required, and the query segment defaults to an empty
                        // string.
                        val type = parts.getOrNull(2) ?: return@zk3
                        val query = if (parts.size > 3) parts[3] else ""
                        val intent = Intent(fragment.requireContext(), DiscoveryScreen::class.java)
                        intent.putExtra("query", query)
                        intent.putExtra("type", type)
                        fragment.startActivity(intent)
                        fragment.requireActivity().overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                    } else if (parts[1] == fragment.getString(R.string.sports)) {
                        // The device country must equal one entry of the comma-separated list
                        // exactly; for example, "IN,US" splits to [IN, US], which matches "US" but
                        // not "us" or " US".
                        val allowedCountries = qc9.k.getString("COUNTRY_ALLOWED", "")!!.split(",")
                        val deviceCountry = qc9.k.getString("device_country_code", "")!!
                        if (allowedCountries.contains(deviceCountry)) {
                            EventBus.getDefault().post(ShowSportsEvent)
                        }
                    } else if (parts[1] == "lp") {
                        // The whole deeplink, leading slash included, is appended to a fixed base
                        // address, and no slide transition is applied for this route.
                        fragment.startActivity(
                            WebLandingPageLauncher.newIntent(fragment.requireContext(), "https://www.landing.example/" + deeplink)
                        )
                    }
                }
                binding.rvBannersList.adapter = multiAdapter
            } else (adapter as ItemListAdapter<Any, *>).submitList(banners)
        } else {
            val params: ViewGroup.MarginLayoutParams =
                binding.root.layoutParams as RecyclerView.LayoutParams
            params.setMargins(0, 0, 0, 0)
            binding.root.layoutParams = params
            binding.root.requestLayout()
            ViewUtils.hide(binding.root)
        }
    }
}
