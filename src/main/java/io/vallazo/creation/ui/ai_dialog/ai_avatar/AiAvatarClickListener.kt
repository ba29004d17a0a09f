/*
 * Routes clicks on the AI avatar prompt input screen to one of twelve numbered branches picked by
 * the actionId fixed at construction, and sends any other id to a default that toggles the
 * description list. Every branch reads or changes state through the fragment's binding, its view
 * model or the parent view model, so an instance is only usable once the fragment's view is bound.
 * The two tab buttons swap the custom and template layouts and then recompute the continue button.
 * The generate branch logs analytics, dismisses the fragment and then asks the parent view model
 * to generate. The upload branch shows a one-time guide first and an options bottom sheet on later
 * taps.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.BottomSheetOptionData
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.creation.ui.dialog.DialogUtils
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.AppSettingsStore
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import com.walletconnect.qc9
import com.walletconnect.ta2

// Shared click handler for the prompt input screen; actionId selects the view it is bound to.
class AiAvatarClickListener(
    private val fragment: AiAvatarPromptInputFragment,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                AiAvatarPromptInputFragment.requestCode
                try {
                    // The cast is to a nullable type, so a missing parent skips the block; a
                    // non-null parent of another type throws, and the empty catch below turns that
                    // into a click that does nothing.
                    val aiFragment = fragment.parentFragment as AiAvatarFragment?
                    if (aiFragment != null) {
                        // Fails here if the observer has not been set yet
                        aiFragment.resultObserver
                        // Reached only when reading resultObserver above did not throw.
                        aiFragment.dismiss()
                    }
                } catch (e: Exception) {
                }
            }
            1 -> {
                AiAvatarPromptInputFragment.requestCode
                // Only a non-empty description is sent for enhancement; null or empty text skips
                // the view model call entirely.
                if ((fragment.binding.collapsibleAiDescEditBox.content as EditText).text.isNullOrEmpty().not()) {
                    fragment.viewModel.getAiEnhancedPrompt((fragment.binding.collapsibleAiDescEditBox.content as EditText).text.toString())
                }
            }
            2 -> {
                AiAvatarPromptInputFragment.requestCode
                // The button's selected flag and the list's visibility are flipped together, so
                // selected always means the list is shown.
                if (view.isSelected) {
                    view.isSelected = false
                    ViewUtils.hide(fragment.binding.collapsibleAiDescUi.content as RecyclerView)
                } else {
                    view.isSelected = true
                    ViewUtils.show(fragment.binding.collapsibleAiDescUi.content as RecyclerView)
                }
            }
            3 -> {
                AiAvatarPromptInputFragment.requestCode
                // The empty callback means nothing runs after the guide is closed.
                DialogUtils.showAvatarUploadGuide(fragment.requireContext()) {}
            }
            4 -> {
                AiAvatarPromptInputFragment.requestCode
                // Clicking an already selected tab leaves it selected, and the other tab is
                // cleared, so the two buttons act as a radio pair.
                if (!view.isSelected) {
                    view.isSelected = true
                }
                fragment.binding.useTemplateButton.isSelected = false
                ViewUtils.show(fragment.binding.customTabLayout)
                ViewUtils.hide(fragment.binding.templateLayout)
                // The tab is stored before updateContinueButton runs, because that call reads
                // selectedTab from the view model.
                fragment.viewModel.selectedTab = AiAvatarPromptInputFragment.AiAvatarTabs.CUSTOM_TEMPLATE
                // The continue button state is recomputed from the current text, the chosen
                // template, the tab and the selected image.
                fragment.updateContinueButton(
                    (fragment.binding.collapsibleAiDescEditBox.content as EditText).text, fragment.viewModel.templates, fragment.viewModel.selectedTab, fragment.viewModel.container.stateFlow.value.selectedImage
                )
            }
            5 -> {
                AiAvatarPromptInputFragment.requestCode
                if (!view.isSelected) {
                    view.isSelected = true
                }
                // Mirror of the custom-tab branch: the custom button is cleared and the template
                // layout shown.
                fragment.binding.customAvatarButton.isSelected = false
                ViewUtils.hide(fragment.binding.customTabLayout)
                ViewUtils.show(fragment.binding.templateLayout)
                fragment.viewModel.selectedTab = AiAvatarPromptInputFragment.AiAvatarTabs.USE_TEMPLATE
                fragment.updateContinueButton(
                    (fragment.binding.collapsibleAiDescEditBox.content as EditText).text, fragment.viewModel.templates, fragment.viewModel.selectedTab, fragment.viewModel.container.stateFlow.value.selectedImage
                )
            }
            6 -> {
                AiAvatarPromptInputFragment.requestCode
                // What gets generated depends only on selectedTab; if it matches neither tab, this
                // click logs nothing and generates nothing.
                if (fragment.viewModel.selectedTab == AiAvatarPromptInputFragment.AiAvatarTabs.USE_TEMPLATE) {
                    // The flag is true when the selected image equals the stored avatar URL, which
                    // includes the case where both are null.
                    val defaultTemplateUsed: Boolean = fragment.viewModel.container.stateFlow.value.selectedImage == (fragment.creationUtils as AppSettingsStore).getAvatarUrl()
                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                        CreationEvents.AiGenerateClicked, mapOf(
                            "create_method" to "ai_avatar",
                            "template" to fragment.viewModel.templates?.title,
                            "default_ref_image_used" to defaultTemplateUsed))
                    // The fragment is dismissed first, and the request is then built from values
                    // still read from its view model.
                    fragment.dismissFragment()
                    // Missing template fields fall back to an empty title, an empty prompt and an
                    // empty asset list; the selected image is passed through unchanged.
                    fragment.parentViewModel.generateImage(
                        GenerateAvatarData.GenerateAvatarWithTemplate(
                            fragment.viewModel.templates?.title ?: "",
                            fragment.viewModel.container.stateFlow.value.selectedImage,
                            fragment.viewModel.templates?.prompt ?: "",
                            fragment.viewModel.templates?.assets?: emptyList()))
                } else if (fragment.viewModel.selectedTab == AiAvatarPromptInputFragment.AiAvatarTabs.CUSTOM_TEMPLATE) {
                    // Same flag as the template path, but this event carries no template key.
                    val defaultTemplateUsed: Boolean = fragment.viewModel.container.stateFlow.value.selectedImage == (fragment.creationUtils as AppSettingsStore).getAvatarUrl()
                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                        CreationEvents.AiGenerateClicked, mapOf(
                            "create_method" to "ai_avatar",
                            "default_ref_image_used" to defaultTemplateUsed))
                    fragment.dismissFragment()
                    // The prompt is taken straight from the edit box and is not checked for
                    // emptiness here, unlike the enhancement branches.
                    fragment.parentViewModel.generateImage(
                        GenerateAvatarData.GenerateAvatarWithPrompt(
                            (fragment.binding.collapsibleAiDescEditBox.content as EditText).text.toString(),
                            fragment.viewModel.container.stateFlow.value.selectedImage,
                        ))
                }
            }
            7 -> {
                AiAvatarPromptInputFragment.requestCode
                // The event is reported, and the template browser is opened only after this
                // fragment is dismissed.
                ViewUtils.reportEvent(fragment.analyticsLogger, CreationEvents.AvatarTemplatesOpened)
                fragment.dismissFragment()
                AvatarTemplateFragment().show(fragment.parentFragmentManager, AvatarTemplateFragment::class.java.simpleName)
            }
            8 -> {
                AiAvatarPromptInputFragment.requestCode
                // Runs whatever click handling is attached to the upload layout instead of
                // repeating it here.
                fragment.binding.uploadYourImageLayout.performClick()
            }
            9 -> {
                AiAvatarPromptInputFragment.requestCode
                fragment.creationUtils
                // A missing key reads as true, so the first tap shows the upload guide and flips
                // the flag to false; every later tap goes to the options sheet.
                val pref = qc9.k.getBoolean("PERSISTENT_SHARED_PREFERENCES_LOCAL_AI_AVATAR_GALLERY_TAP", true)
                if (pref) {
                    fragment.creationUtils
                    val editor = qc9.q
                    editor.putBoolean("PERSISTENT_SHARED_PREFERENCES_LOCAL_AI_AVATAR_GALLERY_TAP",
                        false)
                    // The false value is written with commit before the guide is shown.
                    editor.commit()
                    DialogUtils.showAvatarUploadGuide(fragment.requireContext(), fragment.guideCallback())
                } else {

                    // The options are added in a fixed order: crop only when an image is selected,
                    // then gallery and camera always, then change default image only when a stored
                    // avatar URL exists. For example, no selected image and no stored URL gives
                    // two options, and both present gives four.
                    val bottomsheetmenulist = ArrayList<ta2>()
                    if ((fragment.viewModel.container.stateFlow.value.selectedImage)!= null) {
                        bottomsheetmenulist.add(
                            ta2(
                                title = fragment.viewModel.context.getString(R.string.creation_module_ai_avatar_prompt_crop_photo), url = "android.resource://${fragment.requireContext().packageName}/${R.drawable.crop}",
                                option = AiAvatarPromptInputFragment.UploadDialogEnum.CROP.ordinal
                            )
                        )
                    }
                    bottomsheetmenulist.add(
                        ta2(
                            title = fragment.viewModel.context.getString(R.string.creation_module_ai_avatar_prompt_choose_photo),
                            url = "android.resource://${fragment.requireContext().packageName}/${R.drawable.baseline_creation_module_gallery_thumbnail}",
                            option = AiAvatarPromptInputFragment.UploadDialogEnum.GALLERY.ordinal
                        )
                    )
                    bottomsheetmenulist.add(
                        ta2(
                            title = fragment.viewModel.context.getString(R.string.creation_module_ai_avatar_prompt_take_photo),
                            url = "android.resource://${fragment.requireContext().packageName}/${R.drawable.baseline_camera_icon}",
                            option = AiAvatarPromptInputFragment.UploadDialogEnum.CAMERA.ordinal
                        )
                    )
                    // This check goes through the view model's creationUtils, while the
                    // default-image comparison in the generate branch goes through the fragment's.
                    if ((fragment.viewModel.creationUtils as AppSettingsStore).getAvatarUrl() != null) {
                        bottomsheetmenulist.add(
                            ta2(
                                title = fragment.viewModel.context.getString(R.string.creation_module_ai_avatar_prompt_change_default_image),
                                url = "android.resource://${fragment.requireContext().packageName}/${R.drawable.creation_module_change_default_image_icon}",
                                option = AiAvatarPromptInputFragment.UploadDialogEnum.CHANGE_DEFAULT_IMAGE.ordinal
                            )
                        )
                    }
                    // The selected option is handled by the fragment's upload option callback.
                    DialogUtils.showOptionsBottomSheetDialog(fragment.requireContext(), bottomsheetmenulist, fragment.uploadOptionCallback())
                }
            }
            10 -> {
                AiAvatarPromptInputFragment.requestCode
                (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(CreationEvents.AiRecentViewAll, mapOf(Pair("create_method", "ai_avatar")))
                // The fragment is dismissed before the recent generations list is shown on the
                // parent fragment manager.
                fragment.dismissFragment()
                RecentlyAiAvatarGeneratedFragment().show(fragment.parentFragmentManager, RecentlyAiAvatarGeneratedFragment::class.java.simpleName)
            }
            11 -> {
                AiAvatarPromptInputFragment.requestCode
                // Behaves the same as branch 1: a non-empty description is sent for enhancement.
                if ((fragment.binding.collapsibleAiDescEditBox.content as EditText).text.isNullOrEmpty().not()) {
                    fragment.viewModel.getAiEnhancedPrompt((fragment.binding.collapsibleAiDescEditBox.content as EditText).text.toString())
                }
            }
            else -> {
                // Fallback for any other actionId: it toggles the description list by setting
                // visibility directly, and GONE removes the list from the layout.
                AiAvatarPromptInputFragment.requestCode
                if (view.isSelected) {
                    view.isSelected = false
                    (fragment.binding.collapsibleAiDescUi.content as RecyclerView).visibility = View.GONE
                } else {
                    view.isSelected = true
                    (fragment.binding.collapsibleAiDescUi.content as RecyclerView).visibility = View.VISIBLE
                }
            }
        }
    }
}
