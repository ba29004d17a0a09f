/*
 * Binds one property row of an item. The constructor finds the name and value views and requests a
 * first rebind. setVariable takes an ItemModel.Attributes under id 16, and executeBindings writes
 * the attribute's name and value into the two TextViews.
 */
package com.walletconnect;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import io.vallazo.R;
import io.vallazo.data.model.ItemModel;

/** Data binding of layout/item_item_detail_property: an item's property, its name and value (variable 16). */
public class ItemDetailBinding extends ViewDataBinding {
    public final TextView tvPropertyName;
    public final TextView tvPropertyValue;
    public ItemModel.Attributes attribute;
    /**
     * Starts with all bits set, so the first rebind runs even before any attribute is given and
     * leaves both views empty.
     */
    private long dirtyFlags = -1L;

    public ItemDetailBinding(View root) {
        super(0, root, null);
        tvPropertyName = root.findViewById(R.id.tvPropertyName);
        tvPropertyValue = root.findViewById(R.id.tvPropertyValue);
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Other ids return false and leave the current attribute unchanged.
        if (variableId != 16) {
            return false;
        }
        attribute = (ItemModel.Attributes) value;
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
        tvPropertyName.setText(attribute != null ? attribute.getName() : null);
        tvPropertyValue.setText(attribute != null ? attribute.getValue() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
