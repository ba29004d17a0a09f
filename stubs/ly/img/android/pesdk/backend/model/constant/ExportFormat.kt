// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.constant

enum class ExportFormat { AUTO, IMAGE_JPEG, IMAGE_PNG, VIDEO_MP4 }
