// Stands in for part of img.ly's editor SDK, written from its caller (StateHandler, which registers
// it with KClassUtils among the generated event binding classes), and is also the app's binding of
// layout fragment_remove_participant_private_contest that RemoveParticipantsFragment builds by hand
// (BindingViewHolder5 reads its root as rootView).
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton

class FrameBinding(
    @JvmField val rootView: View,
    @JvmField val cetSearchParticipants: CustomDrawableClickForEditText,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val rvParticipantsList: RecyclerView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvUpdate: CustomMaterialButton
) : ViewBinding {
    override fun getRoot(): View = rootView
}
