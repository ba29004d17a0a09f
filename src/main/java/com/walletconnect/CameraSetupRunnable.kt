/*
 * Runs one of two preview-setup tasks for a GlPreviewView, chosen by caseId. Case 0 prepares the
 * renderer. It builds the projection, view and model matrices from the camera rotation, which it
 * reads under the glUtils lock. It makes sure a camera texture exists and, once a preview size is
 * known, attaches a SurfaceTexture to that texture and hands the surface to the camera. On first
 * use it creates the renderer's operation chain and fills it with three GL operations in a fixed
 * order. It then resumes the camera, enables the orientation listener and dispatches the
 * camera-ready event. Any other caseId only asks the view for a new layout and, while the view
 * width is still zero, a render.
 */
package com.walletconnect

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.Matrix
import java.util.concurrent.locks.ReentrantLock
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.pesdk.backend.model.state.CameraState
import ly.img.android.pesdk.backend.operator.preview.GlCameraDrawOperation
import ly.img.android.pesdk.backend.operator.preview.GlCameraInputCorrectionOperation
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation

class CameraSetupRunnable(val previewView: GlPreviewView, val caseId: Int) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> {
                val renderer: GlRenderer = previewView.renderer
                val glUtils: GlUtils = previewView.glUtils
                val width: Int = previewView.viewWidth
                val height: Int = previewView.viewHeight

                val cameraRotation: Int = synchronized(glUtils) { glUtils.rotation }
                // Shifts the rotation by 270 degrees modulo 360. A rotation of 90 gives 0, and a
                // rotation of 0 gives 270.
                val rotationSteps = (cameraRotation + 270) % 360
                Matrix.setIdentityM(renderer.projectionMatrix, 0)
                Matrix.setIdentityM(renderer.modelMatrix, 0)
                Matrix.rotateM(renderer.modelMatrix, 0, 180.0F, 0.0F, 0.0F, 1.0F)
                Matrix.scaleM(renderer.modelMatrix, 0, -1.0F, 1.0F, 1.0F)
                // Places the eye at z=5, looking at the origin, with +y as up.
                Matrix.setLookAtM(
                    renderer.viewMatrix, 0,
                    0.0F, 0.0F, 5.0F,
                    0.0F, 0.0F, 0.0F,
                    0.0F, 1.0F, 0.0F
                )
                Matrix.setIdentityM(renderer.modelMatrix, 0)
                // Rotates the model matrix about the Z axis by the negated step value, so a
                // rotationSteps of 270 rotates by -270 degrees.
                Matrix.rotateM(renderer.modelMatrix, 0, -rotationSteps.toFloat(), 0.0F, 0.0F, 1.0F)

                val selectedCamera: CameraFacing? = glUtils.camera.facing
                val frontCamera = CameraFacing.FRONT
                synchronized(glUtils) {}

                // Reuse the existing camera texture or create one
                val cameraTexture: CameraTexture = renderer.cameraTexture ?: CameraTexture()
                // Linear filtering and edge clamping are set before setup. The same four values
                // are read back from the texture and applied again after the surface is attached.
                cameraTexture.setParameters(
                    GLES20.GL_LINEAR,
                    GLES20.GL_LINEAR,
                    GLES20.GL_CLAMP_TO_EDGE,
                    GLES20.GL_CLAMP_TO_EDGE
                )

                // Holds the texture's lock while the texture is set up, bound to the renderer and
                // given its surface.
                synchronized(cameraTexture) {
                    cameraTexture.setup()

                    cameraTexture.renderer = renderer

                    val outputSize: PreviewSize? = synchronized(glUtils) { glUtils.previewSize }

                    // With no preview size yet, the texture is still set up and bound, but no
                    // SurfaceTexture is created and the camera gets no surface.
                    if (outputSize != null) {
                        cameraTexture.textureWidth = outputSize.width
                        cameraTexture.textureHeight = outputSize.height

                        // Creates the SurfaceTexture only once, on the texture's GL handle, and
                        // registers the texture as its frame listener. Later runs reuse the same
                        // surface.
                        if (cameraTexture.surfaceTexture == null) {
                            val newTexture = SurfaceTexture(cameraTexture.getTextureHandle())
                            cameraTexture.surfaceTexture = newTexture
                            newTexture.setOnFrameAvailableListener(cameraTexture)
                        }

                        cameraTexture.setParameters(
                            cameraTexture.minFilter, cameraTexture.magFilter, cameraTexture.wrapS,
                            cameraTexture.wrapT
                        )

                        val surfaceTexture: SurfaceTexture? = cameraTexture.surfaceTexture
                        // Publishes the surface to glUtils and applies it to the camera under the
                        // glUtils lock, the same lock used to read the rotation and the preview
                        // size.
                        synchronized(glUtils) {
                            glUtils.surfaceTexture = surfaceTexture
                            glUtils.camera.applySurface()
                        }
                    }
                }

                // Stored on the renderer so that a newly created texture is reused on the next
                // run.
                renderer.cameraTexture = cameraTexture

                // Create a operation chain if needed
                if (renderer.operationChain == null) {
                    // The chain is sized to the view dimensions captured at the start of this
                    // case.
                    val opChain = OperationChain(renderer.stateHandler, width, height)
                    renderer.operationChain = opChain

                    // Operations are appended to the queue in this array's order: input correction
                    // first, then the filter, then drawing.
                    val stack = arrayOf(
                        GlCameraInputCorrectionOperation::class.java,
                        GlFilterOperation::class.java,
                        GlCameraDrawOperation::class.java
                    )

                    val queue: GLOperationQueue = opChain.queue
                    val lock: ReentrantLock = queue.lock
                    // Clears any queued operations under the queue's own lock before the new ones
                    // are added.
                    lock.lock()

                    queue.operations.clear()
                    lock.unlock()

                    val loop = stack.size
                    var i = 0

                    while (i < loop) {

                        val clazz = stack[i]
                        i++

                        val op: GlOperation
                        // Each operation is built through its no-argument constructor. Either
                        // reflective failure is rethrown as a RuntimeException, which ends this
                        // run part-way through the chain.
                        try {

                            op = clazz.newInstance() as GlOperation

                        } catch (e: InstantiationException) {
                            throw RuntimeException(e)

                        } catch (e: IllegalAccessException) {
                            throw RuntimeException(e)
                        }

                        // Each operation is bound to the chain's state handler and given the
                        // chain's size and a reference to the chain before the handler dispatches
                        // it and it is queued.
                        val stateHandler = opChain.stateHandler
                        op.bindStateHandler(stateHandler)

                        op.width = opChain.width
                        op.height = opChain.height
                        op.chain = opChain
                        stateHandler.dispatchEvent(op)

                        queue.add(op)
                    }

                }

                val cameraHolder: GlUtils = previewView.glUtils
                // Clears the camera callback, resumes the camera and enables orientation updates,
                // all under the glUtils lock.
                synchronized(cameraHolder) {
                    cameraHolder.cameraCallback = null
                    cameraHolder.camera.resume()
                    cameraHolder.orientationListener.enable()
                }

                (previewView.stateHandler.getStateModel(CameraState::class.java) as CameraState).dispatchEvent("CameraState.IS_READY", false)
            }
            else -> {
                // Always requests a new layout. A render is requested only while viewWidth is
                // still 0.
                previewView.requestLayout()
                if (previewView.viewWidth == 0) previewView.requestRender()
            }
        }
    }
}
