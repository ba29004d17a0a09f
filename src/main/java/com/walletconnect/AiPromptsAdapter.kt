/*
 * Binds AI-generated prompt entries to recycled rows. An entry whose requestId is null shows a
 * progress layout; a finished entry shows its first prompt, a copy button and a select button.
 * Taps leave through two lambdas: copyCallback gets the first prompt's text, and callback gets the
 * whole entry. Each bind sets the visibility of every view and the select listener, so a recycled
 * row does not keep the last entry's state. Scroll height comes from the display's xdpi, and row
 * width comes from a stored device width.
 */
package com.walletconnect

import android.view.ViewGroup
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.network.data.PromptResults
import io.vallazo.network.data.ResultChatAiResponseModel

class AiPromptsAdapter(
    var aiGeneratedPrompts: MutableList<ResultChatAiResponseModel?>,
    val creationUtils: CreationUtils,
    val callback: (chatResponse: ResultChatAiResponseModel) -> Unit,
    val copyCallback: (text: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int  = aiGeneratedPrompts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AiPromptViewHolder
        // A null entry throws here, so pending entries must be non-null objects whose requestId is
        // still null.
        val item: ResultChatAiResponseModel = aiGeneratedPrompts[position]!!
        val binding = viewHolder.binding
        val promptTextView = binding.promptTextView as TextView
        promptTextView.movementMethod = ScrollingMovementMethod()
        val progressLayout = binding.progressLayout as LinearLayout
        // Both views start hidden, so a recycled row does not keep the previous entry's
        // visibility.
        ViewUtils.hide(progressLayout)
        ViewUtils.hide(promptTextView)
        val selectButton = binding.replaceButton as TextView
        val copyButton = binding.copyButton as ImageView
        if (item.requestId == null) {
            // Prompt still being generated
            ViewUtils.show(progressLayout)
            selectButton.setOnClickListener(null)
            selectButton.visibility = View.GONE
            copyButton.visibility = View.INVISIBLE
        } else {
            promptTextView.visibility = View.VISIBLE
            selectButton.visibility = View.VISIBLE
            copyButton.visibility = View.VISIBLE
            // With no results, this copies an empty string.
            copyButton.setOnClickListener { copyCallback(item.promptResults.firstOrNull()?.prompt.orEmpty()) }
            // With no results, the text view is shown with its text cleared and no select
            // listener.
            if (item.promptResults.isNotEmpty()) {
                promptTextView.text = (item.promptResults[0] as PromptResults).prompt
                promptTextView.setTextIsSelectable(false)
                promptTextView.measure(
                    -1,
                    (binding.root.context.resources.displayMetrics.xdpi / 160 * 78.0f).toInt()
                )
                promptTextView.setTextIsSelectable(true)
                selectButton.setOnClickListener { callback(item) }
            } else {
                promptTextView.text = ""
                selectButton.setOnClickListener(null)
            }
        }
        // The scroll parent gets the same xdpi-based height used when measuring the text; for
        // example, xdpi 320 gives 320 / 160 * 78 = 156 px.
        val scrollLayoutParams = (binding.promptTextViewParent as NestedScrollView).layoutParams
        scrollLayoutParams.height =
            (binding.root.context.resources.displayMetrics.xdpi / 160 * 78.0f).toInt()
        // Each item takes 85% of the device width
        val rootLayoutParams = binding.root.layoutParams
        // With device_width 1080 this is 918 px; if the preference is missing, it reads 0 and the
        // width is 0.
        rootLayoutParams.width = (PrefsHelper.mPrefs.getInt("device_width", 0) * 0.85).toInt()
    }

    /**
     * viewType is ignored, so every row uses the same binding and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = EnhanceDescriptionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent as RecyclerView
        )
        return AiPromptViewHolder(viewBinding)
    }


}

/** A row of AiPromptsAdapter. */
class AiPromptViewHolder(val binding: EnhanceDescriptionItemBinding) : RecyclerView.ViewHolder(binding.root)
