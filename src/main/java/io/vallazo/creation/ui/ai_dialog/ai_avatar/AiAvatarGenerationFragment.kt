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
import com.walletconnect.bq3
import com.walletconnect.c84
import com.walletconnect.e04
import com.walletconnect.h64
import com.walletconnect.hk3
import com.walletconnect.jf
import com.walletconnect.jl
import com.walletconnect.k04
import com.walletconnect.ke0
import com.walletconnect.lj1
import com.walletconnect.lp1
import com.walletconnect.of
import com.walletconnect.oi7
import com.walletconnect.op1
import com.walletconnect.q1c
import com.walletconnect.rq1
import com.walletconnect.sc6
import com.walletconnect.sl
import com.walletconnect.w4c
import com.walletconnect.wp1
import com.walletconnect.wu3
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

/**
 * Shows one AI avatar generation: the input preview, loading hints, the generated result and its
 * error states. Its inputs come from the "generationData", "width", "height", "recentData" and
 * "requestId" arguments.
 */
class AiAvatarGenerationFragment : wu3() {
    /**
     * One-shot guard. It is cleared before the upload runnable is posted, so later calls to
     * bindGenerationData never post it again.
     */
    var autoStartAllowed = true

    lateinit var binding: lp1
    val viewModel by viewModels<AiAvatarGenerationFragmentViewModel>()
    /**
     * Scoped to the parent fragment, so its entries are shared with the parent and outlive this
     * fragment's own view model.
     */
    val parentViewModel by viewModels<AiAvatarFragmentViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    @Inject
    lateinit var creationUtils: k04
    @Inject
    lateinit var galleryHelper: e04
    @Inject
    lateinit var navigator: h64
    /**
     * Passed only to the main result image load in showGenerationStatus.
     */
    val imageLoadCallback = sl(this, 1)
    var generationData : GenerateAvatarData? = null
    var width : Int? = null
    var height : Int? = null

    lateinit var requestPermissionLauncher: of


    companion object {
        /**
         * Binds the prompt or template preview, then starts generation only when both dimensions
         * are positive. isStartingResponse drops the stored requestId so a new request starts
         * instead of resuming the old one.
         */
        fun AiAvatarGenerationFragment.bindGenerationData(isNewData: Boolean = false, isStartingResponse: Boolean = false) {
            showLoadingMessage()
            // A null generationData matches neither branch, so no preview is bound and only the
            // loading message shows.
            generationData.let { data ->
                if (data is GenerateAvatarData.GenerateAvatarWithPrompt){
                    w4c.t0(binding.w)
                    w4c.k0(binding.w, data.prompt, 2, 12)
                    bq3.d(
                        requireContext(),
                        binding.L1 as ImageView,
                        data.avatarImage,
                        null,
                        null,
                        oi7().c() as oi7,
                        null,
                        216
                    )
                    w4c.M(binding.A as LinearLayout)

                } else if (data is GenerateAvatarData.GenerateAvatarWithTemplate) {
                    w4c.M(binding.w)
                    w4c.t0(binding.A as LinearLayout)

                    bq3.d(
                        requireContext(),
                        binding.L1 as ImageView,
                        data.avatarImage,
                        null,
                        null,
                        oi7().c() as oi7,
                        null,
                        216
                    )
                    // Only the first template image is shown. With an empty list, the template
                    // image and name stay unbound.
                    data.templateImages.takeIf { it.isNotEmpty() }?.let {
                        bq3.d(
                            requireContext(),
                            binding.M1 as ImageView,
                            it[0],
                            null,
                            null,
                            oi7().c() as oi7,
                            null,
                            216
                        )
                        binding.b1.text = data.templateName
                    }
                }
            }

            val requestId = if (isStartingResponse) null else arguments?.getString("requestId", null)
            // Bundle.getInt returns 0 for a missing key, so a missing width or height falls
            // through to the else branch. The value is null only when there are no arguments at
            // all.
            if (width != null && height != null && width!! > 0 && (height ?: 0) > 0) {
                generationData?.let { data ->
                    if (((creationUtils as rq1).a().isNullOrEmpty() && autoStartAllowed)) {
                        autoStartAllowed = false
                        // The 500 ms delay lets the current view pass finish before the runnable
                        // runs.
                        Handler().postDelayed(
                            UploadImageDialogRunnable(
                                this,
                                data,
                                1
                            ), 500
                        )
                    }
                    viewModel.generateImage(
                        data, width ?: 0, height ?: 0, requestId, isNewData, parentViewModel.entries
                    )
                }

            } else {
                z0().w(this)
            }
        }

    }

