/*
 * Shows a creator's profile: onCreate builds the view binding by hand from the inflated layout,
 * fetches the creator whose id comes in the intent, and fills the avatar, banner, name, bio and
 * social-link row from the result. It also sets up a three-page tab pager for that creator. The
 * fetch starts only when a network is active, and each status the LiveData emits drives the
 * progress dialog and the toasts. Banner and avatar sizes are worked out once from stored device
 * dimensions in onWindowFocusChanged, guarded by layoutApplied. The share menu item builds its
 * text from creatorName and creatorId, which onCreate sets.
 */
package io.vallazo.ui.creator

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.walletconnect.ImageLoader
import com.walletconnect.ProgressDialogs
import androidx.viewbinding.ViewBindings
import com.walletconnect.AvatarBuilder
import com.walletconnect.FragmentsPagerAdapter
import com.walletconnect.CreatorProfileTask
import com.walletconnect.BaseActivity
import com.walletconnect.CreatorImageClickListener
import com.walletconnect.TabTextBinder
import androidx.core.content.ContextCompat
import com.walletconnect.CreatorProfileLinkListener
import io.vallazo.databinding.ActivityCreatorProfileBinding
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.BackNavigationCallback
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ViewUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.walletconnect.MixedItemAdapter
import io.vallazo.R
import io.vallazo.data.model.CreatorListModel
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.log.analytics.events.ScreenViewEvents
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.data.model.UserSocialLinkListModel
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.bq3
import com.walletconnect.c26
import com.walletconnect.ct8
import com.walletconnect.fv3
import com.walletconnect.qc9
import com.walletconnect.yr0

class CreatorProfileScreen : fv3(2) {

    lateinit var binding: ActivityCreatorProfileBinding
    /**
     * Set to true after onWindowFocusChanged has sized the banner and avatar, so later focus
     * changes leave those layout params alone.
     */
    var layoutApplied = false

    /**
     * Stays DEFAULT_CREATOR_ID (0) when the intent has no "creator_id" extra; the share text and
     * the analytics events read it.
     */
    var creatorId: Int = DEFAULT_CREATOR_ID

    /**
     * Lazy, so the ViewModel and its API service are only created when the online branch of
     * onCreate calls getCreator.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(CreatorViewModel::class.java)
    }

    /**
     * Holds the display name from the last successful fetch and stays empty until then, so a share
     * before loading uses an empty name.
     */
    var creatorName: String = ""

    /**
     * Lazy, so it is created on the first LOADING or terminal status; LOADING shows it and every
     * other status dismisses it.
     */
    private val progressDialog by lazy {
        c26.l(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_creator_profile, null, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireView(id: Int): T {
            // Searches the inflated root for the id and returns null when the layout lacks that
            // view.
            val found: View? = ViewBindings.findChildViewById(root, id)
            // The cast to T is unchecked here, so a view of the wrong type fails with
            // ClassCastException at the caller's assignment, not inside this function.
            @Suppress("UNCHECKED_CAST")
            return (found ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )) as T
        }

        val viewPager = requireView<ViewPager2>(R.id.creatorViewpager)
        val coverLayout = requireView<FrameLayout>(R.id.fmCreatorCover)
        val bgImage = requireView<AppCompatImageView>(R.id.ivCreatorProfileBgImage)
        val profileImage = requireView<ShapeableImageView>(R.id.ivCreatorProfileImage)
        // The layout's root view must itself be a NestedScrollView, or this cast throws; it fills
        // both the root slot and the nsvParent slot of the binding.
        val scrollView = root as NestedScrollView
        // Only checks that the view exists; the binding is not given it.
        requireView<ConstraintLayout>(R.id.rlTopView)
        val socialList = requireView<RecyclerView>(R.id.rvCreatorSocial)
        val toolbar = requireView<Toolbar>(R.id.tbCreatorProfile)
        val tabLayout = requireView<TabLayout>(R.id.tlCreatorTabs)
        val descriptionView = requireView<TextView>(R.id.tvCreatorDescription)
        val nameView = requireView<TextView>(R.id.tvCreatorName)
        // The arguments are positional, so their order must match the binding constructor's
        // parameter order.
        binding = ActivityCreatorProfileBinding(
            scrollView, viewPager, coverLayout, bgImage, profileImage, scrollView, socialList,
            toolbar, tabLayout, descriptionView, nameView
        )

        setContentView(scrollView)
        setSupportActionBar(binding.tbCreatorProfile)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
        }

        // The toolbar's navigation icon closes the screen directly instead of going through the
        // options menu.
        binding.tbCreatorProfile.setNavigationOnClickListener { finish() }

