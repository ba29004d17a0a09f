package com.walletconnect;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

import io.vallazo.data.model.CreatorListModel;

/** Data binding of item_creator_list: a creator's picture, the name bound from creatorModel. */
public abstract class ItemCreatorListBinding extends ViewBinding2 {
    public CreatorListModel creatorModel;
    public final ShapeableImageView creatorImage;

    public ItemCreatorListBinding(View root, ShapeableImageView creatorImage) {
        super(0, root, null);
        this.creatorImage = creatorImage;
    }
}
