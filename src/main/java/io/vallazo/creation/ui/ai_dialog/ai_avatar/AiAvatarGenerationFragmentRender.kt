/*
 * Renders an AiAvatarGenerationScreenViewState onto the host fragment's view binding in one pass.
 * render first hides a few views and picks the progress caption from isUploading, then applies one
 * of three visibility layouts (success, error, or neither) with click handlers that depend on that
 * case. It then feeds generatedImages to the list adapter, creating it on the first non-empty
 * render and refreshing it afterwards, and fills the preview area from the fragment's
 * generationData. Texts and the icon from viewModel.createTipsMessage() are applied last, so they
 * override labels set earlier in the same call.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.walletconnect.bq3
import com.walletconnect.ek
import com.walletconnect.gk
import com.walletconnect.hk3
import com.walletconnect.ke0
import com.walletconnect.kl
import com.bumptech.glide.request.RequestOptions
import com.walletconnect.op1
import com.walletconnect.se2
import com.walletconnect.ViewUtils
import io.vallazo.databinding.CreationModuleAiInvalidPromptLayoutBinding as wp1

import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.RoundedImageView
import com.walletconnect.AiAvatarGenerationScreenViewState
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData

/**
 * Keeps only the fragment reference; every view is reached through fragment.binding, so render can
 * be called again for each new state.
 */
class AiAvatarGenerationFragmentRender(private val fragment: AiAvatarGenerationFragment) {

