/*
 * Callback that receives a view, its insets snapshot and its initial padding, and returns an
 * insets snapshot.
 */
package com.walletconnect;

import android.view.View;

public interface WindowInsetsListener2 {
    InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets, PaddingRect initialPadding);
}