        // Without the extra, nothing is loaded and no tabs or analytics are set up; only the
        // toolbar, the back callback and the one-time sizing run.
        if (intent.hasExtra("creator_id")) {
            creatorId = intent.getIntExtra("creator_id", DEFAULT_CREATOR_ID)

            val localCreatorId: Int = creatorId

            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // When no network is active, no request is made and no message is shown, but the tab
            // pager below is still built.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                // The observer is tied to this activity's lifecycle, so updates stop after it is
                // destroyed.
                viewModel.getCreator(analyticsLogger, localCreatorId).observe(this) {
                    when (it.status) {
                        Status.SUCCESS -> {
                            progressDialog.dismiss()
                            (it.data as CreatorListModel?)?.let { creatorData ->
                                ViewUtils.show(binding.nsvParent)

                                // A null or blank picture URL falls back to a placeholder
                                // background plus a generated letter avatar instead of a remote
                                // image.
                                if (creatorData.display_pic_url == null || creatorData.display_pic_url.isBlank()) {
                                    binding.ivCreatorProfileImage.setBackgroundResource(R.drawable.ic_profile_placeholder)

                                    // Bold and upper-case are set before build; the text is the
                                    // first character of display_name, or an empty string when the
                                    // name is null or empty.
                                    val avatarDrawable = ct8().apply {
                                        isBold = true
                                        isUpperCase = true
                                    }.build(creatorData.display_name?.firstOrNull()?.toString().orEmpty())

                                    binding.ivCreatorProfileImage.setImageDrawable(avatarDrawable)
                                } else {
                                    analyticsLogger
                                    // Both URLs add a transform query of size, face focus, radius
                                    // and background. The background hex comes from the color int
                                    // with its first two hex digits dropped: an opaque 0xFF1E1E1E
                                    // prints as "ff1e1e1e" and becomes "1e1e1e".
                                    ImageLoader.loadImageWithHighlight(
                                        applicationContext,
                                        binding.ivCreatorProfileImage,
                                        "${AppUtils.getMediaUrl(creatorData.display_pic_url, false)}?tr=w-160,h-160,fo-face,r-100,bg-${Integer.toHexString(ContextCompat.getColor(applicationContext, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp",
                                        "${AppUtils.toAssetUrl(creatorData.display_pic_url)}?tr=w-160,h-160,fo-face,r-100,bg-${Integer.toHexString(ContextCompat.getColor(applicationContext, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp",
                                        bq3.a,
                                        R.drawable.ic_placeholder_square
                                    )
                                }

                                analyticsLogger
                                // Loads the banner the same way as the avatar, with a 640x320
                                // transform and its own placeholder; unlike the avatar, no null
                                // check on banner_rel_url is done here.
                                ImageLoader.loadImageWithHighlight(
                                    applicationContext,
                                    binding.ivCreatorProfileBgImage,
                                    "${AppUtils.getMediaUrl(creatorData.banner_rel_url, false)}?tr=w-640,h-320,bg-${Integer.toHexString(ContextCompat.getColor(applicationContext, R.color.cardBackground)).substring(2)},f-webp",
                                    "${AppUtils.toAssetUrl(creatorData.banner_rel_url)}?tr=w-640,h-320,bg-${Integer.toHexString(ContextCompat.getColor(applicationContext, R.color.cardBackground)).substring(2)},f-webp",
                                    bq3.c,
                                    R.drawable.ic_placeholder_banner
                                )

                                // toString on a null display_name gives the text "null", which
                                // then shows as the name and goes into the share text.
                                creatorName = creatorData.display_name.toString()
                                binding.tvCreatorName.text = creatorName

                                // A null or blank bio hides the description view. Otherwise
                                // ViewUtils.setExpandableText sets the bio on the description view
                                // with 0 and 14 as its last two arguments.
                                if (creatorData.bio != null && !creatorData.bio.isBlank()) {
                                    ViewUtils.setExpandableText(binding.tvCreatorDescription, creatorData.bio, 0, 14)
                                } else {
                                    ViewUtils.hide(binding.tvCreatorDescription)
                                }

                                // The two listeners differ only in the last argument: 0 for the
                                // avatar, 1 for the banner.
                                binding.ivCreatorProfileImage.setOnClickListener(CreatorImageClickListener(this@CreatorProfileScreen, creatorData, 0))
                                binding.ivCreatorProfileBgImage.setOnClickListener(CreatorImageClickListener(this@CreatorProfileScreen, creatorData, 1))

                                // social media
                                if (creatorData.social_links != null) {
                                    // The row is shown whenever social_links is present, even if
                                    // none of its fields is filled and the list ends up empty.
                                    ViewUtils.show(binding.rvCreatorSocial)

                                    // Entries are added in a fixed order (YouTube, Instagram,
                                    // Twitter, Facebook, LinkedIn, TikTok, Discord, other), each
                                    // only when its value is neither null nor empty.
                                    val socialItems: ArrayList<UserSocialLinkListModel> = arrayListOf()
                                    if (!creatorData.social_links.youtube.isNullOrEmpty()) {
                                        socialItems.add(UserSocialLinkListModel(R.drawable.ic_youtube_icon, creatorData.social_links.youtube))
                                    }
                                    if (!creatorData.social_links.instagram.isNullOrEmpty()) {
                                        socialItems.add(UserSocialLinkListModel(R.drawable.ic_instagram_icon, creatorData.social_links.instagram))
                                    }
                                    if (!creatorData.social_links.twitter.isNullOrEmpty()) {
                                        socialItems.add(UserSocialLinkListModel(R.drawable.ic_twitter_icon, creatorData.social_links.twitter))
                                    }
                                    if (!creatorData.social_links.facebook.isNullOrEmpty()) {
                                        socialItems.add(UserSocialLinkListModel(R.drawable.ic_facebook_icon, creatorData.social_links.facebook))
                                    }
                                    if (!creatorData.social_links.linkedin.isNullOrEmpty()) {
                                        socialItems.add(UserSocialLinkListModel(R.drawable.ic_linkedin_icon, creatorData.social_links.linkedin))
                                    }
                                    if (!creatorData.social_links.tiktok.isNullOrEmpty()) {
                                        socialItems.add(UserSocialLinkListModel(R.drawable.ic_tiktok_icon, creatorData.social_links.tiktok))
                                    }
                                    if (!creatorData.social_links.discord.isNullOrEmpty()) {
                                        socialItems.add(UserSocialLinkListModel(R.drawable.ic_discord_icon, creatorData.social_links.discord))
                                    }
                                    if (!creatorData.social_links.social_other_1.isNullOrEmpty()) {
                                        socialItems.add(UserSocialLinkListModel(R.drawable.ic_social_other_icon, creatorData.social_links.social_other_1))
                                    }

                                    val listener = CreatorProfileLinkListener(this@CreatorProfileScreen)
                                    // The adapter gets the filtered list and a listener that holds
                                    // this activity.
                                    val socialLinkAdapter = yr0(socialItems, listener)

                                    val horizontalLayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
                                    val itemDecoration = SpaceItemDecoration(R.dimen.gap_xxsmall, applicationContext)

                                    binding.rvCreatorSocial.run {
                                        // The row is laid out horizontally, with gap_xxsmall
                                        // passed to SpaceItemDecoration.
                                        setHasFixedSize(true)
                                        layoutManager = horizontalLayoutManager
                                        adapter = socialLinkAdapter
                                        addItemDecoration(itemDecoration)
                                    }
                                }

                            }
                        }
                        Status.ERROR -> {
                            progressDialog.dismiss()
                            // An ERROR status always shows the generic string resource and ignores
                            // any message carried with the status.
                            ViewUtils.showErrorToast(this@CreatorProfileScreen, getString(R.string.validation_something_went_wrong))
                        }
                        Status.LOADING -> {
                            progressDialog.show()
                        }
                        Status.FAILURE -> {
                            progressDialog.dismiss()

                            val apiError = it.message
                            // The message is parsed as JSON. With a "message" key its string is
                            // shown; with "detail" the nested object's JSON text is shown;
                            // otherwise the raw text is shown. Example: {"message":"Not found"}
                            // shows "Not found".
                            val jsonString: String = try {
                                // A null or blank message gives an empty toast text.
                                if (apiError != null && !apiError.isBlank()) {
                                    when {
                                        JSONObject(apiError).has("message") -> {
                                            JSONObject(apiError).getString("message")
                                        }
                                        JSONObject(apiError).has("detail") -> {
                                            JSONObject(apiError).getJSONObject("detail").toString()
                                        }
                                        else -> apiError
                                    }
                                } else ""
                            } catch (e: Exception) {
                                "Something went wrong!"
                            }
                            ViewUtils.showErrorToast(this@CreatorProfileScreen, jsonString)
                        }
                        Status.AUTHENTICATION_FAIL -> {
                            progressDialog.dismiss()
                            ViewUtils.showToast(this@CreatorProfileScreen, getString(R.string.session_expired))
                            // After the session-expired toast, logout is called.
                            logout()
                        }
                        Status.NO_INTERNET -> {
                            // NO_INTERNET only hides the progress dialog and shows nothing.
                            progressDialog.dismiss()
                        }
                    }
                }
            }

