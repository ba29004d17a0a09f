// Stands in for ML Kit vision-common's input image and usage-logging pieces, written from SegmentationHelper: no log transport is reachable here, so a report is written to the Android log.
package com.walletconnect

import android.graphics.Bitmap
import android.util.Log
import com.google.android.gms.common.internal.LibraryVersion
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzii
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzio
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zziv
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** An input image over a bitmap. */
class ImageInput(@JvmField val bitmap: Bitmap) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height
}

/** The ML Kit context the segmenter is made in. */
class VisionContext private constructor() {
    companion object {
        private val instance = VisionContext()

        @JvmStatic
        fun getInstance(): VisionContext = instance
    }
}

/** Which library logs and whether logging is on. */
data class LoggingOptions(val libraryName: String, val enableFirelog: Boolean, val firelogEventType: Int)

/** One logger per logging options, made on first request. */
class LoggerCache(initialCapacity: Int) {
    private val loggers = HashMap<LoggingOptions, VisionLogger>(initialCapacity)

    @Synchronized
    fun getOrCreate(options: LoggingOptions): VisionLogger = loggers.getOrPut(options) { VisionLogger(options) }
}

/** A library's usage logger: when each event type was last logged, and the library's version. */
class VisionLogger(@JvmField val options: LoggingOptions) {
    @JvmField
    val lastLogTimes: MutableMap<zziv, Long> = HashMap()

    @JvmField
    val versionKey: String = options.libraryName

    @JvmField
    val versionTask: Task<String> = Tasks.forResult(VersionResolver.INSTANCE.getVersion(versionKey))
}

/** Reads a library's version from its version properties. */
class VersionResolver {
    fun getVersion(libraryName: String): String = LibraryVersion.getInstance().getVersion(libraryName)

    companion object {
        @JvmField
        val INSTANCE = VersionResolver()
    }
}

/** The logged facts about an input image. */
class ImageInfoBuilder {
    var imageFormat: zzii? = null
    var imageSource: zzio? = null
    var byteSize: Int = 0
    var height: Int = 0
    var width: Int = 0
    var durationMs: Long = 0L
    var rotationDegrees: Int = 0
}

class ImageInfo(builder: ImageInfoBuilder) {
    val imageFormat = builder.imageFormat
    val imageSource = builder.imageSource
    val byteSize = builder.byteSize
    val height = builder.height
    val width = builder.width
    val durationMs = builder.durationMs
    val rotationDegrees = builder.rotationDegrees

    override fun toString(): String =
        "ImageInfo(format=$imageFormat, source=$imageSource, bytes=$byteSize, ${width}x$height, ms=$durationMs, rotation=$rotationDegrees)"
}

/** A usage event. */
class VisionEventBuilder {
    var imageInfo: ImageInfo? = null
}

class VisionEvent(builder: VisionEventBuilder) {
    val imageInfo = builder.imageInfo
}

/** Reports one usage event of [logger]'s library. */
class ReportTask(
    private val logger: VisionLogger,
    private val event: VisionEvent,
    private val eventType: zziv,
    private val version: String,
    private val priority: Int,
    private val flags: Int,
) : Runnable {
    override fun run() {
        if (!logger.options.enableFirelog) return
        Log.d("VisionLogger", "${logger.options.libraryName} $version $eventType ${event.imageInfo}")
    }
}
