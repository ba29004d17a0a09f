/*
 * Binds a saleable item row. The public constructor collects the cover and name views with
 * mapBindings and VIEW_ID_INDEX, and the private one reads them from the array. setVariable takes
 * a ListSaleInitModel.SaleableItems under id 22, and executeBindings writes the item's name; the
 * cover image is not set here.
 */
package com.walletconnect;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import io.vallazo.R;
import io.vallazo.data.model.ListSaleInitModel;

/** Data binding of layout/item_saleable_list: a saleable item's cover and name (variable 22). */
public class ItemSaleableListBinding extends ViewDataBinding {
    /**
     * Gives each view id its slot in the array that mapBindings returns: the cover at 1 and the
     * name at 2. Slot 0 is not read by this class.
     */
    private static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public final ImageView ivItemCover;
    public final TextView tvItemName;
    public ListSaleInitModel.SaleableItems item;
    private long dirtyFlags = -1L;

    static {
        VIEW_ID_INDEX.put(R.id.ivItemCover, 1);
        VIEW_ID_INDEX.put(R.id.tvItemName, 2);
    }

    public ItemSaleableListBinding(View root) {
        // The 3 is the array size, one more than the highest slot, 2.
        this(root, mapBindings(root, 3, VIEW_ID_INDEX));
    }

    private ItemSaleableListBinding(View root, Object[] bindings) {
        super(0, root, null);
        ivItemCover = (ImageView) bindings[1];
        tvItemName = (TextView) bindings[2];
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 22) {
            return false;
        }
        item = (ListSaleInitModel.SaleableItems) value;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // A null item clears the name.
        tvItemName.setText(item != null ? item.getName() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
