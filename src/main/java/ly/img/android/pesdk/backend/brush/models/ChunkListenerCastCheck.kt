// The name the painting uses for a cast check of its chunk listeners.
package ly.img.android.pesdk.backend.brush.models

import com.walletconnect.CommonUtils2

/** checkCast(x) reads as a cast check of a chunk listener, a kind the editor never registers. */
@Suppress("UNUSED_PARAMETER")
fun CommonUtils2.checkCast(value: Any?) {}
