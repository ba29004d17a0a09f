/*
 * Runs an ML Kit segmenter on a bitmap, read from a GL texture or passed in directly, and turns
 * the float confidence mask into an ALPHA_8 bitmap sent to maskListener with a validity flag.
 * lazyProcessFromTexture claims the processing flag, reads the texture into reused buffers and
 * hands the bitmap to processBitmap. processBitmap logs an input-image event, submits the
 * segmentation task, then either waits for it or attaches listeners. doneHandler and errorHandler
 * both clear the flag, which lets the next frame start. Every buffer and bitmap here is kept and
 * reused while its dimensions stay the same.
 */
package ly.img.android.pesdk.backend.ai

import android.graphics.Bitmap
import android.os.SystemClock
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzii
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzio
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zziv
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl
import com.walletconnect.GlRawTextureData
import com.walletconnect.ImageInfo
import com.walletconnect.ImageInfoBuilder
import com.walletconnect.ImageInput
import com.walletconnect.LayoutState
import com.walletconnect.LoggerCache
import com.walletconnect.LoggingOptions
import com.walletconnect.MathUtils
import com.walletconnect.ReportTask
import com.walletconnect.ResultDispatcher
import com.walletconnect.SegmentationCallable
import com.walletconnect.SegmentationMaskData
import com.walletconnect.SegmenterOptions
import com.walletconnect.SegmenterOptionsBuilder
import com.walletconnect.VersionResolver
import com.walletconnect.VisionContext
import com.walletconnect.VisionEvent
import com.walletconnect.VisionEventBuilder
import com.walletconnect.VisionLogger
import com.walletconnect.VisionLoggerRegistry
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.operator.rox.RoxBackgroundRemoveOperation
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

class SegmentationHelper {
  /**
   * raw is the value written to detectorMode; only SINGLE_IMAGE is used in this class.
   */
  enum class Mode(
    internal val raw: Int
  ) {
    SINGLE_IMAGE(2),
    STREAM(1)
  }

  /**
   * These allocations persist between calls and are replaced only when a new size is needed.
   */
  private var textureBufferAllocation: GlRawTextureData? = null
  private var maskBitmapAllocation: Bitmap? = null
  private var rawMaskAllocation: ByteBuffer? = null
  var bitmapAllocation: Bitmap? = null

  /**
   * Constant true, so doneHandler always runs the region size check.
   */
  val singleImageMode = true

  /**
   * The mask size used later comes from result.width and result.height, not from the input bitmap.
   */
  private val segmenter = SegmenterImpl(
    VisionContext.getInstance(),
    SegmenterOptions(SegmenterOptionsBuilder().apply {
      detectorMode = Mode.SINGLE_IMAGE.raw
      enableRawSizeMask = true
    })
  )

  private val layoutState =  LayoutState()

  /**
   * Set by lazyProcessFromTexture and cleared by either handler, so at most one texture-driven run
   * is in flight.
   */
  private val processing = AtomicBoolean(false)

  /**
   * The bitmap passed in is reused by the next mask of the same size, so a listener that keeps it
   * must copy it.
   */
  var maskListener: (maskBitmap: Bitmap, isValidMask: Boolean) -> Unit = { _, _ -> }

  val errorListener: (throwable: Throwable) -> Unit = { it.printStackTrace() }

  /** The name RoxBackgroundRemoveOperation gives maskListener. */
  var k: (maskBitmap: Bitmap, isValidMask: Boolean) -> Unit
    get() = maskListener
    set(value) { maskListener = value }

  private val errorHandler = { error: Throwable ->
    processing.set(false)
    errorListener.invoke(error)
  }

