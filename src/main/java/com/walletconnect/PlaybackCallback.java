package com.walletconnect;

/**
 * Listener for playback start, finish, reset and cancel, plus progress and seek positions.
 */
public interface PlaybackCallback {
    void onStart();

    void onFinish();

    void onReset();

    void onCancel();

    void onProgress(long j);

    void onSeek(long j);
}
