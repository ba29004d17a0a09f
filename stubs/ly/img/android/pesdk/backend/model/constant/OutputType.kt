// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.constant

enum class OutputType { TEMP, USER_URI, GALLERY_URI }
