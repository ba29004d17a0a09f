/*
 * Exports the edited image as one PNG. startExport fixes the output size and opens a stream to the
 * save state's URI. The size comes from V() of the transform settings when it is enabled, and
 * otherwise from the mapped view rect held within MAX_TEXTURE_SIZE. processChunk renders a tile
 * through the color-shift program into an off-screen frame buffer of that size. It reads the
 * pixels back into a bitmap, writes it as PNG and reports DONE after that single chunk.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_NEAREST
import android.opengl.GLES20.GL_TEXTURE0
import com.walletconnect.AbstractRoxSaver
import com.walletconnect.GlProgramPreparePNGData
import com.walletconnect.LazySetup
import com.walletconnect.MAX_TEXTURE_SIZE
import com.walletconnect.MathUtils
import com.walletconnect.openOutputStream
import java.io.OutputStream
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

class RoxSaverPNG(saveOperation: RoxSaveOperation) : AbstractRoxSaver(saveOperation) {

  private var exportWidth: Int = 0
  private var exportHeight: Int = 0
  private var outputStream: OutputStream? = null

  // region lazy setup
  val editorShowState by lazy { stateHandler.getSettings(EditorShowState::class.java) }
  val transformSettings by lazy { stateHandler.getSettings(TransformSettings::class.java) }
  val editorSaveState by lazy { stateHandler.getSettings(EditorSaveState::class.java) }
  /**
   * Created at 1x1 with nearest filtering and edge clamping; processChunk passes the export size
   * to o before each render.
   */
  private val prepareTexture by LazySetup<GlFrameBufferTexture>(this) {
    GlFrameBufferTexture(1, 1).apply {
      j(
        GL_NEAREST,
        GL_NEAREST,
        GL_CLAMP_TO_EDGE,
        GL_CLAMP_TO_EDGE
      )
    }
  }
  private val colorShiftGlProgram by LazySetup<GlProgramPreparePNGData>(this) { GlProgramPreparePNGData() }
  // endregion

  override fun startChunkBench() {
    // Do nothing
  }

  override fun interruptChunkBench() {
    // Do nothing
  }


  override fun startExport() {
    val mappedViewRect = editorShowState.y(MultiRect.obtainEmpty())
    // Each side's bound is the smaller of the view's own size and MAX_TEXTURE_SIZE, so the bound
    // never exceeds what the view already has.
    val fitInMaxTextureRect = MultiRect.createFitted(
      mappedViewRect.width(),
      mappedViewRect.height(), // Desired size
      Math.min(mappedViewRect.width().toDouble(), MAX_TEXTURE_SIZE.toDouble()),
      Math.min(mappedViewRect.height().toDouble(), MAX_TEXTURE_SIZE.toDouble()) // Max size
    )

    transformSettings.run {
      if (V().enabled) {
        exportWidth = V().width
        exportHeight = V().height
      } else {
        exportWidth = MathUtils.round(fitInMaxTextureRect.width())
        exportHeight = MathUtils.round(fitInMaxTextureRect.height())
      }
    }

    fitInMaxTextureRect.recycle()
    mappedViewRect.a()

    // Without a target URI the stream stays null, and processChunk then renders but writes
    // nothing.
    val uri = editorSaveState.q ?: return
    outputStream = uri.openOutputStream()
  }

  override fun processChunk(chunkIndex: Int): ProcessResult {
    val transform = transformSettings

    val fillCropRect = transform.Y(MultiRect.obtainEmpty())
    val texture = requestTile(fillCropRect)
    fillCropRect.a()
    texture ?: return ProcessResult.INIT_PHASE

    updatePreviewTexture(texture)


    prepareTexture.run {
      o(exportWidth, exportHeight)

      try {
        B(0, true)

        colorShiftGlProgram.run {
          n()
          // After the first chunk H keeps the result of i("u_image"), so the call is skipped while
          // H is no longer -1.
          if (H == -1) {
            H = i("u_image")
          }
          texture.bindToUnit(H, GL_TEXTURE0)
          c()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        // E sits in finally, so it runs whether or not drawing threw; errors are only printed and
        // the method still goes on to save.
        E()
      }
    }

    // use closes the stream once the PNG is written, even if compression throws.
    outputStream?.use {
      Bitmap.createBitmap(
        GlFrameBufferTexture.x(prepareTexture, 31).pixels,
        exportWidth,
        exportHeight,
        Bitmap.Config.ARGB_8888
      ).apply {
        compress(Bitmap.CompressFormat.PNG, 100, it)
        recycle()
      }
    }

    return ProcessResult.DONE
  }

  /**
   * Only the reference is dropped here, since processChunk closes the stream itself.
   */
  override fun finishingExport() {
    this.outputStream = null
  }
}
