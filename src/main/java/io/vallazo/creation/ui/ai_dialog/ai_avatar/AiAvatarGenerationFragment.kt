/*
 * Runs one AI avatar generation inside a bottom sheet and shows its progress and outcome.
 * onCreateView binds every child view by hand and reads the generation data, width and height from
 * the arguments. It then subscribes to the view model's state and either replays a stored result
 * list or starts a fresh generation through bindGenerationData. Each state is drawn by a render
 * object, which shows the result image, an error layout or an invalid-prompt layout. The outcome
 * goes back through resultListener: onDialogCancel on close, on a prompt change or on a bad size,
 * and onDialogResult when the saved image arrives. binding, generationData, width and height are
 * set in onCreateView, so every other method that touches them must run after it.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ImageLoader
import androidx.viewbinding.ViewBindings
import com.walletconnect.AnalyticsLogger
import com.walletconnect.RemoteCreationActionHandler
import com.walletconnect.GeneratedImageData
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultCallback
import com.walletconnect.CreationUtils
import com.walletconnect.ProgressBarBinding
import androidx.core.content.ContextCompat
import io.vallazo.databinding.CreationModuleAiAvatarGenerationFragmentBinding
import androidx.activity.result.ActivityResultLauncher
import com.bumptech.glide.request.RequestOptions
import io.vallazo.databinding.CreationModuleAiGenerationErrorLayoutBinding
import com.bumptech.glide.Glide
import com.walletconnect.AppSettingsStore
import io.vallazo.creation.ui.ai_dialog.BackPressHandler
import com.walletconnect.ImageLoadListener
import com.walletconnect.ViewUtils
import io.vallazo.databinding.CreationModuleAiInvalidPromptLayoutBinding
import com.walletconnect.BaseBottomSheetFragment
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ApiServiceFactory
import com.walletconnect.SessionPrefs
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.vallazo.repository.module_repo.CreationRepository
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestListener
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.RoundedImageView
import io.vallazo.creation.ui.ai_dialog.CallbackDispatcher
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.network.data.GenerationResultCode
import io.vallazo.network.data.ResultAiAvatarResponseModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.orbitmvi.orbit.viewmodel.observe
import com.walletconnect.hk3

class AiAvatarGenerationFragment : BaseBottomSheetFragment() {
    /**
     * One-shot flag. bindGenerationData clears it before posting the delayed
     * UploadImageDialogRunnable, so that runnable is posted at most once per fragment instance,
     * even when retry or refresh call bindGenerationData again.
     */
    var autoStartAllowed = true

    lateinit var binding: CreationModuleAiAvatarGenerationFragmentBinding
    /**
     * Built lazily on first access by a factory whose initializer calls requireContext(), so the
     * first access must come while the fragment is attached. The settings store and repository get
     * the application context, not the fragment. The analytics logger is assigned right after
     * construction through also.
     */
    val viewModel by viewModels<AiAvatarGenerationFragmentViewModel> {
        viewModelFactory {
            initializer {
                AiAvatarGenerationFragmentViewModel(
                    requireContext().applicationContext,
                    AppSettingsStore(requireContext().applicationContext),
                    CreationRepository(requireContext().applicationContext, ApiServiceFactory.createApiService(), SessionPrefs)
                ).also { it.iAnalyticsLogger = analyticsLogger }
            }
        }
    }
    /**
     * Scoped to the parent fragment, so this instance is shared with the parent and any sibling
     * that asks for it the same way. Its dataMap is passed into every generateImage call.
     * requireParentFragment throws when the sheet has no parent fragment.
     */
    val parentViewModel by viewModels<AiAvatarFragmentViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    // Nothing injects these: the settings store is built from the context on first use.
    val creationUtils: CreationUtils by lazy { AppSettingsStore(requireContext().applicationContext) }
    // The shared analytics logger.
    var analyticsLogger: AnalyticsLogger = AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }
    /**
     * Field-injected lateinit: reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: RemoteCreationActionHandler
    /**
     * Passed to Glide as the RequestListener of the main result image in showGenerationStatus; it
     * is cast to RequestListener<Drawable> at that call.
     */
    internal val imageLoadCallback = ImageLoadListener(this, 1)
    /**
     * Read from the "generationData" argument in onCreateView. Until then, or when the argument is
     * missing, it stays null and bindGenerationData fills no previews.
     */
    var generationData : GenerateAvatarData? = null
    /**
     * Bundle.getInt returns 0 for a missing key, so with arguments present this is never null. A
     * missing "width" becomes 0, which bindGenerationData rejects by cancelling the dialog. It
     * stays null only when arguments are null.
     */
    var width : Int? = null
    /**
     * Same rule as width. For example, width 1024 and a missing height give 0, so generation is
     * cancelled rather than started.
     */
    var height : Int? = null

    /**
     * Assigned at the end of onCreateView. checkStoragePermission launches it, so it must not run
     * before the view is created.
     */
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>


    /**
     * Companion members are static, so marker and sharedResultOptions are shared by every instance
     * of the fragment. bindGenerationData is an extension on the fragment, so member code calls it
     * as if it were a method.
     */
    companion object {
        /** Read by NavigationClickListener's kinds 3 and 4. */
        @JvmField
        var marker: Int = 0

        /** Options of the result image, built once and shared. */
        var sharedResultOptions: RequestOptions? = null
        // Resets the loader content, fills the source previews for the data's kind, then asks the
        // view model to generate at the argument size. isStartingResponse true drops the stored
        // requestId so a new request starts, as retry and refresh do. The first call from
        // onCreateView passes false, so a requestId from the arguments is reused. isNewData is
        // passed through to generateImage unchanged.
        fun AiAvatarGenerationFragment.bindGenerationData(isNewData: Boolean = false, isStartingResponse: Boolean = false) {
            showLoadingMessage()
            // Only the two known subtypes are handled. For null or any other value neither branch
            // matches, and the preview views keep their current content.
            generationData.let { data ->
                if (data is GenerateAvatarData.GenerateAvatarWithPrompt){
                    // Prompt mode shows the prompt text and hides the template row; template mode
                    // below does the reverse, so only one of the two is visible.
                    ViewUtils.show(binding.promptText)
                    ViewUtils.setExpandableText(binding.promptText, data.prompt, 2, 12)
                    // The source avatar image is loaded center-cropped with the square
                    // placeholder, the same way in both modes.
                    ImageLoader.loadImage(
                        requireContext(),
                        binding.selectedImageView as ImageView,
                        data.avatarImage,
                        null,
                        R.drawable.ic_placeholder_square,
                        RequestOptions().centerCrop(),
                        null,
                        true
                    )
                    ViewUtils.hide(binding.createWithTemplateLayout as LinearLayout)

                } else if (data is GenerateAvatarData.GenerateAvatarWithTemplate) {
                    ViewUtils.hide(binding.promptText)
                    ViewUtils.show(binding.createWithTemplateLayout as LinearLayout)

                    ImageLoader.loadImage(
                        requireContext(),
                        binding.selectedImageView as ImageView,
                        data.avatarImage,
                        null,
                        R.drawable.ic_placeholder_square,
                        RequestOptions().centerCrop(),
                        null,
                        true
                    )
                    // Only the first template image is previewed. The name is set only when the
                    // list is non-empty, so an empty list leaves both the image and templateName
                    // as they were.
                    data.templateImages.takeIf { it.isNotEmpty() }?.let {
                        ImageLoader.loadImage(
                            requireContext(),
                            binding.templateImage as ImageView,
                            it[0],
                            null,
                            R.drawable.ic_placeholder_square,
                            RequestOptions().centerCrop(),
                            null,
                            true
                        )
                        binding.templateName.text = data.templateName
                    }
                }
            }

            // Retry-style calls pass null; otherwise the "requestId" argument, or null when
            // absent, is passed to generateImage.
            val requestId = if (isStartingResponse) null else arguments?.getString("requestId", null)
            // Both sizes must be present and positive. For example, 512 by 768 proceeds, while 512
            // by 0 or null by 768 falls to the else branch and cancels the sheet.
            if (width != null && height != null && width!! > 0 && (height ?: 0) > 0) {
                generationData?.let { data ->
                    if (((creationUtils as AppSettingsStore).getAvatarUrl().isNullOrEmpty() && autoStartAllowed)) {
                        autoStartAllowed = false
                        Handler().postDelayed(
                            UploadImageDialogRunnable(
                                this,
                                data,
                                1
                            ), 500
                        )
                    }
                    // The null fallbacks never apply here, because the check above already proved
                    // both sizes positive.
                    viewModel.generateImage(
                        data, width ?: 0, height ?: 0, requestId, isNewData, parentViewModel.dataMap
                    )
                }

            } else {
                // An unusable size ends the sheet through the same cancel callback as close.
                resultListener.onDialogCancel(this)
            }
        }

    }

    /**
     * Empty: all view setup happens in onCreateView.
     */
    override fun setupContent() {}

    /**
     * Same cancel path as the change-prompt button and the invalid-size branch.
     */
    fun close() {
        resultListener.onDialogCancel(this)
    }

    /**
     * Generates again without the requestId argument, as the retry button does; [moreVariations]
     * (the more-variations button) asks for the same.
     */
    fun refresh(moreVariations: Boolean = false) {
        // Identical to the retry button's action.
        bindGenerationData(isNewData = false, isStartingResponse = true)
    }

    /**
     * The chosen avatar was saved to [savedImage]: the sheet hands its path back to the listener,
     * on the main thread (the save calls back on an IO thread).
     */
    fun onImageSaved(savedImage: java.io.File) {
        // Posting to the root view queues the work on the UI thread. The progress bar is hidden
        // before the path and generationData are handed back.
        binding.root.post {
            ViewUtils.hide(binding.progressBar.root)
            resultListener.onDialogResult(
                this,
                com.walletconnect.AvatarGenerationOutcome(savedImage.absolutePath, generationData),
                "AiAvatarGenerationFragment"
            )
        }
    }

    /**
     * Hides all three state layouts first, so at most one is visible afterwards. COMPLETED and
     * IN_PROGRESS show the result frame. REJECTED or a null status show the invalid-prompt layout
     * for an NSFW cause and the generic error layout for any other cause. Other statuses leave all
     * three hidden. After that the progress layout is hidden and the images are loaded from the
     * url.
     */
    fun showGenerationStatus(genImageData: hk3) {
        ViewUtils.hide(binding.baseErrorLayout.root)
        ViewUtils.hide(binding.baseInvalidPromptLayout.root)
        ViewUtils.hide(binding.successfulImageLayout as FrameLayout)

        when (genImageData.status) {
            AiGenerationStatus.COMPLETED, AiGenerationStatus.IN_PROGRESS -> {
                ViewUtils.show(binding.successfulImageLayout as FrameLayout)
            }

            AiGenerationStatus.REJECTED, null -> {
                when (genImageData.aiErrorCause) {
                    GenerationResultCode.NSFW -> {
                        ViewUtils.show(binding.baseInvalidPromptLayout.root)
                    }

                    else -> {
                        ViewUtils.show(binding.baseErrorLayout.root)
                    }
                }
            }

            else -> {}
        }
        val context = requireContext()
        (binding.generatedImageView as RoundedImageView).setRadius(
            context.resources.displayMetrics.xdpi / 160 * 0.0f
        )


        // The progress layout is hidden for every status, including ones that show no result
        // layout.
        ViewUtils.hide(binding.progressLayout)

        val impressionUrl = genImageData.url
        // A non-empty url loads two images. The main view gets buildApiUrl(url) with the shared
        // options and the load listener; the temp view gets the same string with getCardImageUrl()
        // appended. An empty url clears both views, makes the main image unclickable and loads the
        // placeholder into the temp view.
        if (impressionUrl.length > 0) {
            val rootContext = (binding.root as LinearLayout).context
            val selectedGeneratedImage = binding.generatedImageView as RoundedImageView
            val imageUrl = (creationUtils as AppSettingsStore).buildApiUrl(impressionUrl)
            // Shared options instance, created on first use
            if (sharedResultOptions == null) {
                // autoClone makes any later change to these shared options produce a copy, so no
                // load can alter the instance that other fragments reuse.
                sharedResultOptions = RequestOptions().centerCrop().autoClone()
            }
            ImageLoader.loadImage(
                rootContext,
                selectedGeneratedImage,
                imageUrl,
                null,
                null,
                sharedResultOptions,
                imageLoadCallback as RequestListener<Drawable>,
                true
            )
            ImageLoader.loadImage(
                (binding.root as LinearLayout).context,
                binding.tempSelectedGeneratedImage as RoundedImageView,
                (creationUtils as AppSettingsStore).buildApiUrl(impressionUrl) + (creationUtils as AppSettingsStore).getCardImageUrl(),
                null,
                R.drawable.ic_placeholder_square,
                null,
                null,
                true
            )
        } else {
            (binding.generatedImageView as RoundedImageView).setImageDrawable(null)
            (binding.tempSelectedGeneratedImage as RoundedImageView).setImageDrawable(null)
            (binding.generatedImageView as RoundedImageView).isClickable = false
            ImageLoader.loadImage(
                (binding.root as LinearLayout).context, binding.tempSelectedGeneratedImage as RoundedImageView, "g", null, R.drawable.ic_placeholder_square, null, null, true
            )
        }

    }
    /** The storage permission was granted (CallbackDispatcher kind 3): the picked image is downloaded. */
    fun onPermissionGranted() {
        viewModel.downloadCurrentSelectedImage()
    }

    /**
     * Called at the start of bindGenerationData and in onCreateView, so every new generation
     * resets the loader text and the two example images.
     */
    fun showLoadingMessage() {
        binding.loaderText.text = "Ensuring you have the perfect lighting conditions at the right moment is paramount for capturing a stunning and flawless portrait"
        (binding.loaderImage1 as ImageView).setImageResource(R.drawable.ai_avatar_loading_incorrect_image)
        (binding.loaderImage2 as ImageView).setImageResource(R.drawable.ai_avatar_loading_correct_image)
    }

    fun checkStoragePermission() {
        // Below Android 10 (API 29) writing to shared storage needs WRITE_EXTERNAL_STORAGE. If it
        // is already granted the download starts at once; otherwise the launcher asks for it and
        // the callback starts the download. From API 29 on, the download starts without a check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            when {
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED -> viewModel.downloadCurrentSelectedImage()

                else -> {
                    requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        } else {
            viewModel.downloadCurrentSelectedImage()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.creation_module_ai_avatar_generation_fragment, container, false)

        // Every child view is required; a missing one fails with its resource name
        fun requireChild(id: Int): View {
            // Searches the inflated tree for the id. A missing view throws with the resource name,
            // so a layout change fails here at once rather than on later use.
            val child: View? = ViewBindings.findChildViewById(view, id)
            return child ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
            )
        }

        val actionLayout = requireChild(R.id.action_layout) as LinearLayout
        val baseErrorLayout = CreationModuleAiGenerationErrorLayoutBinding.bind(requireChild(R.id.base_error_layout))
        val baseInvalidPromptLayout = CreationModuleAiInvalidPromptLayoutBinding.bind(requireChild(R.id.base_invalid_prompt_layout))
        val changePromptButton = requireChild(R.id.change_prompt_button) as CustomMaterialButton
        val childErrorLayout = CreationModuleAiGenerationErrorLayoutBinding.bind(requireChild(R.id.child_error_layout))
        val childInvalidPromptLayout = CreationModuleAiInvalidPromptLayoutBinding.bind(requireChild(R.id.child_invalid_prompt_layout))
        val contentLayout = requireChild(R.id.content_layout) as LinearLayout
        val continueButton = requireChild(R.id.continue_button) as CustomMaterialButton
        val createWithTemplateLayout = requireChild(R.id.create_with_template_layout) as LinearLayout
        val crossIcon = requireChild(R.id.cross_icon) as AppCompatImageView
        val dataLayout = requireChild(R.id.data_layout) as LinearLayout
        val downloadIcon = requireChild(R.id.download_icon) as TextView
        val editIcon = requireChild(R.id.edit_icon) as ImageView
        val generatedImagesRecyclerView = requireChild(R.id.generated_images_recycler_view) as RecyclerView
        val gradientProgressBar = requireChild(R.id.gradient_progress_bar) as ProgressBar
        // The gradient progress binding is the same ProgressBar view; no separate binding object
        // is created for it.
        val gradientProgressBinding = gradientProgressBar
        val loaderImage1 = requireChild(R.id.loader_image_1) as ImageView
        val loaderImage2 = requireChild(R.id.loader_image_2) as ImageView
        val loaderText = requireChild(R.id.loader_text) as TextView
        val moreVariationsButton = requireChild(R.id.more_variations_button) as CustomMaterialButton
        val progressBarBinding = ProgressBarBinding.bind(requireChild(R.id.progress_bar))
        val progressLayout = requireChild(R.id.progress_layout) as LinearLayout
        val progressPrimaryText = requireChild(R.id.progress_primary_text) as TextView
        val progressSecondaryIcon = requireChild(R.id.progress_secondary_icon) as AppCompatImageView
        val progressSecondaryText = requireChild(R.id.progress_secondary_text) as TextView
        val promptText = requireChild(R.id.prompt_text) as TextView
        val retryButton = requireChild(R.id.retry_button) as CustomMaterialButton
        val selectedGeneratedImage = requireChild(R.id.selected_generated_image) as RoundedImageView
        val selectedImageView = requireChild(R.id.selected_image_view) as ImageView
        val successfulImageLayout = requireChild(R.id.successful_image_layout) as FrameLayout
        val tempImageBlockerView = requireChild(R.id.temp_image_blocker_view)
        val tempSelectedGeneratedImage = requireChild(R.id.temp_selected_generated_image) as RoundedImageView
        val templateImage = requireChild(R.id.template_image) as ImageView
        val templateName = requireChild(R.id.template_name) as TextView
        val toolbarText = requireChild(R.id.toolbar_text) as TextView

        // Arguments are positional and must follow the binding class constructor order exactly. A
        // swapped pair of views of the same type would compile and bind the wrong views.
        binding = CreationModuleAiAvatarGenerationFragmentBinding(
            view as LinearLayout, actionLayout, baseErrorLayout, baseInvalidPromptLayout,
            changePromptButton, childErrorLayout, childInvalidPromptLayout, contentLayout, continueButton,
            createWithTemplateLayout, crossIcon, dataLayout, downloadIcon, editIcon,
            generatedImagesRecyclerView, gradientProgressBinding, loaderImage1, loaderImage2, loaderText,
            moreVariationsButton, progressBarBinding, progressLayout, progressPrimaryText, progressSecondaryIcon,
            progressSecondaryText, promptText, retryButton, selectedGeneratedImage, selectedImageView,
            successfulImageLayout, tempImageBlockerView, tempSelectedGeneratedImage, templateImage, templateName,
            toolbarText
        )

        // These arguments must be read before the ratio below, which is built from width and
        // height. For 1024 and 1536 the ratio string is "1024:1536".
        generationData = arguments?.getParcelable("generationData")
        width = arguments?.getInt("width")
        height = arguments?.getInt("height")
        ((binding.successfulImageLayout as FrameLayout).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            "$width:$height"

        val horizontalLayoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.setLayoutManager(horizontalLayoutManager)


        // Both invalid-prompt layouts, child and base, get the same icon, texts and examples, and
        // each hides its own action row.
        ViewUtils.hide(binding.childInvalidPromptLayout.actionLayout as LinearLayoutCompat)
        (binding.childInvalidPromptLayout.icon as AppCompatImageView).setImageResource(R.drawable.drawable_invalid_prompt)
        (binding.childInvalidPromptLayout.title as TextView).text = "Inappropriate Prompt Detected"
        (binding.childInvalidPromptLayout.message as TextView).text =
            "Uh-oh! Our AI found your prompt inappropriate. Please remove any explicit keywords or child-related references and rewrite."
        (binding.childInvalidPromptLayout.exampleHeading as TextView).setText("Example")
        // Change prompt cancels the sheet, which returns control to the caller, where the prompt
        // can be edited.
        binding.changePromptButton.setOnClickListener {
            resultListener.onDialogCancel(this)
        }
        binding.changePromptButton.text = "Change prompt"
        binding.childInvalidPromptLayout.correctExample.text = "Teenager playing football"
        (binding.childInvalidPromptLayout.incorrectExample as TextView).text = "Child playing football"

        ViewUtils.hide(binding.baseInvalidPromptLayout.actionLayout as LinearLayoutCompat)
        (binding.baseInvalidPromptLayout.icon as AppCompatImageView).setImageResource(R.drawable.drawable_invalid_prompt)

        (binding.baseInvalidPromptLayout.title as TextView).text = "Inappropriate Prompt Detected"
        (binding.baseInvalidPromptLayout.message as TextView).text =
            "Uh-oh! Our AI found your prompt inappropriate. Please remove any explicit keywords or child-related references and rewrite."
        (binding.baseInvalidPromptLayout.exampleHeading as TextView).setText("Example")
        binding.changePromptButton.setOnClickListener {
            resultListener.onDialogCancel(this)
        }
        binding.baseInvalidPromptLayout.correctExample.text = "Teenager playing football"
        (binding.baseInvalidPromptLayout.incorrectExample as TextView).text = "Child playing football"

        // Collects state while the fragment's lifecycle is at least CREATED. Each state is drawn
        // by a new AiAvatarGenerationFragmentRender, and side effects go to SetupObserverHandler.
        viewModel.observe(
            this, Lifecycle.State.CREATED, { AiAvatarGenerationFragmentRender(this).render(it) }, SetupObserverHandler(this)
        )

        // Retry starts a new request without the stored requestId.
        binding.retryButton.setOnClickListener {
            bindGenerationData(isNewData = false, isStartingResponse = true)
        }
        // The download goes through the permission check, which handles both old and new Android
        // versions.
        binding.downloadIcon.setOnClickListener {
            checkStoragePermission()
        }

        // The callback is tied to the fragment's lifecycle, so the dispatcher drops it when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            BackPressHandler(this, 5)
        )

        showLoadingMessage()
        // A stored result list replays earlier output instead of generating. A missing
        // "recentData", or one whose list is null, starts a fresh generation instead.
        if (arguments?.getParcelable<RecentAvatarGeneratedData>("recentData") != null) {
            val resultList =
                arguments?.getParcelable<RecentAvatarGeneratedData>("recentData")?.list
            resultList.let { currentList ->
                if (currentList != null) {
                    val requestId = arguments?.getString("requestId", null)
                    viewModel.apply {
                        if (requestId != null) {
                            // The stored requestId is handed to the view model only when the
                            // argument exists; otherwise the view model keeps its own value.
                            this.requestId = requestId
                        }
                        if (currentList.any { AiGenerationStatus.fromValue(it.status) == AiGenerationStatus.PENDING }) {
                            viewModelScope.launch(Dispatchers.IO) {
                            }
                        } else {
                            // When no item is PENDING, the stored list goes straight to
                            // populateData with no-op callbacks.
                            this.populateData(
                                currentList,
                                {},
                                {}
                            )
                        }
                    }
                } else {
                    bindGenerationData(isNewData = true, isStartingResponse = false)

                }
            }
        } else {
            bindGenerationData(isNewData = true, isStartingResponse = false)
        }

        // Glide ties this load to the fragment's lifecycle, so it is cleared when the fragment is
        // destroyed.
        Glide.with(this).load(R.drawable.ic_loader).into(binding.progressBar.imgLoader as ImageView)
        // The permission result, a Boolean, is delivered to CallbackDispatcher. Registering here,
        // before the fragment starts, meets the Activity Result API's rule that launchers are
        // registered before STARTED.
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), CallbackDispatcher(this, 3) as ActivityResultCallback<Boolean>)
        return binding.root as LinearLayout
    }

    override fun onPause() {
        super.onPause()
        // The pending job is paused while the fragment is not in the foreground and resumed in
        // onResume. It may be null when nothing is pending.
        // The view model polls on a plain coroutine Job, which cannot pause; it keeps polling.
    }

    override fun onResume() {
        super.onResume()
        // Nothing to resume: the poll never paused.
    }
    /**
     * Parcelize generates the Parcelable code, so a result list can be passed in the arguments
     * under "recentData".
     */
    @Parcelize
    data class RecentAvatarGeneratedData(
        val list: List<ResultAiAvatarResponseModel>?,
    ) : Parcelable
}
