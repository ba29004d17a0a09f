package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.CompositionPart
import com.walletconnect.LinkedListElement
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import ly.img.android.Feature
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.VideoPart
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * This class handle all information fo a video composition
 */
open class VideoCompositionSettings(parcel: Parcel?) : ImglySettings(parcel) {
  var pendingReload by ::S

  /** S is the field that holds [pendingReload] (the editor's event calls set it when a new source is set). */
  @JvmField
  var S = false

  /** N() reads as updateFromSource. */
  fun N() = updateFromSource()
  private val videoStateLazy = lazy { findSettings(VideoState::class.java) }
  private val trimSettingsLazy =
    lazy { findSettings(TrimSettings::class.java) }

  private val partListLock = ReentrantReadWriteLock(true)

  @Suppress("UNCHECKED_CAST")
  private val partListDelegate =
    SettingProperty(
      this,
      DataSourceArrayList<CompositionPart>(true),
      DataSourceArrayList::class.java as Class<DataSourceArrayList<CompositionPart>>,
      RevertStrategy.NONE,
      true,
      arrayOf<String>(),
      null,
      { partListLock.readLock().lock() },
      { releasePartListReadLock() },
      { partListLock.writeLock().lock() },
      { partListLock.writeLock().unlock() }
    )
  private val videosValue: DataSourceArrayList<CompositionPart> by partListDelegate

  constructor() : this(null)

  /** The composition's parts, in order. */
  val parts: DataSourceArrayList<CompositionPart>
    @JvmName("partsValue") get() = videosValue

  /** getParts() and L() read as [parts]. */
  fun getParts(): DataSourceArrayList<CompositionPart> = parts

  fun L(): DataSourceArrayList<CompositionPart> = parts

  /** The lock of the part list: hold its read lock while walking [parts], then [readUnlock]. */
  val readWriteLock: ReentrantReadWriteLock
    get() = partListLock

  /** Lets go of the part list's read lock. */
  fun readUnlock() = releasePartListReadLock()

  /**
   * @return Returns the Part in a Time or `null` if there is no part for the requested time global time.
   * @param globalVideoTime the requested time
   * @param localVideoTime offset that is added to the index of the found part
   * @param loop if `true` the [globalVideoTime] will loop over the composition global time
   * @param localTime if `true` the trim settings are ignored
   */
  fun getPartAt(globalVideoTime: Long, localVideoTime: Int = 0, loop: Boolean = false, localTime: Boolean = false) =
    partListLock.read {
      videosValue.getOrNull(
        findPartIndex(
          globalVideoTime = globalVideoTime,
          localVideoTime = localVideoTime,
          loop = loop,
          localTime = localTime
        )
      )
    }

  final override fun isAvailable(): Boolean
    = hasFeature(Feature.COMPOSITION)

  /**
   * This can be used for loop playback
   * @param localVideoTime offset that is added to the index of the found part
   * @return the index of the part or -1 if there is no part for the requested time
   */
  private fun findPartIndex(globalVideoTime: Long, localVideoTime: Int, loop: Boolean, localTime: Boolean): Int {
    partListLock.read {
      var videoTime = 0L
      val startTime = if (localTime) 0L else trimSettingsLazy.value.N()
      val endTimeTmp = trimSettingsLazy.value.H().takeIf { !localTime && it >= 0 }
      val trimDuration = endTimeTmp
        ?: ((videosValue.lastOrNull()?.globalEndTime ?: 0L) - (videosValue.firstOrNull()?.previousEndTime ?: 0L))
      // Wraps the time into the range from startTime to trimDuration. For example, with startTime
      // 2, trimDuration 10 and globalVideoTime 13, the result is (13 - 2) % 8 + 2 = 5.
      var searchTime = if (loop)
        (globalVideoTime - startTime) % (trimDuration - startTime).coerceAtLeast(1L) + startTime
      else
        when {
          globalVideoTime < startTime -> return -1
          globalVideoTime > trimDuration -> return -1
          else -> globalVideoTime
        }

      var maxIndex = -1
      var startIndex = -1
      var endIndex = -1

      // startIndex is the first part ending at or after startTime, maxIndex is the last part whose
      // accumulated start is within trimDuration, and endIndex is the last part starting at or
      // before searchTime.
      for (index in 0..videosValue.lastIndex) {
        val part = videosValue[index]
        val partDuration = part.globalEndTime

        if (partDuration >= startTime) {
          if (startIndex == -1)
            startIndex = index
        }
        if (videoTime <= trimDuration)
          maxIndex = index

        if (videoTime <= searchTime)
          endIndex = index

        // Adds the trimmed duration of the part, or the full source duration if it has no end time.
        videoTime += if (part.endTime > 0) part.endTime - part.startTime else part.durationInNano
      }

      if (endIndex < 0)
        return -1

      val returnIndex = if (loop) {
        val count = (maxIndex - startIndex + 1).coerceAtLeast(1)
        // Offsets can be negative, so the second modulo wraps the result into 0 until count. For
        // example, with count 3, endIndex equal to startIndex and localVideoTime -1: -1 % 3 is -1,
        // then (-1 + 3) % 3 is 2, which selects the last part.
        val moduloLoopIndex = (endIndex + localVideoTime - startIndex) % count
        val modulo = (moduloLoopIndex + count) % count
        startIndex + modulo
      } else {
        endIndex + localVideoTime
      }


      // Any result outside the window from startIndex to maxIndex, including one shifted there by
      // localVideoTime, is reported as -1.
      return if (returnIndex in startIndex..maxIndex)
        returnIndex
      else
        -1
    }
  }


