/*
 * Holds a creator search result's views, its profile picture and title, plus the
 * CreatorSearchListModel bound to it. ItemCreatorSearchListBindingImpl finds the views and writes
 * the display name into tvItemTitle.
 */
package com.walletconnect;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import io.vallazo.data.model.CreatorSearchListModel;

/** Data binding of item_creator_search_list: a found creator's picture and name. */
public abstract class ItemCreatorSearchListBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setVariable; null means no model yet and an empty title.
     */
    public CreatorSearchListModel creatorModel;
    public final ShapeableImageView ivCreatorProfileImage;
    public final TextView tvItemTitle;

    public ItemCreatorSearchListBinding(View root, ShapeableImageView ivCreatorProfileImage, TextView tvItemTitle) {
        super(0, root, null);
        this.ivCreatorProfileImage = ivCreatorProfileImage;
        this.tvItemTitle = tvItemTitle;
    }
}
