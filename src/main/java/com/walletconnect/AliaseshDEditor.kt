// Names of the editor's (img.ly) classes under the names that its other classes use; they wait with the editor classes they name.
package com.walletconnect

/** Reads as FrameDrawer: the renderer of a frame asset's images. */
typealias FrameAssetRenderer = FrameDrawer