  fun updateFromSource() {
    // The read lock is released before the write lock may be taken below, because a
    // ReentrantReadWriteLock cannot upgrade a held read lock to a write lock, and trying to would
    // block forever.
    partListLock.readLock().lock()
    val firstPart = try {
      videosValue.firstOrNull()
    } finally {
      releasePartListReadLock()
    }
    if (!pendingReload && firstPart != null) return
    val source = findSettings(LoadState::class.java).getVideoSource() ?: return
    if (source.sourceType != VideoSource.SOURCE_TYPE.EMPTY) {
      // A different source replaces the whole list with one part. The same source only has its
      // trim reset.
      if (firstPart?.source != source) {
        partListLock.write {
          videosValue.clear()
          videosValue.add(CompositionPartImpl(VideoPart(source)).also { part ->
            part.settings = this
          })
        }
        // The event is dispatched after the write lock has been released.
        dispatchEvent("VideoCompositionSettings.VIDEO_LIST_CHANGED", false)
      } else {
        (firstPart as CompositionPartImpl).apply {
          if (isTrimmed) {
            startTime = 0L
            endTime = -1L
          }
        }
      }
      updateVideoState()
    }
    pendingReload = false
  }

  internal fun updateVideoState() {
    videoStateLazy.value.apply {
      // For an empty list the duration is set to 1.
      durationInNano = videosValue.lastOrNull()?.globalEndTime?.minus(1) ?: 1L
      trimSettingsLazy.value.apply {
        T(0)
        R(-1)
      }
      this@VideoCompositionSettings.dispatchEvent("VideoCompositionSettings.VIDEO_START_TIME", false)
    }
  }

  private fun releasePartListReadLock() = partListLock.readLock().unlock()

  @Throws(CloneNotSupportedException::class)
  public final override fun clone(): Any {
    return super.clone()
  }

  final override fun onAttached() {
    super.onAttached()
    findSettings(LoadState::class.java).getVideoSource()?.let { source ->
      if (source.sourceType != VideoSource.SOURCE_TYPE.EMPTY && videosValue.size == 0) {
        videosValue.add(CompositionPartImpl(VideoPart(source)))
      }
    }

    // Parts restored from a parcel carry no settings reference, so every part is attached here,
    // including any added just above.
    for (part in videosValue) {
      (part as CompositionPartImpl).apply {
        settings = this@VideoCompositionSettings
      }
    }

    videoStateLazy.value.apply {
      durationInNano = videosValue.lastOrNull()?.globalEndTime
        ?: -1L
    }
  }

  final override fun hasChanges(): Boolean {
    val source = findSettings(LoadState::class.java).getVideoSource()
    val firstPart = videosValue.firstOrNull()
    return when {
      // More than one part always counts as a change.
      videosValue.size > 1 -> true
      firstPart == null -> false
      else -> {
        val part = (firstPart as CompositionPartImpl)
        if (part.source != source)
          true
        else part.isTrimmed
      }
    }
  }

