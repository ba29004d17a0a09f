/*
 * Runs one deferred action on an `AiAvatarGenerationFragment`, with `mode` deciding how `argument`
 * is read. Mode 0 treats it as a String and passes it to `ImageSelectedHandler.onImageSelected`.
 * Any other mode treats it as `GenerateAvatarData` and shows a bottom-sheet dialog with the
 * generated image and yes/no buttons. Choosing yes hands the dialog and the image URL to
 * `GenerateImageDialogCallback`. The argument's runtime type must match the mode, or the cast
 * throws `ClassCastException`.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import com.walletconnect.BaseDialog
import com.walletconnect.ImageLoader
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.RoundedImageView
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import android.widget.LinearLayout

class UploadImageDialogRunnable(val fragment: AiAvatarGenerationFragment, val argument: Any, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> ImageSelectedHandler.onImageSelected(fragment, argument as String)
            else -> {
                val avatar = argument as GenerateAvatarData
                // Ask whether the generated image should become the default one
                if (fragment.isAdded && !fragment.isRemoving) {
                    val ctx: android.content.Context = fragment.requireContext()
                    val imageUrl: String = avatar.avatarImage ?: ""
                    val callback = GenerateImageDialogCallback(fragment)
                    val dialog = BaseDialog(R.style.BottomSheetDialog, ctx)
                    val view = LayoutInflater.from(ctx)
                        .inflate(R.layout.creation_module_dialog_upload_image_as_default, null, false)
                    // Each required child is looked up by ID. A layout without it fails at once
                    // with an exception that names the missing resource.
                    val imageView = ViewBindings.findChildViewById<RoundedImageView>(view, R.id.image_view)
                        ?: throw (NullPointerException(
                            "Missing required view with ID: ${view.resources.getResourceName(R.id.image_view)}"
                        ))
                    val noButton = ViewBindings.findChildViewById<CustomMaterialButton>(view, R.id.no_button)
                        ?: throw (NullPointerException(
                            "Missing required view with ID: ${view.resources.getResourceName(R.id.no_button)}"
                        ))
                    val yesButton = ViewBindings.findChildViewById<CustomMaterialButton>(view, R.id.yes_button)
                        ?: throw (NullPointerException(
                            "Missing required view with ID: ${view.resources.getResourceName(R.id.yes_button)}"
                        ))
                    // This cast requires the root of the inflated layout to be a `LinearLayout`.
                    val binding = view as LinearLayout
                    dialog.setContentView(binding)
                    ImageLoader.loadImage(ctx, imageView, imageUrl)
                    // `xdpi / 160` scales pixels per dp, and multiplying by 4 gives a radius of
                    // about 4dp. For example, an `xdpi` of 320 gives 2 × 4 = 8 px.
                    imageView.setRadius(ctx.resources.displayMetrics.xdpi / 160 * 4.0f)
                    noButton.setOnClickListener {
                dialog.dismiss()
            }
                    yesButton.setOnClickListener {
                dialog.dismiss()
                // The dialog is dismissed before the callback runs, so the callback receives a
                // dialog that is already closed.
                callback.invoke(dialog, imageUrl)
            }
                    dialog.show()
                }
            }
        }
    }
}
