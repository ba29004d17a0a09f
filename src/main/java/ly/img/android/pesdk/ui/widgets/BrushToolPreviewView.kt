/*
 * Draws a fixed sample stroke that previews the current brush size, hardness and color in the
 * view's own canvas. A size change builds a padded relative area, and rebuildPreview turns four
 * zigzag points into a paint chunk and a renderer, then tints the whole view layer with the brush
 * color. onDraw walks the renderer's path at a fixed pixel step and stamps the brush bitmap at
 * each point, holding the renderer's lock while it does.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.PathBrushRenderer
import com.walletconnect.RelativeContext

import kotlin.math.ceil
import kotlin.math.max

import ly.img.android.pesdk.backend.brush.models.Brush
import ly.img.android.pesdk.backend.brush.models.Painting
import ly.img.android.pesdk.backend.model.chunk.RectPool

open class BrushToolPreviewView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    /**
     * Null until the first rebuildPreview; onDraw draws nothing while it is null.
     */
    private var drawer: PathBrushRenderer? = null
    private val painting = Painting()
    /**
     * Set only in onSizeChanged, so a renderer built before the first size change receives null
     * here.
     */
    var relativeContext: RelativeContext? = null
        private set

    var size = 0.05000000074505806
    var color = Color.WHITE
    var hardness = 1f

    init {
        setWillNotDraw(false)
    }

    /**
     * size, color and hardness are read only here, so changes to them show after the next call.
     * Clearing the chunks first leaves the painting with exactly one chunk. Points are in relative
     * 0..1 units of the area: x runs 0, 0.25, 0.5, 1 while y alternates between 0 and 1.
     */
    fun rebuildPreview() {
        painting.chunks.clear()
        val chunk = painting.startPaintChunk(Brush(size, hardness, color))
        painting.run {
            addPoint(0f, 0f)
            addPoint(0.25f, 1f)
            addPoint(0.5f, 0f)
            addPoint(1f, 1f)
        }
        painting.endPaintChunk()
        drawer = PathBrushRenderer(chunk, relativeContext)

        val brush = drawer?.chunk?.brush
        val brushColor = brush?.color ?: Color.WHITE
        val red = Color.red(brushColor)
        val green = Color.green(brushColor)
        val blue = Color.blue(brushColor)
        // Replaces the RGB of every drawn pixel with the brush color and keeps its alpha.
        val colorMatrix = floatArrayOf(
            0f, 0f, 0f, 0f, red.toFloat(),
            0f, 0f, 0f, 0f, green.toFloat(),
            0f, 0f, 0f, 0f, blue.toFloat(),
            0f, 0f, 0f, 1f, 0f
        )
        // The paint's alpha makes the whole stroke as translucent as the brush color; an alpha of
        // 128 draws the preview at about half opacity.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            colorFilter = ColorMatrixColorFilter(colorMatrix)
            alpha = Color.alpha(brushColor)
        }
        // With this paint on a hardware layer, the filter and alpha apply to the composited layer
        // as a whole rather than to each stamp.
        setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val renderer = drawer ?: return
        // Holds the renderer's lock while its path measure and shared position and tangent arrays
        // are in use.
        synchronized(renderer) {
            renderer.preparePath()
            val length = renderer.pathMeasure.length
            val renderContext = renderer.relativeContext
                ?: throw RuntimeException("call setChunk(...) before use")
            val brushDrawer = renderer.brushDrawer
                ?: throw RuntimeException("call setChunk(...) before use")
            val chunk = renderer.chunk
                ?: throw RuntimeException("call setChunk(...) before use")
            // Step at least one pixel along the path.
            val stepSize = max(chunk.brush.stepSize, 1.0 / renderContext.scale) * renderContext.scale
            // With scale 100, a brush stepSize of 0.005 gives max(0.005, 0.01) × 100 = 1 pixel,
            // and a stepSize of 0.02 gives 2 pixels.
            var distance = 0f
            while (distance < length) {
                renderer.pathMeasure.getPosTan(distance, renderer.position, renderer.tangent)
                val point = renderer.position
                // Converts the pixel position into 0..1 coordinates of the renderer's area; the
                // drawBitmap call maps them into the brush drawer's area, minus its offsets, to
                // get the bitmap's top-left corner.
                val relativeX = (point[0] - renderContext.left) / renderContext.width
                val relativeY = (point[1] - renderContext.top) / renderContext.height
                val bitmap = brushDrawer.brushBitmap.value
                val drawerContext = brushDrawer.relativeContext
                canvas.drawBitmap(
                    bitmap,
                    (relativeX * drawerContext.width + drawerContext.left - brushDrawer.offsetX).toFloat(),
                    (relativeY * drawerContext.height + drawerContext.top - brushDrawer.offsetY).toFloat(),
                    brushDrawer.paint
                )
                distance += stepSize.toFloat()
            }
            // Clears the measured path after drawing; preparePath runs again at the start of every
            // onDraw.
            renderer.pathMeasure.setPath(null, false)
        }
    }

    final override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Insets the drawing area so stamps near the path ends stay in view; with the default size
        // and density 2 this is ceil(0.05 + 20) = 21 pixels on each side.
        val padding = ceil(size + resources.displayMetrics.density * 10f).toInt()
        relativeContext = RelativeContext(
            RectPool.obtain(
                padding,
                padding,
                width - padding,
                height - padding
            )
        )
        // Rebuilds because the renderer keeps the relative context it was created with.
        rebuildPreview()
    }
}
