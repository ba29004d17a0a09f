// Stands in for part of img.ly's editor SDK, written from its caller (ImgLyTitleBar): the styleable
// attributes of the editor's views; index 0 is the view's theme.
package com.walletconnect

object ImgLyStyleable {
    @JvmField
    val ImgLyView = intArrayOf(android.R.attr.theme)
}
