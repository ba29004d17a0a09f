/*
 * Dispatches a button click to one of several actions on an AiAvatarGenerationFragment, chosen by
 * the integer actionType fixed when the listener is built. The branches ask for more variations,
 * download the selected generated image into a cache folder, refresh, log an analytics event
 * before the storage permission check, or pass the selected image URL on to the navigator. Any
 * other value goes to the parent fragment manager. Each branch reads the fragment and its view
 * model at click time, so the listener keeps no state of its own beyond those two constructor
 * values.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.view.View
import com.walletconnect.fp1
import com.walletconnect.ProgressBarBinding
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.om5
import com.walletconnect.AppSettingsStore
import com.walletconnect.s4c
import com.walletconnect.to1
import com.walletconnect.ViewUtils
import io.vallazo.base.customview.RoundedImageView
import io.vallazo.creation.utils.ImageUtils
import java.io.File
import androidx.lifecycle.viewModelScope

/**
 * Usually one instance per button; values 0 to 4 pick a branch in onClick, and every other value
 * falls to the else branch.
 */
class AiAvatarGenerationClickListener(
    private val fragment: AiAvatarGenerationFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                ViewUtils.reportEvent(fragment.analyticsLogger, fp1.b)
                fragment.refresh(moreVariations = true)
            }

            1 -> {
                // The save runs only while this image view is clickable; otherwise the click is
                // ignored.
                if (!(fragment.binding.P1 as RoundedImageView).isClickable) return
                // With no selected item nothing happens, and the progress bar stays hidden.
                fragment.viewModel.selectedItem?.let { selectedItem ->
                    val progressBar = (fragment.binding.O1 as ProgressBarBinding).root
                    ViewUtils.show(progressBar)

                    val model = fragment.viewModel
                    val onImageSaved: (File) -> Unit = { savedImage -> fragment.onImageSaved(savedImage) }
                    val imageUrl = (model.creationUtils as AppSettingsStore).buildApiUrl(selectedItem.a)
                    val imageFileName = om5.q(StringBuilder("AI_GENERATED_"), ".png")
                    val context = model.context
                    // Downloads go into the ai_images subfolder of the app cache directory.
                    val storageDir = File(context.cacheDir, "ai_images")
                    if (!storageDir.exists()) {
                        storageDir.mkdir()
                    }
                    // The save goes ahead only if the folder exists or can be created; otherwise
                    // no file is written.
                    if (storageDir.exists() || storageDir.mkdirs()) {
                        val scope = model.viewModelScope
                        val absolutePath = File(storageDir, imageFileName).absolutePath
                        // The download runs in the view model's coroutine scope, so it lives as
                        // long as that view model; on completion the fragment gets a File built
                        // from the same folder and name.
                        ImageUtils.saveImageToFile(context, scope, imageUrl, absolutePath) {
                            onImageSaved(File(storageDir, imageFileName))
                        }
                    }
                }
            }

            2 -> {
                fragment.refresh()
            }

            3 -> {
                (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                    to1.b, mapOf("create_method" to "ai_avatar")
                )
                // The event logs create_method as ai_avatar before the permission check starts.
                fragment.checkStoragePermission()
            }

            4 -> {
                // The same URL building as the save branch is used, but through the fragment's own
                // creationUtils, and it is passed with the child fragment manager.
                fragment.viewModel.selectedItem?.let { selectedItem ->
                    val handler = fragment.navigator
                    s4c.m(
                        handler,
                        (fragment.creationUtils as AppSettingsStore).buildApiUrl(selectedItem.a),
                        fragment.childFragmentManager
                    )
                }
            }

            else -> {
                fragment.parentFragmentManager.w(fragment)
            }
        }
    }
}
