// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.constant

enum class VideoExportFormat(@JvmField val exportFormat: ExportFormat) { AUTO(ExportFormat.AUTO), MP4(ExportFormat.VIDEO_MP4) }
