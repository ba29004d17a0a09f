// The obfuscated member names the background removal operation uses for the editor's settings, states, requests and textures.
package ly.img.android.pesdk.backend.operator.rox

import com.walletconnect.ProcessingRequest
import com.walletconnect.wn3
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState

/** M reads as isTransparent: the preview shows transparent parts (the layer package reads it, this operation also sets it). */
var EditorShowState.M: Boolean
    get() = isTransparent
    set(value) {
        isTransparent = value
    }

/** v() reads as getImageSource(). */
fun LoadState.v(): ImageSource? = getImageSource()

/** k reads as scale: how far the request's region is scaled down. */
var ProcessingRequest.k: Float
    get() = scale
    set(value) {
        scale = value
    }

/** wn3.a reads as the texture factory itself (wn3.a.LINEAR() makes a linear, edge-clamped texture). */
val wn3.a: wn3
    get() = this
