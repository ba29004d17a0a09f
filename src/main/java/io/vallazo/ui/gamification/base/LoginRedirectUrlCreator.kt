/*
 * Rebuilds a LoginRedirectUrl from a parcel by reading one string and passing it to the
 * constructor, and makes arrays of null slots for that type.
 */
package io.vallazo.ui.gamification.base

import android.os.Parcel
import android.os.Parcelable

class LoginRedirectUrlCreator : Parcelable.Creator<BaseVnessWebViewFragment.LoginRedirectUrl> {
    override fun createFromParcel(parcel: Parcel): BaseVnessWebViewFragment.LoginRedirectUrl {
        return BaseVnessWebViewFragment.LoginRedirectUrl(parcel.readString())
    }

    override fun newArray(size: Int): Array<BaseVnessWebViewFragment.LoginRedirectUrl?> {
        return arrayOfNulls(size)
    }
}
