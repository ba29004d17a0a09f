// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.filter

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.MultiTypeParcelCreator2

/**
 * The hatch filter: the filter operations draw it with their hatch shader rather than a lookup
 * table. It has no fields beyond its id.
 */
open class FilterAssetHatch : FilterAsset {
    constructor(id: String) : super(id)

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FilterAssetHatch> =
            MultiTypeParcelCreator2(26) as Parcelable.Creator<FilterAssetHatch>
    }
}
