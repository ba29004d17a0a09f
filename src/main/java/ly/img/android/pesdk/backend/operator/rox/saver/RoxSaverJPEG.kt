package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import android.opengl.GLES20
import com.walletconnect.AbstractRoxSaver
import com.walletconnect.AwaitGlDrawFinish
import com.walletconnect.FileNameUtils
import com.walletconnect.GlProgramShapeDraw
import com.walletconnect.GlProgramShiftOrderAndConvertToYUV
import com.walletconnect.GlRect
import com.walletconnect.LazySetup
import com.walletconnect.MathUtils
import com.walletconnect.RoxSaverBase
import com.walletconnect.TempUriUtils
import com.walletconnect.TextureSizeUtils
import com.walletconnect.UiUtils
import com.walletconnect.UriStreamUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.sqrt
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.pesdk.backend.exif.Exify
import ly.img.android.pesdk.backend.exif.modes.ExifMode
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

/** This is the processor to save an image into a JPEG. */
class RoxSaverJPEG(saveOperation: RoxSaveOperation) : RoxSaverBase(saveOperation) {

    companion object {
        /** This is the load native lib lazy init. It will load the image native library */
        @Suppress("UNUSED_EXPRESSION")
        private val lazyLoadNativeLib by lazy {
            System.loadLibrary("native-jpeg")
        }
    }

    private val transformSettingsHandler
            by lazy { stateHandler.getStateModel(TransformSettings::class.java) as TransformSettings }
    private val photoEditorSaveSettingsHandler
            by lazy { stateHandler.getStateModel(PhotoEditorSaveSettings::class.java) as PhotoEditorSaveSettings }
    private val editorSaveStateHandler
            by lazy { stateHandler.getStateModel(EditorSaveState::class.java) as EditorSaveState }
    private val progressStateHandler
            by lazy { stateHandler.getStateModel(ProgressState::class.java) as ProgressState }
    private val editorShowStateHandler
            by lazy { stateHandler.getStateModel(EditorShowState::class.java) as EditorShowState }
    private val loadSettingsHandler
            by lazy { stateHandler.getStateModel(LoadSettings::class.java) as LoadSettings }

