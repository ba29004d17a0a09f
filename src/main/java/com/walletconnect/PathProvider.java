/*
 * Content element that can also supply an android.graphics.Path.
 */
package com.walletconnect;

import android.graphics.Path;

public interface PathProvider extends ContentElement {

    Path getPath();
}
