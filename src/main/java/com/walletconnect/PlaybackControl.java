/*
 * Controls playback fed from a GL texture and reports its position and state.
 */
package com.walletconnect;

public interface PlaybackControl {
    long getPosition();

    boolean isPlaying();

    void pause();

    void resume();

    void start2(GlTexture inputTexture, long timeUS);

    void stop();
}
