// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.constant

enum class ImageExportFormat(@JvmField val exportFormat: ExportFormat) { AUTO(ExportFormat.AUTO), JPEG(ExportFormat.IMAGE_JPEG), PNG(ExportFormat.IMAGE_PNG) }
