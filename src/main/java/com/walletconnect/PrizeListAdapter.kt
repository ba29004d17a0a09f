/*
 * RecyclerView adapter that shows prize rows for a rank range. The kind value decides the holder
 * type and how each item is cast. Kind 0 expects Prizes items and uses BindingViewHolder2. Any
 * other kind expects QuizPrizes and uses BindingViewHolder4. Each row shows the rank label and the
 * prize text, and loads the prize image through ImageLoader with the shared analytics logger.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.commons.AppUtils
import io.vallazo.ui.gamification.data.Prizes
import io.vallazo.ui.gamification.data.QuizPrizes

class PrizeListAdapter(val items : ArrayList<Any>, val analyticLogger : AnalyticsLogger, val kind:Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every kind gives items.size, so the count does not depend on kind.
     */
    override fun getItemCount(): Int {
        return when (kind) {
            0-> items.size
            1-> items.size
            else -> items.size
        }
    }

    /**
     * viewType is ignored, because the holder class comes only from kind. The binding is inflated
     * without a parent view.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ) = when (kind) {
        0 -> ItemBinding2.inflate(LayoutInflater.from(parent.context)).let(::BindingViewHolder2)
        1 -> ItemBinding2.inflate(LayoutInflater.from(parent.context)).let(::BindingViewHolder4)
        else -> ItemBinding2.inflate(LayoutInflater.from(parent.context)).let(::BindingViewHolder4)
    }

    /**
     * The holder and the item at position must match kind: Prizes with BindingViewHolder2 for 0,
     * QuizPrizes with BindingViewHolder4 otherwise. A mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) = when (kind) {
        0 -> (holder as BindingViewHolder2).binding.let { binding ->
            (items[position] as Prizes).let { item ->
                with(binding) {
                    with(item) {
                        // The label is a range only when the ranks differ. For example, startRank
                        // 1 and endRank 3 give "1 - 3", and 5 and 5 give "5".
                        if (startRank != endRank) (tvStartRank as TextView).text = "$startRank - $endRank"
                        else (tvStartRank as TextView).text = startRank.toString()
                        (tvPrize as TextView).text = prize
                        // The image URL is built from imageUrl by AppUtils.getMediaUrl before
                        // loading.
                        ImageLoader.loadImage(
                            context = root.context,
                            imageView = imagePrize as ImageView,
                            url = AppUtils.getMediaUrl(imageUrl, false),
                            analyticsLogger = analyticLogger
                        )
                    }
                }
            }
        }
        // QuizPrizes rows use the same label and image steps as kind 0.
        1 -> (holder as BindingViewHolder4).binding.let { binding ->
            (items[position] as QuizPrizes).let { item ->
                with(binding) {
                    with(item) {
                        if (startRank != endRank) (tvStartRank as TextView).text = "$startRank - $endRank"
                        else (tvStartRank as TextView).text = startRank.toString()
                        (tvPrize as TextView).text = prize
                        ImageLoader.loadImage(
                            context = root.context,
                            imageView = imagePrize as ImageView,
                            url = AppUtils.getMediaUrl(imageUrl, false),
                            analyticsLogger = analyticLogger
                        )
                    }
                }
            }
        }

        else -> (holder as BindingViewHolder4).binding.let { binding ->
            (items[position] as QuizPrizes).let { item ->
                with(binding) {
                    with(item) {
                        if (startRank != endRank) (tvStartRank as TextView).text = "$startRank - $endRank"
                        else (tvStartRank as TextView).text = startRank.toString()
                        (tvPrize as TextView).text = prize
                        ImageLoader.loadImage(
                            context = root.context,
                            imageView = imagePrize as ImageView,
                            url = AppUtils.getMediaUrl(imageUrl, false),
                            analyticsLogger = analyticLogger
                        )
                    }
                }
            }
        }
    }
}
