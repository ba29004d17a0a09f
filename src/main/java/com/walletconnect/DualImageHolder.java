/*
 * View binding over two ImageViews in which getRoot returns the first one. The second image view
 * is reachable only through its own field.
 */
package com.walletconnect;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

public final class DualImageHolder implements ViewBinding {
    
    public final ImageView primaryImage;
    
    public final ImageView secondaryImage;

    public DualImageHolder(ImageView imageView, ImageView imageView2) {
        this.primaryImage = imageView;
        this.secondaryImage = imageView2;
    }

    @Override
    public final View getRoot() {
        return this.primaryImage;
    }

}
