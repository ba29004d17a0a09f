/*
 * Binds a creator search result. setVariable takes the model under id 23, sets the dirty bit and
 * asks for a rebind. executeBindings then puts the model's display name into tvItemTitle, leaving
 * the profile picture untouched.
 */
package com.walletconnect;

import android.view.View;

import io.vallazo.R;
import io.vallazo.data.model.CreatorSearchListModel;

/** Generated implementation of ItemCreatorSearchListBinding (layout/item_creator_search_list): the creator's name (variable 23). */
public class ItemCreatorSearchListBindingImpl extends ItemCreatorSearchListBinding {
    /**
     * All bits are set at the start, so a rebind is pending from construction until
     * executeBindings runs once.
     */
    private long dirtyFlags = -1L;

    public ItemCreatorSearchListBindingImpl(View root) {
        super(root, root.findViewById(R.id.ivCreatorProfileImage), root.findViewById(R.id.tvItemTitle));
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 23) {
            return false;
        }
        creatorModel = (CreatorSearchListModel) value;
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
        // A null model clears the title.
        tvItemTitle.setText(creatorModel != null ? creatorModel.getDisplay_name() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