    override fun A0() {
        z0().w(this)
    }

    /**
     * Hides the result frame and both error layouts first, then shows at most one. Statuses other
     * than the ones matched leave all three hidden.
     */
    fun showGenerationStatus(genImageData: hk3) {
        w4c.M((binding.L as op1).c())
        w4c.M((binding.Q as wp1).c())
        w4c.M(binding.R1 as FrameLayout)

        when (genImageData.b) {
            AiGenerationStatus.COMPLETED, AiGenerationStatus.IN_PROGRESS -> {
                w4c.t0(binding.R1 as FrameLayout)
            }

            // A null status is treated like a rejection. Explicit-content rejections get the
            // invalid-prompt layout, and every other code gets the generic error layout.
            AiGenerationStatus.REJECTED, null -> {
                when (genImageData.c) {
                    GenerationResultCode.INVALID_PROMPT_DUE_TO_EXPLICIT_CONTENT -> {
                        w4c.t0((binding.Q as wp1).c())
                    }

                    else -> {
                        w4c.t0((binding.L as op1).c())
                    }
                }
            }

            else -> {}
        }
        val context = requireContext()
        (binding.P1 as RoundedImageView).setRadius(
            context.resources.displayMetrics.xdpi / 160 * 0.0f
        )


        w4c.M(binding.b)

        val impressionUrl = genImageData.a
        // An empty URL clears both images and makes the main image non-clickable, so a stale
        // result cannot be tapped.
        if (impressionUrl.length > 0) {
            val rootContext = (binding.x as LinearLayout).context
            val selectedGeneratedImage = binding.P1 as RoundedImageView
            val imageUrl = (creationUtils as rq1).c(impressionUrl)
            // Shared options instance, created on first use
            if (oi7.v1 == null) {
                oi7.v1 = (oi7().i() as oi7).b() as oi7
            }
            bq3.d(
                rootContext,
                selectedGeneratedImage,
                imageUrl,
                null,
                null,
                oi7.v1,
                imageLoadCallback,
                136
            )
            // The secondary image gets the same URL with the suffix from rq1.e() appended.
            bq3.d(
                (binding.x as LinearLayout).context,
                binding.Q1 as RoundedImageView,
                (creationUtils as rq1).c(impressionUrl) + (creationUtils as rq1).e(),
                null,
                null,
                null,
                null,
                248
            )
        } else {
            (binding.P1 as RoundedImageView).setImageDrawable(null)
            (binding.Q1 as RoundedImageView).setImageDrawable(null)
            (binding.P1 as RoundedImageView).isClickable = false
            bq3.d(
                (binding.x as LinearLayout).context, binding.Q1 as RoundedImageView, "g", null, null, null, null, 248
            )
        }

    }
    fun showLoadingMessage() {
        binding.s.text = "Ensuring you have the perfect lighting conditions at the right moment is paramount for capturing a stunning and flawless portrait"
        (binding.J1 as ImageView).setImageResource(R.drawable.ai_avatar_loading_incorrect_image)
        (binding.K1 as ImageView).setImageResource(R.drawable.ai_avatar_loading_correct_image)
    }

