package com.walletconnect;

import android.view.View;

import io.vallazo.R;
import io.vallazo.data.model.CollectionItemsModel;

/** Generated implementation of CollectionItemBinding2 (layout/item_collection_detail_item): the item's name (variable 8). */
public class CollectionItemBinding2Impl extends CollectionItemBinding2 {
    private long dirtyFlags = -1L;

    public CollectionItemBinding2Impl(View root) {
        super(root, root.findViewById(R.id.divider), root.findViewById(R.id.ivItemImage), root.findViewById(R.id.ivItemTheme),
                root.findViewById(R.id.ivLike), root.findViewById(R.id.ivPlayVideo), root.findViewById(R.id.itemImageContainer),
                root.findViewById(R.id.topLayout), root.findViewById(R.id.tvItemAmount), root.findViewById(R.id.tvItemAmountDiscount),
                root.findViewById(R.id.tvItemCreator), root.findViewById(R.id.tvItemDiscountPercentage), root.findViewById(R.id.tvItemName),
                root.findViewById(R.id.tvItemRewards), root.findViewById(R.id.tvItemTag));
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 8) {
            return false;
        }
        page = (CollectionItemsModel) value;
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
        tvItemName.setText(page != null ? page.getName() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
