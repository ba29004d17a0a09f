package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AiAvatarInputState
import com.walletconnect.AiAvatarPromptBinding
import com.walletconnect.BottomSheetOptionData
import com.walletconnect.ContextUtils2
import com.walletconnect.FileUploadEvent
import com.walletconnect.ImageSourceEvent
import com.walletconnect.RemoteConfigPrefsHelper
import com.walletconnect.RemoteImageEvent
import com.walletconnect.SharedDataHolder
import com.walletconnect.StringUtils
import com.walletconnect.ViewUtils

import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarPromptInputFragment.UploadDialogEnum

/**
 * Maps a bottom-sheet choice to its image source flow.
 */
internal class UploadOptionHandler(
    private val controller: AiAvatarPromptInputFragment
) : Function1<BottomSheetOptionData, Unit> {
    override fun invoke(option: BottomSheetOptionData) {
        // Options are matched by enum ordinal, so reordering UploadDialogEnum changes which action
        // each option starts.
        val uploadDialogEnum = UploadDialogEnum.values().firstOrNull {
            it.ordinal == option.option
        }
        when (uploadDialogEnum) {
            UploadDialogEnum.TAKE_PHOTO -> {
                controller.analyticsLogger.logEvent(
                    ImageSourceEvent.Selected,
                    RemoteConfigPrefsHelper.mapOfPair(
                        "ref_image_source",
                        "take_photo"
                    )
                )
                // The analytics event is logged before launching, so it is recorded even if the
                // camera launch fails.
                controller.cameraLauncher.launch(
                    SharedDataHolder.createCameraIntent(
                        false,
                        controller.requireContext()
                    )
                )
            }

            UploadDialogEnum.CHOOSE_PHOTO -> {
                controller.analyticsLogger.logEvent(
                    ImageSourceEvent.Selected,
                    RemoteConfigPrefsHelper.mapOfPair(
                        "ref_image_source",
                        "choose_photo"
                    )
                )
                // The gallery is opened through the permission helper, not launched directly.
                ContextUtils2.launchWithPermission(
                    controller.requireActivity(),
                    false,
                    controller.galleryLauncher
                )
            }

            UploadDialogEnum.REMOTE_IMAGE -> {
                ViewUtils.reportEvent(controller.analyticsLogger, RemoteImageEvent.Downloaded)
                // The event is reported before the context check, so it is logged even when the
                // fragment is detached and nothing opens.
                val context = controller.context ?: return
                val remoteUrl =
                    (controller.viewModel.container.stateFlow.value as AiAvatarInputState).selectedImage.orEmpty()
                // Only values starting with "http" are downloaded first. Anything else goes to the
                // editor as it is.
                if (StringUtils.startsWith(remoteUrl, "http", false)) {
                    // Remote images are downloaded first and then handed over as a local uri
                    controller.viewModel.downloadRemoteImage(
                        remoteUrl,
                        RemoteImageLocalCallback(controller, context)
                    )
                    return
                }
                // Reading the injected handler fails fast while it is still uninitialized
                controller.remoteActionHandler
                controller.remoteActionLauncher.launch(
                    AiAvatarPromptBinding.createImageEditingIntent(
                        context,
                        remoteUrl
                    )
                )
            }

            UploadDialogEnum.UPLOAD_FILE -> {
                ViewUtils.reportEvent(controller.analyticsLogger, FileUploadEvent.Started)
                ContextUtils2.launchWithPermission(
                    controller.requireActivity(),
                    false,
                    controller.fileLauncher
                )
            }

            // An option whose value matches no ordinal does nothing.
            null -> {}
        }
    }
}
