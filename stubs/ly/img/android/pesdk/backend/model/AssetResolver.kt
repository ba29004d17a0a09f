// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model

import android.os.Parcelable

/**
 * Resolves an asset of type [T] later than its config; assets keep it in their parcel.
 */
interface AssetResolver<T> : Parcelable
