/*
 * A header bar that inflates base_module_header_layout_binding into itself and builds an le0
 * binding by hand from the action row, back icon and title. The constructor throws a
 * NullPointerException naming the first required view it cannot find, so binding is always set
 * once construction succeeds. setBackButton wires the back icon. addActionItems appends one square
 * icon per au3 item to the action row, and setTitle sets the title text.
 */
package io.vallazo.base.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import androidx.viewbinding.ViewBindings
import com.walletconnect.BaseModuleHeaderLayoutBinding
import com.walletconnect.ViewUtils

import io.vallazo.R
import com.walletconnect.au3
import com.walletconnect.le0

class HeaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    lateinit var binding: le0

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.base_module_header_layout_binding, this, false)
        addView(view)
        // Bind the child views by hand and report the first one that is missing
        var missingId = R.id.action_item_layout
        val actionItemLayout = ViewBindings.findChildViewById(view, R.id.action_item_layout) as LinearLayout?
        if (actionItemLayout != null) {
            missingId = R.id.back_icon
            val backIcon = ViewBindings.findChildViewById(view, R.id.back_icon) as ImageView?
            if (backIcon != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                if (title != null) {
                    binding = le0(view as ConstraintLayout, actionItemLayout, backIcon, title)
                }
            }
        }
        // binding is initialized only when all three lookups succeeded and le0 was built, so this
        // check reports any missing view.
        if (!this::binding.isInitialized) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    /**
     * Each call replaces both the icon image and its click listener.
     */
    fun setBackButton(@DrawableRes iconId: Int, onClick: () -> Unit) {
        ViewUtils.show(binding.backIcon)
        binding.backIcon.setImageResource(iconId)
        binding.backIcon.setOnClickListener {
            onClick.invoke()
        }
    }

    fun addActionItems(items: List<au3>, onClick: (item: au3) -> Unit) {
        items.forEach { item ->
            val imageView = ImageView(context)
            // Converts 24 units to pixels as xdpi/160*24, truncated by toInt; at 320 xdpi that is
            // 48 px, and height uses the same formula, so icons are square.
            val width = (imageView.context.resources.displayMetrics.xdpi / 160f * 24f).toInt()
            val height = (imageView.context.resources.displayMetrics.xdpi / 160f * 24f).toInt()
            val params = LinearLayout.LayoutParams(width, height)
            // The left margin uses the same scaling with 20 units, for example 40 px at 320 xdpi,
            // spacing each icon from the previous one.
            params.leftMargin = (imageView.context.resources.displayMetrics.xdpi / 160f * 20f).toInt()
            imageView.layoutParams = params
            imageView.setImageResource(item.iconRes)
            imageView.setOnClickListener {
                onClick.invoke(item)
            }
            // Icons are appended, so repeated calls add to the icons already shown rather than
            // replacing them.
            binding.actionItemLayout.addView(imageView)
        }
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }
}
