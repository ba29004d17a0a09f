// Stands in for img.ly's editor preview render view as the export sees it (EditorActivity, RoxSaveOperation): the view that draws the editor's frames and can run an export with its next frame.
package com.walletconnect

/** The view that draws the editor's frames; set [exportRequested] to have its next frame run the export. */
interface PreviewRenderTarget {
    var exportRequested: Boolean
}
