/*
 * Shows one row per group of generation results, driven by the first result's status: a pending
 * view, an error view, or the first asset as an image, plus an unseen tag from its viewed flag.
 * Tapping a row hands its position and group back through the callback.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.network.data.ResultMediaGenerationResponseModel

class RecentGenerationsAdapter(
    var items: List<List<ResultMediaGenerationResponseModel>?>,
    val creationUtils: CreationUtils,
    val callback: (Int, List<ResultMediaGenerationResponseModel>?) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = GenerationItemBinding.inflate(inflater, parent)
        return GenerationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tragetItems = items[position]
        val binding = (holder as GenerationViewHolder).binding
        // All three status views are hidden first, so a recycled holder does not keep the previous
        // row's state; a null or empty group leaves them all hidden.
        ViewUtils.hide(binding.pendingLayout)
        ViewUtils.hide(binding.errorLayout)
        ViewUtils.hide(binding.imageView)
        if (!tragetItems.isNullOrEmpty()) {
            // Any exception while binding, including a failed cast of creationUtils, is dropped,
            // leaving the row partly bound.
            try {
                val model = tragetItems.first()
                when (AiGenerationStatus.fromValue(model.status)) {
                    // A status that fromValue does not recognise shows the error view, as FAILED
                    // does.
                    null -> ViewUtils.show(binding.errorLayout)
                    AiGenerationStatus.PENDING -> ViewUtils.show(binding.pendingLayout)
                    AiGenerationStatus.COMPLETED -> {
                        ViewUtils.show(binding.imageView)
                        val assets = model.assets
                        if (assets != null && assets.containsKey("0")) {
                            // The first asset is shown as the preview image.
                            val utils = creationUtils as AppSettingsStore
                            val asset = model.assets?.get("0") ?: ""
                            // The image URL is the result of buildApiUrl on the asset followed
                            // directly by getProfileImageUrl(), with no separator added.
                            val url = "${utils.buildApiUrl(asset)}${utils.getProfileImageUrl()}"
                            ImageLoader.loadImage(
                                binding.root.context,
                                binding.imageView,
                                url,
                                placeholder = R.drawable.img_placeholder_square
                            )
                        }
                    }
                    AiGenerationStatus.FAILED -> ViewUtils.show(binding.errorLayout)
                    else -> {}
                }
                // A null viewed flag counts as unseen, so the tag is shown.
                if (model.viewedFlag == true) {
                    ViewUtils.hide(binding.unseenTag)
                } else {
                    ViewUtils.show(binding.unseenTag)
                }
            } catch (exception: Exception) {
            }
        }
        // The position passed back is the one captured when this row was bound.
        binding.root.setOnClickListener { callback(position, tragetItems) }
    }

    override fun getItemCount() = items.size

}