    /**
     * Below Android Q (API 29), writing to shared storage needs WRITE_EXTERNAL_STORAGE at runtime,
     * so it is checked first. From Q on, the download starts directly.
     */
    fun checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            when {
                lj1.a(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED -> viewModel.downloadCurrentSelectedImage()

                else -> {
                    // The result comes back to the CallbackDispatcher registered in onCreateView.
                    requestPermissionLauncher.a(Manifest.permission.WRITE_EXTERNAL_STORAGE)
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

        val view = inflater.inflate(R.layout.creation_module_ai_avatar_generation_fragment, container, false)

        // Every child view is required; a missing one fails with its resource name
        fun requireChild(id: Int): View {
            val child: View? = c84.f(view, id)
            return child ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
            )
        }

        val actionLayout = requireChild(R.id.action_layout) as LinearLayout
        val baseErrorLayout = op1.a(requireChild(R.id.base_error_layout))
        val baseInvalidPromptLayout = wp1.a(requireChild(R.id.base_invalid_prompt_layout))
        val changePromptButton = requireChild(R.id.change_prompt_button) as CustomMaterialButton
        val childErrorLayout = op1.a(requireChild(R.id.child_error_layout))
        val childInvalidPromptLayout = wp1.a(requireChild(R.id.child_invalid_prompt_layout))
        val contentLayout = requireChild(R.id.content_layout) as LinearLayout
        val continueButton = requireChild(R.id.continue_button) as CustomMaterialButton
        val createWithTemplateLayout = requireChild(R.id.create_with_template_layout) as LinearLayout
        val crossIcon = requireChild(R.id.cross_icon) as AppCompatImageView
        val dataLayout = requireChild(R.id.data_layout) as LinearLayout
        val downloadIcon = requireChild(R.id.download_icon) as TextView
        val editIcon = requireChild(R.id.edit_icon) as ImageView
        val generatedImagesRecyclerView = requireChild(R.id.generated_images_recycler_view) as RecyclerView
        val gradientProgressBar = requireChild(R.id.gradient_progress_bar) as ProgressBar
        val gradientProgressBinding = ke0(gradientProgressBar, gradientProgressBar, 0)
        val loaderImage1 = requireChild(R.id.loader_image_1) as ImageView
        val loaderImage2 = requireChild(R.id.loader_image_2) as ImageView
        val loaderText = requireChild(R.id.loader_text) as TextView
        val moreVariationsButton = requireChild(R.id.more_variations_button) as CustomMaterialButton
        val progressBarBinding = ke0.a(requireChild(R.id.progress_bar))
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

        // lp1 takes its views by position, so this order must match its constructor exactly.
        binding = lp1(
            view as LinearLayout, actionLayout, baseErrorLayout, baseInvalidPromptLayout,
            changePromptButton, childErrorLayout, childInvalidPromptLayout, contentLayout, continueButton,
            createWithTemplateLayout, crossIcon, dataLayout, downloadIcon, editIcon,
            generatedImagesRecyclerView, gradientProgressBinding, loaderImage1, loaderImage2, loaderText,
            moreVariationsButton, progressBarBinding, progressLayout, progressPrimaryText, progressSecondaryIcon,
            progressSecondaryText, promptText, retryButton, selectedGeneratedImage, selectedImageView,
            successfulImageLayout, tempImageBlockerView, tempSelectedGeneratedImage, templateImage, templateName,
            toolbarText
        )

        generationData = arguments?.getParcelable("generationData")
        // For example, width 512 and height 768 give the result frame a dimension ratio of
        // "512:768".
        width = arguments?.getInt("width")
        height = arguments?.getInt("height")
        ((binding.R1 as FrameLayout).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            "$width:$height"

        val horizontalLayoutManager =
            LinearLayoutManager(binding.x.context, LinearLayoutManager.HORIZONTAL, false)
        // Generated variations scroll horizontally in a single row.
        binding.e.setLayoutManager(horizontalLayoutManager)


        // M and Q are filled with the same invalid-prompt copy, so both variants look the same
        // when shown.
        w4c.M((binding.M as wp1).d as LinearLayoutCompat)
        ((binding.M as wp1).c as AppCompatImageView).setImageResource(R.drawable.drawable_invalid_prompt)
        ((binding.M as wp1).u as TextView).text = "Inappropriate Prompt Detected"
        ((binding.M as wp1).s as TextView).text =
            "Uh-oh! Our AI found your prompt inappropriate. Please remove any explicit keywords or child-related references and rewrite."
        ((binding.M as wp1).q as TextView).setText("Example")
        binding.k.setOnClickListener {
            z0().w(this)
        }
        binding.k.text = "Change prompt"
        (binding.M as wp1).e.text = "Teenager playing football"
        ((binding.M as wp1).k as TextView).text = "Child playing football"

        w4c.M((binding.Q as wp1).d as LinearLayoutCompat)
        ((binding.Q as wp1).c as AppCompatImageView).setImageResource(R.drawable.drawable_invalid_prompt)

        ((binding.Q as wp1).u as TextView).text = "Inappropriate Prompt Detected"
        ((binding.Q as wp1).s as TextView).text =
            "Uh-oh! Our AI found your prompt inappropriate. Please remove any explicit keywords or child-related references and rewrite."
        ((binding.Q as wp1).q as TextView).setText("Example")
        binding.k.setOnClickListener {
            z0().w(this)
        }
        (binding.Q as wp1).e.text = "Teenager playing football"
        ((binding.Q as wp1).k as TextView).text = "Child playing football"

        viewModel.observe(
            this, Lifecycle.State.CREATED, { }, { }
        )

        // Passing isStartingResponse true makes this click start a fresh request without the
        // requestId argument.
        binding.c.setOnClickListener {
            bindGenerationData(isNewData = false, isStartingResponse = true)
        }
        binding.d.setOnClickListener {
            checkStoragePermission()
        }

        // The callback is tied to this fragment's lifecycle and is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            sc6(this, 5)
        )

        showLoadingMessage()
        // Restores a previous generation: the stored requestId is reused and finished results are
        // populated directly. A present wrapper with a null list starts a new generation, as does
        // a missing wrapper.
        if (arguments?.getParcelable<RecentAvatarGeneratedData>("recentData") != null) {
            val resultList =
                arguments?.getParcelable<RecentAvatarGeneratedData>("recentData")?.list
            resultList.let { currentList ->
                if (currentList != null) {
                    val requestId = arguments?.getString("requestId", null)
                    viewModel.apply {
                        if (requestId != null) {
                            this.requestId = requestId
                        }
                        // Results are populated only when no item is still pending.
                        if (currentList.any { jl.a(it.status) == AiGenerationStatus.PENDING }) {
                            viewModelScope.launch(Dispatchers.IO) {
                            }
                        } else {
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

        q1c.w(this).q(R.drawable.ic_loader).P((binding.O1 as ke0).c as ImageView)
        // registerForActivityResult must run before the fragment is started. Clicks that reach
        // checkStoragePermission can only fire after this view is returned, so the lateinit
        // launcher is set by then.
        requestPermissionLauncher =
            registerForActivityResult(jf(0), CallbackDispatcher(this, 3))
        return binding.x as LinearLayout
    }

    override fun onPause() {
        super.onPause()
        // The pending job is paused while the fragment is not in the foreground and resumed in
        // onResume. It may be null when nothing is pending.
        viewModel.pendingJob?.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.pendingJob?.c()
    }
    /**
     * Wraps the result list so it can travel as the single "recentData" Parcelable argument. The
     * list may be null.
     */
    @Parcelize
    data class RecentAvatarGeneratedData(
        val list: List<ResultAiAvatarResponseModel>?,
    ) : Parcelable
}
