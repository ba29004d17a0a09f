package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AiAvatarInputState
import com.walletconnect.AiPromptsAdapter
import com.walletconnect.AnalyticsEvent
import com.walletconnect.ImageLoadOptions
import com.walletconnect.ImageLoader
import com.walletconnect.RecentGenerationsAdapter2
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData

class AiAvatarPromptInputFragment {

    fun render(state: AiAvatarInputState) {

        if (state.viewAllHeaderVisible) ViewUtils.show(binding.viewAllHeaderText)
        else ViewUtils.hide(binding.viewAllHeaderText)

        binding.promptSection.promptEditText.setTextIsSelectable(false)
        val rootContext = binding.root.context
        // Height of 120dp converted to pixels using the horizontal screen density
        binding.promptSection.promptEditText.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (rootContext.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 120f).toInt()
        )
        binding.promptSection.promptEditText.setTextIsSelectable(true)
        // This resets the view on every render. Only the logged-in branch with nothing to show
        // turns it back on.
        ViewUtils.hide(binding.emptyAvatarState)

        if (state.loading) ViewUtils.show(binding.progressBar.root)
        else ViewUtils.hide(binding.progressBar.root)

        val recentLoading = state.recentLoading
        val generations = state.recentGenerations
        // Order matters here. Loading wins over a non-empty list, and a logged-out user with no
        // generations gets the section hidden.
        when {
            recentLoading -> {
                ViewUtils.show(binding.recentlyCreatedLayout)
                ViewUtils.show(binding.recentProgressBar)
            }
            !generations.isNullOrEmpty() -> {
                ViewUtils.show(binding.recentlyCreatedLayout)
            }
            creationUtils.isLoggedIn() -> {
                ViewUtils.show(binding.emptyAvatarState)
                ViewUtils.hide(binding.recentProgressBar)
            }
            else -> ViewUtils.hide(binding.recentlyCreatedLayout)
        }

        if (state.selectedImage == null) {
            ViewUtils.hide(binding.selectedImageLayout)
            ViewUtils.show(binding.uploadYourImageLayout)
            // Clearing the drawable keeps a previous face image from staying in the hidden view.
            binding.selectedFaceImage.setImageDrawable(null)
        } else {
            ViewUtils.show(binding.selectedImageLayout)
            ViewUtils.hide(binding.uploadYourImageLayout)
            ImageLoader.loadImage(
                requireContext(),
                binding.selectedFaceImage,
                url = state.selectedImage,
                requestOptions = ImageLoadOptions().centerCrop()
            )
        }

        // This check runs after the when block. If recentLoading is true and generations is
        // non-empty, the spinner shown above is hidden again here.
        if (!generations.isNullOrEmpty()
        ) {
            ViewUtils.show(binding.recentlyCreatedLayout)
            ViewUtils.hide(binding.recentProgressBar)
            binding.recentlyCreatedRecyclerView.apply {
                ViewUtils.show(this)
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                // The adapter is built once, and later renders only swap its data. The click
                // handler works on the list it receives, not on the generations captured here.
                if (adapter == null) {

                    adapter = RecentGenerationsAdapter2(
                        generations,
                        creationUtils,
                        { list, int ->
                            viewModel.pending.set(false)

                            // The first item supplies the template, prompt and size. The last item
                            // supplies the timestamp and request id.
                            val baseImage = list?.first()
                            val lastBaseImage = list?.last()

                            val generateData =
                                if (baseImage?.baseImage?.imageUrls?.isNotEmpty() == true) {
                                    GenerateAvatarData.GenerateAvatarWithTemplate(
                                        baseImage.baseImage?.templateName ?: "",
                                        baseImage.subjectImageUrl,
                                        baseImage.baseImage?.prompt ?: "",
                                        baseImage.baseImage?.imageUrls ?: emptyList()
                                    )
                                } else {
                                    val basePrompt = baseImage?.baseImage?.prompt
                                    if (baseImage == null || basePrompt.isNullOrEmpty()) null
                                    else
                                        GenerateAvatarData.GenerateAvatarWithPrompt(
                                            basePrompt,
                                            baseImage.subjectImageUrl,
                                        )
                                }

                            // When generateData is null, no event is logged and no dialog opens,
                            // but pending has already been reset to false.
                            generateData?.let { data ->

                                analyticsLogger.logEvent(
                                    AnalyticsEvent.RECENTLY_CREATION_CLICK_EVENT,
                                    mapOf(
                                        "create_method" to "ai_avatar",
                                        "image_index" to int,
                                        "creation_timestamp" to (lastBaseImage?.createdAt ?: 0L)
                                    )
                                )

                                // A missing width or height is passed as 0. refRequestId takes
                                // precedence over requestId.
                                AiAvatarGenerationFactory.newInstance(
                                    data,
                                    baseImage?.baseImage?.width ?: 0,
                                    baseImage?.baseImage?.height ?: 0,
                                    lastBaseImage?.refRequestId
                                        ?: lastBaseImage?.requestId,
                                    list
                                ).show(
                                    parentFragmentManager,
                                    AiAvatarGenerationFragment::class.java.simpleName
                                )
                            }
                        }
                    )
                } else {
                    val parcelable = layoutManager?.onSaveInstanceState()
                    (adapter as RecentGenerationsAdapter2?)?.apply {
                        this.generations = generations
                        notifyDataSetChanged()
                    }
                    layoutManager?.onRestoreInstanceState(parcelable)
                }
            }
        }

        // When enableViewAll is false, the prompts section and generate button keep whatever the
        // previous render left.
        if (state.enableViewAll) {
            val aiGeneratedPrompts = state.aiGeneratedPrompts

            if (aiGeneratedPrompts.isNotEmpty()) {
                binding.promptsSection.root.visibility = View.VISIBLE
                val recyclerView = binding.promptsSection.recyclerView as RecyclerView
                if (recyclerView.adapter == null)
                    recyclerView.adapter = AiPromptsAdapter(
                        aiGeneratedPrompts,
                        creationUtils,
                        {
                            // Only the first prompt result is used. An empty result list makes the
                            // tap do nothing.
                            if (it.promptResults.isNotEmpty())
                                binding.promptSection.promptEditText.setText(
                                    it.promptResults[0].prompt
                                )
                        },
                        {
                            if (it.promptResults.isNotEmpty())
                                ViewUtils.copyToClipboard(
                                    binding.root.context,
                                    it.promptResults[0].prompt.toString()
                                )
                        }
                    )
                else {
                    (recyclerView.adapter as AiPromptsAdapter).let {
                        it.aiGeneratedPrompts = aiGeneratedPrompts
                        it.notifyDataSetChanged()
                    }
                }
            } else {
                binding.promptsSection.root.visibility = View.GONE
            }
            if (state.loadingAiPrompt) {
                binding.promptSection.generateButton.text =
                    requireContext().getString(R.string.ai_screen_generating)
                // The button stays visible while generating but ignores taps until loadingAiPrompt
                // clears.
                binding.promptSection.generateButton.isClickable = false
            } else {
                binding.promptSection.generateButton.text =
                    requireContext().getString(R.string.ai_screen_generate_more)
                binding.promptSection.generateButton.isClickable = true
            }

        }

        // This runs last, so it sees the views as updated above. selectedImage comes from the
        // store's current value, not from the state argument.
        validateInput(
            binding.promptSection.promptEditText.text,
            viewModel.promptText,
            viewModel.promptIndex,
            viewModel.container.stateFlow.value.selectedImage
        )
    }
}
