// Stands in for img.ly's reusable buffer slot under the name AudioCompositionPCMData imports it by: the one-slot cache b.
package ly.img.android.pesdk.utils

/** Reads as b: a one-slot cache of a reusable array (value c, its holder b, the release callback a). */
typealias ReusableBuffer = b
