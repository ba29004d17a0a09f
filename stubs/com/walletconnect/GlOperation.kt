// Stands in for img.ly's camera preview operation base (GlScreenOperation, GlCameraInputCorrectionOperation, GlCameraDrawOperation, CameraSetupRunnable): one step of the camera preview's GL chain.
package com.walletconnect

import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * A step of the camera preview chain: bound to the editor's state, set up once on the GL thread,
 * then asked for each frame to turn the texture it gets into the one it hands on.
 */
abstract class GlOperation {
    /** The size the step renders at (the chain's size). */
    @JvmField
    var width: Int = 0

    @JvmField
    var height: Int = 0

    /** The chain the step belongs to. */
    @JvmField
    var chain: OperationChain? = null

    /** Binds the step to the editor's state. */
    open fun bindStateHandler(handler: StateHandler) {}

    /** Makes the step's GL objects; runs on the GL thread before the first frame (c() in the Kotlin steps). */
    open fun setup() = c()

    /** c() reads as setup(). */
    open fun c() {}

    /** The texture handed on for [texture]. */
    abstract fun doOperation(texture: GlTexture): GlTexture?

    /**
     * Renders [texture]; with [isInPipeline] into [frameBuffer], which is then handed on (e reads as
     * renderOperation in the Kotlin steps).
     */
    open fun e(texture: GlTexture, isInPipeline: Boolean, frameBuffer: GlFrameBufferTexture?): GlFrameBufferTexture? = null
}

/** Reports a caller: describe(depth) names the method [depth] frames up the stack. */
object CallerTrace {
    @JvmStatic
    fun describe(depth: Int): String {
        val stack = Throwable().stackTrace
        val frame = stack.getOrNull(depth + 1) ?: return "unknown caller"
        return "${frame.className}.${frame.methodName}(${frame.fileName}:${frame.lineNumber})"
    }
}

/** The warnings a GL shape gives when it is used against its kind (GlCameraDrawOperation imports it as Intrinsics). */
object GlShapeWarnings {
    /** Logs [message] for [caller] (k reads as a warning). */
    @JvmStatic
    fun k(caller: String, message: String) {
        android.util.Log.w("GlShape", "$message($caller)")
    }
}
