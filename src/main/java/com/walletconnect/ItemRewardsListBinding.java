/*
 * Binds a reward card. The public constructor maps the root's views through VIEW_ID_INDEX into an
 * array, and the private one takes the icon from it. setVariable stores a
 * RewardsModel.Data.Rewards under id 21 and requests a rebind, while executeBindings only clears
 * the dirty flag.
 */
package com.walletconnect;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import io.vallazo.R;
import io.vallazo.data.model.RewardsModel;

/** Data binding of layout/item_rewards_list: a reward card of an item, with its icon (variable 21, the reward). */
public class ItemRewardsListBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots of the array that mapBindings fills; ivRewardsImage goes to slot 1.
     */
    private static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public final View rootLayout;
    public final ImageView ivRewardsImage;
    public RewardsModel.Data.Rewards rewards;
    private long dirtyFlags = -1L;

    static {
        VIEW_ID_INDEX.put(R.id.ivRewardsImage, 1);
    }

    public ItemRewardsListBinding(View root) {
        // mapBindings walks the root and returns 2 slots. The icon lands in slot 1, which is why
        // the private constructor reads bindings[1].
        this(root, mapBindings(root, 2, VIEW_ID_INDEX));
    }

    private ItemRewardsListBinding(View root, Object[] bindings) {
        super(0, root, null);
        rootLayout = root;
        ivRewardsImage = (ImageView) bindings[1];
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 21) {
            return false;
        }
        rewards = (RewardsModel.Data.Rewards) value;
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
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
