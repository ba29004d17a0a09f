// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.constant

enum class OutputMode { EXPORT_ALWAYS, EXPORT_IF_NECESSARY, EXPORT_ONLY_SETTINGS_LIST }
