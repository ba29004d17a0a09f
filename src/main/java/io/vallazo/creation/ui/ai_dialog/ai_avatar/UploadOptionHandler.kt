/*
 * Carries out the option picked in the image upload bottom sheet. Each choice logs an analytics
 * event, then opens the camera, a media picker or the image editor through one of the fragment's
 * launchers. For cropping, http images are first downloaded through the view model before the
 * editor opens.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AiAvatarInputState
import com.walletconnect.AiAvatarPromptBinding
import com.walletconnect.BottomSheetOptionData
import com.walletconnect.ContextUtils
import io.vallazo.creation.camera.SnapCameraActivity
import io.vallazo.data.log.analytics.events.CreationEvents
import com.bumptech.glide.Glide
import android.graphics.Bitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.walletconnect.ViewUtils

import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarPromptInputFragment.UploadDialogEnum

internal class UploadOptionHandler(
    private val controller: AiAvatarPromptInputFragment
) : Function1<BottomSheetOptionData, Unit> {
    override fun invoke(option: BottomSheetOptionData) {
        // The option number is matched to an enum constant by position, so reordering the
        // constants changes what each option does. A number with no constant gives null.
        val uploadDialogEnum = UploadDialogEnum.values().firstOrNull {
            it.ordinal == option.option
        }
        when (uploadDialogEnum) {
            UploadDialogEnum.CAMERA -> {
                controller.analyticsLogger.logEvent(
                    CreationEvents.AvatarImageSourceSelected,
                    mapOf(
                        "ref_image_source" to
                        "take_photo"
                    )
                )
                controller.cameraLauncher.launch(
                    SnapCameraActivity.getIntent(
                        false,
                        controller.requireContext()
                    )
                )
            }

            UploadDialogEnum.GALLERY -> {
                controller.analyticsLogger.logEvent(
                    CreationEvents.AvatarImageSourceSelected,
                    mapOf(
                        "ref_image_source" to
                        "choose_photo"
                    )
                )
                ContextUtils.openMediaPicker(
                    controller.requireActivity(),
                    false,
                    controller.galleryLauncher
                )
            }

            UploadDialogEnum.CROP -> {
                ViewUtils.reportEvent(controller.analyticsLogger, CreationEvents.AvatarPhotoCropOpened)
                // The crop event is already reported at this point, so it is logged even when the
                // fragment is detached and nothing opens.
                val context = controller.context ?: return
                val remoteUrl =
                    (controller.viewModel.container.stateFlow.value as AiAvatarInputState).selectedImage.orEmpty()
                // The prefix test also matches https urls.
                if (remoteUrl.startsWith("http")) {
                    // Remote images are downloaded first and then handed over as a local uri
                    val onBitmap = controller.viewModel.downloadRemoteImage(
                        RemoteImageLocalCallback(controller, context)
                    )
                    // The bitmap Glide delivers goes to the function returned by
                    // downloadRemoteImage. A cleared load is ignored because this target keeps no
                    // reference to the bitmap.
                    Glide.with(context).asBitmap().load(remoteUrl).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onBitmap(resource)
                        override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
                    })
                    // Returning here keeps the local editing path below from also running for
                    // remote urls.
                    return
                }
                // Reading the injected handler fails fast while it is still uninitialized
                controller.injectedDependency
                controller.changeDefaultImageLauncher.launch(
                    AiAvatarPromptBinding.createImageEditingIntent(
                        context,
                        remoteUrl
                    )
                )
            }

            UploadDialogEnum.CHANGE_DEFAULT_IMAGE -> {
                ViewUtils.reportEvent(controller.analyticsLogger, CreationEvents.AvatarDefaultImageChangeStarted)
                // Makes the same picker call as the gallery option, but hands the pick to the crop
                // launcher instead.
                ContextUtils.openMediaPicker(
                    controller.requireActivity(),
                    false,
                    controller.cropLauncher
                )
            }

            // Unknown option numbers do nothing.
            null -> {}
        }
    }
}
