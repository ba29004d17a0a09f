package ly.img.android.pesdk.backend.model

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ModelParcelCreator
import ly.img.android.pesdk.backend.decoder.VideoSource

open class VideoPart : Parcelable {
  @JvmField
  val source: VideoSource
  @JvmField
  val startTime: Long
  @JvmField
  val endTime: Long

  /**
   * Creates a video part from a video source, with start time 0 and end time -1.
   *
   * @param source The video source of this part
   */
  constructor(source: VideoSource) : this(source, 0, -1)

  /**
   * Creates a video part from a video source with a start and end time.
   *
   * @param videoSource The video source of this part
   * @param startTime   the time stamp where the video part should start
   * @param endTime     the time stamp where the video part should end
   */
  constructor(videoSource: VideoSource, startTime: Long, endTime: Long) {
    this.source = videoSource
    this.startTime = startTime
    this.endTime = endTime
  }

  final override fun describeContents(): Int = 0

  /**
   * Final so subclasses keep this layout: source, then start time, then end time.
   */
  final override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(this.source, flags)
    dest.writeLong(this.startTime)
    dest.writeLong(this.endTime)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoPart> = ModelParcelCreator(2) as Parcelable.Creator<VideoPart>
  }
}
