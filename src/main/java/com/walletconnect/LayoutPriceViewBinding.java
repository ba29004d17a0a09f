/*
 * Holds the root layout and three price text views (discount, new and old price), all final once
 * the constructor sets them.
 */
package com.walletconnect;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The binding of layout_price_view, which PriceLayout inflates and binds by hand. */
public final class LayoutPriceViewBinding {
    private final LinearLayout rootView;
    public final TextView discount;
    public final TextView newPriceView;
    public final TextView oldPriceView;

    /**
     * Stores each view as given, without lookup or null check; the caller finds them.
     */
    public LayoutPriceViewBinding(LinearLayout rootView, TextView discount, TextView newPriceView,
            TextView oldPriceView) {
        this.rootView = rootView;
        this.discount = discount;
        this.newPriceView = newPriceView;
        this.oldPriceView = oldPriceView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
