/*
 * Drives an export chunk by chunk, or otherwise passes the source through as a texture. While
 * editorSaveState.k is true, each doOperation call creates a saver once, runs one chunk of work
 * and shows any returned texture in the preview. It then either flags itself dirty so it is
 * rendered again, or finishes the export: it saves the product, posts a SaveStateTask, clears the
 * gallery pending flag, dispatches EXPORT_DONE and drops the saver. Counters in the companion
 * object are shared by all instances and decide low-priority saving. onRelease sets contextLost,
 * so the next doOperation tells the saver that the GL context was created again.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.content.ContentValues
import android.os.Build

import androidx.annotation.Keep

import com.walletconnect.AbstractRoxSaver
import com.walletconnect.AppContext
import com.walletconnect.GlProgramShapeDraw
import com.walletconnect.GlRect
import com.walletconnect.GlTexture
import com.walletconnect.ProcessingRequest
import com.walletconnect.RenderRequest
import com.walletconnect.SaveStateTask
import com.walletconnect.ScreenRectPool
import com.walletconnect.SetupInitializer

import java.util.concurrent.atomic.AtomicInteger

import ly.img.android.opengl.canvas.j
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverJPEG
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverPNG
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverVideo
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Rox Operation for saving / exporting image / video etc.
 */
@Keep
open class RoxSaveOperation : RoxGlOperation() {
    /**
     * The loaded [LoadState] model.
     */
    private val loadState: LoadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
    /**
     * The loaded [EditorShowState] model.
     */
    private val showState: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    /**
     * The loaded [EditorSaveState] model.
     */
    private val saveState: EditorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    /**
     * The loaded [SaveSettings] model.
     */
    private val saveSettings: SaveSettings by lazy { stateHandler.getStateModel(SaveSettings::class.java) }
    private val editorSaveState: EditorSaveState by lazy {
        stateHandler.getStateModel(EditorSaveState::class.java)
    }
    /**
     * True for one export run, from its first chunk until it finishes, so that the supervisor
     * acquire and the ThreadUtils.g() call happen once each per run.
     */
    private var isStarted = false
    /**
     * Set by onRelease and consumed by the next doOperation call.
     */
    private var contextLost = false

    /**
     * Creates a saver only when saveState.u is null, so repeated calls during one export reuse the
     * same saver. For a video source the video saver is built by reflection, and any exception
     * falls back to PNG. Other sources are chosen by export format, and an unknown format throws.
     */
    private fun initSaver() {
        if (saveState.u == null) {
            saveState.u = when {
                loadState.sourceType == LoadState.SourceType.VIDEO ->
                    try {
                        RoxSaverVideo::class.java.getConstructor(RoxSaveOperation::class.java).newInstance(this) as AbstractRoxSaver
                    } catch (e: Exception) {
                        RoxSaverPNG(this)
                    }
                editorSaveState.getExportFormat() == ExportFormat.IMAGE_JPEG ->
                    RoxSaverJPEG(this)
                editorSaveState.getExportFormat() == ExportFormat.IMAGE_PNG ->
                    RoxSaverPNG(this)
                else -> throw RuntimeException("Can not save unknown format")
            }
        }
    }

    override fun doOperation(requested: RenderRequest): GlTexture? {
        // Reset before the callback, so the saver is notified once per lost context.
        if (contextLost) {
            contextLost = false
            val exportCallback = saveState.u
            if (exportCallback != null) {
                exportCallback.onGlContextCreated()
            }
        }

        if (editorSaveState.k) {
            if (!isStarted) {
                isStarted = true
                // Headless rendering skips the acquire, and the release after the export checks
                // the same condition, so the two stay paired.
                if (!isHeadlessRendered()) {
                    ThreadUtils.glSupervisorInstance.acquire()
                }
                initSaver()
            }

            // Throws if no saver is present even after initSaver has run.
            val saver = saveState.u ?: throw RuntimeException("Export Saver lost")

            // Example: with showState.Q false, instancedForceLowPriority at 1 and
            // backgroundTaskCount at 0, setLowPriority receives false, because both counters must
            // be above zero.
            val lowPriority = !showState.Q && instancedForceLowPriority.get() > 0

            saver.setLowPriority(lowPriority && backgroundTaskCount.get() > 0)
            // Runs one chunk per render pass, and the texture it returns, if any, is drawn into
            // the preview.
            val op = saver.doAChunkOfWork()
            if (op != null) {
                showTextureInPreview(op)
            }
            if (saver.isFinished()) {
                saveSettings.product?.saveEdit()
                if (editorSaveState.v != null) {
                    ThreadUtils.runOnMainThread(SaveStateTask(editorSaveState, editorSaveState.stateHandler, editorSaveState.getStateModel(LoadSettings::class.java).H(), editorSaveState.q, 0))
                }
                // Cleared before EXPORT_DONE, so a render after this point takes the pass-through
                // branch.
                editorSaveState.k = false

                val targetUri = editorSaveState.q
                if (editorSaveState.k(SaveSettings::class).outputType == OutputType.GALLERY_URI && targetUri != null) {
                    // Android 10 and newer mark gallery entries with is_pending, and runCatching
                    // swallows any failure of the update, so the export still finishes.
                    if (Build.VERSION.SDK_INT >= 29) {
                        // Clear the pending flag of the gallery entry
                        kotlin.runCatching {
                            val value = ContentValues()
                            value.put("is_pending", 0)
                            AppContext.getAppContext().contentResolver.update(targetUri, value, null, null)
                        }
                    }
                }

                editorSaveState.dispatchEvent("EditorSaveState.EXPORT_DONE", false)
                if (isStarted) {
                    isStarted = false
                    if (!isHeadlessRendered()) {
                        ThreadUtils.g()
                    }
                }
                // Dropping the saver makes the next export build a fresh one for the format in
                // effect at that time.
                saveState.u = null
            } else {
                // Requests another render pass, which continues the export with the next chunk.
                flagAsDirty()
            }
            return null
        } else {
            // The pooled request is released right after the texture is obtained.
            val request = ProcessingRequest.pool.obtain(requested)
            request.isPreviewMode = false
            // The region starts at 0,0 and covers the width and height of showState.B, with
            // preview mode off.
            request.setRegion(MultiRect.obtainInt(0, 0, showState.B.width(), showState.B.height()))
            val r = requestSourceAsTexture(request)
            request.release()
            return r
        }
    }

