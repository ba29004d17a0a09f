/*
 * Runs a bottom sheet that turns a text prompt into a row of generated images, lets the user pick
 * one and returns it to its parent. onCreateView inflates the binding, sets the texts and click
 * listeners, and starts observing the view model. It then either restores earlier results or
 * starts a request. Each view-model state goes through render, which redraws the progress, the
 * error, the thumbnail row and the large preview; the picked image is kept as a selected flag on
 * the images of the current state. Downloads pass through requestDownloadPermission, and a saved
 * image comes back through onImageSaved.
 */
package io.vallazo.creation.ui.ai_dialog

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.walletconnect.AiAvatarGenerationUiEvent
import com.walletconnect.AiImageGenerationViewState
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AnalyticsLogger
import com.walletconnect.AppSettingsStore
import com.walletconnect.ApiServiceFactory
import com.walletconnect.SessionPrefs
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.vallazo.repository.module_repo.CreationRepository
import com.walletconnect.CreationUtils
import com.walletconnect.DialogFragmentBase
import com.walletconnect.GenerationResultAdapter
import com.walletconnect.ImageGenerationResult
import com.walletconnect.ImageLoader
import com.walletconnect.RemoteCreationActionHandler
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.databinding.CreationModuleAiImageGenerationFragmentBinding
import io.vallazo.network.data.ResultMediaGenerationResponseModel
import kotlinx.parcelize.Parcelize
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.viewmodel.observe

/**
 * The text-to-image results sheet: it asks the service for images from the "prompt", "effect",
 * "width" and "height" arguments (or shows the "recentData" results of an earlier "requestId"),
 * lets the user pick one of them, and hands the picked image back to its parent.
 */
class AiImageGenerationFragment : DialogFragmentBase() {

