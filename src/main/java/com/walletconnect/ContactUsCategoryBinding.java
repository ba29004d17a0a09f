/*
 * Abstract ViewDataBinding that keeps a ContactUsCategoryModel and the TextView given as tvName;
 * subclasses provide the binding logic.
 */
package com.walletconnect;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import io.vallazo.data.model.ContactUsCategoryModel;

public abstract class ContactUsCategoryBinding extends ViewDataBinding {
    public ContactUsCategoryModel category;
    public final TextView tvName;

    public ContactUsCategoryBinding(View v, TextView mTitleView) {
        super(0, v, null);

        this.tvName = mTitleView;
    }

}
