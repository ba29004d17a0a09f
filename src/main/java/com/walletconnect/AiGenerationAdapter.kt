/*
 * Shows one cell per inner list of AI avatar results, and only the list's first result drives the
 * cell. Each bind first hides the pending, error and image views. It then reveals one of them
 * based on the parsed status, loads the image for finished results, and toggles the unseen tag
 * from viewedFlag. A tap passes the whole inner list and its position to the callback.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.network.data.ResultAiAvatarResponseModel

class AiGenerationAdapter(
    var items: List<List<ResultAiAvatarResponseModel>>,
    private val analyticsLogger: AnalyticsLogger,
    private val creationUtils: CreationUtils,
    private val callback: (List<ResultAiAvatarResponseModel>, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = GenerationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder7(binding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ItemViewHolder7
        val characterList = items[position]
        // Holders are recycled, so all three state views are hidden before one is shown again; an
        // empty list leaves all three hidden.
        ViewUtils.hide(vh.binding.pendingLayout)
        ViewUtils.hide(vh.binding.errorLayout)
        ViewUtils.hide(vh.binding.imageView)

        characterList?.let { list ->
            if (list.isNotEmpty()) {
                val model = list.first()
                try {
                    // Any exception from parsing or binding is swallowed, and the cell keeps
                    // whatever this bind has shown so far.
                    val status = AiGenerationStatus.fromValue(model.status)
                    when (status) {
                        AiGenerationStatus.PENDING -> ViewUtils.show(vh.binding.pendingLayout)
                        AiGenerationStatus.SUCCESS, AiGenerationStatus.COMPLETED -> {
                            ViewUtils.show(vh.binding.imageView)
                            model.run {
                                // The image URL is buildApiUrl of the asset under key "0" followed
                                // by getProfileImageUrl; without that key the image view is shown
                                // but nothing is loaded.
                                if (this.assets?.containsKey("0") == true) {
                                    ImageLoader.loadImage(
                                        vh.binding.root.context,
                                        vh.binding.imageView,
                                        (creationUtils as AppSettingsStore).buildApiUrl(assets?.get("0") ?: "") + (creationUtils as AppSettingsStore).getProfileImageUrl(),
                                        placeholder = R.drawable.img_placeholder_square
                                    )
                                }
                            }
                        }
                        AiGenerationStatus.FAILED -> ViewUtils.show(vh.binding.errorLayout)
                        // A null status shows the error layout just as FAILED does, while statuses
                        // not listed leave all three views hidden.
                        null -> ViewUtils.show(vh.binding.errorLayout)
                        else -> {}
                    }
                    if (model.viewedFlag == true) ViewUtils.hide(vh.binding.unseenTag)
                    else {
                        try {
                            ViewUtils.show(vh.binding.unseenTag)
                        } catch (_: Exception) {

                        }
                    }

                } catch (_: Exception) {
                }
            }
        }
        vh.binding.root.setOnClickListener {
            callback.invoke(characterList, position)
        }
    }
}
