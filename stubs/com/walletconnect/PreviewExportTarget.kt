// Stands in for part of img.ly's editor SDK, written from its caller (EditorActivity.runExport): the preview render view as the export sees it: a flag that makes its next frame run the export.
package com.walletconnect

interface PreviewExportTarget {
    /** Set to have the preview's next frame run the export. */
    var exportRequested: Boolean
}
