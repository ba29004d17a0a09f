/*
 * Binds groups of AI generation results to recycler rows. Each row shows the state of the first
 * result in its group: pending, error, or a loaded image once completed. Each bind first hides all
 * state views, because holders are reused, then shows one view by status and sets the unseen tag
 * from viewedFlag. Tapping a row passes its group, which may be null or empty, and its position to
 * the callback.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.network.data.ResultAiAvatarResponseModel

class RecentGenerationsAdapter2(
    var recentGenerations: List<List<ResultAiAvatarResponseModel>?>,
    val creationUtils: CreationUtils,
    val callback: (List<ResultAiAvatarResponseModel>?, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = recentGenerations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GenerationItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return RecentGenerationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as RecentGenerationViewHolder).binding
        val list = recentGenerations[position]
        // A recycled holder may still show the previous row's state. A null or empty group leaves
        // all three views hidden.
        ViewUtils.hide(binding.pendingLayout)
        ViewUtils.hide(binding.errorLayout)
        ViewUtils.hide(binding.imageView)
        if (!list.isNullOrEmpty()) {
            // Any failure while binding leaves the item in its reset state.
            try {
                val model = list.first()
                // A null status shows the error layout, the same as FAILED.
                val status = AiGenerationStatus.fromValue(model.status)
                when (status) {
                    null -> ViewUtils.show(binding.errorLayout)
                    AiGenerationStatus.PENDING -> ViewUtils.show(binding.pendingLayout)
                    AiGenerationStatus.COMPLETED -> {
                        ViewUtils.show(binding.imageView)
                        // Only the asset under key "0" is loaded. A completed result without that
                        // key leaves the image view visible but loads nothing into it.
                        if (model.assets?.containsKey("0") == true) {
                            val context = binding.root.context
                            val asset = model.assets?.get("0") ?: ""
                            // If creationUtils is not an AppSettingsStore, the cast throws and the
                            // catch swallows it. The image view stays shown, and the unseen tag is
                            // not updated.
                            val utils = creationUtils as AppSettingsStore
                            // The request URL is buildApiUrl(asset) followed directly by
                            // getProfileImageUrl().
                            ImageLoader.loadImage(
                                context,
                                binding.imageView,
                                "${utils.buildApiUrl(asset)}${utils.getProfileImageUrl()}",
                                null,
                                R.drawable.img_placeholder_square,
                                null,
                                null
                            )
                        }
                    }
                    AiGenerationStatus.FAILED -> ViewUtils.show(binding.errorLayout)
                    else -> {}
                }
                // A null viewedFlag counts as unseen, so the tag is hidden only when the flag is
                // exactly true.
                if (model.viewedFlag == true) {
                    ViewUtils.hide(binding.unseenTag)
                } else {
                    ViewUtils.show(binding.unseenTag)
                }
            } catch (e: Exception) {
            }
        }
        // The listener is replaced on every bind, including empty groups, so a reused holder
        // reports this row's list and position.
        binding.root.setOnClickListener { callback(list, position) }
    }
}