  private val doneHandler = { result: SegmentationMaskData ->
    val maskData = rawMaskAllocation?.takeIf { it.capacity() == result.width * result.height }
      ?: ByteBuffer.allocate(result.width * result.height).also { rawMaskAllocation = it }
    (maskData as Buffer).position(0)
    val buffer = result.buffer
    (buffer as Buffer).position(0)
    while (buffer.hasRemaining()) {
      // Each float is scaled by 255, passed through roundToInt and capped at 255; results above
      // 127 become negative bytes, which ALPHA_8 reads back as unsigned 128 to 255.
      maskData.put(min(MathUtils.roundToInt(buffer.float * 255f), 255).toByte())
    }
    val minSizeFactor = RoxBackgroundRemoveOperation.MIN_MASK_SIZE
    val maskScale = 256f
    val minSize = MathUtils.roundToInt(minSizeFactor * minSizeFactor * maskScale * maskScale)
    val height = result.height
    val width = result.width
    val isOK: Boolean
    if (singleImageMode) {
      // array() works because the buffer always comes from ByteBuffer.allocate, which is
      // heap-backed.
      val maskArray = maskData.array()

      layoutState.width = width
      layoutState.height = height
      layoutState.byteArray = maskArray
      // Every region is reset before any is calculated, so counts from the previous mask never
      // carry over.
      for (region in layoutState.regions) {
        region.finished = false
        region.pixelCount = 0
      }
      for (region in layoutState.regions) {
        region.calculate()
      }

      // The mask is only accepted if its largest region reaches the minimum size
      val maxFill = layoutState.regions.maxOf { it.pixelCount }

      isOK = minSize <= maxFill
    } else {
      isOK = true
    }
    val bitmap = maskBitmapAllocation?.takeIf { it.width == width && it.height == height }
      ?: Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8).also { maskBitmapAllocation = it }
    bitmap.copyPixelsFromBuffer((maskData as Buffer).position(0))
    maskListener.invoke(bitmap, isOK)
    processing.set(false)
  }

  fun lazyProcessFromTexture(input: () -> GlFrameBufferTexture, async: Boolean) {
    // When a run is already in progress the call is dropped and input is never invoked, so no
    // texture is read.
    if (processing.compareAndSet(false, true)) {
      val cb = input.invoke()
      // The previous raw buffer is kept only if its width and height match the texture.
      val textureBuffer = textureBufferAllocation.let { canvas ->
        if (canvas != null && canvas.width == cb.width &&
          canvas.height == cb.height) {
          canvas
        } else null
      } ?: GlRawTextureData(cb.width, cb.height)

      cb.readIntoBuffer(textureBuffer)
      textureBufferAllocation = textureBuffer
      val bitmap = textureBuffer.toBitmap(bitmapAllocation)

      bitmapAllocation = bitmap

      processBitmap(bitmap, async)
    }
  }

  /** The name RoxBackgroundRemoveOperation gives lazyProcessFromTexture. */
  fun a(input: () -> GlFrameBufferTexture, async: Boolean) = lazyProcessFromTexture(input, async)

  /**
   * Does not set the processing flag itself, yet both handlers clear it.
   */
  fun processBitmap(input: Bitmap, async: Boolean) {
    val startTime = SystemClock.elapsedRealtime()
    val inputImage = ImageInput(input)
    val height = input.height
    val width = input.width
    val allocationByteCount = input.allocationByteCount
    val logger = synchronized(VisionLoggerRegistry::class.java) {
      // Both required logging properties are always set
      val setFlags = (1 or 2).toByte()
      if (setFlags.toInt() != 3) {
        val builder = StringBuilder()
        if ((setFlags.toInt() and 1) == 0) {
          builder.append(" enableFirelog")
        }
        if ((2 and setFlags.toInt()) == 0) {
          builder.append(" firelogEventType")
        }
        throw IllegalStateException("Missing required properties:" + builder.toString())
      }
      val loggingOptions = LoggingOptions("vision-common", true, 1)
      synchronized(VisionLoggerRegistry::class.java) {
        if (VisionLoggerRegistry.loggerCache == null) {
          // The cache is created lazily on first use under the registry lock.
          VisionLoggerRegistry.loggerCache = LoggerCache(2)
        }
        VisionLoggerRegistry.loggerCache.getOrCreate(loggingOptions) as VisionLogger
      }
    }
    val elapsedTime = SystemClock.elapsedRealtime() - startTime
    val eventType = zziv.INPUT_IMAGE_CONSTRUCTION
    val now = SystemClock.elapsedRealtime()
    val lastLogTimes = logger.lastLogTimes
    // The input image construction is logged at most once every 30 seconds
    if (lastLogTimes[eventType] == null ||
      now - (lastLogTimes[eventType] as Long) > TimeUnit.SECONDS.toMillis(30L)) {
      lastLogTimes[eventType] = now
      val imageInfoBuilder = ImageInfoBuilder()
      imageInfoBuilder.imageFormat = zzii.BITMAP
      imageInfoBuilder.imageSource = zzio.BITMAP
      // Masking with MAX_VALUE clears the sign bit, so the logged values are never negative.
      imageInfoBuilder.byteSize = allocationByteCount and Int.MAX_VALUE
      imageInfoBuilder.height = height and Int.MAX_VALUE
      imageInfoBuilder.width = width and Int.MAX_VALUE
      imageInfoBuilder.durationMs = elapsedTime and Long.MAX_VALUE
      imageInfoBuilder.rotationDegrees = 0
      val eventBuilder = VisionEventBuilder()
      eventBuilder.imageInfo = ImageInfo(imageInfoBuilder)
      val event = VisionEvent(eventBuilder)
      val versionTask = logger.versionTask
      // Uses the version from the task when it succeeded, otherwise falls back to the resolver.
      val version = if (versionTask.isSuccessful) {
        versionTask.result as String
      } else {
        VersionResolver.INSTANCE.getVersion(logger.versionKey)
      }
      // The report runs on an executor, off the calling thread.
      com.google.mlkit.common.sdkinternal.a.c().execute(ReportTask(logger, event, eventType, version, 5, 0))
    }
    // Chosen under the segmenter lock: a closed detector fails with code 14, and an image under 32
    // pixels on either side, e.g. 20 × 100, fails with code 3; both failures reach errorHandler.
    val task: Task<*> = synchronized(segmenter) {
      if (segmenter.a.get()) {
        Tasks.forException<Any>(MlKitException("This detector is already closed!", 14))
      } else if (inputImage.width >= 32 && inputImage.height >= 32) {
        segmenter.b.c(segmenter.d, SegmentationCallable(segmenter, inputImage), segmenter.c.token)
      } else {
        Tasks.forException<Any>(MlKitException("InputImage width and height should be at least 32!", 3))
      }
    }
    // Async mode attaches listeners and returns at once; sync mode blocks in Tasks.await, which
    // throws on the main thread, and the catch routes that to errorHandler too.
    if (async) {
      task
        .addOnSuccessListener(ResultDispatcher(doneHandler, 2))
        .addOnFailureListener(ResultDispatcher(errorHandler, 1))
    } else {
      try {
        doneHandler.invoke(Tasks.await(task) as SegmentationMaskData)
      } catch (error: Exception) {
        errorHandler.invoke(error)
      }
    }
  }


}
