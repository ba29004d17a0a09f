// Stands in for part of img.ly's editor SDK, written from its implementer (BaseEditorActivity) and
// caller (ImgLyTitleBar): a context that inflates views in the editor's theme.
package com.walletconnect

import android.view.LayoutInflater

interface ThemedInflaterProvider {
    /** An inflater for [theme]; 0 is the editor's own theme. */
    fun getInflaterForTheme(theme: Int): LayoutInflater?
}
