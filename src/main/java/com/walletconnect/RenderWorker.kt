/*
 * Runs one of five jobs picked by taskType, casting target to the type that job needs: rendering
 * for an e, dispatching a LoadState event, decoding a watermark bitmap, or draining the pending
 * add and remove queues of a WeakCallSet or a FileKeyStore. A taskType that does not match target
 * fails at the cast.
 */
package com.walletconnect

import android.graphics.PorterDuff
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.size
import ly.img.android.pesdk.backend.layer.e
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation
import ly.img.android.pesdk.utils.WeakCallSet

// Background job whose work is selected by taskType and performed on target.
internal class RenderWorker(name: String, val taskType: Int, val target: Any) : NamedTask(name) {
    constructor(operation: RoxWatermarkOperation) : this("${System.identityHashCode(operation)}WatermarkRenderer", 2, operation)

    override fun run() {
        when (taskType) {
            0 -> {
                // Renders the text into the layer's canvas texture.
                val msg = target as e
                // The lock is taken outside both try blocks and released in the outermost finally,
                // so it is freed even when drawing or cleanup throws.
                val lock = msg.b1
                lock.lock()
                try {
                    try {
                        if (msg.isSetupDone()) {
                            val drawer = msg.L.i
                            drawer.prepare()
                            val rect = drawer.obtainRealRectWithBounds()
                            val w = InterpolationUtils.clamp(msg.A[0], 1, 2048)
                            val h = InterpolationUtils.clamp(msg.A[1], 1, 2048)
                            if (w >= 1 && h >= 1) {
                                val buffer = e.c(msg)
                                buffer.setSize(w, h)
                                val canvas = buffer.lockCanvas()
                                if (canvas != null) {
                                    try {
                                        // Clearing with color 0 in CLEAR mode wipes the previous
                                        // frame, so nothing from an earlier render shows through
                                        // the new drawing.
                                        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                                        canvas.scale(w / rect.width(), h / rect.height())
                                        msg.d(canvas, msg.a_3.u0(), drawer)
                                    } finally {
                                        buffer.unlockCanvas()
                                    }
                                }
                                msg.z = true
                            }
                            rect.a()
                        }
                    } finally {
                        // H is cleared and J1.b() is called on every exit path, including when
                        // isSetupDone() is false and nothing is rendered.
                        msg.H = false
                        msg.J1.b()
                    }
                } finally {
                    lock.unlock()
                }
            }
            1 -> {
                val state = target as LoadState
                // A() runs before the event is dispatched, so SOURCE_INFO listeners run after it
                // has returned.
                state.A()
                state.dispatchEvent("LoadState.SOURCE_INFO", false)
            }
            2 -> {
                // Decodes the watermark image at a size fitting the current frame.
                val operation = target as RoxWatermarkOperation
                val watermarkState = operation.c()
                val source = watermarkState.H.b(watermarkState, WatermarkSettings.S[0]) as ImageSource?
                if (source != null) {
                    // The ratio comes from the cached w; the source's size is read and cached only
                    // on the first run.
                    val ratio = operation.w?.a() ?: run {
                        val size = source.size
                        operation.w = size
                        size.a()
                    }
                    val sizeRatio = operation.c().H()
                    // The longer side is capped at the smaller of u and v times sizeRatio: with u
                    // 1920, v 1080 and sizeRatio 0.5 the cap is 540, so aspect ratio 2 decodes at
                    // 540×270 and aspect ratio 0.5 at 270×540.
                    var maxW = minOf(operation.u, operation.v) * sizeRatio
                    val maxH: Float
                    if (ratio > 1f) {
                        maxH = maxW / ratio
                    } else {
                        maxH = maxW
                        maxW = ratio * maxW
                    }
                    val texture = source.getBitmap(MathUtils.roundToInt(maxW), MathUtils.roundToInt(maxH), true)
                    if (texture != null) {
                        if (Thread.currentThread() is RenderThread) {
                            operation.d().n(texture)
                        } else {
                            operation.d().o(texture)
                        }
                        operation.q = true
                        operation.flagAsDirty()
                    }
                    // s is cleared whenever a source exists, even if getBitmap returned null; with
                    // no source it is left unchanged.
                    operation.s = false
                }
            }
            3 -> {
                val callSet = target as WeakCallSet<Any?>
                // Adds are drained before removes, so an object queued for both ends up removed;
                // poll() returning null ends each loop.
                while (true) {
                    val added = callSet.pendingAdds.poll() ?: break
                    callSet.add(added, true)
                }
                while (true) {
                    val removed = callSet.pendingRemoves.poll() ?: break
                    callSet.remove(removed, true)
                }
            }
            else -> {
                // Every taskType other than 0 to 3 lands here.
                val obj = target as FileKeyStore
                while (true) {
                    val added = obj.pendingAdds.poll() ?: break
                    obj.processEntry(added, true)
                }
                while (true) {
                    val removed = obj.pendingRemoves.poll() ?: break
                    try {
                        // Each removal takes the write lock on its own and clears only the first
                        // slot whose get() is identical to the removed object, so duplicate
                        // entries need one removal per copy.
                        val writeLock = obj.lock.writeLock()
                        writeLock.lock()
                        val refs = obj.references
                        for (i in refs.indices) {
                            if (refs[i]?.get() === removed) {
                                refs[i] = null
                                break
                            }
                        }
                        writeLock.unlock()
                    } catch (ex: InterruptedException) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }
}
