/*
 * Binds one contact-us category row: setVariable stores the model for variable id 5 and marks it
 * dirty, requestRebind schedules executeBindings, and executeBindings clears the flag and copies
 * the category's name into tvName.
 */
package com.walletconnect;

import android.view.View;
import android.widget.TextView;

import io.vallazo.R;
import io.vallazo.data.model.ContactUsCategoryModel;

/** Generated implementation of ContactUsCategoryBinding (layout/item_contact_us_category_picker): the category's name (variable 5). */
public class ContactUsCategoryBindingImpl extends ContactUsCategoryBinding {
    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports work before any variable has
     * been given.
     */
    private long dirtyFlags = -1L;

    public ContactUsCategoryBindingImpl(View root) {
        super(root, (TextView) root.findViewById(R.id.tvName));
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 5) {
            return false;
        }
        category = (ContactUsCategoryModel) value;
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
        // A null category clears the text instead of failing.
        tvName.setText(category != null ? category.getName() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
