/*
 * Data binding that writes the category's name into tvName. setVariable stores the category and
 * marks it dirty, and executeBindings clears the flags and copies the name.
 */
package com.walletconnect;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import io.vallazo.R;
import io.vallazo.data.model.CategoryListModel;

/** Data binding of layout/item_category_picker: a category row showing its name (variable 6). */
public class ItemBinding3 extends ViewDataBinding {
    public final TextView tvName;
    public CategoryListModel category;
    /**
     * Starting at -1, with every bit set, marks a binding as pending before any variable is set.
     */
    private long dirtyFlags = -1L;

    public ItemBinding3(View root) {
        super(0, root, null);
        tvName = root.findViewById(R.id.tvName);
        // Tagging the root with dataBinding lets the data binding library find this binding from
        // the view.
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that this binding does not handle that variable id.
        if (variableId != 6) {
            return false;
        }
        category = (CategoryListModel) value;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the category is read, so a set made during
            // binding marks it dirty again.
            dirtyFlags = 0L;
        }
        // A null category clears the text.
        tvName.setText(category != null ? category.getName() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
