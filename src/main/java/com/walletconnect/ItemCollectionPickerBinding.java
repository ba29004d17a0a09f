/*
 * Binds one collection row of a picker. The constructor finds the row's views and hands them to
 * ItemRowBinding. setVariable takes the CollectionsListModel under id 9 and marks it dirty, and
 * executeBindings copies its name into titleText. The date, price, status and divider views are
 * found but are not bound here.
 */
package com.walletconnect;

import android.view.View;

import io.vallazo.R;
import io.vallazo.data.model.CollectionsListModel;

/** Generated binding of layout/item_collection_picker, a collection row of the picker: its name (variable 9). */
public class ItemCollectionPickerBinding extends ItemRowBinding {
    public CollectionsListModel collection;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true from construction until
     * the first executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    public ItemCollectionPickerBinding(View root) {
        super(root, root.findViewById(R.id.divider1), root.findViewById(R.id.tvItemDate), root.findViewById(R.id.tvItemName),
                root.findViewById(R.id.tvItemPrice), root.findViewById(R.id.tvItemStatus));
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 9) {
            return false;
        }
        collection = (CollectionsListModel) value;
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
        titleText.setText(collection != null ? collection.getName() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
