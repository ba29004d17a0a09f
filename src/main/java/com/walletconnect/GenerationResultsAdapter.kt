/*
 * Binds each entry of a list of generation-result lists to a recycled item view, and only the
 * first result in an entry decides what is shown. onBindViewHolder resets the pending, error and
 * image views, then shows one of them based on that result's status. It loads the image for
 * completed results and toggles the unseen tag from the viewed flag. Clicks pass the bound
 * position and the whole entry to the callback.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.network.data.ResultMediaGenerationResponseModel

class GenerationResultsAdapter(
    var items: List<List<ResultMediaGenerationResponseModel>>,
    private val analyticsLogger: AnalyticsLogger,
    private val creationUtils: CreationUtils,
    private val callback: (Int, List<ResultMediaGenerationResponseModel>) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ItemViewHolder).binding
        val list = items[position]
        // Recycled holders may still show a previous item's view, so all three are hidden before
        // one is chosen.
        ViewUtils.hide(binding.pendingLayout)
        ViewUtils.hide(binding.errorLayout)
        ViewUtils.hide(binding.imageView)
        if (!list.isNullOrEmpty()) {
            try {
                val model = list.first()
                // When fromValue returns null, the unknown status goes to the error layout; any
                // other status shows nothing.
                when (AiGenerationStatus.fromValue(model.status)) {
                    AiGenerationStatus.PENDING -> ViewUtils.show(binding.pendingLayout)
                    AiGenerationStatus.COMPLETED -> {
                        ViewUtils.show(binding.imageView)
                        if (model.assets?.containsKey("0") == true) {
                            val asset = model.assets?.get("0") ?: ""
                            val creationUtilsImpl = creationUtils as AppSettingsStore
                            // The URL is buildApiUrl of asset "0" with getProfileImageUrl()
                            // appended. Any exception here, including a failed cast to
                            // AppSettingsStore, is swallowed by the catch below.
                            ImageLoader.loadImage(
                                binding.root.context,
                                binding.imageView,
                                "${creationUtilsImpl.buildApiUrl(asset)}${creationUtilsImpl.getProfileImageUrl()}",
                                placeholder = R.drawable.img_placeholder_square,
                            )
                        }
                    }
                    AiGenerationStatus.FAILED -> ViewUtils.show(binding.errorLayout)
                    null -> ViewUtils.show(binding.errorLayout)
                    else -> {}
                }
                // A null viewedFlag counts as unseen.
                if (model.viewedFlag == true) {
                    ViewUtils.hide(binding.unseenTag)
                } else {
                    ViewUtils.show(binding.unseenTag)
                }
            } catch (e: Exception) {
                // The item keeps its default state when a result can't be shown.
            }
        }
        // The listener is set even for an empty entry, and it keeps the position from bind time.
        binding.root.setOnClickListener { callback(position, list) }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GenerationItemBinding.inflate(LayoutInflater.from(parent.context), parent).run {
            ItemViewHolder(this)
        }

}
