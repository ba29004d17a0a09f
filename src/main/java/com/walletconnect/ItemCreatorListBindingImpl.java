/*
 * Finds a creator row's views and accepts its model as variable 11. On the next rebind it shows
 * the model's display name in tvCreatorName; the picture view is found but not filled here.
 */
package com.walletconnect;

import android.view.View;

import io.vallazo.R;
import io.vallazo.data.model.CreatorListModel;

/** Generated implementation of ItemCreatorListBinding (layout/item_creator_list): the creator's name (variable 11). */
public class ItemCreatorListBindingImpl extends ItemCreatorListBinding {
    private long dirtyFlags = -1L;

    public ItemCreatorListBindingImpl(View root) {
        super(root, root.findViewById(R.id.creatorImage), root.findViewById(R.id.tvCreatorName));
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false, telling the caller this layout has no such variable. A value
        // of the wrong type under id 11 throws ClassCastException at the cast.
        if (variableId != 11) {
            return false;
        }
        creatorModel = (CreatorListModel) value;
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
        tvCreatorName.setText(creatorModel != null ? creatorModel.getDisplay_name() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
