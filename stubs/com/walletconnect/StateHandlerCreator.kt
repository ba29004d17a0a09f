// Stands in for part of img.ly's editor SDK, written from its caller (StateHandler.CREATOR): a state
// handler parcels as its settings list and is made again from it in the app's context.
package com.walletconnect

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class StateHandlerCreator : Parcelable.Creator<StateHandler> {
    override fun createFromParcel(parcel: Parcel): StateHandler =
        StateHandler(AppContext2.getContext(), parcel.readParcelable<SettingsList>(SettingsList::class.java.classLoader)!!)

    override fun newArray(size: Int): Array<StateHandler?> = arrayOfNulls(size)
}
