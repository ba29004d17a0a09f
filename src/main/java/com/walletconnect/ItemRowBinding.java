/*
 * Holds the views shared by the collection rows: a divider and the date, title, price and status
 * texts. They are final fields set once by the constructor; subclasses find the views and bind the
 * model.
 */
package com.walletconnect;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Generated base of the collection row bindings: CollectionItemViewBinding and ItemCollectionPickerBinding (layout/item_collection_picker) implement it. */
public abstract class ItemRowBinding extends ViewDataBinding {
    public final View divider1;
    public final TextView tvItemDate;
    /**
     * ItemCollectionPickerBinding passes its tvItemName view into this field.
     */
    public final TextView titleText;
    public final TextView tvItemPrice;
    public final TextView tvItemStatus;

    public ItemRowBinding(View root, View divider1, TextView tvItemDate, TextView titleText, TextView tvItemPrice, TextView tvItemStatus) {
        super(0, root, null);
        this.divider1 = divider1;
        this.tvItemDate = tvItemDate;
        this.titleText = titleText;
        this.tvItemPrice = tvItemPrice;
        this.tvItemStatus = tvItemStatus;
    }
}
