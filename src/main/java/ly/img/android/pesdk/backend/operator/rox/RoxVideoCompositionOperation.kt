/*
 * Draws the current frame of the edited video composition into a framebuffer texture and keeps the
 * preview audio player in step with the video state. It picks the composition part for the current
 * time, loads it into one of two video textures and draws that texture, fitted to the editor's
 * image bounds, into the result texture. Requests with the e flag use both textures as a double
 * buffer: the playing part sits in the current slot while a target part is loaded into the other,
 * and the slots swap once playback reaches it. Several private properties write through to public
 * @JvmField fields so the event calls share the same values. glSetup must run before doOperation,
 * onOperatorReleased frees the decoders, and onRelease frees the GL state.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Color
import android.graphics.Matrix
import com.walletconnect.ac1
import com.walletconnect.d09
import com.walletconnect.SetupInitializer
import com.walletconnect.ln7
import com.walletconnect.nh7
import com.walletconnect.GlTexture
import com.walletconnect.RenderRequest
import java.util.concurrent.locks.Lock
import kotlin.math.max
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.sound.AudioCompositionPCMData
import ly.img.android.pesdk.backend.decoder.sound.AudioSourcePlayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.utils.SingletonReference
import com.walletconnect.op3
import com.walletconnect.qi7

class RoxVideoCompositionOperation : RoxGlOperation() {
    /**
     * The getter reads B, not the backing field, so a change the event calls make to B is what
     * this property returns.
     */
    private var currentFrame = 0
        get() = B
        set(value) {
            field = value
            B = value
        }
    /**
     * Created through SetupInitializer at 1x1; doOperation resizes it on every call, and a size
     * that stays at 1 in either dimension makes doOperation return null.
     */
    val resultTexture: GlFrameBufferTexture by SetupInitializer(this) {
        GlFrameBufferTexture(1, 1).apply { setFilterAndWrap(9729, 9729, 33071, 33071) }
    }
    private var active = false
        get() = A
        set(value) {
            field = value
            A = value
        }
    private var forceUpdate = true
        get() = C
        set(value) {
            field = value
            C = value
        }
    private var sourcePreloaded = false
        get() = H
        set(value) {
            field = value
            H = value
        }
    /**
     * Two texture slots; bufferIndex selects the current one and otherVideoTexture takes the
     * other, since (bufferIndex + 1) and 1 maps 0 to 1 and 1 to 0.
     */
    private val videoTextureBuffer by SetupInitializer(this) { Array(2) { ln7(this) } }
    private var bufferIndex = 0
    private val currentVideoTexture: ln7
        get() = videoTextureBuffer[bufferIndex]
    private val otherVideoTexture: ln7
        get() = videoTextureBuffer[bufferIndex + 1 and 0x001]
    override val estimatedMemoryConsumptionFactor = 1f

    // The event calls (DirtyCallHandler, the time-out queue) read and write the operation's state
    // as the fields A, B, C, H and z; the private properties above are kept in them.

    /** A: whether the operation composes a video (active). */
    @JvmField
    var A = false

    /** B: the frame the export has reached (currentFrame; the event calls count it on each requested frame). */
    @JvmField
    var B = 0

    /** z: the time the export has reached, in nanoseconds (trimStartTime; the event calls set it to frame [B]'s). */
    @JvmField
    var z = 0L

    /** H: whether the source's ready and preloaded events were sent (sourcePreloaded; cleared on a new source). */
    @JvmField
    var H = false

    /** d: the editor show state, as the event dispatcher reads it. */
    val d: Lazy<EditorShowState>
        get() = editorShowStateLazy

    /** C: whether the next frame reloads the video texture (forceUpdate). */
    @JvmField
    var C = true

    /** b(): the video texture shown now. */
    fun b(): ln7 = currentVideoTexture

    /** c(): the export's frame rate. */
    fun c(): Double = saveFrameRate

    /** i(): whether an export runs. */
    fun i(): Boolean = isExporting

    /** j(active): starts, pauses or stops the preview's audio as the video state says; [isActiveOperation] lets it make the player. */
    fun j(isActiveOperation: Boolean) = updateAudioPlayback(isActiveOperation)

    /** h(): the preview's audio player, made on first use. */
    fun h(): AudioSourcePlayer = audioPlayerReference.value
    /**
     * The part last loaded into or swapped to the current slot; a part change is detected by
     * comparing against it.
     */
    private var lastComposition: ac1? = null
    /**
     * The last target loaded into the other slot, kept so the same target is not reloaded and
     * repositioned on every frame.
     */
    private var lastQueuedComposition: ac1? = null
    private var trimStartTime = 0L
        get() = z
        set(value) {
            field = value
            z = value
        }
    /**
     * Each settings object is looked up from stateHandler on first access and reused afterwards.
     */
    private val videoCompositionSettingsLazy = lazy {
        stateHandler.getSettings(VideoCompositionSettings::class.java)
    }

    private val editorSaveStateLazy = lazy {
        stateHandler.getSettings(EditorSaveState::class.java)
    }

    private val saveSettingsLazy = lazy { stateHandler.getSettings(SaveSettings::class.java) }

    private val editorShowStateLazy = lazy {
        stateHandler.getSettings(EditorShowState::class.java)
    }

    private val trimSettingsLazy = lazy { stateHandler.getSettings(TrimSettings::class.java) }
    private val videoStateLazy = lazy { stateHandler.getSettings(VideoState::class.java) }
    private val loadStateLazy = lazy { stateHandler.getSettings(LoadState::class.java) }
    /**
     * Falls back to 1.0 when the save settings are not VideoEditorSaveSettings or have no export
     * rate. An export rate of 30 gives 30.0; -1 uses the source's format frame rate, or 60.0 when
     * there is no source or no format info.
     */
    private val saveFrameRate: Double
        get() = saveSettingsLazy.value.let {
            (if (it !is VideoEditorSaveSettings) null else it)?.exportFrameRate?.let { frameRate ->
                // -1 falls back to the frame rate of the source video
                val rate: Number = if (frameRate != -1) {
                    frameRate
                } else {
                    loadStateLazy.value.videoSource?.fetchFormatInfo()?.frameRate ?: 60.0
                }
                rate.toDouble()
            }
        } ?: 1.0
    /**
     * The player exists only between create() and a destroy; destroying it calls release(). Each
     * new player loops and is made in preview mode.
     */
    private val audioPlayerReference = SingletonReference<AudioSourcePlayer>(
        destroy = { it.release() },
        create = { AudioSourcePlayer(stateHandler, AudioCompositionPCMData(stateHandler), loopingActive = true, isPreview = true) }
    )
    private val isExporting
        get() = editorSaveStateLazy.value.isExporting
    private val state
        get() = videoStateLazy.value
    /**
     * While exporting, time is trimStartTime plus the trim settings' N(); otherwise it is the
     * preview play time.
     */
    private val currentTime
        get() = if (isExporting) {
            trimStartTime + trimSettingsLazy.value.N()
        } else {
            state.previewPlayTimeInNano
        }

    /**
     * Starts the frame count from the state's presentation offset converted at the save frame
     * rate, marks the state ready and updates audio as the active operation.
     */
    override fun glSetup(): Boolean {
        trimStartTime = state.presentationOffsetInNano

        currentFrame = VideoSource.durationInNanoToFrame(
            trimStartTime,
            saveFrameRate
        )
        state.ready = true
        updateAudioPlayback(true)
        return true
    }

    /**
     * A player is made only for an active, non-headless, non-exporting operation with composition
     * parts and no pending redraw. A pending redraw or an empty part list destroys it, and any
     * other case leaves it as it is.
     */
    private fun updateAudioPlayback(isActiveOperation: Boolean) {
        val isInEditMode = editorShowStateLazy.value.needsRedraw
        val isInGap = videoCompositionSettingsLazy.value.parts.isEmpty()
        if (isActiveOperation &&
            !isHeadlessRendered &&
            !isExporting &&
            !isInEditMode &&
            !isInGap
        ) {
            audioPlayerReference.create()
        } else if (isInEditMode || isInGap) {
            audioPlayerReference.forceDestroy()
        }

        // The existing player is read and driven only while the reference's read lock is held;
        // unlock sits in finally so an exception from the player cannot leave the lock held.
        val readLock: Lock = audioPlayerReference.readLock
        readLock.lock()
        try {
            audioPlayerReference.ifExists?.let {
                when {
                    // Playing, unlocked and not exporting starts the player if it is not already
                    // playing; a locked state pauses it; every other case stops it.
                    state.isPlaying && !state.locked && !isExporting -> {
                        if (!it.isPlaying) {
                            it.play()
                        }
                    }
                    state.locked -> {
                        it.pause()
                    }
                    else -> {
                        it.stop()
                    }
                }
            }
        } finally {
            readLock.unlock()
        }
    }

    override fun doOperation(requested: qi7): op3? {
        // With no composition parts nothing is drawn: the operation becomes inactive and returns
        // no texture.
        if (videoCompositionSettingsLazy.value.parts.isEmpty()) {
            active = false
            return null
        }
        // Runs once, when the current texture first reports its source ready: a pending autoPlay
        // becomes isPlaying and is cleared, then the ready and preloaded events are sent.
        if (!sourcePreloaded && currentVideoTexture.sourceReady) {
            sourcePreloaded = true
            val state = state
            if (state.autoPlay) {
                state.isPlaying = true
                state.autoPlay = false
            }
            state.dispatchEvent("VideoState.VIDEO_READY", false)
            loadStateLazy.value.dispatchEvent("LoadState.SOURCE_PRELOADED", false)
        }

        // Any other request type throws ClassCastException here.
        val request = requested as nh7
        if (request.e) {
            @Suppress("MagicNumber")
            run {
                active = true
                val initialCurrentPart = state.compositionPart
                val time = currentTime
                // Rounds the time to the nearest multiple of 1000 ns, with halves going up:
                // 1_234_499 becomes 1_234_000 and 1_234_500 becomes 1_235_000.
                val offset = (time % 1000) < (1000 / 2)
                val timeRaw = if (offset) time - (time % 1000) else time + (1000 - (time % 1000))
                // A part fixed in the state wins; otherwise the part at the rounded time is used,
                // counting gaps only while the state is locked. Finding none returns null with
                // active already set to true.
                val currentPlayingComposition = initialCurrentPart
                    ?: videoCompositionSettingsLazy.value.getPartAt(
                        timeRaw,
                        onlyVideo = true,
                        withGaps = state.locked
                    )
                    ?: return null
                // With no fixed part, the target comes from getPartAt called with the extra
                // argument 1, falling back to the playing part; when the two match, nothing is
                // loaded into the other slot.
                val targetComposition = when (initialCurrentPart) {
                    null -> videoCompositionSettingsLazy.value.getPartAt(
                        timeRaw,
                        1,
                        onlyVideo = true,
                        withGaps = state.locked
                    ) ?: currentPlayingComposition
                    else -> currentPlayingComposition
                }

                // On a part change, a part already loaded in the other slot is taken by swapping
                // the slots instead of loading it again; only when the current slot still lacks it
                // is it passed the part's d() through r().
                if (currentPlayingComposition != lastComposition) {
                    if (currentVideoTexture.Q1 != currentPlayingComposition && otherVideoTexture.Q1 == currentPlayingComposition) {
                        bufferIndex = (bufferIndex + 1 and 0x001).takeIf {
                            videoCompositionSettingsLazy.value.parts.isNotEmpty()
                        } ?: -1
                    }
                    if (currentVideoTexture.Q1 != currentPlayingComposition) {
                        currentVideoTexture.apply {
                            Q1 = currentPlayingComposition
                            r(currentPlayingComposition.d())
                        }
                    }
                    lastComposition = currentPlayingComposition
                }

                // Runs once for each distinct target that differs from the playing part.
                if (currentPlayingComposition != targetComposition &&
                    targetComposition != lastQueuedComposition
                ) {
                    if (otherVideoTexture.Q1 != targetComposition) {
                        otherVideoTexture.apply {
                            Q1 = targetComposition
                            r(targetComposition.d())
                        }
                    }

                    // Positions the other slot at the larger of the target's a() and its f() of
                    // the offset, where the offset is the trim N() with no fixed part and 0 with
                    // one.
                    otherVideoTexture.p(
                        max(
                            targetComposition.a(),
                            targetComposition.f(
                                if (state.compositionPart == null) {
                                    trimSettingsLazy.value.N()
                                } else {
                                    0L
                                },
                                false
                            )
                        )
                    )

                    lastQueuedComposition = targetComposition
                }
                val microPositionInPart =
                    currentPlayingComposition.f(timeRaw, false)
                // The offset is the rounded time, minus the trim N() when no part is fixed,
                // snapped to a frame at the save frame rate.
                state.presentationOffsetInNano =
                    VideoSource.durationSnapToFrame(
                        timeRaw - if (state.compositionPart == null) {
                            trimSettingsLazy.value.N()
                        } else {
                            0L
                        },
                        saveFrameRate
                    )
                currentVideoTexture.p(microPositionInPart)
            }
        } else {
            // Without the e flag the unrounded time is used and parts without video count as well;
            // only the current slot is used, with no preloading.
            videoCompositionSettingsLazy.value.getPartAt(currentTime, onlyVideo = false)
                ?.let { currentPlayingComposition ->
                    active = true
                    // forceUpdate, true from the start and set again in onRelease, makes the part
                    // load even when it equals lastComposition.
                    if (currentPlayingComposition != lastComposition || forceUpdate) {
                        forceUpdate = false
                        currentVideoTexture.apply {
                            Q1 = currentPlayingComposition
                            r(currentPlayingComposition.d())
                        }
                        lastComposition = currentPlayingComposition
                    }
                    val microPositionInPart =
                        currentPlayingComposition.f(currentTime, false)
                    // Ready when s() reports true for one nanosecond before the position, or
                    // whenever the part is not the last.
                    state.ready =
                        currentVideoTexture.s(microPositionInPart - 1) || !currentPlayingComposition.isLast

                    state.presentationOffsetInNano = trimStartTime
                } ?: run {
                state.ready = false
            }
        }

        resultTexture.resize(request.f(), request.c())
        // With the e flag, until the current source is ready, the result is cleared to
        // transparent; an exception from binding is printed, and unbinding always runs.
        if (request.e && !currentVideoTexture.sourceReady) {
            resultTexture.apply {
                try {
                    bindFrameBuffer(Color.TRANSPARENT, forceUpdate = true)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    unbindFrameBuffer()
                }
            }
        } else {
            val region = MultiRect.obtain(request.c)
            val transformation = d09.i()

            // An o() value that is not a multiple of 180, such as 90, swaps the texture's width
            // and height for the fitting below; 0 or 180 keeps them.
            val currentImageSourceSinglePartMirrored = currentVideoTexture.o() % 180 != 0
            val rect = MultiRect.obtainEmpty()
            MultiRect.fitInto(
                rect,
                loadStateLazy.value.imageSize.width,
                loadStateLazy.value.imageSize.height,
                if (currentImageSourceSinglePartMirrored) {
                    currentVideoTexture.height.toFloat()
                } else {
                    currentVideoTexture.width.toFloat()
                },
                if (currentImageSourceSinglePartMirrored) {
                    currentVideoTexture.width.toFloat()
                } else {
                    currentVideoTexture.height.toFloat()
                },
                false
            )

            // The matrix maps the editor's image bounds onto the fitted rect and is then applied
            // to the request's region, so the chunk is drawn into that mapped region.
            transformation.setRectToRect(
                editorShowStateLazy.value.imageBounds,
                rect,
                Matrix.ScaleToFit.CENTER
            )
            // Rect and region come from the MultiRect pool and go back once their last use is
            // over.
            rect.recycle()

            transformation.mapRect(region)
            transformation.a()
            GlFrameBufferTexture.drawChunk(resultTexture, currentVideoTexture, region)

            region.recycle()
        }
        // Every call that gets here flags the operation dirty, whether it drew the video or
        // cleared the texture.
        flagAsDirty()
        // Needs both dimensions above 1, so the initial 1x1 texture or a request 1 unit wide or
        // high gives null.
        return when {
            resultTexture.width > 1 && resultTexture.height > 1 ->
                resultTexture
            else -> null
        }
    }

    /**
     * Does nothing while setup is pending. Otherwise it destroys the audio player and, for each
     * slot, clears sourceReady and releases the decoder and its gate.
     */
    override fun onOperatorReleased() {
        if (needSetup) return
        // react on release by flush the current audioPlayer
        audioPlayerReference.forceDestroy()

        currentVideoTexture.apply {
            sourceReady = false
            // The decoder is detached before release() so the texture never keeps a reference to a
            // released decoder.
            val dec = decoder
            decoder = null
            dec?.release()
            releaseGate.releaseSuspend(true)
        }

        otherVideoTexture.apply {
            sourceReady = false
            val dec = decoder
            decoder = null
            dec?.release()
            releaseGate.releaseSuspend(true)
        }
    }

    /**
     * After the parent's release, the audio and both textures' GL contexts are freed, and
     * forceUpdate makes the next frame without the e flag reload its part.
     */
    override fun onRelease() {
        super.onRelease()
        audioPlayerReference.forceDestroy()
        currentVideoTexture.releaseGlContext()
        otherVideoTexture.releaseGlContext()
        forceUpdate = true
    }
}
