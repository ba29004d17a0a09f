/*
 * Base binding of a recipient search row. It keeps the action button, profile image, card, name
 * and email views handed in by the generated subclass, plus the CreatorSearchListModel that the
 * subclass sets and reads when it binds.
 */
package com.walletconnect;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import io.vallazo.base.customview.CustomMaterialButton;
import io.vallazo.data.model.CreatorSearchListModel;

public abstract class ItemRecipientSearchBinding extends ViewDataBinding {
    /**
     * Null until the subclass's setVariable stores a model. Binding then reads its display name
     * and masked email.
     */
    public CreatorSearchListModel creatorModel;
    public final CustomMaterialButton btnAction;
    public final ShapeableImageView ivCreatorProfileImage;
    public final MaterialCardView recipientLayout;
    public final TextView tvName;
    public final TextView tvEmail;

    /**
     * The views come by position: button, image, card, name, email. Swapping the two TextViews
     * still compiles but would swap name and email.
     */
    public ItemRecipientSearchBinding(View view, CustomMaterialButton customMaterialButton, ShapeableImageView shapeableImageView, MaterialCardView materialCardView, TextView textView, TextView textView2) {
        super(0, view, null);
        this.btnAction = customMaterialButton;
        this.ivCreatorProfileImage = shapeableImageView;
        this.recipientLayout = materialCardView;
        this.tvName = textView;
        this.tvEmail = textView2;
    }
}