    lateinit var binding: CreationModuleAiImageGenerationFragmentBinding
    /**
     * The factory runs only when no view model is stored yet for this fragment. It gives the view
     * model the application context, a settings store and a creation repository over a new API
     * service.
     */
    val viewModel by viewModels<AiImageGenerationFragmentViewModel> {
        viewModelFactory {
            initializer {
                AiImageGenerationFragmentViewModel(
                    requireContext().applicationContext,
                    AppSettingsStore(requireContext().applicationContext),
                    CreationRepository(requireContext().applicationContext, ApiServiceFactory.createApiService(), SessionPrefs)
                )
            }
        }
    }
    /**
     * render casts this back to AppSettingsStore to build image addresses, so it has to stay an
     * AppSettingsStore even though it is typed as CreationUtils.
     */
    val creationUtils: CreationUtils by lazy { AppSettingsStore(requireContext().applicationContext) }
    @javax.inject.Inject
    lateinit var iRemoteCreationActionHandler: RemoteCreationActionHandler
    /**
     * Shares the process-wide dispatcher, creating and installing one if none is set yet, so
     * events reach the same registered destinations.
     */
    var analyticsLogger: AnalyticsLogger =
        AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }
    /**
     * Assigned in onCreateView; launching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CreationModuleAiImageGenerationFragmentBinding.inflate(inflater, container, false)
        // The logger is in place before the first request further down can start.
        viewModel.iAnalyticsLogger = analyticsLogger
        // A granted permission goes on to the download (as CallbackDispatcher's kind 0 does).
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) requestDownloadPermission()
            }

        binding.toolbarText.text = getString(R.string.creation_module_ai_image_generation_title)
        binding.promptText.text = arguments?.getString("prompt") ?: ""
        binding.moreVariationsButton.text = getString(R.string.creation_module_ai_image_generation_regenerate)
        binding.downloadIcon.text = getString(R.string.creation_module_ai_image_generation_download)
        binding.createItemButton.text = getString(R.string.creation_module_ai_image_generation_create_item)
        binding.continueButton.text = getString(R.string.creation_module_ai_image_generation_continue)
        binding.retryButton.text = getString(R.string.creation_module_ai_image_generation_retry)
        binding.generatedImagesRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // Each view gets its own AiImageClickListener, told apart only by the number, so moving a
        // number to another view changes what tapping that view does.
        binding.moreVariationsButton.setOnClickListener(AiImageClickListener(this, 0))
        binding.continueButton.setOnClickListener(AiImageClickListener(this, 1))
        binding.retryButton.setOnClickListener(AiImageClickListener(this, 2))
        binding.downloadIcon.setOnClickListener(AiImageClickListener(this, 3))
        binding.createItemButton.setOnClickListener(AiImageClickListener(this, 4))
        binding.crossIcon.setOnClickListener(AiImageClickListener(this, 5))

        // States go to render and side effects to handleSideEffect while this fragment is at least
        // CREATED. The binding is assigned above, so render already finds the views.
        viewModel.observe(this, Lifecycle.State.CREATED, ::render, ::handleSideEffect)

        // Earlier results are shown as they are; without them a new request starts.
        val recentData = arguments?.getParcelable<RecentGeneratedData>("recentData")?.list
        if (recentData != null) {
            // Only this branch copies requestId into the view model; a new request passes it
            // inside the intent that startGeneration builds instead.
            arguments?.getString("requestId")?.let { viewModel.requestId = it }
            viewModel.populateData(recentData.filterNotNull(), {}, {})
        } else {
            startGeneration()
        }
        return binding.root
    }

    /** Asks for images from the arguments' prompt; regenerate keeps the current request's results out. */
    fun startGeneration(regenerate: Boolean = false) {
        // Bundle.getInt gives 0 for a missing key, so width and height are null only when there
        // are no arguments at all. For example, arguments without "width" send 0. With regenerate
        // true, requestId is sent as null.
        val args = arguments
        viewModel.intent(
            GenerateImageIntent(
                viewModel,
                args?.getString("prompt") ?: "",
                args?.getString("effect") ?: "",
                args?.getInt("width"),
                args?.getInt("height"),
                if (regenerate) null else args?.getString("requestId"),
                true
            )
        )
    }

    /**
     * Below Android Q writing to the gallery needs WRITE_EXTERNAL_STORAGE, asked for first; a
     * granted answer comes back here.
     */
    fun requestDownloadPermission() {
        // On Q and later, or when the permission is already granted, the download goes straight to
        // the view model. After the user grants it, the launcher calls back here, the check passes
        // and the download starts; a denial does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            viewModel.downloadCurrentSelectedImage()
        }
    }

    /**
     * The picked image, saved under fullPath, goes back to the parent sheet. The save calls back on
     * an IO thread (ImageUtils.saveImageToFile), so the views and the parent are reached on the
     * main thread.
     */
    fun onImageSaved(fullPath: String) {
        binding.root.post {
            // The progress bar is hidden before the result goes up. The parent gets the view
            // model's prompt with the saved path, tagged "AiImageGenerationFragmentIdentifier".
            ViewUtils.hide(binding.progressBar.getRoot())
            resultListener.onDialogResult(
                this,
                ImageGenerationResult(viewModel.prompt, fullPath),
                "AiImageGenerationFragmentIdentifier"
            )
        }
    }

    /** Closes the sheet through its parent. */
    fun close() {
        resultListener.onDialogCancel(this)
    }

    private fun render(state: AiImageGenerationViewState) {
        if (state.isLoading) ViewUtils.show(binding.progressBar.getRoot()) else ViewUtils.hide(binding.progressBar.getRoot())
        // The tip title shows only while loading and is cleared otherwise.
        binding.loaderText.text = if (state.isLoading) state.tips.title else ""
        val error = state.error
        // The retry button shows only alongside an error; error.rejected picks the rejected
        // message over the general failure one.
        if (error != null) {
            binding.errorText.text = getString(
                if (error.rejected) R.string.creation_module_ai_image_generation_rejected
                else R.string.creation_module_ai_image_generation_failed
            )
            ViewUtils.show(binding.errorText)
            ViewUtils.show(binding.retryButton)
        } else {
            ViewUtils.hide(binding.errorText)
            ViewUtils.hide(binding.retryButton)
        }
        // The adapter is made once, on the first render. Its tap callback flags only the tapped
        // position as selected on the images of viewModel.currentState. For example, tapping
        // position 2 of 4 sets index 2 and clears 0, 1 and 3. It then calls render directly,
        // because changing these flags in place emits no new state.
        val adapter = binding.generatedImagesRecyclerView.adapter as GenerationResultAdapter?
        if (adapter == null) {
            binding.generatedImagesRecyclerView.adapter =
                GenerationResultAdapter(state.generatedImages, creationUtils) { item, position ->
                    viewModel.currentState.generatedImages.forEachIndexed { index, image -> image.selected = index == position }
                    render(viewModel.currentState)
                }
        } else {
            // Later states only swap the list and redraw every row.
            adapter.dataList = state.generatedImages
            adapter.notifyDataSetChanged()
        }
        val selected = viewModel.getSelectedImage()
        // An image with an empty url counts as none: the preview is cleared and stops taking taps.
        if (selected != null && selected.url.isNotEmpty()) {
            ImageLoader.loadImage(
                requireContext(),
                binding.generatedImageView,
                (creationUtils as AppSettingsStore).buildApiUrl(selected.url)
            )
            binding.generatedImageView.isClickable = true
        } else {
            binding.generatedImageView.setImageDrawable(null)
            binding.generatedImageView.isClickable = false
        }
    }

    private fun handleSideEffect(sideEffect: AiAvatarGenerationUiEvent) {
        // Only ImageSaved gets a reaction; any other side effect is ignored here.
        if (sideEffect is AiAvatarGenerationUiEvent.ImageSaved) {
            ViewUtils.showToast(requireContext(), getString(R.string.creation_module_ai_image_generation_saved))
        }
    }

    companion object {
        /** Read by NavigationClickListener's kinds 0 and 1. */
        @JvmField
        var marker: Int = 0

        /**
         * Building is left to AiImageGenerationFragmentFactory. onCreateView and startGeneration
         * read the keys prompt, effect, width, height, requestId and recentData from the
         * arguments.
         */
        @JvmStatic
        fun newInstance(
            prompt: String,
            effect: String?,
            width: Int,
            height: Int,
            requestId: String?,
            recentData: List<ResultMediaGenerationResponseModel?>?,
        ): AiImageGenerationFragment =
            AiImageGenerationFragmentFactory.newInstance(prompt, effect, width, height, requestId, recentData)
    }

    /** The results of an earlier request, carried as the "recentData" argument; the list may be null. */
    @Parcelize
    data class RecentGeneratedData(val list: List<ResultMediaGenerationResponseModel?>?) : Parcelable
}
