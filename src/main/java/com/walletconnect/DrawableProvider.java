/*
 * An ImageProvider that can also hand back its image as an Android Drawable.
 */
package com.walletconnect;

import android.graphics.drawable.Drawable;

public interface DrawableProvider extends ImageProvider {
    Drawable getDrawable();
}