    /**
     * Each call rebuilds visibility from scratch instead of comparing with the previous state,
     * which is why views are hidden first and then reopened only by the branch that needs them.
     */
    fun render(state: AiAvatarGenerationScreenViewState) {
        with(fragment) {
            binding.u.text = getString(
                if (state.isUploading) R.string.creation_module_avatar_generation_progress_text_uploading
                else R.string.creation_module_avatar_generation_progress_text_magic
            )
            // Hidden unconditionally so a view opened by an earlier render does not linger; y is
            // reopened in the success and neither-case branches, and Y and k only in the two error
            // sub-cases.
            ViewUtils.hide(binding.y as LinearLayout)
            ViewUtils.hide(binding.Y as CustomMaterialButton)
            ViewUtils.hide(binding.k)
            // X and S get kl listeners here; only the branch with neither success nor error
            // replaces them with AiAvatarGenerationClickListener, so the success and error layouts
            // keep these.
            val createTipsMessage = viewModel.createTipsMessage()
            (binding.X as CustomMaterialButton).text = createTipsMessage.d
            (binding.X as CustomMaterialButton).setOnClickListener(kl(3))
            (binding.S as CustomMaterialButton).setOnClickListener(kl(4))
            // Loading is checked apart from the branches below, so the progress view can show
            // together with any of the three layouts.
            if (state.isLoading) {
                se2.B(binding.O1 as ke0, "binding.progressBar.root")
            } else {
                se2.w(binding.O1 as ke0, "binding.progressBar.root")
            }
            // Success wins over error: if isSuccess is true and error is also non-null, only the
            // success layout is drawn.
            if (state.isSuccess) {
                ViewUtils.hide(binding.q)
                ViewUtils.show(binding.C as LinearLayout)
                // y stays visible in success but at half alpha; the neither-case branch sets it
                // back to full opacity.
                ViewUtils.show(binding.y as LinearLayout)
                (binding.y as LinearLayout).alpha = 0.5f
                ViewUtils.hide(binding.z as LinearLayout)
                ViewUtils.hide((binding.H as op1).c())
                ViewUtils.show(binding.B as LinearLayout)
                ViewUtils.hide((binding.M as wp1).c())
            } else if (state.error != null) {
                ViewUtils.hide(binding.q)
                val retryError = state.error
                // The error's boolean a chooses between the wp1 layout plus k and the op1 layout
                // plus Y; each sub-case hides the other layout, so only one shows.
                if (retryError.a) {
                    ViewUtils.show((binding.M as wp1).c())
                    ViewUtils.show(binding.k)
                    ViewUtils.hide((binding.H as op1).c())
                } else {
                    ViewUtils.show(binding.Y as CustomMaterialButton)
                    ViewUtils.show((binding.H as op1).c())
                    ViewUtils.hide((binding.M as wp1).c())
                }
                ViewUtils.hide(binding.z as LinearLayout)
                ViewUtils.hide(binding.C as LinearLayout)
                ViewUtils.hide(binding.B as LinearLayout)
            } else {
                // Reached when isSuccess is false and error is null.
                ViewUtils.show(binding.y as LinearLayout)
                (binding.y as LinearLayout).alpha = 1f
                (binding.X as CustomMaterialButton).setOnClickListener(AiAvatarGenerationClickListener(this, 0))
                (binding.S as CustomMaterialButton).setOnClickListener(AiAvatarGenerationClickListener(this, 1))
                ViewUtils.hide(binding.C as LinearLayout)
                ViewUtils.show(binding.z as LinearLayout)
                ViewUtils.hide((binding.M as wp1).c())
                ViewUtils.show(binding.q)
                ViewUtils.show(binding.B as LinearLayout)
                ViewUtils.hide((binding.H as op1).c())
            }
            // An empty list leaves any existing adapter alone, so images from an earlier render
            // stay on screen.
            if (state.generatedImages.isNotEmpty()) {
                // The adapter is built once; later renders reuse it instead of replacing it.
                if (binding.e.adapter == null) {
                    binding.e.adapter = gk(state.generatedImages, creationUtils, { item: hk3 ->
                        showGenerationStatus(item)
                    })
                    // Runs only when the adapter is created: the first item whose d is true has
                    // its status shown and a post queued on the list, e.g. flags [false, true,
                    // true] pick index 1; later renders do not repeat this.
                    state.generatedImages.withIndex().find { it.value.d }?.let { (index, _) ->
                        binding.e.post(ek(this, 1))
                        showGenerationStatus(state.generatedImages[index])
                    }
                } else {
                    (binding.e.adapter as gk?)?.let {
                        // Reuses the adapter by swapping in the new list and then calling d() on
                        // it.
                        it.d = state.generatedImages
                        it.d()
                    }
                }
            }
            (binding.Y as CustomMaterialButton).setOnClickListener(AiAvatarGenerationClickListener(this, 2))
            // Set on every render whatever the state; setOnClickListener makes a view clickable,
            // so P1's isClickable = false must come after it to stay off.
            binding.q.setOnClickListener(AiAvatarGenerationClickListener(this, 3))
            (binding.P1 as RoundedImageView).setOnClickListener(AiAvatarGenerationClickListener(this, 4))
            (binding.P1 as RoundedImageView).isClickable = false
            // A second createTipsMessage call; its values overwrite the X text set from the first
            // call.
            val tipsMessage = viewModel.createTipsMessage()
            // With a null generationData the preview views keep whatever an earlier render put in
            // them.
            generationData?.let { data ->
                when (data) {
                    is GenerateAvatarData.GenerateAvatarWithPrompt -> {
                        ViewUtils.show(binding.w)
                        ViewUtils.setExpandableText(binding.w, data.prompt, 2, 12)
                        bq3.d(
                            requireContext(),
                            binding.L1 as ImageView,
                            data.avatarImage,
                            null,
                            null,
                            RequestOptions().centerCrop(),
                            null,
                            216
                        )
                        // The template view A shows only for template data; the prompt branch
                        // hides it and shows w instead.
                        ViewUtils.hide(binding.A as LinearLayout)
                    }
                    is GenerateAvatarData.GenerateAvatarWithTemplate -> {
                        ViewUtils.hide(binding.w)
                        ViewUtils.show(binding.A as LinearLayout)
                        bq3.d(
                            requireContext(),
                            binding.L1 as ImageView,
                            data.avatarImage,
                            null,
                            null,
                            RequestOptions().centerCrop(),
                            null,
                            216
                        )
                        // Only the first template image is loaded; with an empty list neither M1
                        // nor b1 is updated, so both keep their earlier content.
                        if (data.templateImages.isNotEmpty()) {
                            bq3.d(
                                requireContext(),
                                binding.M1 as ImageView,
                                data.templateImages.first(),
                                null,
                                null,
                                RequestOptions().centerCrop(),
                                null,
                                216
                            )
                            binding.b1.text = data.templateName
                        }
                    }
                }
            }
            (binding.S as CustomMaterialButton).text = tipsMessage.f
            (binding.X as CustomMaterialButton).text = tipsMessage.d
            (binding.Z as AppCompatImageView).setImageResource(tipsMessage.h)
            // Both op1 bindings, H and L, receive the same j and k texts.
            binding.v.text = tipsMessage.c
            ((binding.H as op1).d as TextView).text = tipsMessage.j
            ((binding.H as op1).c as TextView).text = tipsMessage.k
            ((binding.L as op1).d as TextView).text = tipsMessage.j
            ((binding.L as op1).c as TextView).text = tipsMessage.k
            (binding.Y as CustomMaterialButton).text = tipsMessage.l
        }
    }
}
