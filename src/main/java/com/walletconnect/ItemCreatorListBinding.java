/*
 * Holds a creator row's views, its picture and name, and the CreatorListModel bound to it.
 * ItemCreatorListBindingImpl finds the views and writes the model's display name.
 */
package com.walletconnect;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import io.vallazo.data.model.CreatorListModel;

/** Data binding of item_creator_list: a creator's picture and the name bound from creatorModel. */
public abstract class ItemCreatorListBinding extends ViewDataBinding {
    /**
     * Null until setVariable stores a model; a rebind with no model shows an empty name.
     */
    public CreatorListModel creatorModel;
    public final ShapeableImageView creatorImage;
    public final TextView tvCreatorName;

    public ItemCreatorListBinding(View root, ShapeableImageView creatorImage, TextView tvCreatorName) {
        super(0, root, null);
        this.creatorImage = creatorImage;
        this.tvCreatorName = tvCreatorName;
    }
}
