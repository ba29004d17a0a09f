/*
 * Holds the single text view of a price range chip. No variables are bound, so executeBindings
 * does nothing and hasPendingBindings always reports false. The chip's text must be set directly
 * on tvPriceFilter.
 */
package com.walletconnect;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import io.vallazo.R;

/** Data binding of layout/item_select_price_range: one price range chip, filled by its adapter. */
public class ItemSelectPriceRangeBinding extends ViewDataBinding {
    public final TextView tvPriceFilter;

    public ItemSelectPriceRangeBinding(View root) {
        super(0, root, null);
        tvPriceFilter = root.findViewById(R.id.tvPriceFilter);
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