            val adapter = FragmentsPagerAdapter(this@CreatorProfileScreen)
            // The tab titles come from this array, and TabTextBinder receives it together with 0.
            val tabTitles: Array<String> = resources.getStringArray(R.array.creator_profile)

            // Page order is created, on sale, then collected; the last two share one fragment type
            // and differ only by the filter string passed with the id.
            adapter.addFragment(CreatorCreatedFragment.newInstance(creatorId))
            adapter.addFragment(CreatorCollectedFragment.newInstance(creatorId, "on sale"))
            adapter.addFragment(CreatorCollectedFragment.newInstance(creatorId, "collected"))

            (binding.creatorViewpager as ViewPager2).adapter = adapter

            // attach tablayout with viewpager
            TabLayoutMediator(binding.tlCreatorTabs, binding.creatorViewpager as ViewPager2, TabTextBinder(tabTitles, 0)).attach()

            // Runs on the main thread 1.5 seconds after this point, and the task keeps a reference
            // to this activity until then.
            Handler(Looper.getMainLooper()).postDelayed(CreatorProfileTask(this, 1), 1500)

            val sources = "${getString(R.string.screenview_external_profile)}"
            // The screen view is tracked with the creator id as page_id and the same string as
            // source and content category.
            trackEvent(ScreenViewEvents.ProfileScreenView, sources,"CreatorProfileScreen",
                linkedMapOf("page_id" to creatorId,
                    "content_category" to sources))