    fun estimatedFactor(): Float {
        return estimatedMemoryConsumptionFactor
    }

    /**
     * Nothing to set up here, because screenShape and drawToScreenProgram are created through
     * SetupInitializer.
     */
    override fun glSetup(): Boolean {
        return true
    }

    override fun onRebound() {
        super.onRebound()
    }

    /**
     * The saver receives onGlContextCreated on the next doOperation call.
     */
    override fun onRelease() {
        super.onRelease()
        contextLost = true
    }

    /**
     * Draws only when showState.S.get() returns non-null. When destination is null, the vertices
     * are recomputed from showState.H() and showState.B; when a destination is passed, the shape
     * is drawn with the vertices it already has.
     */
    fun showTextureInPreview(texture: GlTexture, destination: MultiRect? = null) {
        val tileTarget = showState.S.get()
        if (tileTarget != null) {
            if (destination == null) {
                val destModifier = ScreenRectPool.obtain()
                val targetScreenRect = showState.H()
                destModifier.tail.setSuccessor(targetScreenRect)
                destModifier.tail = targetScreenRect

                val textureMap = MultiRect.generateCenteredRect(
                    targetScreenRect.width().toDouble(),
                    targetScreenRect.height().toDouble(),
                    showState.B.width().toDouble(),
                    showState.B.height().toDouble())
                destModifier.tail.setSuccessor(textureMap)
                destModifier.tail = textureMap
                // Swap top and bottom
                textureMap.set(textureMap.left, textureMap.bottom, textureMap.right, textureMap.top)
                // Throws IllegalStateException when j.current is null.
                val viewportWidth = (j.current ?: throw IllegalStateException("No current Viewport")).a.width()
                val viewportHeight = (j.current ?: throw IllegalStateException("No current Viewport")).a.height()
                screenShape.normalizeVertices(textureMap, null, viewportWidth, viewportHeight)
                // Recycles the pooled chain after the vertices are computed; the rects linked in
                // as successors belong to that chain.
                destModifier.recycle()
            }

            screenShape.bind(drawToScreenProgram)
            drawToScreenProgram.setTexture(texture)
            screenShape.draw()
            screenShape.unbind()
        }
    }

    companion object {
        /**
         * Process-wide counters. Every acquire needs a matching release, or the count stays above
         * zero and later exports keep being treated as background or low priority.
         */
        private val backgroundTaskCount = AtomicInteger(0)
        @JvmField
        val instancedForceLowPriority = AtomicInteger(0)

        @JvmStatic
        fun acquireBackgroundEncoding() {
            backgroundTaskCount.incrementAndGet()
        }

        @JvmStatic
        fun acquireLowPriorityBackgroundEncoding() {
            instancedForceLowPriority.incrementAndGet()
        }

        @JvmStatic
        fun backgroundEncodingIsRunning(): Boolean {
            return backgroundTaskCount.get() > 0
        }

        @JvmStatic
        fun releaseBackgroundEncoding() {
            backgroundTaskCount.decrementAndGet()
        }

        @JvmStatic
        fun releaseLowPriorityBackgroundEncoding() {
            instancedForceLowPriority.decrementAndGet()
        }
    }

    /**
     * An estimation how much memory this Operation will consume on export.
     */
    override var estimatedMemoryConsumptionFactor = 0f

    /**
     * Created through SetupInitializer bound to this operation, not at construction.
     */
    private val screenShape: GlRect by SetupInitializer(this) { GlRect() }

    /**
     * Program used to draw a texture to the screen.
     */
    private val drawToScreenProgram: GlProgramShapeDraw by SetupInitializer(this) { GlProgramShapeDraw() }
}
