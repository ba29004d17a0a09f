package ly.img.android.pesdk.backend.model.config

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.walletconnect.ModelParcelCreator

import java.util.UUID

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.create
import ly.img.android.pesdk.backend.model.AssetResolver

/**
 * This asset contains information about a Audio Source
 *
 */
@Keep
class AudioTrackAsset : AbstractAsset {

  /**
   * Internal used source to decode the audio track.
   */
  val audioSource: AudioSource

  /**
   * An override for the title provided by the Audio metadata
   */
  var title: String? = null
      set(_title) {
        field = _title
      }

  /**
   * An override for the artist name provided by the Audio metadata
   */
  var artist: String? = null
      set(_artistName) {
        field = _artistName
      }
  private val configType: Class<AudioTrackAsset> = javaClass

  /**
   * An override be set for the cover Bitmap provided by the Audio metadata
   */
  @JvmField
  internal var cover: ImageSource? = null

  /**
   * An override for the durationInSeconds provided by the Audio metadata.
   */
  @JvmField
  internal var durationInSeconds = -1

  /**
   * Construct a Audio Asset with a generated id with the prefix "imgly_audio_unknown_".
   *
   * @param audioSource Audio source.
   * @param title       This title will override the title provided by the Audio metadata.
   * @param artistName  This will be override the artist name name provided by the Audio metadata.
   * @param cover       This will be override the cover  provided by the Audio metadata.
   */
  @JvmOverloads
  constructor(
    audioSource: AudioSource,
    title: String? = null,
    artistName: String? = null,
    durationInSeconds: Int = -1,
    cover: ImageSource? = null
  ) : this("imgly_audio_unknown_${UUID.randomUUID()}", audioSource, title, artistName, durationInSeconds, cover)

  /**
   * Construct a Audio Asset.
   *
   * @param id          The unique id of this asset.
   * @param audioSource Audio source.
   * @param title       This title will override the title provided by the Audio metadata.
   * @param artistName  This will be override the artist name name provided by the Audio metadata.
   * @param cover       This will be override the cover  provided by the Audio metadata.
   */
  @JvmOverloads
  constructor(
    id: String,
    audioSource: AudioSource,
    title: String? = null,
    artistName: String? = null,
    durationInSeconds: Int = -1,
    cover: ImageSource? = null
  ) : super(id) {
    this.audioSource = audioSource
    this.title = title
    this.artist = artistName
    this.durationInSeconds = durationInSeconds
    this.cover = cover
  }