    /** Texture for temp saves on offset */
    val prepareTexture
            by LazySetup(this) {
                GlFrameBufferTexture(1, 1).apply {
                    j(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
                }
            }

    /** CroppedRect for creating the preview chunk */
    private val previewChunkRect
            by LazySetup(this) { GlRect() }

    /** Texture that contains a preview of the offset */
    private val previewTexture
            by LazySetup(this) {
                GlFrameBufferTexture(1, 1).apply {
                    j(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
                }
            }

    // programs
    private val colorShiftGlProgram
            by LazySetup(this) { GlProgramShiftOrderAndConvertToYUV() }
    private val shapeDraw
            by LazySetup(this) { GlProgramShapeDraw() }

    /** Full image width, final */
    private var imageWidth: Int = 0
    /** Full image height, final */
    private var imageHeight: Int = 0
    /** Max width of a JPEG chunk, final */
    private var tileWidth: Int = 0
    /** Max height of a JPEG chunk, final */
    private var tileHeight: Int = 0
    /** Count of chunks on the x-axis, final */
    private var chunkColumns: Int = 0
    /** Count of chunks on the y-axis, final */
    private var chunkRows: Int = 0
    /** Total count of chunks [chunkColumns * chunkRows], final */
    private var chunkCount: Int = 0
    /** crop width / [imageWidth] */
    private var scale = 1f
    /** Use simple export for the case that the image is smaller then 64px on width or height */
    private var useBitmapExport = false
    /** Temp file for the simple export */
    private var tempFile: File? = null
    /** Output JPEG quality */
    private var jpegQuality = 0
    /** Crop rect is the area that will be rendered */
    private lateinit var cropRect: MultiRect

    /** Output stream where chunks writes in. */
    private lateinit var outputStream: OutputStream
    /** A temp buffer used by the native method to prevent duplication allocation. */
    private val buffer = ByteArray(1024 * 8)


    /** write bytes from the texture prepareTexture */
    private external fun readChunkInSwappedOrder(outputStream: OutputStream, buffer: ByteArray)

    /** write the jpeg ending to the stream */
    private external fun writeEOF(outputStream: OutputStream, buffer: ByteArray)


    /** write the jpeg header with the image and chunk sizes to the stream */
    private external fun writeHeader(
            outputStream: OutputStream, buffer: ByteArray,
            width: Int, height: Int, chunkWidth: Int, chunkHeight: Int, quality: Int,
    )


    override fun startChunkBench() {

    }

    override fun interruptChunkBench() {

    }

    override fun finishingExport() {
        // The temp JPEG must be closed and complete before it is read back for the EXIF merge.
        if (useBitmapExport) {
            outputStream.close()

            val settings = photoEditorSaveSettingsHandler
            val exifMode = settings.J1.b(settings, PhotoEditorSaveSettings.L1[0]) as ExifMode

            // The orientation is always written as 1 (normal), whatever the source file says.
            exifMode.tagOverrides.put(Exify.TAG.ORIENTATION, 1.toShort())

            val outUri = editorSaveStateHandler.q!!

            UriStreamUtils.openOutputStream(outUri)
                    .use { outStream ->
                        FileInputStream(tempFile!!)
                                .use { inStream ->
                                    Decoder.getInputStream(loadSettingsHandler.H())
                                            .use { srcStream ->
                                                exifMode.writeExif(srcStream, inStream, outStream, true)
                                            }
                                }
                    }
            // The temp source is deleted only after its EXIF has been read.
            loadSettingsHandler.H()?.let { uri ->
                if (TempUriUtils.isTempUri(uri)) {
                    TempUriUtils.deleteTemp()
                }
            }
            tempFile?.delete()

            return
        }

        // Only the chunked path needs the end marker; Bitmap.compress already wrote a complete
        // JPEG.
        writeEOF(outputStream, buffer)
        outputStream.flush()
        outputStream.close()
    }


    override fun startExport() {

        // ensures the loading of the library
        lazyLoadNativeLib.run {}

        cropRect = transformSettingsHandler.getTransformedCropRect(transformSettingsHandler.createTransformation())

        // Budget in bytes for one chunk's pixel data, used below to pick the row count.
        val maxTileSize = UiUtils.getAvailableMemory() / 5 // 20%
        val maxTextureSize = TextureSizeUtils.getMaxTextureSize()
        // half of the side of a square with half the area of the max texture
        val minTileWidth = floor(sqrt(maxTextureSize * maxTextureSize / 2.0)) / 2.0

        val settings = photoEditorSaveSettingsHandler
        jpegQuality = (settings.K1.b(settings, PhotoEditorSaveSettings.L1[1]) as Number).toInt()

        if (transformSettingsHandler.V().d) {
            imageWidth = transformSettingsHandler.V().b
            imageHeight = transformSettingsHandler.V().c

            // Maps output pixels back to crop pixels. For example, a 2000 px wide crop saved at
            // 1000 px gives scale 2, so each tile reads twice its size from the source.
            scale = MathUtils.toInt(cropRect.width()).toFloat() / imageWidth
        } else {
            imageWidth = MathUtils.toInt(cropRect.width())
            imageHeight = MathUtils.toInt(cropRect.height())
            scale = 1f
        }

        // Images under 64 px on either side are rendered as one chunk and compressed by Bitmap
        // instead of the native chunk writer.
        useBitmapExport = imageWidth < 64 || imageHeight < 64


        if (useBitmapExport) {
            chunkColumns = 1
            chunkRows = 1
            tileWidth = imageWidth
            tileHeight = imageHeight
        } else {

            // Always at least 3 columns. minTileWidth comes from the max texture size: for 4096 it
            // is floor(sqrt(4096² / 2)) / 2 = 1448, so a 4000 px wide image gets ceil(4000 / 1448)
            // = 3 columns.
            chunkColumns = max(ceil(imageWidth / minTileWidth).toInt(), 3)
            // Rows come from the RGBA size of the whole image (4 bytes per pixel) against the
            // memory budget. For example, 4000 x 3000 x 4 = 48,000,000 bytes with a 16,000,000
            // byte budget gives 3 rows, and never fewer than 3.
            chunkRows = max(ceil((imageWidth * imageHeight * 4.0) / maxTileSize).toInt(), 3)

            // Example: ceil(3000 / 3) = 1000 rows per tile before rounding.
            tileHeight = ceil((imageHeight / chunkRows.toFloat())).toInt()

            if (imageWidth % 8 == 0) {
                tileWidth = ceil((imageWidth / chunkColumns.toFloat())).toInt()
                // The height must be evenly divisible by "8"
                tileHeight += (8 - (tileHeight % 8)) % 8
            } else {
                tileWidth = ceil((imageWidth / chunkColumns.toFloat())).toInt()
                // The height must be evenly divisible by "64"
                tileHeight += (64 - (tileHeight % 64)) % 64
                // check if the height out of bounds
                if (tileHeight > minTileWidth) {
                    // The height must be evenly divisible by "64"
                    tileHeight -= 64
                }

                // the tiles may now cover more or less than the image, so the chunk count is adjusted.
                if (tileHeight * chunkRows != imageHeight) {
                    // After rounding up, fewer rows may be needed. For example, ceil(3000 / 1024)
                    // = 3.
                    chunkRows = ceil(imageHeight.toFloat() / tileHeight).toInt()
                }
            }
        }
        chunkCount = chunkRows * chunkColumns


        if (useBitmapExport) {
            tempFile = FileNameUtils.createTempFile()
            outputStream = FileOutputStream(tempFile)

        } else {
            // The header is written to a temp file only so it can be passed as the image input to
            // the EXIF writer, which copies the source EXIF into the real output.
            val tempFile = FileNameUtils.createTempFile()
            FileOutputStream(tempFile).use {
                writeHeader(it, buffer, imageWidth, imageHeight, tileWidth, tileHeight, jpegQuality)
            }

            FileInputStream(tempFile).use { inStream ->
                val exifMode = settings.J1.b(settings, PhotoEditorSaveSettings.L1[0]) as ExifMode

                exifMode.tagOverrides.put(Exify.TAG.ORIENTATION, 1.toShort())
                
                val outUri = editorSaveStateHandler.q!!
                
                // This stream stays open after the header; every chunk is appended to it and
                // finishingExport closes it.
                this.outputStream = UriStreamUtils.openOutputStream(outUri) ?: return
                
                Decoder.getInputStream(loadSettingsHandler.H())
                        .use { srcStream ->
                            exifMode.writeExif(srcStream, inStream, outputStream, false)
                        }

                loadSettingsHandler.H()?.let { uri ->
                    if (TempUriUtils.isTempUri(uri)) {
                        TempUriUtils.deleteTemp()
                    }
                }
            }

            tempFile.delete()

        }

    }

    override fun processChunk(chunkIndex: Int): AbstractRoxSaver.ProcessResult {
        // Chunks map row by row, left to right. Their bytes are appended to one stream, so they
        // must be processed in index order.
        val chunkY = chunkIndex / chunkColumns
        val chunkX = chunkIndex % chunkColumns

        val chunkWidth = tileWidth * scale
        val chunkHeight = tileHeight * scale
        // The offsets are in crop coordinates, so the tile size is scaled by the same factor as
        // the source.
        val left = cropRect.left + (chunkX * chunkWidth)
        val top = cropRect.top + (chunkY * chunkHeight)

        val chunkSourceRect = MultiRect.obtainSet(left, top, left + chunkWidth, top + chunkHeight)

        val texture = requestTile(chunkSourceRect, scale)

        val croppedRect = previewChunkRect
        // flip the chunk rect vertically
        chunkSourceRect.set(chunkSourceRect.left, chunkSourceRect.bottom, chunkSourceRect.right, chunkSourceRect.top)
        GlRect.l(croppedRect, chunkSourceRect, null, cropRect, 8)

        // The obtained rect is released before the null check, so it is released on every path.
        chunkSourceRect.recycle()

        // No texture yet: report the init phase. Nothing has been written for this chunk.
        if (texture == null) {
            return AbstractRoxSaver.ProcessResult.INIT_PHASE
        }

        // The small-image path has a single chunk, so it finishes here.
        if (useBitmapExport) {
            prepareTexture.s(texture, imageWidth, imageHeight)
            GlFrameBufferTexture.v(prepareTexture)
                    .compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream)
            return AbstractRoxSaver.ProcessResult.DONE
        }

        // do a color channel order shift
        val shiftTexture = prepareTexture
        shiftTexture.o(tileHeight, tileWidth)
        try {
            shiftTexture.B(0, true)
            // Do the color channel shift in a separate pass
            val program = colorShiftGlProgram
            program.n()
            // -1 means the uniform location has not been looked up yet. It is cached after the
            // first lookup.
            if (program.H == -1) {
                program.H = program.i("u_image")
            }
            texture.c(program.H, GLES20.GL_TEXTURE0)
            program.c()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Unbinding happens even if drawing throws. Errors are only printed, so the chunk is
            // still read and written.
            shiftTexture.E()
        }

        // we create a preview for the view
        val preview = previewTexture
        preview.o(editorShowStateHandler.B.width(), editorShowStateHandler.B.height())
        try {
            preview.B(0, false)
            val chunkRect = previewChunkRect
            val program = shapeDraw
            chunkRect.e(program)
            program.o(texture)
            chunkRect.j()
            chunkRect.d()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            preview.E()
        }
        // Progress counts finished chunks, so it uses index + 1 out of chunkCount.
        progressStateHandler.setProgress(chunkCount.toLong(), (chunkIndex + 1).toLong())
        updatePreviewTexture(previewTexture)

        val frameBufferTexture = prepareTexture
        // Starts the readPixel function
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferTexture.z)
        val viewport = frameBufferTexture.y
        viewport.c(frameBufferTexture.A, frameBufferTexture.B)
        viewport.b(true)
        // All rendering into the framebuffer must be finished before the native code reads its
        // pixels.
        GLES20.glFinish()

        // Call the native method to encode a small part of the image as JPEG into the buffer.This buffer
        // is then appended to the JPEG file in the byte buffer.
        readChunkInSwappedOrder(outputStream, buffer)

        AwaitGlDrawFinish()

        // Undo bindings of the texture
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        viewport.a()

        // The last index ends the export, and then finishingExport writes the end marker.
        return if (chunkIndex >= chunkCount - 1) AbstractRoxSaver.ProcessResult.DONE else AbstractRoxSaver.ProcessResult.PROCESSING
    }
}
