package com.walletconnect;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import io.vallazo.base.customview.CustomMaterialButton;
import io.vallazo.data.model.CreatorSearchListModel;

public abstract class ItemRecipientSearchBinding extends ViewBinding2 {
    public CreatorSearchListModel creatorModel;
    public final CustomMaterialButton actionButton;
    public final ShapeableImageView avatarImage;
    public final MaterialCardView cardView;
    public final TextView nameText;
    public final TextView subtitleText;

    public ItemRecipientSearchBinding(View view, CustomMaterialButton customMaterialButton, ShapeableImageView shapeableImageView, MaterialCardView materialCardView, TextView textView, TextView textView2) {
        super(0, view, null);
        this.actionButton = customMaterialButton;
        this.avatarImage = shapeableImageView;
        this.cardView = materialCardView;
        this.nameText = textView;
        this.subtitleText = textView2;
    }
}
