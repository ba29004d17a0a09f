// The obfuscated member names the render operations use for ProcessingRequest (nh7) and its pool.
package ly.img.android.pesdk.backend.operator.rox

import com.walletconnect.PooledTransformMatrix
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import com.walletconnect.ProcessingRequest
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.operator.rox.models.RequestPool

/** s reads as the pool of processing requests. */
val ProcessingRequest.Companion.s: RequestPool
    get() = ProcessingRequest.pool

/** e reads as isPreviewMode. */
var ProcessingRequest.e: Boolean
    get() = isPreviewMode
    set(value) {
        isPreviewMode = value
    }

/** c reads as region: the part of the image the request asks for. */
var ProcessingRequest.c: MultiRect
    get() = region
    set(value) {
        setRegion(value)
    }

/** d reads as transformation. */
val ProcessingRequest.d: PooledTransformMatrix
    get() = transformation

/** f() reads as widthInSample. */
fun ProcessingRequest.f(): Int = widthInSample

/** c() reads as heightInSample. */
fun ProcessingRequest.c(): Int = heightInSample

/** a() reads as release(). */
fun ProcessingRequest.a() {
    release()
}

// ColorAdjustmentSettings' short names, as the adjust, sharpness and clarity operations read them.

/** x() tells whether any adjustment differs from its default. */
fun ColorAdjustmentSettings.x(): Boolean =
    gamma != 1f || blacks != 0f || whites != 0f || shadow != 0f || clarity != 0f || exposure != 0f ||
        contrast != 0f || highlight != 0f || sharpness != 0f || saturation != 0f || brightness != 0f ||
        temperature != 0f

/** H() reads as blacks. */
fun ColorAdjustmentSettings.H(): Float = blacks

/** K() reads as contrast. */
fun ColorAdjustmentSettings.K(): Float = contrast

/** M() reads as brightness. */
fun ColorAdjustmentSettings.M(): Float = brightness

/** N() reads as exposure. */
fun ColorAdjustmentSettings.N(): Float = exposure

/** O() reads as gamma. */
fun ColorAdjustmentSettings.O(): Float = gamma

/** P() reads as highlight. */
fun ColorAdjustmentSettings.P(): Float = highlight

/** Q() reads as saturation. */
fun ColorAdjustmentSettings.Q(): Float = saturation

/** R() reads as shadow. */
fun ColorAdjustmentSettings.R(): Float = shadow

/** S() reads as sharpness. */
fun ColorAdjustmentSettings.S(): Float = sharpness

/** T() reads as temperature. */
fun ColorAdjustmentSettings.T(): Float = temperature

/** U() reads as whites. */
fun ColorAdjustmentSettings.U(): Float = whites

/** ProcessingRequest.obtain(dependOn) reads as a pooled request copied from [dependOn]. */
fun ProcessingRequest.Companion.obtain(dependOn: com.walletconnect.RenderRequest): ProcessingRequest =
    ProcessingRequest.pool.obtainRequest(dependOn)

/** recycle() reads as release(). */
fun ProcessingRequest.recycle() {
    release()
}
