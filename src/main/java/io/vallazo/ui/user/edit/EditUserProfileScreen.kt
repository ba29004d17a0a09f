/*
 * Loads the user's profile, shows its avatar and banner, hosts basic-info and social-link tabs,
 * and uploads newly edited images. onCreate binds the views by hand and calls fetchUserInfo. The
 * SUCCESS branch of fetchUserInfo fills in the images, the click listeners and the two-page pager,
 * while onWindowFocusChanged sizes the banner and avatar once from stored screen dimensions. An
 * image change goes from a launch*ImageEditor call through the editor activity and back into
 * onDisplayImageEdited or onCoverImageEdited, which compress the file, store its path, preview it
 * and call updateUserInfo. displayImagePath and coverImagePath are shared state: they replace the
 * server URLs when images are shown and decide which parts an upload carries, and a successful
 * upload fetches the profile again.
 */
package io.vallazo.ui.user.edit

import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.walletconnect.ActivityEditUserBinding
import com.walletconnect.AdapterRefreshTask
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ApiHelper
import com.walletconnect.AvatarBuilder
import com.walletconnect.BaseActivity
import com.walletconnect.ProgressDialogs
import com.walletconnect.EditUserProfileClickListener
import com.walletconnect.ImageLoader
import com.walletconnect.MediaPickerClickListener2
import com.walletconnect.OnboardingPagerAdapter
import com.walletconnect.PrefsHelper
import com.walletconnect.ScreenBackCallback
import com.walletconnect.ScreenViewDialog
import com.walletconnect.StringUtils
import io.vallazo.data.model.UserModel
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import io.vallazo.ui.user.UserViewModel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File
import java.util.HashMap
import com.walletconnect.ViewModelFactory2
import com.walletconnect.ApiServiceFactory

/**
 * Both network methods check connectivity first and report each outcome through the same progress
 * dialog and the same toast and snackbar helpers.
 */
