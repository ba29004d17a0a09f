/*
 * Mutable property reference bound to a receiver, describing AudioSource's Int sampleRate property
 * through the getter signature getSampleRate()I; get and set first pass the receiver to
 * ObjectChecks.check.
 */
package ly.img.android.pesdk.backend.encoder

import com.walletconnect.AudioSource
import com.walletconnect.ObjectChecks
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to the source's sampleRate property.
 */
internal class PlaybackRateProperty(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, AudioSource::class.java, "sampleRate", "getSampleRate()I", 0) {

  public override fun get(): Any? {
    ObjectChecks.check(receiver)
    throw NullPointerException()
  }

  public override fun set(value: Any?) {
    ObjectChecks.check(receiver)
    (value as Number).toInt()
    throw NullPointerException()
  }
}
