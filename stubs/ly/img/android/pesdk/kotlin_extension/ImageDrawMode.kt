// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.kotlin_extension

enum class ImageDrawMode { FIT, CENTER }
