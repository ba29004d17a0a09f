package io.vallazo.creation.ui.ai_dialog

import android.view.View
import com.walletconnect.fp1
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.om5
import com.walletconnect.rq1
import com.walletconnect.s4c
import com.walletconnect.to1
import com.walletconnect.ViewUtils
import io.vallazo.creation.utils.ImageUtils
import java.io.File
import androidx.lifecycle.viewModelScope

/**
 * Shared click listener for the AI image screen; actionId picks the action, and any id not listed
 * closes the screen.
 */
class AiImageClickListener(
    val fragment: AiImageGenerationFragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment) {
            when (actionId) {
                0 -> {
                    ViewUtils.reportEvent(analyticsLogger, fp1.b)
                    // Id 0 logs the tap, then generates again with regenerate set; id 2 starts
                    // generation without that flag.
                    startGeneration(regenerate = true)
                }

                1 -> {
                    // Saving is skipped while b1 is not clickable, and also when no image is
                    // selected.
                    if (binding.b1.isClickable) {
                        viewModel.selectedImage?.let {
                            ViewUtils.show(binding.L.c())
                            val model = viewModel
                            val callback = `AiImageGenerationFragment$render$4$1$1`(this)
                            val url = it.a
                            val imageUrl = (model.creationUtils as rq1).c(url)
                            // The saved file name always starts with "AI_GENERATED_" and ends in
                            // ".png".
                            val imageFileName = om5.q(StringBuilder("AI_GENERATED_"), ".png")
                            val context = model.context
                            val storageDir = File(context.cacheDir, "ai_images")
                            if (!storageDir.exists()) {
                                storageDir.mkdir()
                            }
                            // mkdir only creates the last path segment, so mkdirs is tried as a
                            // fallback; if the folder still does not exist, nothing is downloaded.
                            if (storageDir.exists() || storageDir.mkdirs()) {
                                val scope = model.viewModelScope
                                val absolutePath = File(storageDir, imageFileName).absolutePath
                                ImageUtils.downloadImage(
                                    context,
                                    scope,
                                    imageUrl,
                                    absolutePath,
                                    `AiImageGenerationFragmentViewModel$saveImage$1`(callback, storageDir, imageFileName)
                                )
                            }
                        }
                    }
                }

                2 -> startGeneration()

                3 -> {
                    (analyticsLogger as AnalyticsDispatcher).logEvent(
                        to1.b,
                        mapOf("create_method" to "text_to_image")
                    )
                    // The create method is logged before permission is requested, so it is
                    // recorded whatever the user answers.
                    requestDownloadPermission()
                }

                4 -> {
                    viewModel.selectedImage?.let {
                        s4c.m(
                            iRemoteCreationActionHandler,
                            (creationUtils as rq1).c(it.a),
                            childFragmentManager
                        )
                    }
                }

                5 -> navigator().close(this)
                6 -> navigator().close(this)
                7 -> navigator().close(this)
                else -> navigator().close(this)
            }
        }
    }
}
