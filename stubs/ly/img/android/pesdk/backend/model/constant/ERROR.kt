// Stands in for part of img.ly's editor SDK: the errors its licence checks throw, written from
// their caller (AbstractToolPanel).
package ly.img.android.pesdk.backend.model.constant

object ERROR {
    /** Thrown when a tool needs a feature that the licence does not cover. */
    class LicenceDoNotCoverFeatureException(message: String) : RuntimeException(message)
}