class EditUserProfileScreen : BaseActivity(1) {
    /**
     * Assigned only inside onCreate once every required view is found; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityEditUserBinding
    /**
     * Local path of the compressed banner from the editor, empty until one is edited. While it is
     * non-empty it is shown instead of the server banner and sent with every upload.
     */
    var coverImagePath: String = ""
    /**
     * Local path of the compressed avatar, with the same rules as coverImagePath: it is empty
     * until edited, then shown in place of the server image and sent with every upload.
     */
    var displayImagePath: String = ""
    /**
     * Built on first access, so the API service and factory are created only when the first
     * request runs; ViewModelProvider returns the same UserViewModel for this activity on later
     * accesses and across configuration changes.
     */
    private val viewModelUser by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))
        ).get(UserViewModel::class.java)
    }

    /**
     * One dialog shared by both requests and by image compression; every status branch other than
     * LOADING dismisses it.
     */
    private val progressDialog: Dialog by lazy {
        ProgressDialogs.createProgressDialog(this)
    }

    /**
     * Stops the sizing in onWindowFocusChanged from running again on later focus gains.
     */
    var layoutAdjusted = false

    /**
     * Kept so the previous mediator can be detached before a new one ties the tabs to a freshly
     * set adapter.
     */
    private var editUserTabMediator: TabLayoutMediator? = null

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs only on the first focus gain, after the content view exists. Sizes come from stored
        // preferences rather than from measured views; if the keys are absent they read as 0, and
        // the banner height and avatar size both become 0.
        if (hasFocus && !layoutAdjusted) {
            val screenWidth = PrefsHelper.mPrefs.getInt("device_width", 0)
            // The banner is half as tall as the screen is wide, so a width of 1080 gives a height
            // of 540.
            val coverImageHeight = screenWidth / 2
            val coverImageParams = binding.ivUserProfileBgImage.layoutParams as RelativeLayout.LayoutParams
            coverImageParams.height = coverImageHeight
            binding.ivUserProfileBgImage.requestLayout()

            val screenHeight = PrefsHelper.mPrefs.getInt("device_height", 0)
            // The avatar box is a fifth of the screen height on each side, so a height of 2000
            // gives 400.
            val displayImageSize = screenHeight / 5
            val displayImageParams =
                binding.rlUserProfileImage.layoutParams as FrameLayout.LayoutParams
            // The left, right and bottom margins already set are kept, falling back to 0 when the
            // params carry no margins; only the top margin is recomputed.
            val rlUserProfileImageLeftMargin =
                (binding.rlUserProfileImage.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                    ?: 0
            // Centres the avatar on the banner's lower edge and then lifts it by gap_medium: with
            // 540 and 400 the top margin is 540 − 200 = 340 pixels minus that dimension.
            val rlUserProfileImageTopMargin =
                (coverImageHeight - displayImageSize / 2) -
                    resources.getDimension(R.dimen.gap_medium).toInt()
            val rlUserProfileImageRightMargin =
                (binding.rlUserProfileImage.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                    ?: 0
            val rlUserProfileImageBottomMargin =
                (binding.rlUserProfileImage.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0
            displayImageParams.setMargins(
                rlUserProfileImageLeftMargin,
                rlUserProfileImageTopMargin,
                rlUserProfileImageRightMargin,
                rlUserProfileImageBottomMargin
            )
            displayImageParams.height = displayImageSize
            displayImageParams.width = displayImageSize
            // Assigning the params back and calling requestLayout makes the new size and margins
            // apply on the next layout pass.
            binding.rlUserProfileImage.layoutParams = displayImageParams
            binding.rlUserProfileImage.requestLayout()
            layoutAdjusted = true
        }
    }

    /**
     * Launchers are registered while the activity is constructed, and the Activity Result API
     * requires this before the activity starts. A result with no Intent data is ignored; otherwise
     * the suspend handler runs in a coroutine tied to this activity's lifecycle.
     */
    private val displayImageEditingResponseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let {
                lifecycleScope.launch { onDisplayImageEdited(it) }
            }
        }

    /**
     * Same as the avatar launcher, but it sends the returned Intent to onCoverImageEdited.
     */
    private val coverImageEditingResponseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let {
                lifecycleScope.launch { onCoverImageEdited(it) }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is later cast to ConstraintLayout and handed to the
        // binding as its root.
        val rootView: View = layoutInflater.inflate(R.layout.activity_edit_user, null, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var missingViewId = R.id.fmUserCover
        // Each lookup sets missingViewId before it runs, so the first null leaves the labelled
        // block and reaches the throw that names that view. When all lookups succeed, the block
        // returns from onCreate, so the throw runs only when a view is missing.
        run findViews@{
            val fmUserCover = ViewBindings.findChildViewById(rootView, R.id.fmUserCover) as FrameLayout?
                ?: return@findViews
            missingViewId = R.id.ivEditUserCoverProfile
            val ivEditUserCoverProfile =
                ViewBindings.findChildViewById(rootView, R.id.ivEditUserCoverProfile) as ImageView?
                    ?: return@findViews
            missingViewId = R.id.ivEditUserDisplayProfile
            val ivEditUserDisplayProfile =
                ViewBindings.findChildViewById(rootView, R.id.ivEditUserDisplayProfile) as ImageView?
                    ?: return@findViews
            missingViewId = R.id.ivUserProfileBgImage
            val ivUserProfileBgImage =
                ViewBindings.findChildViewById(rootView, R.id.ivUserProfileBgImage) as AppCompatImageView?
                    ?: return@findViews
            missingViewId = R.id.ivUserProfileImage
            val ivUserProfileImage =
                ViewBindings.findChildViewById(rootView, R.id.ivUserProfileImage) as ShapeableImageView?
                    ?: return@findViews
            // The root is also passed as the binding's parentRelative field, which is why it
            // appears twice in the constructor call.
            val parentRelative = rootView as ConstraintLayout
            missingViewId = R.id.rlUserProfileImage
            val rlUserProfileImage =
                ViewBindings.findChildViewById(rootView, R.id.rlUserProfileImage) as RelativeLayout?
                    ?: return@findViews
            missingViewId = R.id.tabsEditUser
            val tabsEditUser = ViewBindings.findChildViewById(rootView, R.id.tabsEditUser) as TabLayout?
                ?: return@findViews
            missingViewId = R.id.tbEditUser
            val tbEditUser = ViewBindings.findChildViewById(rootView, R.id.tbEditUser) as Toolbar?
                ?: return@findViews
            missingViewId = R.id.vpEditUser
            val vpEditUser = ViewBindings.findChildViewById(rootView, R.id.vpEditUser) as ViewPager2?
                ?: return@findViews
            binding = ActivityEditUserBinding(
                parentRelative,
                fmUserCover,
                ivEditUserCoverProfile,
                ivEditUserDisplayProfile,
                ivUserProfileBgImage,
                ivUserProfileImage,
                parentRelative,
                rlUserProfileImage,
                tabsEditUser,
                tbEditUser,
                vpEditUser
            )
            // Content is set only after every lookup has succeeded.
            setContentView(binding.root)
            binding.tbEditUser.apply {
                setSupportActionBar(this)
                supportActionBar?.apply {
                    setHomeButtonEnabled(true)
                    setDisplayShowTitleEnabled(false)
                }
                // Toolbar navigation goes to the shared click listener with DEFAULT_POSITION.
                setNavigationOnClickListener(EditUserProfileClickListener(this@EditUserProfileScreen,DEFAULT_POSITION))
            }
            // The profile request starts only once the binding exists, because every result branch
            // writes to the bound views.
            fetchUserInfo()
            // Registered with this activity as lifecycle owner, so the dispatcher drops the
            // callback when the activity is destroyed.
            onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 19))
            return
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingViewId))
    }

    /**
     * Offline, shows a snackbar whose action calls this method again. Online, observes the view
     * model's LiveData with this activity as owner and reacts to each status. It is also called
     * after a successful upload and from the retry actions, and each call adds another observer.
     */
    fun fetchUserInfo() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo, meaning there is no default network, counts as offline.
        val isConnected: Boolean = activeNetworkInfo?.isConnectedOrConnecting == true
        if (isConnected)
            viewModelUser.getUserInfo(analyticsLogger).observe(this) {
                when (it.status) {
                    Status.LOADING -> {
                        progressDialog.show()
                    }

                    Status.SUCCESS -> {
                        progressDialog.dismiss()
                        (it.data as UserModel?)?.apply {
                            // The root is made visible only once user data arrives.
                            ViewUtils.show(binding.parentRelative)
                            val displayPicUrl = display_pic_url
                            // The letter avatar uses the first character of display_name, and is
                            // skipped when display_name is empty, leaving the placeholder.
                            if (displayPicUrl == null || StringUtils.isNullOrEmpty(displayPicUrl)) {
                                binding.ivUserProfileImage.setBackgroundResource(R.drawable.ic_profile_placeholder)
                                if (display_name.isNotEmpty()) binding.ivUserProfileImage.setImageDrawable(
                                    AvatarBuilder().apply {
                                        isBold = true
                                        isUpperCase = true
                                    }.build(display_name.first().toString())
                                )
                            } else {
                                // A locally edited avatar takes priority over the server image.
                                // Otherwise the server path becomes a URL with a transform query
                                // whose bg value is the card background colour without its alpha
                                // byte: for example, 0xFF1E1E1E prints as ff1e1e1e, and
                                // substring(2) keeps 1e1e1e.
                                val imageUrl =
                                    if (StringUtils.isNullOrEmpty(displayImagePath)) AppUtils.getMediaUrl(
                                        this.display_pic_url,
                                        false
                                    ) + "?tr=w-160,h-160,fo-face,r-100,bg-${
                                        Integer.toHexString(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.cardBackground
                                            )
                                        ).substring(2)
                                    },cm-pad_resize,f-webp" else displayImagePath
                                // The chosen source and a server URL built the same way are both
                                // passed. A relative server path gets the fixed media host put in
                                // front of it, and a path that already starts with http is kept as
                                // it is.
                                ImageLoader.loadImageWithHighlight(
                                    applicationContext,
                                    binding.ivUserProfileImage,
                                    imageUrl,
                                    (if (!displayPicUrl.startsWith("http")) "https://assets.media-cdn.example$displayPicUrl" else displayPicUrl) + "?tr=w-160,h-160,fo-face,r-100,bg-${
                                        Integer.toHexString(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.cardBackground
                                            )
                                        ).substring(2)
                                    },cm-pad_resize,f-webp",
                                    ImageLoader.cacheAllOptions, R.drawable.ic_placeholder_profile
                                )
                            }
                            // The banner follows the same rule: the locally edited file first,
                            // otherwise the server path with a 640 by 320 transform and the card
                            // colour as background.
                            val bannerImageUrl =
                                if (StringUtils.isNullOrEmpty(coverImagePath)) AppUtils.getMediaUrl(
                                    this.banner_rel_url,
                                    false
                                ) + "?tr=w-640,h-320,bg-${
                                    Integer.toHexString(
                                        ContextCompat.getColor(
                                            applicationContext,
                                            R.color.cardBackground
                                        )
                                    ).substring(2)
                                },f-webp" else coverImagePath
                            val bannerRelUrl = banner_rel_url
                            // Unlike the avatar, this uses the fit-centre caching options and the
                            // banner placeholder.
                            ImageLoader.loadImageWithHighlight(
                                applicationContext,
                                binding.ivUserProfileBgImage,
                                bannerImageUrl,
                                (if (bannerRelUrl == null || !bannerRelUrl.startsWith("http")) "https://assets.media-cdn.example$bannerRelUrl" else bannerRelUrl) + "?tr=w-640,h-320,bg-${
                                    Integer.toHexString(
                                        ContextCompat.getColor(
                                            applicationContext,
                                            R.color.cardBackground
                                        )
                                    ).substring(2)
                                },f-webp",
                                ImageLoader.fitCenterCacheAllOptions, R.drawable.ic_placeholder_banner
                            )
                            // These listeners are attached only after a successful load. The
                            // avatar, the banner and the edit icon each get the shared listener
                            // with their own position value.
                            binding.ivUserProfileImage.setOnClickListener(
                                EditUserProfileClickListener(this@EditUserProfileScreen,1)
                            )
                            binding.ivUserProfileBgImage.setOnClickListener(
                                EditUserProfileClickListener(this@EditUserProfileScreen,2)
                            )
                            binding.ivEditUserDisplayProfile.setOnClickListener(
                                EditUserProfileClickListener(this@EditUserProfileScreen,3)
                                )
                            // Copied into locals before the nested apply blocks, whose receivers
                            // are the fragment and then the Bundle.
                            val name = display_name
                            val userName = username
                            val description = bio
                            val emailAddress = email
                            val phoneNumber = phone_number
                            val socialLinkModel = social_links
                            // The order of addFragment calls sets the tab order. Page 0 receives
                            // name, email, number, username and bio; page 1 receives the social
                            // links under the key item.
                            val editUserProfileAdapter = OnboardingPagerAdapter(this@EditUserProfileScreen, 0)
                            // Indexed by page position in the mediator below, so the array needs
                            // at least as many entries as there are fragments.
                            val editUserProfileTabTitles = resources.getStringArray(R.array.edit_user)
                            editUserProfileAdapter.addFragment(
                                EditBasicInfoFragment().apply {
                                    arguments = Bundle().apply {
                                        putString("name", name)
                                        putString("email", emailAddress)
                                        putString("number", phoneNumber)
                                        putString("username", userName)
                                        putString("bio", description)
                                    }
                                }
                            )
                            editUserProfileAdapter.addFragment(
                                EditSocialInfoFragment().apply {
                                    arguments = Bundle().apply { putSerializable("item", socialLinkModel) }
                                }
                            )
                            binding.vpEditUser.adapter = editUserProfileAdapter
                            // With saving disabled the pager neither saves nor restores its own
                            // state, so each load starts from the adapter just set.
                            binding.vpEditUser.isSaveEnabled = false
                            // A repeated SUCCESS, after an upload or a retry, builds a new
                            // adapter, so the old mediator is detached before a new one is
                            // attached to the same tabs and pager.
                            editUserTabMediator?.detach()
                            editUserTabMediator = TabLayoutMediator(binding.tabsEditUser,binding.vpEditUser){ tab, position -> tab.text = editUserProfileTabTitles[position]}.apply { attach() }
                            // Posts the refresh task 100 ms later on the current thread's looper,
                            // which is the main thread because LiveData delivers to observers
                            // there.
                            Handler().postDelayed(
                                AdapterRefreshTask(this@EditUserProfileScreen, 26),
                                100
                            )
                        }
                    }

                    // ERROR shows a generic message, while FAILURE tries to extract the server's
                    // text.
                    Status.ERROR -> {
                        progressDialog.dismiss()
                        ViewUtils.showErrorToast(this, getString(R.string.validation_something_went_wrong))
                    }

                    Status.FAILURE -> {
                        progressDialog.dismiss()
                        val msg = it.message
                        var message: String? = null
                        try {
                            // A JSON body with a message field shows that field, so
                            // {"message":"Taken"} shows Taken. A detail object is shown as its
                            // JSON text, other JSON shows the raw body, and a null or empty body
                            // gives an empty string. Text that is not JSON, or a detail that is
                            // not an object, throws and falls back to the fixed text.
                            message = if (msg != null && !StringUtils.isNullOrEmpty(msg)) {
                                val jsonObj = JSONObject(msg)
                                if (jsonObj.has("message"))
                                    jsonObj.getString("message")
                                else if (jsonObj.has("detail"))
                                    jsonObj.getJSONObject("detail").toString()
                                else
                                    msg
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            message = "Something went wrong!"
                        }
                        // Every path above leaves message non-null, so a toast is shown even when
                        // it is the empty string.
                        this@EditUserProfileScreen?.let { context ->
                            message?.let { nonNullMessage ->
                                ViewUtils.showErrorToast(context, nonNullMessage)
                            }
                        }
                    }

                    // An expired session shows a notice and then calls logout.
                    Status.AUTHENTICATION_FAIL -> {
                        progressDialog.dismiss()
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        logout()
                    }

                    // A no-internet status from the request offers the same retry as the
                    // connectivity check.
                    Status.NO_INTERNET -> {
                        progressDialog.dismiss()
                        ViewUtils.showNoInternetSnackbar(
                            binding.parentRelative,
                            applicationContext
                        ) {
                            fetchUserInfo()
                        }
                    }

                    else -> {}
                }
            }
        else
            ViewUtils.showNoInternetSnackbar(
                binding.parentRelative,
                applicationContext
            ) {
                fetchUserInfo()
            }
    }

    /**
     * Uploads the images whose local files exist, handles statuses the same way as fetchUserInfo,
     * and fetches the profile again on success.
     */
    fun updateUserInfo() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val isConnected: Boolean = activeNetworkInfo?.isConnectedOrConnecting == true
        if (isConnected) {
            val images: HashMap<String, RequestBody> = HashMap()
            // An empty path gives File(""), which does not exist, so an image that was never
            // edited adds no part. Both paths stay set after an upload, so a later upload sends
            // any earlier edited image again.
            with(File(displayImagePath)) {
                if (!exists()) return@with
                // The key embeds quote characters so that, when placed inside a quoted form-data
                // name, it also supplies the filename; for photo.jpg the part reads as name
                // display_pic with filename photo.jpg.
                images["display_pic\"; filename=\"${name}"] =
                    this.asRequestBody(ViewUtils.getMimeType(this).toMediaTypeOrNull())
            }
            with(File(coverImagePath)) {
                if (!exists()) return@with
                // Unlike the avatar part, the banner's type is parsed with toMediaType, which
                // throws IllegalArgumentException for a value it cannot parse, whereas
                // toMediaTypeOrNull returns null instead.
                images["banner\"; filename=\"${name}"] =
                    this.asRequestBody(ViewUtils.getMimeType(this).toMediaType())
            }

            // The map can be empty when neither file exists, and the request is still made.
            viewModelUser.editUser(analyticsLogger, images).observe(this) {
                when (it.status) {
                    Status.LOADING -> {
                        progressDialog.show()
                    }

                    Status.SUCCESS -> {
                        progressDialog.dismiss()
                        // The analytics event and the refetch run only when the response carries
                        // data, and the event's fields are fixed values.
                        it.data?.apply {
                            (analyticsLogger as AnalyticsDispatcher).logEvent(
                                UserProfileEvents.ProfileUpdated,
                                mapOf(
                                    "description" to "0",
                                    "display_pic" to "1",
                                    "social_media" to "0"
                                )
                            )
                            fetchUserInfo()
                        }
                    }

                    Status.ERROR -> {
                        progressDialog.dismiss()
                        ViewUtils.showErrorToast(this, getString(R.string.validation_something_went_wrong))
                    }

                    Status.FAILURE -> {
                        progressDialog.dismiss()
                        val msg = it.message
                        var message: String? = null
                        try {
                            message = if (msg != null && !StringUtils.isNullOrEmpty(msg)) {
                                val jsonObj = JSONObject(msg)
                                if (jsonObj.has("message"))
                                    jsonObj.getString("message")
                                else if (jsonObj.has("detail"))
                                    jsonObj.getJSONObject("detail").toString()
                                else
                                    msg
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            message = "Something went wrong!"
                        }
                        this@EditUserProfileScreen?.let { context ->
                            message?.let { nonNullMessage ->
                                ViewUtils.showErrorToast(context, nonNullMessage)
                            }
                        }
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        progressDialog.dismiss()
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        logout()
                    }

                    // Retrying repeats the upload, which rebuilds the parts from the current
                    // paths.
                    Status.NO_INTERNET -> {
                        progressDialog.dismiss()
                        ViewUtils.showNoInternetSnackbar(
                            binding.parentRelative,
                            applicationContext
                        ) {
                            updateUserInfo()
                        }
                    }

                    else -> {}
                }
            }
        } else
            ViewUtils.showNoInternetSnackbar(
                binding.parentRelative,
                applicationContext
            ) {
                updateUserInfo()
            }
    }

    /**
     * The dialog's view lookups must come after setContentView, which the run block ensures. The
     * camera and gallery rows get the same listener type with the given position and this dialog,
     * differing only in the last argument.
     */
    fun showImagePicker(position: Int, context: Context) {
        ScreenViewDialog(context, analyticsLogger).apply {
            val cameraTextView = run { setContentView(R.layout.bs_media_picker); findViewById<View>(R.id.tvCamera) } as TextView
            val galleryTextView: TextView = findViewById<TextView>(R.id.tvGallery)!!
            cameraTextView.setOnClickListener(MediaPickerClickListener2(position,this@EditUserProfileScreen,this,0))
            galleryTextView.setOnClickListener(MediaPickerClickListener2(position,this@EditUserProfileScreen,this,1))
            show()
        }
    }

    /**
     * Called from the launcher's coroutine. compressImage receives the editor's file_path extra
     * and 8 * 1024 * 1024 = 8,388,608, and the path it returns becomes displayImagePath. The
     * preview and upload follow, and the dialog covers the compression.
     */
    suspend fun onDisplayImageEdited(intent: Intent) {

        progressDialog.show()
        displayImagePath = AppUtils.compressImage(
            applicationContext,
            intent.getStringExtra("file_path").toString(),
            8 * 1024 * 1024
        )
        progressDialog.dismiss()
        loadDisplayImage()


    }

    /**
     * The type extra is passed to the editor unchanged, and the transition override gives the
     * editor's entrance a slide animation.
     */
    fun launchDisplayImageEditor(type: String) {
        Intent(
            applicationContext,
            ImageEditingScreenPESDK::class.java
        ).apply {
            putExtra("type", type)
            displayImageEditingResponseLauncher.launch(this)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Shows the local file before the upload finishes, then calls updateUserInfo.
     */
    fun loadDisplayImage() {
        Glide.with(applicationContext)
            .load(displayImagePath)
            .apply(
                ImageLoader.centerCropNoCacheOptionsAlt
            )
            .into(binding.ivUserProfileImage)
        updateUserInfo()
    }

    /**
     * Same as launchDisplayImageEditor, but the result goes through the cover launcher.
     */
    fun launchCoverImageEditor(type: String) {
        Intent(
            applicationContext,
            ImageEditingScreenPESDK::class.java
        ).apply {
            putExtra("type", type)
            coverImageEditingResponseLauncher.launch(this)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * The banner preview uses centerCropNoCacheOptions, while the avatar uses its Alt variant;
     * both then start an upload.
     */
    fun loadCoverImage() {
        Glide.with(applicationContext)
            .load(coverImagePath)
            .apply(
                ImageLoader.centerCropNoCacheOptions
            )
            .into(binding.ivUserProfileBgImage)
        updateUserInfo()
    }

    /**
     * Same flow as onDisplayImageEdited, but the returned path becomes coverImagePath and the
     * banner preview follows.
     */
    suspend fun onCoverImageEdited(intent: Intent) {

        progressDialog.show()
        coverImagePath = AppUtils.compressImage(
            applicationContext,
            intent.getStringExtra("file_path").toString(),
            8 * 1024 * 1024
        )
        progressDialog.dismiss()
        loadCoverImage()


    }

    companion object {
        /**
         * Position passed to the toolbar navigation listener.
         */
        const val DEFAULT_POSITION = 0
    }
}
