/*
 * A VideoView that acts as its own prepared and completion listener. On prepare it keeps the
 * MediaPlayer. It then starts, pauses, unmutes, tags as unmute, sets looping and restarts the
 * CustomVideoPlayer held as the CallbackDispatcher's target. setListener must supply that
 * dispatcher before preparation, or the casts in onPrepared fail.
 */
package io.vallazo.base.customview

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.VideoView

import io.vallazo.creation.ui.ai_dialog.CallbackDispatcher

import kotlin.math.ln

open class CustomVideoPlayer(context: Context?, attrs: AttributeSet?) : VideoView(context, attrs),
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    var mediaPlayer: MediaPlayer? = null
    private var listener: CallbackDispatcher? = null

    init {
        this.setOnPreparedListener(this)
        this.setOnCompletionListener(this)
    }

    override fun onCompletion(mp: MediaPlayer?) {
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mediaPlayer = mp

        ((this.listener as CallbackDispatcher).target as CustomVideoPlayer).apply {
            this.start()
            this.pause()
            unmute()
            tag = "unmute"

            mp?.isLooping = true

            this.start()
        }
    }

    private fun setVolume(percent: Int) {
        // Maps a percentage to a logarithmic gain: 100 gives 0 inside, so ln is skipped and the
        // gain is 1.0; 0 gives ln100/ln100, so 0.0; 90 gives 1 - ln10/ln100 = 0.5.
        val volume = percent.let {
            val volume = 100 - it
            (1 - (if (volume > 0) {
                ln(volume.toDouble())
            } else {
                0.0
            }) / ln(100.0)).toFloat()
        }

        // Before onPrepared, mediaPlayer is null and the ?. call skips the change; exceptions are
        // printed and ignored.
        try {
            mediaPlayer?.setVolume(volume, volume)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun mute() {
        setVolume(0)
    }

    fun unmute() {
        setVolume(100)
    }

    open fun setListener(listener: CallbackDispatcher?) {
        this.listener = listener
    }
}
