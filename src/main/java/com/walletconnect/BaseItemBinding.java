/*
 * Holds the eight text views of an item activity row (date, event, from, to and price, with their
 * titles) and the ItemActivityModel the row shows.
 */
package com.walletconnect;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import io.vallazo.data.model.ItemActivityModel;

/** Generated base of the item activity row binding; ItemActivityBinding implements it. */
public abstract class BaseItemBinding extends ViewDataBinding {
    /**
     * A plain mutable field that nothing in this class sets.
     */
    public ItemActivityModel model;
    public final TextView tvDate;
    public final TextView tvEvent;
    public final TextView tvFrom;
    public final TextView tvFromTitle;
    public final TextView tvPrice;
    public final TextView tvPriceTitle;
    public final TextView tvTo;
    public final TextView tvToTitle;

    public BaseItemBinding(View root, TextView tvDate, TextView tvEvent, TextView tvFrom, TextView tvFromTitle,
                           TextView tvPrice, TextView tvPriceTitle, TextView tvTo, TextView tvToTitle) {
        super(0, root, null);
        // The eight text views are given once here and never replaced, since every view field is
        // final.
        this.tvDate = tvDate;
        this.tvEvent = tvEvent;
        this.tvFrom = tvFrom;
        this.tvFromTitle = tvFromTitle;
        this.tvPrice = tvPrice;
        this.tvPriceTitle = tvPriceTitle;
        this.tvTo = tvTo;
        this.tvToTitle = tvToTitle;
    }
}
