package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.bp1
import com.walletconnect.hp1
import com.walletconnect.jo1
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.AppSettingsStore
import com.walletconnect.ta2
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import io.vallazo.creation.ui.dialog.CreationDialogs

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
                    val aiFragment = fragment.X as AiAvatarFragment?
                    if (aiFragment != null) {
                        // Fails here if the observer has not been set yet
                        aiFragment.resultObserver
                        aiFragment.r0()
                    }
                } catch (e: Exception) {
                }
            }
            1 -> {
                AiAvatarPromptInputFragment.requestCode
                // Empty or null text makes no enhance request, so tapping with an empty field does
                // nothing. Case 11 repeats this branch exactly.
                if ((fragment.binding.d.k as EditText).text.isNullOrEmpty().not()) {
                    fragment.viewModel.enhancePrompt((fragment.binding.d.k as EditText).text.toString())
                }
            }
            2 -> {
                AiAvatarPromptInputFragment.requestCode
                // The view's selected flag records which of the two calls ran last, so each tap
                // alternates between them.
                if (view.isSelected) {
                    view.isSelected = false
                    ViewUtils.hide(fragment.binding.e.k as RecyclerView)
                } else {
                    view.isSelected = true
                    ViewUtils.show(fragment.binding.e.k as RecyclerView)
                }
            }
            3 -> {
                AiAvatarPromptInputFragment.requestCode
                CreationDialogs.showAvatarUploadGuide(fragment.requireContext(), null)
            }
            4 -> {
                AiAvatarPromptInputFragment.requestCode
                // Tapping the tab that is already active keeps it selected. Only the other tab is
                // cleared, so exactly one tab stays selected.
                if (!view.isSelected) {
                    view.isSelected = true
                }
                fragment.binding.Z.isSelected = false
                ViewUtils.show(fragment.binding.v)
                ViewUtils.hide(fragment.binding.L)
                // Set selectedTab before updateTabContent, because it receives the tab read back
                // from the view model.
                fragment.viewModel.selectedTab = AiAvatarPromptInputFragment.AiAvatarTabs.CUSTOM_TEMPLATE
                fragment.updateTabContent(
                    (fragment.binding.d.k as EditText).text, fragment.viewModel.templates, fragment.viewModel.selectedTab, fragment.viewModel.container.stateFlow.value.d
                )
            }
            5 -> {
                AiAvatarPromptInputFragment.requestCode
                if (!view.isSelected) {
                    view.isSelected = true
                }
                fragment.binding.u.isSelected = false
                ViewUtils.hide(fragment.binding.v)
                ViewUtils.show(fragment.binding.L)
                fragment.viewModel.selectedTab = AiAvatarPromptInputFragment.AiAvatarTabs.USE_TEMPLATE
                fragment.updateTabContent(
                    (fragment.binding.d.k as EditText).text, fragment.viewModel.templates, fragment.viewModel.selectedTab, fragment.viewModel.container.stateFlow.value.d
                )
            }
            6 -> {
                AiAvatarPromptInputFragment.requestCode
                // If selectedTab is neither tab, tapping generate logs nothing and does not
                // dismiss.
                if (fragment.viewModel.selectedTab == AiAvatarPromptInputFragment.AiAvatarTabs.USE_TEMPLATE) {
                    // True when the current reference image equals the value from appSettings,
                    // including when both are null.
                    val defaultTemplateUsed: Boolean = fragment.viewModel.container.stateFlow.value.d == (fragment.appSettings as AppSettingsStore).getAvatarUrl()
                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                        bp1.b, mapOf(
                            "create_method" to "ai_avatar",
                            "template" to fragment.viewModel.templates?.title,
                            "default_ref_image_used" to defaultTemplateUsed))
                    // The screen is dismissed first. Generation is requested on
                    // aiAvatarFragmentViewModel, not on this screen's viewModel.
                    fragment.dismissFragment()
                    fragment.aiAvatarFragmentViewModel.generateImage(
                        GenerateAvatarData.GenerateAvatarWithTemplate(
                            fragment.viewModel.templates?.title ?: "",
                            fragment.viewModel.container.stateFlow.value.d,
                            fragment.viewModel.templates?.prompt ?: "",
                            fragment.viewModel.templates?.assets?: emptyList()))
                } else if (fragment.viewModel.selectedTab == AiAvatarPromptInputFragment.AiAvatarTabs.CUSTOM_TEMPLATE) {
                    // This event has no "template" key, unlike the template branch.
                    val defaultTemplateUsed: Boolean = fragment.viewModel.container.stateFlow.value.d == (fragment.appSettings as AppSettingsStore).getAvatarUrl()
                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                        bp1.b, mapOf(
                            "create_method" to "ai_avatar",
                            "default_ref_image_used" to defaultTemplateUsed))
                    fragment.dismissFragment()
                    fragment.aiAvatarFragmentViewModel.generateImage(
                        GenerateAvatarData.GenerateAvatarWithPrompt(
                            (fragment.binding.d.k as EditText).text.toString(),
                            fragment.viewModel.container.stateFlow.value.d,
                        ))
                }
            }
            7 -> {
                AiAvatarPromptInputFragment.requestCode
                ViewUtils.reportEvent(fragment.analyticsLogger, jo1.b)
                fragment.dismissFragment()
                AvatarTemplateFragment().x0(fragment.s(), AvatarTemplateFragment::class.java.simpleName)
            }
            8 -> {
                AiAvatarPromptInputFragment.requestCode
                fragment.binding.Y.performClick()
            }
            9 -> {
                AiAvatarPromptInputFragment.requestCode
                fragment.appSettings
                // The flag defaults to true, so the very first tap shows the upload guide instead
                // of the options.
                val pref = PrefsHelper.mPrefs.getBoolean("PERSISTENT_SHARED_PREFERENCES_LOCAL_AI_AVATAR_GALLERY_TAP", true)
                if (pref) {
                    fragment.appSettings
                    val editor = PrefsHelper.mPrefsEditor
                    editor.putBoolean("PERSISTENT_SHARED_PREFERENCES_LOCAL_AI_AVATAR_GALLERY_TAP",
                        false)
                    // The flag is written synchronously with commit, so the next tap already sees
                    // false and opens the bottom sheet.
                    editor.commit()
                    CreationDialogs.showAvatarUploadGuide(fragment.requireContext(), fragment.guideCallback())
                } else {

                    // Menu order is crop, gallery, camera, then change default image. Crop appears
                    // only when a reference image is set.
                    val bottomsheetmenulist = ArrayList<ta2>()
                    if ((fragment.viewModel.container.stateFlow.value.d)!= null) {
                        bottomsheetmenulist.add(
                            ta2(
                                fragment.viewModel.context.getString(R.string.creation_module_ai_avatar_prompt_crop_photo), R.drawable.crop,
                                AiAvatarPromptInputFragment.UploadDialogEnum.CROP.ordinal
                            )
                        )
                    }
                    bottomsheetmenulist.add(
                        ta2(
                            fragment.viewModel.context.getString(R.string.creation_module_ai_avatar_prompt_choose_photo),
                            R.drawable.baseline_creation_module_gallery_thumbnail,
                            AiAvatarPromptInputFragment.UploadDialogEnum.GALLERY.ordinal
                        )
                    )
                    bottomsheetmenulist.add(
                        ta2(
                            fragment.viewModel.context.getString(R.string.creation_module_ai_avatar_prompt_take_photo),
                            R.drawable.baseline_camera_icon,
                            AiAvatarPromptInputFragment.UploadDialogEnum.CAMERA.ordinal
                        )
                    )
                    // Change default image is offered only when creationUtils returns a non-null
                    // value.
                    if ((fragment.viewModel.creationUtils as AppSettingsStore).getAvatarUrl() != null) {
                        bottomsheetmenulist.add(
                            ta2(
                                fragment.viewModel.context.getString(R.string.creation_module_ai_avatar_prompt_change_default_image),
                                R.drawable.creation_module_change_default_image_icon,
                                AiAvatarPromptInputFragment.UploadDialogEnum.CHANGE_DEFAULT_IMAGE.ordinal
                            )
                        )
                    }
                    CreationDialogs.showOptionsBottomSheet(fragment.requireContext(), bottomsheetmenulist, fragment.uploadOptionCallback())
                }
            }
            10 -> {
                AiAvatarPromptInputFragment.requestCode
                (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(hp1.b, mapOf(Pair("create_method", "ai_avatar")))
                // The current screen is dismissed before the next sheet is shown with the
                // fragment's s() manager.
                fragment.dismissFragment()
                RecentlyAiAvatarGeneratedFragment().x0(fragment.s(), RecentlyAiAvatarGeneratedFragment::class.java.simpleName)
            }
            11 -> {
                AiAvatarPromptInputFragment.requestCode
                if ((fragment.binding.d.k as EditText).text.isNullOrEmpty().not()) {
                    fragment.viewModel.enhancePrompt((fragment.binding.d.k as EditText).text.toString())
                }
            }
            else -> {
                // Any actionId outside 0 to 11 toggles the list, setting its visibility directly
                // from the view's selected flag.
                AiAvatarPromptInputFragment.requestCode
                if (view.isSelected) {
                    view.isSelected = false
                    (fragment.binding.e.k as RecyclerView).visibility = View.GONE
                } else {
                    view.isSelected = true
                    (fragment.binding.e.k as RecyclerView).visibility = View.VISIBLE
                }
            }
        }
    }
}
