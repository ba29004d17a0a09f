/*
 * Exports the edited video. startExport works out the output size, frame rate and bitrate from the
 * save settings or the source, then builds the PlaybackControl encoder: a `d` for a single video
 * part when fast trimming is allowed, otherwise a `c`. The host then calls processChunk
 * repeatedly. If the encoder is playing, the call reads its positions into progressTime. Otherwise
 * it feeds rendered preview tiles to the encoder one frame at a time. Turning
 * progressUpdateEnabled on starts a progress loop that posts itself again until the flag goes off.
 * An IllegalStateException clears allowFastTrim and restarts the export once.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import androidx.annotation.Keep

import com.walletconnect.AbstractRoxSaver
import com.walletconnect.GlProgramShapeDraw
import com.walletconnect.GlRect
import com.walletconnect.GlTexture
import com.walletconnect.PlaybackControl

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import ly.img.android.opengl.canvas.j
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.encoder.video.c
import ly.img.android.pesdk.backend.encoder.video.d
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.utils.ThreadUtils

@Keep
class RoxSaverVideo @Keep constructor(saveOperation: RoxSaveOperation) : AbstractRoxSaver(saveOperation) {

    /**
     * Read by the progress loop: progressDuration is the span that progress is measured against,
     * and progressTime is the position reached within it.
     */
    var progressDuration: Long = 0
    var progressTime: Long = 0

    /**
     * Only a change from off to on starts doUpdateProgress, so setting true while already true
     * does not start a second loop; setting false makes the next posted pass stop.
     */
    var progressUpdateEnabled: Boolean = false
        set(value) {
            if (value && !field) {
                field = true
                doUpdateProgress()
            } else {
                field = value
            }
        }

    /**
     * Assigned only in startExport, so every other member assumes startExport has already run.
     */
    private lateinit var videoEncoder: PlaybackControl

    private val loadState: LoadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
    private val showState: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val saveState: EditorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val videoState: VideoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val trimSettings: TrimSettings by lazy { stateHandler.getStateModel(TrimSettings::class.java) }
    private val loadSettings: LoadSettings by lazy { stateHandler.getStateModel(LoadSettings::class.java) }
    private val progressState: ProgressState by lazy { stateHandler.getStateModel(ProgressState::class.java) }
    private val transformSettings: TransformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
    private val videoSaveSettings: VideoEditorSaveSettings by lazy { stateHandler.getStateModel(VideoEditorSaveSettings::class.java) }
    private val videoCompositionSettings: VideoCompositionSettings by lazy { stateHandler.getStateModel(VideoCompositionSettings::class.java) }


    /**
     * Filled by startExport and reused there for the bitrate, so the size and frame rate must be
     * set before the bitrate is computed.
     */
    private var exportWidth: Int = 0
    private var exportHeight: Int = 0
    private var exportFPS: Int = 0

    private var previewTexture: GlTexture? = null

    // Cleared after an encoder error, so that the export is retried without fast trimming
    private var allowFastTrim = true

    /**
     * Posts a block through ThreadUtils.d that calls this method again at its end, so it keeps
     * reposting until progressUpdateEnabled is false.
     */
    private fun doUpdateProgress() {
        if (progressUpdateEnabled) {
            ThreadUtils.d {
                val durationInNano = trimSettings.N() - 0
                val trimStartTimeMicro = trimSettings.H().takeIf { it > 0 }
                val durationAfterTrim = trimStartTimeMicro
                    ?: videoState.durationInNano

                // H() (or the video duration when H() is not positive) minus N(), floored at 1 so
                // the reported total is never zero or negative; e.g. N()=2000, H()=10000 gives
                // 8000.
                progressDuration = max(durationAfterTrim - durationInNano, 1L)

                progressState.setProgress(progressDuration, progressTime)
                doUpdateProgress()
            }
        }
    }

    @Keep
    override fun finishingExport() {
        // Pauses the encoder when the saver reports it is finishing.
        videoEncoder.pause()
    }

    @Keep
    override fun interruptChunkBench() {
        // Resumes a paused encoder, then hands back the last preview tile that processChunk
        // stored, so it is used only once.
        if (!videoEncoder.isPlaying) {
            videoEncoder.resume()
        }

        previewTexture?.let { updatePreviewTexture(it) }
        previewTexture = null
    }

    override fun onGlContextCreated() {
        // Without the isInitialized check, a GL context created before startExport would throw
        // UninitializedPropertyAccessException; only a `c` encoder gets new GL objects, built in
        // the new context.
        if (::videoEncoder.isInitialized) {
            (videoEncoder as? c)?.apply {
                g.b = GlProgramShapeDraw()
                h.b = j()
                i.b = GlRect()
            }
        }
    }

    @Keep
    override fun processChunk(iterationStep: Int): `AbstractRoxSaver$ProcessResult` {
        // Positions read from the encoder are reported relative to N(), matching the start that
        // doUpdateProgress subtracts.
        val startTimeInNano = trimSettings.N() - 0
        if (videoEncoder.isPlaying) {
            try {
                // Reads the position repeatedly, updating progressTime until a negative value ends
                // the loop, then reports DONE.
                while (true) {
                    val timeInNano = videoEncoder.position
                    if (timeInNano < 0) break
                    progressTime = timeInNano - startTimeInNano
                }
            } catch (e: IllegalStateException) {
                // As in startExport, a failing encoder drops fast trimming and the export is
                // rebuilt; PROCESSING keeps the saver calling this method.
                allowFastTrim = false
                startExport()
                return `AbstractRoxSaver$ProcessResult`.PROCESSING
            }
            progressUpdateEnabled = false
            return `AbstractRoxSaver$ProcessResult`.DONE
        } else {

            // While videoState.B holds, each call sends one rendered frame; once it is false the
            // export ends.
            if (videoState.B) {
                // Encode the current preview frame

                val showRect = showState.y(MultiRect.obtainEmpty())
                val texture = requestTile(showRect)
                showRect.a()


                // Returning INIT_PHASE makes the saver call again later instead of sending an
                // empty frame.
                if (texture == null) {
                    // Preview image is not ready. we wait here
                    return `AbstractRoxSaver$ProcessResult`.INIT_PHASE
                }
                // Kept so that interruptChunkBench can push this tile back to the preview.
                previewTexture = texture
                progressTime = videoState.x

                videoEncoder.start2(texture, -1)

                // Asks for the next frame, which the following processChunk call then renders and
                // encodes.
                videoState.dispatchEvent("VideoState.REQUEST_NEXT_FRAME", false)
                return `AbstractRoxSaver$ProcessResult`.PROCESSING
            } else {
                progressUpdateEnabled = false
                return `AbstractRoxSaver$ProcessResult`.DONE
            }
        }
    }

    @Keep
    override fun startChunkBench() {
        if (!videoEncoder.isPlaying) {
            videoEncoder.stop()
        }
    }

    @Keep
    override fun startExport() {
        /*
            Export Size
         */
        if (transformSettings.V().d) {
            exportWidth = transformSettings.V().b
            exportHeight = transformSettings.V().c
        } else {
            // If the size setting's height() check passes, the current preview rect is used,
            // rounded; e.g. 1079.6 becomes 1080.
            if ((videoSaveSettings.L1.b(videoSaveSettings, VideoEditorSaveSettings.Q1[2]) as ImageSize).height()) {
                val showRect = showState.y(MultiRect.obtainEmpty())
                exportWidth = showRect.width().roundToInt()
                exportHeight = showRect.height().roundToInt()
                showRect.a()
            } else {
                exportWidth = (videoSaveSettings.L1.b(videoSaveSettings, VideoEditorSaveSettings.Q1[2]) as ImageSize).width
                exportHeight = (videoSaveSettings.L1.b(videoSaveSettings, VideoEditorSaveSettings.Q1[2]) as ImageSize).height
            }
        }

        /*
            Export FPS
         */
        exportFPS = (videoSaveSettings.P1.b(videoSaveSettings, VideoEditorSaveSettings.Q1[6]) as Number).toInt().takeIf { it != -1 }
            ?: loadState.getVideoSource()?.fetchFormatInfo()?.frameRate?.toInt()
                    // 60 fps fallback
                    ?: 60

        try {
            // The fallback chain for the FPS is the setting unless it is -1, then the source frame
            // rate, then 60.
            val videoParts = videoCompositionSettings.L()
            val exportOutputUri = saveState.q
                    ?: throw RuntimeException("SaveState outputUri must be set")
            val durationInNano = trimSettings.N() - 0
            val trimStartTimeMicro = trimSettings.H().takeIf { it > 0 }
            // The end falls back in order: H() when positive, then the positive video duration,
            // then the last part's compositionEndTime.
            val durationAfterTrim = trimStartTimeMicro
                    ?: videoState.durationInNano.takeIf { it > 0 }
                    ?: videoParts.last().compositionEndTime


            // The bitrate is chosen in order: a per-pixel factor times width, height and FPS; a
            // positive fixed setting; an estimate from the first part's source; or 0.08 bits per
            // pixel. E.g. 1920×1080 at 30 fps with no settings gives about 4,976,640.
            val bitsPerSecond = (videoSaveSettings.K1.b(videoSaveSettings, VideoEditorSaveSettings.Q1[1]) as Float?)?.let {
                (it * exportWidth * exportHeight * exportFPS).roundToInt()
            } ?: (videoSaveSettings.J1.b(videoSaveSettings, VideoEditorSaveSettings.Q1[0]) as Number).toInt().takeIf { it > 0 }
            ?: videoParts.firstOrNull()?.source?.let {
                val sourceBitrate = it.fetchBitrate()
                val formatInfo = it.fetchFormatInfo()
                // The source's bits per pixel and frame, scaled to the output. E.g. 8,000,000 bps
                // at 1920×1080 and 30 fps, exported at 1280×720 and 30 fps, gives about 3,555,556.
                if (sourceBitrate > 0 && formatInfo != null) {
                    // we try to estimate the output bitrate
                    (
                            // Bits per pixel and frame of the source
                            (sourceBitrate.toDouble() / (formatInfo.size.a * formatInfo.size.b) / formatInfo.frameRate) *
                                    // * number of pixel in the result video
                                    exportWidth * exportHeight * exportFPS).roundToInt()
                } else {
                    -1
                }
            }?.takeIf { it > 0 }
            ?: (
                    // Default of 0.08 bits per pixel and frame
                    exportWidth * (0.08f) * exportHeight * exportFPS).roundToInt()
            val exportMimeType = saveState.v().mimeType
            val iFrameInterval = (videoSaveSettings.M1.b(videoSaveSettings, VideoEditorSaveSettings.Q1[3]) as Number).toInt()
            val videoSource = loadState.getVideoSource()
            val sourceIsEmpty = videoSource?.sourceType == VideoSource.SOURCE_TYPE.EMPTY
            // Fast trimming needs all four conditions: allowFastTrim, the N1 setting, saveState.x
            // rejecting it, and a source that is not EMPTY.
            val options = allowFastTrim && (videoSaveSettings.N1.b(videoSaveSettings, VideoEditorSaveSettings.Q1[4]) as Boolean) &&
                    !saveState.x(videoSaveSettings.N1.b(videoSaveSettings, VideoEditorSaveSettings.Q1[4]) as Boolean) &&
                    // Can't fast encode EMPTY source anyway
                    !sourceIsEmpty


            // Multiple parts, or fast trimming being off, always lead to the `c` encoder.
            videoEncoder = if (videoParts.size == 1 && options) {
                // only one video part. One video source.
                val source = videoParts[0].source
                val rotation = loadState.getVideoSource()?.fetchFormatInfo()?.rotation ?: 0
                // Clamps the trim window to the single part; e.g. N()=0 with a part starting at
                // 1000 gives a start of 1000.
                val startTimeInNano = max(durationInNano, videoParts[0].startTime)
                val endTimeInNano = min(durationAfterTrim, videoParts[0].endTime)

                d(
                        source, exportOutputUri, rotation,
                        exportWidth, exportHeight, exportFPS, bitsPerSecond, exportMimeType,
                        startTimeInNano, endTimeInNano, iFrameInterval, options,
                        trimSettings.Q(),
                        videoSaveSettings.O1.b(videoSaveSettings, VideoEditorSaveSettings.Q1[5]) as Boolean)
            } else {
                c(stateHandler,
                        exportOutputUri, exportWidth, exportHeight, exportFPS, bitsPerSecond,
                        exportMimeType, durationInNano, durationAfterTrim,
                        iFrameInterval, trimSettings.Q(),
                        videoSaveSettings.O1.b(videoSaveSettings, VideoEditorSaveSettings.Q1[5]) as Boolean)
            }

        } catch (e: IllegalStateException) {
            // The first failure retries with allowFastTrim false, so the retry builds `c`. A
            // failure with fast trimming already off is rethrown.
            if (allowFastTrim) {
                allowFastTrim = false
                startExport()
            } else {
                throw e
            }
        }

        // Starts the progress loop; after a successful retry it is already on, so this does
        // nothing.
        progressUpdateEnabled = true
    }
}