  constructor(parcel: Parcel) : super(parcel) {
    // Base fields are already consumed. The rest follows writeToParcel's order.
    audioSource = parcel.readParcelable(AudioSource::class.java.classLoader)!!
    title = parcel.readString()
    artist = parcel.readString()
    durationInSeconds = parcel.readInt()
    cover = parcel.readParcelable(ImageSource::class.java.classLoader)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun getConfigType(): Class<AudioTrackAsset> {
    return configType
  }

  /**
   * Order must match the Parcel constructor: source, title, artist, duration, cover.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(audioSource, flags)
    dest.writeString(title)
    dest.writeString(artist)
    dest.writeInt(durationInSeconds)
    dest.writeParcelable(cover, flags)
  }

  /**
   * Get the name of the artist.
   * If you has overridden the artist name that will be used, else it try to fetch the artist name from the metadata.
   * If there are no metadata or no artist name was found then a empty String will be returned.
   *
   * @return artist name.
   */
  fun fetchArtist(): String {
    var _artistName = artist

    if (_artistName == null) {
      if (FETCH_ARTISTS_FROM_METADATA) {
        val metaData = audioSource.fetchMetadata()
        val _metaData = metaData.artist

        _artistName = _metaData
        // Only a non-null metadata artist stays cached. A null keeps artist null, so metadata is
        // read again on the next call.
        this::artist.set(_metaData)

        if (_metaData != null) {
          return _metaData
        }
      }

      // Both a disabled metadata fetch and missing metadata end as an empty string, never null.
      _artistName = ""
    }

    return _artistName
  }

  /**
   * Get the cover of the audio.
   * If you has overridden the cover  that will be used, else it try to fetch the cover  from the metadata.
   * If there are no metadata or no cover  was found then null will be returned.
   *
   * @return cover Bitmap.
   * @see .fetchCoverImageSource
   */
  fun fetchCover(): Bitmap? {
    val coverImageSource = fetchCoverImageSource()
    return coverImageSource?.bitmap
  }

  /**
   * Get the cover of the audio as ImageSource.
   * If you has overridden the cover  that will be used, else it try to fetch the cover  from the metadata.
   * If there are no metadata or no cover  was found then null will be returned.
   *
   * @return cover ImageSource.
   * @see .fetchCover
   */
  fun fetchCoverImageSource(): ImageSource? {
    var _cover = this.cover

    if (_cover == null) {
      if (FETCH_THUMBNAIL_FROM_METADATA) {
        val bitmap = audioSource.fetchMetadata().cover
        // The bitmap only decides whether a cover exists. The returned source is built from the
        // audio source.
        _cover = if (bitmap == null) null else ImageSource.create(audioSource)

        // A null result leaves cover null, so metadata is queried again on the next call.
        this::cover.set(_cover)
      }
    }

    return _cover
  }

  /**
   * Get the durationInSeconds.
   * If you has overridden the durationInSeconds that will be used, else it try to fetch the durationInSeconds from the metadata.
   * If there are no metadata or no duration was found then -1 will be returned.
   *
   * @return durationInSeconds in seconds.
   */
  fun fetchDuration(): Int {
    // Zero and negative both count as unset, so an override of 0 still triggers the stream lookup.
    val _duration = if (durationInSeconds > 0) durationInSeconds else null

    return if (_duration == null) {
      // The duration lookup uses the artist flag, not the thumbnail flag.
      if (FETCH_ARTISTS_FROM_METADATA) {
        val audioStream = audioSource.fetchFormatInfo()
        val duration = if (audioStream == null) -1 else audioStream.durationInSeconds
        // A stored -1 still counts as unset, so a missing stream is queried again on every call.
        this::durationInSeconds.set(duration)
        duration
      } else -1
    } else _duration
  }

  /**
   * Get the title.
   * If you has overridden the title that will be used, else it try to fetch the title from the metadata.
   * If there are no metadata or no title name was found then a empty String will be returned.
   *
   * @return title.
   */
  fun fetchTitle(): String {
    var _title = title

    if (_title == null) {
      if (FETCH_ARTISTS_FROM_METADATA) {
        val metaData = audioSource.fetchMetadata()
        val _metaData = metaData.title

        _title = _metaData
        // Same caching rule as fetchArtist: only a non-null metadata title is kept.
        this::title.set(_metaData)

        if (_metaData != null) {
          return _metaData
        }
      }

      _title = ""
    }

    return _title
  }

  companion object {

    /**
     * If true, a missing artist, title or duration is fetched from the audio stream metadata.
     */
    @JvmField
    var FETCH_ARTISTS_FROM_METADATA = true
    /**
     * If true, a missing cover is fetched from the audio stream metadata.
     */
    @JvmField
    var FETCH_THUMBNAIL_FROM_METADATA = true

    @JvmField
    val CREATOR: Parcelable.Creator<AudioTrackAsset> = ModelParcelCreator(5) as Parcelable.Creator<AudioTrackAsset>

    /**
     * Create a temporary asset of Audio.
     *
     * @param id              the id to use. Please make sure that the id is unique in this session.
     * @param audioSource     Audio source for the Audio Asset.
     * @param title           This title will override the title provided by the Audio metadata.
     * @param artistName      This will be override the artist name name provided by the Audio metadata.
     * @param durationInSeconds     This will be override the duration  provided by the Audio metadata.
     * @param cover           This will be override the cover  provided by the Audio metadata.
     * @see AudioTrackAsset
     */
    @JvmStatic
    fun createTemporaryAsset(
      resolver: AssetResolver<AudioTrackAsset>?,
      id: String,
      audioSource: AudioSource,
      title: String?,
      artistName: String?,
      durationInSeconds: Int,
      cover: ImageSource?
    ): AudioTrackAsset {
      val audioTrackAsset = AudioTrackAsset(id, audioSource, title, artistName, durationInSeconds, cover)
      audioTrackAsset.flagAsTemporary(null)
      return audioTrackAsset
    }

    /**
     * Create a temporary asset of Audio with the prefix of "imgly_audio_unknown".
     *
     * @param audioSource     Audio source for the Audio Asset.
     * @param title           This title will override the title provided by the Audio metadata.
     * @param artistName      This will be override the artist name name provided by the Audio metadata.
     * @param durationInSeconds     This will be override the duration  provided by the Audio metadata.
     * @param cover           This will be override the cover  provided by the Audio metadata.
     * @see AudioTrackAsset
     */
    @JvmStatic
    fun createTemporaryAsset(
      resolver: AssetResolver<AudioTrackAsset>?,
      audioSource: AudioSource,
      title: String?,
      artistName: String?,
      durationInSeconds: Int,
      cover: ImageSource?
    ): AudioTrackAsset {
      val audioTrackAsset = AudioTrackAsset(
        "imgly_audio_unknown_${UUID.randomUUID()}",
        audioSource, title, artistName, durationInSeconds, cover
      )
      audioTrackAsset.flagAsTemporary(null)
      return audioTrackAsset
    }

  }
}
