package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcelable
import com.walletconnect.cs4
import com.walletconnect.yh8

interface IDocumentSettings : Parcelable {
    /**
     * Implementations may return null when no state is produced for the given class.
     */
    fun createState(settingsClass: cs4): yh8?
}
