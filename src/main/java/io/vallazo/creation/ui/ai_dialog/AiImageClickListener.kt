/*
 * Runs one of several actions on an AiImageGenerationFragment when a view is clicked, chosen by
 * the actionId fixed at construction. It reads and calls the fragment's members through
 * `with(fragment)`. The save path gets the selected image, builds its full URL, prepares a cache
 * subfolder and hands the download to ImageUtils.saveImageToFile, which receives the fragment's
 * onImageSaved as its callback. The download path logs analytics and then asks for permission;
 * CallbackDispatcher case 0 repeats that request once permission is granted.
 */
package io.vallazo.creation.ui.ai_dialog

import android.view.View
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AppSettingsStore
import io.vallazo.data.log.analytics.events.CreationEvents
import com.walletconnect.ViewUtils
import io.vallazo.creation.utils.ImageUtils
import java.io.File
import androidx.lifecycle.viewModelScope

class AiImageClickListener(
    val fragment: AiImageGenerationFragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment) {
            // Only 0 to 4 have their own actions; 5, 6, 7 and every other value close the
            // fragment.
            when (actionId) {
                0 -> {
                    ViewUtils.reportEvent(analyticsLogger, CreationEvents.AiRegenerate)
                    startGeneration(regenerate = true)
                }

                1 -> {
                    // The tap is ignored while the image view is not clickable or when
                    // getSelectedImage returns null.
                    if (binding.generatedImageView.isClickable) {
                        viewModel.getSelectedImage()?.let {
                            ViewUtils.show(binding.progressBar.getRoot())
                            val model = viewModel
                            // This bound reference to the fragment's onImageSaved is handed to
                            // saveImageToFile as its String callback.
                            val callback: (String) -> Unit = ::onImageSaved
                            val url = it.url
                            // creationUtils must be an AppSettingsStore, or the cast throws
                            // ClassCastException.
                            val imageUrl = (model.creationUtils as AppSettingsStore).buildApiUrl(url)
                            // The millisecond timestamp gives each save its own name,
                            // AI_GENERATED_<millis>.png.
                            val imageFileName = "AI_GENERATED_${System.currentTimeMillis()}.png"
                            val context = model.context
                            val storageDir = File(context.cacheDir, "ai_images")
                            if (!storageDir.exists()) {
                                storageDir.mkdir()
                            }
                            // Saving goes ahead only if the directory exists after the creation
                            // attempts.
                            if (storageDir.exists() || storageDir.mkdirs()) {
                                // Work launched in viewModelScope is cancelled when the view model
                                // is cleared.
                                val scope = model.viewModelScope
                                val absolutePath = File(storageDir, imageFileName).absolutePath
                                ImageUtils.saveImageToFile(
                                    context,
                                    scope,
                                    imageUrl,
                                    absolutePath,
                                    callback
                                )
                            }
                        }
                    }
                }

                // This starts a plain generation, with no regenerate flag and no analytics event.
                2 -> startGeneration()

                3 -> {
                    (analyticsLogger as AnalyticsDispatcher).logEvent(
                        CreationEvents.AiImageDownload,
                        mapOf("create_method" to "text_to_image")
                    )
                    requestDownloadPermission()
                }

                4 -> {
                    viewModel.getSelectedImage()?.let {
                        // The item is created from the full API URL of the selected image, not
                        // from the raw url.
                        iRemoteCreationActionHandler.createItemFromImage(
                            (creationUtils as AppSettingsStore).buildApiUrl(it.url),
                            childFragmentManager
                        )
                    }
                }

                5 -> close()
                6 -> close()
                7 -> close()
                else -> close()
            }
        }
    }
}