  /**
   * @param part The trimming and source info
   */
  class CompositionPartImpl(part: VideoPart, private val uuid: String) : LinkedListElement, Parcelable, CompositionPart {
    private var previousLink: CompositionPart? = null
    private var nextLink: CompositionPart? = null

    val listChangeNotifier = PartList()

    override val source: VideoSource = part.source

    override val audioSource: AudioSource = AudioSource.create(source)

    /**
     * Use [ly.img.android.pesdk.backend.model.state.VideoCompositionSettings.getPartAt] to get the right part with a global time mapping.
     * @return the start time
     */
    override var startTime: Long = part.startTime
      set(value) {
        // Every change recomputes the video duration and resets the trim settings through
        // updateVideoState.
        field = value
        settings?.updateVideoState()
        listChangeNotifier.notifyChanged(this)
      }
    /**
     * When the part has no positive end time, the source length is used, or 0 if the format info
     * is unavailable.
     */
    override var endTime: Long = if (part.endTime > 0) {
      part.endTime
    } else {
      source.fetchFormatInfo()?.durationInNano ?: 0L
    }
      set(value) {
        field = value
        settings?.updateVideoState()
        listChangeNotifier.notifyChanged(this)
      }

    // Held weakly, so a part does not keep its settings alive.
    private var settingsRef = WeakReference<VideoCompositionSettings>(null)
    internal var settings: VideoCompositionSettings?
      get() = settingsRef.get()
      set(value) {
        settingsRef = WeakReference(value)
      }

    /**
     * Returns null while the part has no settings, even if a link is set, so isLast is then true.
     */
    val nextPart: CompositionPart?
      get() = settings?.let { it.partListLock.read { nextLink } }
    val previousPart: CompositionPart?
      get() = settings?.let { it.partListLock.read { previousLink } }

    override var next: CompositionPart?
      get() = nextPart
      set(value) {
        nextLink = value
      }
    override var previous: CompositionPart?
      get() = previousPart
      set(value) {
        previousLink = value
      }

    override val isLast: Boolean
      get() = nextPart == null

    /**
     * Indicates that the [startTime] is not zero or the [endTime] differs from the source length
     */
    val isTrimmed get() = startTime != 0L || endTime != (source.fetchFormatInfo()?.durationInNano ?: 0L)

    /**
     * This recurses through the previous chain. For example, with parts trimmed to 3 s and 5 s,
     * the second part ends at 8 s globally. A part with no previous link starts at 0.
     */
    override val globalEndTime: Long
      get() = previousEndTime + (if (endTime > 0) endTime - startTime else durationInNano)

    override val previousEndTime: Long
      get() = previous?.globalEndTime ?: 0L

    override val durationInNano: Long
      get() = source.fetchFormatInfo()?.durationInNano ?: 0L


    constructor(part: VideoPart) : this(part, UUID.randomUUID().toString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
      // Only the source, the current trim and the uuid are written. Links and settings are not,
      // and onAttached restores the settings.
      writeParcelable(VideoPart(source, startTime, endTime), flags)
      writeString(uuid)
    }

    /**
     * Function that converts a local time of this composition part to a global time.
     */
    override fun toGlobalTime(localTime: Long): Long = localTime - startTime + previousEndTime

    /**
     * Function that converts a global time to a local time of this composition part.
     */
    override fun toLocalTime(globalTime: Long, strict: Boolean): Long {
      val localTime = globalTime - previousEndTime + startTime
      // When strict, the result is clamped to this part's trimmed range.
      return if (strict) localTime.coerceIn(startTime, endTime) else localTime
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as CompositionPartImpl

      // Identity is the uuid alone, so a parceled copy equals its source, while two parts on the
      // same video are never equal.
      return uuid == other.uuid
    }

    override fun hashCode(): Int = uuid.hashCode()

    companion object {
      @Suppress("unused")
      @JvmField
      val CREATOR: Parcelable.Creator<CompositionPartImpl> = SettingsCreator<CompositionPartImpl>(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoCompositionSettings> = SettingsCreator<VideoCompositionSettings>(23)
  }
}
