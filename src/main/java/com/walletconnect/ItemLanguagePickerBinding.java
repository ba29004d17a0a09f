/*
 * Binds one row of the picker list. setVariable takes an ItemClickData under id 17 and schedules a
 * rebind, and executeBindings shows the row's title in tvLanguage. The row's name, tag and
 * selection flag are not shown by this binding.
 */
package com.walletconnect;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import io.vallazo.R;

/** Data binding of layout/item_language_picker: a picker row showing its title (variable 17). */
public class ItemLanguagePickerBinding extends ViewDataBinding {
    public final TextView tvLanguage;
    public ItemClickData data;
    private long dirtyFlags = -1L;

    public ItemLanguagePickerBinding(View root) {
        super(0, root, null);
        tvLanguage = root.findViewById(R.id.tvLanguage);
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 17) {
            return false;
        }
        // A value that is not an ItemClickData throws ClassCastException here, before the dirty
        // bit is set.
        data = (ItemClickData) value;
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
        tvLanguage.setText(data != null ? data.getTitle() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
