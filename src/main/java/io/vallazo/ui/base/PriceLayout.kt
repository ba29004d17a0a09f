/*
 * A LinearLayout that inflates the price view into itself, binds its three text views by hand and
 * fills them through bindPrices. The constructor must finish binding before bindPrices runs, since
 * every branch there reads the binding. A missing view ends construction with a
 * NullPointerException that names the view's resource.
 */
package io.vallazo.ui.base

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.walletconnect.LayoutPriceViewBinding
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered

class PriceLayout(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    lateinit var binding: LayoutPriceViewBinding
    init {
        // The view is inflated with attachToRoot false and then added explicitly, so the inflated
        // root becomes a child of this layout.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_price_view, this, false)
        addView(view)
        // Binds the inflated views; reports the first required view that is missing
        run bind@{
            // missingId moves forward before each lookup, so when a lookup returns null it already
            // names the view that was not found.
            var missingId = R.id.discount
            val discount = ViewBindings.findChildViewById(view, R.id.discount) as TextView?
            if (discount != null) {
                missingId = R.id.new_price_view
                val newPriceView = ViewBindings.findChildViewById(view, R.id.new_price_view) as TextView?
                if (newPriceView != null) {
                    missingId = R.id.old_price_view
                    val oldPriceView = ViewBindings.findChildViewById(view, R.id.old_price_view) as TextView?
                    if (oldPriceView != null) {
                        // The inflated root must be a LinearLayout, or this cast throws.
                        binding = LayoutPriceViewBinding(view as LinearLayout, discount, newPriceView, oldPriceView)
                        return@bind
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    fun bindPrices(
        currentPrice: String,
        previousPrice: String? = null,
        discountPrice: String? = null,
        isFree: Boolean,
        isGift: Boolean = true,
        sale: ItemV2ResponseModelFiltered? = null
    ) {
        // For free items the old price and discount are hidden. The new price shows salePrice only
        // for a non-null sale with saleType 0; otherwise it shows the gift string.
        if (isFree) {
            ViewUtils.hide(binding.oldPriceView)
            ViewUtils.hide(binding.discount)
            if (sale != null && sale.saleType == 0) {
                binding.newPriceView.text = "${sale.salePrice}"
            } else {
                // If currentPrice contains "null", the free branch leaves the new price text as it
                // was, while the paid branch below clears it.
                if (!currentPrice.contains("null"))
                    binding.newPriceView.text = context.getString(R.string.price_gift)
            }
        } else {
            if (previousPrice == null) {
                ViewUtils.hide(binding.oldPriceView)
            } else {
                ViewUtils.show(binding.oldPriceView)
            }
            if (discountPrice == null) {
                ViewUtils.hide(binding.discount)
            } else {
                ViewUtils.show(binding.discount)
            }
            if (!currentPrice.contains("null")) {
                // Example: with isFree false, previousPrice "10" and discountPrice null, the old
                // price is shown, the discount is hidden and currentPrice is set as is. Only when
                // both are null does isGift wrap currentPrice in a format string.
                if (discountPrice == null && previousPrice == null) {
                    if (isGift) {
                        binding.newPriceView.text =
                            context.getString(R.string.price_layout_current_price_text).format(currentPrice)
                    } else {
                        binding.newPriceView.text = currentPrice
                    }
                } else {
                    binding.newPriceView.text = currentPrice
                }
            }  else {
                binding.newPriceView.text = ""
            }
            // A null previousPrice or discountPrice empties a view that was hidden above.
            binding.oldPriceView.text = previousPrice
            ViewUtils.strikeThrough(binding.oldPriceView)
            binding.discount.text = discountPrice
        }
    }
}
