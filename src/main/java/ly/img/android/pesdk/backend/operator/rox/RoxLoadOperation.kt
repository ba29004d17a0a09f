package ly.img.android.pesdk.backend.operator.rox

import com.walletconnect.eo3
import com.walletconnect.SetupInitializer
import kotlin.math.roundToInt
import com.walletconnect.kp3
import com.walletconnect.mp3
import com.walletconnect.nh7
import com.walletconnect.GlTexture
import com.walletconnect.RenderRequest

import io.vallazo.R

import kotlin.math.min

import ly.img.android.opengl.textures.a
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import com.walletconnect.fn7
import com.walletconnect.op3
import com.walletconnect.qi7

/**
 * This class uploads the currently loaded source to the GPU
 *
 *Handle Dependencies:
 *- [LoadSettings]
 *- [LoadState]
 *- [EditorSaveState]
 *
 *Created state events:
 *- LoadState.SOURCE_PRELOADED
 *
 */
open class RoxLoadOperation : RoxGlOperation() {

    private val previewShape by fn7(this) {
        kp3()
    }

    override fun onRelease() {
        super.onRelease()
        released = true
    }

    private val loadStateHandle by lazy { stateHandler.getStateModel(LoadState::class.java) }

    private val editorSaveStateHandle by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }

    private val loadSettingsHandle by lazy { stateHandler.getStateModel(LoadSettings::class.java) }

    override val estimatedMemoryConsumptionFactor: Float
        get() {
            return estimatedMemoryFactor
        }

    private var released = false
    private var sourceRequested = false
    private var sourceReady = false
    private val estimatedMemoryFactor = 1f
    private lateinit var sourceTileTexture: mp3

    private var sourcePreloadPending = true

    /** b() reads as [loadSource]: the event call made for a new source. */
    fun b() = loadSource()

    fun loadSource() {
        // Does nothing before glSetup has created the tile texture or while H() is null.
        if (::sourceTileTexture.isInitialized && null != loadSettingsHandle.H()) {
            val tileTexture = sourceTileTexture
            when (loadStateHandle.s) {
                LoadState.SourceType.BROKEN -> {
                    // source is wrong -> replace with broken icon
                    tileTexture.c(
                        ImageSource.create(R.drawable.imgly_broken_or_missing_file)
                    )
                    canCache = false
                }
                LoadState.SourceType.VIDEO -> {
                    // A video
                    sourceReady = false
                    canCache = false
                }
                else -> {
                    // A image
                    sourceReady = true
                    val source = ImageSource.create(loadSettingsHandle.H())
                    val saveStateFlag = editorSaveStateHandle.k
                    tileTexture.c(source)
                    canCache = true
                }
            }

            // Re-arms the one-shot SOURCE_PRELOADED event so the next ready render after a reload
            // emits it again.
            sourcePreloadPending = true
        }
    }

    override fun doOperation(requested: qi7): op3 {
        val sourceImageTexture = sourceTextureAsRequestedOrNull(requested)
        if (sourceImageTexture != null) {
            sourceRequested = true

            val processingRequest = requested as nh7
            if (processingRequest.e) {
                previewTexture?.apply {
                    val localRegion = MultiRect.obtainInt(0, 0, processingRequest.f(), processingRequest.c())

                    // The shorter side is passed as both arguments; for 1920 by 1080 that is 1080,
                    // 1080.
                    val minZoom = min(localRegion.width(), localRegion.height())
                    localRegion.r(minZoom, minZoom, null)
                    localRegion.V(null)

                    q(
                        sourceImageTexture,
                        localRegion,
                        processingRequest.f(),
                        processingRequest.c(),
                        0,
                        true,
                        0
                    )

                    localRegion.recycle()
                }
            }

            // This path skips the frame buffer render and the preload event below.
            return sourceImageTexture
        }

        val processRequested = requested as nh7

        if (!processRequested.e && !sourceReady) {
            // The source image is not ready please do not flushed this texture into the global cache
            flagAsIncomplete()
        }
        if (sourceRequested) {
            sourceRequested = false
            // Recomputed only on the first pass after one that returned the source texture
            // directly: it is true only when the tile texture has c set and the type is IMAGE.
            sourceReady = sourceTileTexture.c != null &&
                loadStateHandle.s == LoadState.SourceType.IMAGE
        }
        if (!processRequested.e) {
            if (sourceTileTexture.c == null) {
                // Make sure the source is loaded. There can not be a missing source.
                loadSource()
            }
        } else {
            if (released) {
                released = false
            }
        }

        val width = processRequested.f()
        val height = processRequested.c()

        // Reuse a pooled frame buffer texture if one is available
        val textureCache = a.X.a()
        // A pooled texture is resized to the request; a new one is built only when the pool is
        // empty.
        val glFrameBufferTexture = (textureCache.b.a() as a?)?.apply {
            o(width, height)
        } ?: a(width, height)
        textureCache.a.b(glFrameBufferTexture)
        // GL_LINEAR filtering, GL_CLAMP_TO_EDGE wrapping
        glFrameBufferTexture.j(9729, 9729, 33071, 33071)

        val ready = sourceTileTexture.b(
            processRequested.c,
            glFrameBufferTexture,
            !processRequested.e
        )

        if (!ready) {
            flagAsIncomplete()
        } else if (sourcePreloadPending) {
            // Cleared before emitting so the event fires once per loadSource call, and only after
            // a render that reported ready.
            sourcePreloadPending = false
            loadStateHandle.dispatchEvent("LoadState.SOURCE_PRELOADED", false)
        }

        if (processRequested.e) {
            previewTexture?.apply {
                val localRegion = MultiRect.duplicate(processRequested.c)

                val minZoom = min(localRegion.width(), localRegion.height())
                localRegion.r(minZoom, minZoom, null)
                localRegion.V(null)

                sourceTileTexture.b(
                    localRegion,
                    this,
                    false
                )

                localRegion.recycle()
            }
        }

        // loadSource sets canCache for an image and clears it for video and broken sources, so
        // these flag every pass as dirty.
        if (!canCache) {
            flagAsDirty()
        }

        return glFrameBufferTexture
    }

    override fun glSetup(): Boolean {
        if (!::sourceTileTexture.isInitialized) {
            val previewSize = 72f * uiDensity
            sourceTileTexture = mp3().apply {
                // Callback of the tile texture, marks the load operation as dirty
                d = { if (!editorSaveStateHandle.k) flagAsDirty() }
            }
            previewTexture = a(
                previewSize.roundToInt(),
                previewSize.roundToInt()
            ).apply {
                // GL_LINEAR filtering, GL_CLAMP_TO_EDGE wrapping
                j(9729, 9729, 33071, 33071)
            }
        }
        // Texture creation is guarded by isInitialized and runs once, but loadSource runs on every
        // setup once the type is known.
        return if (loadStateHandle.s != LoadState.SourceType.UNKNOWN) {
            loadSource()
            true
        } else {
            // Do not initialize until state type is known!
            false
        }
    }

    companion object {
        /**
         * Held in the companion object, so every instance shares one preview texture, and each
         * instance's first glSetup replaces it.
         */
        private var previewTexture: a? by eo3<a?> { null }

        /**
         * Sets [previewTexture] for the calling thread, as its delegate's setValue(thisRef, value,
         * property) does: the camera preview's input correction publishes its small copy so.
         */
        @JvmField
        val previewTextureDelegate: com.walletconnect.PropertySetter<a?> = com.walletconnect.PropertySetter { previewTexture = it }

        /** The render thread's preview texture, as the GL thumbnail views read it: v.a() (reads as the previewTexture delegate). */
        @JvmField
        val v: com.walletconnect.ThreadValueReader<a?> = com.walletconnect.ThreadValueReader { previewTexture }
    }
}