            (analyticsLogger as AnalyticsDispatcher).logEvent(UserProfileEvents.ProfileViewedClicked,
                mapOf(
                    "profile_type" to getString(R.string.screenview_external_profile),
                    "user_id" to creatorId))
        }

        // The post runs once the view hierarchy is attached, so the sizing in onWindowFocusChanged
        // is applied even before a real focus event; layoutApplied keeps a later real one from
        // doing it again.
        binding.nsvParent.post {
            onWindowFocusChanged(true)
        }

        // The back callback is registered with this activity as its lifecycle owner, so it is
        // dropped when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackNavigationCallback(this, 10))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_creator_profile, menu)
        return true
    }

    /**
     * Returns true for every item, so items other than share are reported as handled and the
     * superclass is not called.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                // The share text is the formatted share message with creatorName, then a new line,
                // a fixed base address, the share_profile string and "/<creatorId>/".
                ViewUtils.shareText(this,
                    getString(R.string.share_message_profile, creatorName).plus("\nhttps://www.profiles.example/")
                        .plus(getString(R.string.share_profile)).plus("/$creatorId/"))

                (analyticsLogger as AnalyticsDispatcher).logEvent(CommonEvents.CommonShareEvent,
                    mapOf(
                        "content_type" to "creatorName",
                        "id" to creatorId,
                        "content_name" to creatorName))
            }
        }
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs only on the first focus gain, whether it comes from the window or from the post in
        // onCreate.
        if (hasFocus && !layoutApplied) {
            // Image Banner
            val parent_width: Int = qc9.k.getInt("device_width", 0) / 2
            var layoutParams: FrameLayout.LayoutParams =
                binding.ivCreatorProfileBgImage.layoutParams as FrameLayout.LayoutParams
            // The params object is changed in place, so requestLayout alone applies the new
            // height.
            layoutParams.height = parent_width
            binding.ivCreatorProfileBgImage.requestLayout()

            // Profile Image
            val parent_height: Int = qc9.k.getInt("device_height", 0) / 5
            layoutParams = binding.ivCreatorProfileImage.layoutParams as FrameLayout.LayoutParams
            // The top margin puts the avatar's center on the banner's bottom edge, less
            // gap_xsmall: 540 - 468 / 2 - gap = 306 - gap. The left, right and bottom margins are
            // kept.
            layoutParams.setMargins(
                binding.ivCreatorProfileImage.marginLeft, parent_width - parent_height / 2 -
                    resources.getDimension(R.dimen.gap_xsmall).toInt(), binding.ivCreatorProfileImage.marginRight, binding.ivCreatorProfileImage.marginBottom
            )
            layoutParams.height = parent_height
            layoutParams.width = parent_height
            binding.ivCreatorProfileImage.layoutParams = layoutParams
            binding.ivCreatorProfileImage.requestLayout()
            layoutApplied = true
        }
    }

    companion object {
        const val DEFAULT_CREATOR_ID: Int = 0
    }

}
