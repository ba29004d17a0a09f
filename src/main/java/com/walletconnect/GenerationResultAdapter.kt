/*
 * Shows generated images in a RecyclerView. Each row displays a pending view, the loaded image or
 * an error view according to the item's status, marks selected items with an icon, and reports
 * clicks through callback with the item and its position. Callers replace dataList (or d) and then
 * call d() or e() to redraw, because assigning the list does not notify by itself.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus

class GenerationResultAdapter(
    var dataList: List<GeneratedImageData>,
    val creationUtils: CreationUtils,
    val callback: (GeneratedImageData, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GenerationResultItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return GenerationResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as GenerationResultViewHolder

        val item = dataList[position]
        val creationUtils = creationUtils
        val callback = callback
        viewHolder.binding.run {
            // Recycled holders may keep a previous row's visibility, so all three panes are hidden
            // first and at most one is shown below; statuses the when does not match leave all
            // three hidden.
            ViewUtils.hide(pendingLayout)
            ViewUtils.hide(errorLayout)
            ViewUtils.hide(imageView)
            val root = root as FrameLayout
            when (item.status) {
                AiGenerationStatus.PENDING -> ViewUtils.show(pendingLayout)
                AiGenerationStatus.SUCCESS, AiGenerationStatus.COMPLETED -> {
                    ViewUtils.show(imageView)
                    // 0 dp converted to pixels
                    imageView.setRadius(root.context.resources.displayMetrics.xdpi / 160 * 0f)
                    // The URL is the API URL built from item.url with the profile image URL string
                    // appended directly, no separator added here.
                    ImageLoader.loadImage(
                        context = root.context,
                        imageView = imageView,
                        url = creationUtils.buildApiUrl(item.url) + creationUtils.getProfileImageUrl(),
                        placeholder = R.drawable.img_placeholder_square
                    )
                }

                // A null status counts as a failure and shows the error pane.
                AiGenerationStatus.ERROR, null -> {
                    ViewUtils.show(errorLayout)
                }

                else -> {}
            }
            // Set on every bind so a recycled row does not keep a stale selection state.
            selectedIcon.isVisible = item.selected
            // Each bind replaces the listener, which captures this bind's item and position.
            root.setOnClickListener {
                callback.invoke(item, position)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    /** The shown list under the name first-commit callers read and set. */
    var d: List<GeneratedImageData>
        get() = dataList
        set(value) { dataList = value }

    /** notifyDataSetChanged under the name first-commit callers use. */
    fun d() = notifyDataSetChanged()

    /** notifyItemChanged under the name first-commit callers use. */
    fun e(position: Int) = notifyItemChanged(position)
}
